/*
 * Caches the views of one announcement detail row; because the holder registers itself on the root
 * view, a tap anywhere on the row reaches onClick, which forwards it with the row's adapter
 * position.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

public class AnnouncementDetailCustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvDate, tvTitle, tvDesc;
    public ImageView imageView,imgThumb;
    ProgressBar progressBar;
    private RecyclerViewClickListener mListener;
    public AnnouncementDetailCustomViewHolder(View v, RecyclerViewClickListener listener) {
        super(v);
        mListener = listener;
        v.setOnClickListener(AnnouncementDetailCustomViewHolder.this);

        tvDate= (TextView)v.findViewById(R.id.lblDate);
        tvTitle = (TextView)v.findViewById(R.id.lblTitle);
        tvDesc = (TextView)v.findViewById(R.id.lblDesc);
        imgThumb = (ImageView)v.findViewById(R.id.imgThumb);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // The bar starts hidden; the layout must define R.id.progressBar, or findViewById returns
        // null and this line throws.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Throws a NullPointerException if a null listener was passed to the constructor.
        mListener.onClick(v, getAdapterPosition());
    }
}
