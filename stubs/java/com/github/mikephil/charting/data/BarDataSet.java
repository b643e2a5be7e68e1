// Stand-in for MPAndroidChart 2.x's BarDataSet (not served here): keeps the entries, label and colour.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet {

    private final ArrayList<BarEntry> yVals;
    private final String label;
    private int color;

    public BarDataSet(ArrayList<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ArrayList<BarEntry> getYVals() {
        return yVals;
    }
}
