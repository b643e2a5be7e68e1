/*
 * Caches the views of one announcement row and reports taps on it: the constructor makes the
 * holder its root view's click listener, and onClick forwards the view and the row position.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

public class AnnouncementCustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView tvDate, tvTitle, tvDesc, tvDetail;
    public ImageView imageView,imgThumb;
    ProgressBar progressBar;
    /**
     * Must be non-null, because onClick calls it unchecked.
     */
    private RecyclerViewClickListener mListener;
    public AnnouncementCustomViewHolder(View v, RecyclerViewClickListener listener) {
        super(v);
        mListener = listener;
        v.setOnClickListener(AnnouncementCustomViewHolder.this);

        tvDate= (TextView)v.findViewById(R.id.lblDate);
        tvTitle = (TextView)v.findViewById(R.id.lblTitle);
        tvDesc = (TextView)v.findViewById(R.id.lblDesc);
        imgThumb = (ImageView)v.findViewById(R.id.imgThumb);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the row is being removed or
        // before a pending adapter change is laid out, so the listener may receive -1.
        mListener.onClick(v, getAdapterPosition());
    }
}
