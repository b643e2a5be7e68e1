/*
 * Caches the date, subject, title, desc and sdate views of one assignment detail row, hides its
 * progress bar, and forwards taps on the row to the listener given at construction.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

public class AssignmentDetailCustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvDate,tvSubject, tvTitle, tvDesc, tvDetail, tvSdate;
    public ImageView imageView,imgThumb;
    ProgressBar progressBar;
    private RecyclerViewClickListener mListener;
    public AssignmentDetailCustomViewHolder(View v, RecyclerViewClickListener listener) {
        super(v);
        mListener = listener;
        v.setOnClickListener(AssignmentDetailCustomViewHolder.this);

        tvDate= (TextView)v.findViewById(R.id.lblDate);
        tvSubject= (TextView)v.findViewById(R.id.lblSubject);
        tvTitle = (TextView)v.findViewById(R.id.lblTitle);
        tvDesc = (TextView)v.findViewById(R.id.lblDesc);
        // Looked up by R.id.lblSDate; a layout without that id leaves this field null.
        tvSdate = (TextView)v.findViewById(R.id.lblSDate);
        imgThumb = (ImageView)v.findViewById(R.id.imgThumb);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Hidden at creation; nothing in this class shows it again.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Reports getAdapterPosition(), which is -1 when the row no longer has an adapter
        // position.
        mListener.onClick(v, getAdapterPosition());
    }
}
