// Stand-in for MPAndroidChart 2.x's BarChart (not served here): a plain View that keeps the data,
// the description and the animation it is given. It draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {

    private BarData data;
    private String description;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }
}
