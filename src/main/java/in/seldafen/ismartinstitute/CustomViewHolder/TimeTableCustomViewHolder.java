/*
 * Caches the lecturer, subject and time labels and the thumbnail of one timetable row, looked up
 * once in the constructor so the adapter can bind them directly. It keeps no PrefManager, only a
 * ProgressDialog tied to the row's context.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;

public class TimeTableCustomViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView tvLecture;
    public TextView tvSubject;
    public TextView tvTime;

    public ImageView imgThumb;

    ProgressDialog mProgressDialog;
    public TimeTableCustomViewHolder(View itemView) {
        super(itemView);
        // The field is named tvLecture but reads the lblLecturer id.
        tvLecture = (TextView) itemView.findViewById(R.id.lblLecturer);
        tvSubject= (TextView) itemView.findViewById(R.id.lblSubject);
        tvTime= (TextView) itemView.findViewById(R.id.lblTime);
        imgThumb= (ImageView) itemView.findViewById(R.id.imgThumb);
        mProgressDialog = new ProgressDialog(itemView.getContext(),R.style.AppTheme_Dark_Dialog);


    }
}
