/*
 * Caches the views of one event-video row so a RecyclerView adapter can fill them without repeated
 * lookups. The constructor resolves each TextView and the thumbnail ImageView once from the
 * inflated row, and the public fields then hand them straight to the binding code. It also builds
 * a PrefManager from the row's context.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.PrefManager;

public class EventVideoCustomViewHolder extends RecyclerView.ViewHolder{
    public ImageView imageView;
    public TextView tvevID;
    public TextView tvevSchoolID;
    public TextView tvevEventID;
    public TextView tvevTitle;
    public TextView tvevVideoThumb;
    public TextView tvevVideoUrl;
    public TextView tvevDescription;
    public TextView tvevIsVisible;
    public TextView tvevLastModifiedBy;
    public TextView tvevLastModifiedOn;
    public TextView tvevTittle;

    public ImageView imgThumb;

    PrefManager prefManager;
    /**
     * findViewById returns null for any id the row layout lacks, so the layout passed in must
     * define every id looked up below.
     */
    public EventVideoCustomViewHolder(View itemView) {
        super(itemView);

        tvevID = (TextView) itemView.findViewById(R.id.tvevID);
        tvevSchoolID = (TextView) itemView.findViewById(R.id.tvevSchoolID);
        tvevEventID = (TextView) itemView.findViewById(R.id.tvevEventID);
        tvevTitle = (TextView) itemView.findViewById(R.id.tvevTitle);
        tvevVideoThumb= (TextView) itemView.findViewById(R.id.tvevVideoThumb);
        tvevVideoUrl= (TextView) itemView.findViewById(R.id.tvevVideoUrl);
        tvevDescription= (TextView) itemView.findViewById(R.id.tvevDescription);
        tvevIsVisible= (TextView) itemView.findViewById(R.id.tvevIsVisible);
        tvevLastModifiedBy= (TextView) itemView.findViewById(R.id.tvevLastModifiedBy);
        tvevLastModifiedOn= (TextView) itemView.findViewById(R.id.tvevLastModifiedOn);
        // Bound to its own id, separate from tvevTitle above.
        tvevTittle= (TextView) itemView.findViewById(R.id.tvevTittle);


        imgThumb= (ImageView) itemView.findViewById(R.id.imgThumb);

        prefManager = new PrefManager(itemView.getContext());
    }
}
