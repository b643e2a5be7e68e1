/*
 * Caches the date, status, lecture and name views of one attendance row plus the llAttendance
 * container, and registers no click handling. Each holder also creates its own ProgressDialog and
 * PrefManager from the item view's context.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.PrefManager;

public class AttandanceCustomViewHolder extends RecyclerView.ViewHolder{
    public TextView tvdate, tvstatus, tvlecture, tvname;
    public ImageView imageView,imgThumb;
    public LinearLayout llAttendance;
    ProgressDialog mProgressDialog;
    PrefManager prefManager;
    public AttandanceCustomViewHolder(View v) {
        super(v);
        tvdate= (TextView)v.findViewById(R.id.lblDate);
        tvstatus = (TextView)v.findViewById(R.id.lblStatus);
        tvlecture = (TextView)v.findViewById(R.id.lblLecture);
        tvname = (TextView)v.findViewById(R.id.lblName);

        imgThumb = (ImageView)v.findViewById(R.id.imgThumb);
        llAttendance = (LinearLayout) v.findViewById(R.id.llAttendance);
        // Created but not shown here; the dialog uses the R.style.AppTheme_Dark_Dialog theme, and
        // one is made for every holder the list creates.
        mProgressDialog = new ProgressDialog(itemView.getContext(),R.style.AppTheme_Dark_Dialog);
        prefManager = new PrefManager(itemView.getContext());
    }

}
