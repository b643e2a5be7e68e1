/*
 * Caches the eight text views of one child row and reports taps on the row: the holder is its root
 * view's click listener, and onClick forwards the view with its adapter position.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

public class ChildCustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Each of these must exist in the row layout under the id looked up below, or the field stays
     * null.
     */
    public TextView tvchildid, tvchildname, tvschoolname, tvschoolmobile, tvschoolid, tvayid, tvboardid, tvstandardid;
    public ImageView imageView,imgThumb;
    ProgressBar progressBar;
    private RecyclerViewClickListener mListener;
    public ChildCustomViewHolder(View v, RecyclerViewClickListener listener) {
        super(v);
        mListener = listener;

        v.setOnClickListener(ChildCustomViewHolder.this);

        tvchildid= (TextView)v.findViewById(R.id.lblChildID);
        tvchildname = (TextView)v.findViewById(R.id.lblChildName);
        tvschoolname = (TextView)v.findViewById(R.id.lblSchoolName) ;
        tvschoolmobile = (TextView)v.findViewById(R.id.lblSchoolMobile) ;
        tvschoolid = (TextView)v.findViewById(R.id.lblSchoolID);
        tvayid =  (TextView)v.findViewById(R.id.lblAyID);
        tvboardid =  (TextView)v.findViewById(R.id.lblBoard);
        tvstandardid =  (TextView)v.findViewById(R.id.lblStandard);

        imgThumb = (ImageView)v.findViewById(R.id.imgThumb);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Passes getAdapterPosition(), which is -1 if the row has left the adapter, and throws if
        // the listener is null.
        mListener.onClick(v, getAdapterPosition());
    }
}
