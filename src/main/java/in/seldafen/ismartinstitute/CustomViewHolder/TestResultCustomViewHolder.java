/*
 * Caches the name label, result label and thumbnail of one test-result row for a RecyclerView
 * adapter. It also creates a PrefManager and a dark-themed ProgressDialog from the row's context.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.PrefManager;

public class TestResultCustomViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView tvName;
    public TextView tvResult;

    public ImageView imgThumb;

    PrefManager prefManager;
    ProgressDialog mProgressDialog;
    public TestResultCustomViewHolder(View itemView) {
        super(itemView);
        // Each lookup runs once per holder, and a missing id leaves its field null.
        tvName = (TextView) itemView.findViewById(R.id.lblName);
        tvResult= (TextView) itemView.findViewById(R.id.lblResult);
        imgThumb= (ImageView) itemView.findViewById(R.id.imgThumb);
        mProgressDialog = new ProgressDialog(itemView.getContext(),R.style.AppTheme_Dark_Dialog);


        prefManager = new PrefManager(itemView.getContext());
    }
}
