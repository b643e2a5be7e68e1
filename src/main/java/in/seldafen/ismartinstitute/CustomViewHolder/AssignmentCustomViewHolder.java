/*
 * Caches the date, title and subject views of one assignment row and passes taps on the row to a
 * listener along with its adapter position.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

public class AssignmentCustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvDate, tvTitle, tvSubject;
    public ImageView imageView,imgThumb;
    ProgressBar progressBar;
    private RecyclerViewClickListener mListener;
    public AssignmentCustomViewHolder(View v, RecyclerViewClickListener listener) {
        super(v);
        mListener = listener;
        // The view passed on to the listener is the row's root view, not the child that was
        // touched.
        v.setOnClickListener(AssignmentCustomViewHolder.this);

        tvDate= (TextView)v.findViewById(R.id.lblDate);
        tvTitle = (TextView)v.findViewById(R.id.lblTitle);
        tvSubject = (TextView)v.findViewById(R.id.lblSubject);
        imgThumb = (ImageView)v.findViewById(R.id.imgThumb);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The position can be -1 (RecyclerView.NO_POSITION) if the row was just removed, so
        // indexing a list with it unchecked would fail.
        mListener.onClick(v, getAdapterPosition());
    }
}
