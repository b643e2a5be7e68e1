/*
 * Holds the views of one testimonial row: text fields for id, school id, name, title, message,
 * visibility and last-modified data, plus an image and a thumbnail. The constructor looks each
 * view up once from the inflated row and exposes it through a public field, so the adapter's
 * binding code only sets values. It also builds a PrefManager from the row's context.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.PrefManager;

public class TestimonialsCustomViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView tvtID;
    public TextView tvtSchoolID;
    public TextView tvtName;
    public TextView tvtTitle;
    public TextView tvtMessage;
    public ImageView imgtImage;
    public TextView tvtIsVisible;
    public TextView tvtLastModifiedBy;
    public TextView tvtLastModifiedOn;

    public ImageView imgThumb;

    PrefManager prefManager;
    public TestimonialsCustomViewHolder(View itemView) {
        super(itemView);
        tvtID = (TextView) itemView.findViewById(R.id.tvtID);
        tvtSchoolID = (TextView) itemView.findViewById(R.id.tvtSchoolID);
        tvtName= (TextView) itemView.findViewById(R.id.tvtName);
        tvtTitle= (TextView) itemView.findViewById(R.id.tvtTitle);
        tvtMessage= (TextView) itemView.findViewById(R.id.tvtMessage);
        // imgtImage and imgThumb are two distinct ImageViews, and each needs its own id in the row
        // layout.
        imgtImage= (ImageView) itemView.findViewById(R.id.imgtImage);
        tvtIsVisible= (TextView) itemView.findViewById(R.id.tvtIsVisible);
        tvtLastModifiedBy= (TextView) itemView.findViewById(R.id.tvtLastModifiedBy);
        tvtLastModifiedOn= (TextView) itemView.findViewById(R.id.tvtLastModifiedOn);


        imgThumb= (ImageView) itemView.findViewById(R.id.imgThumb);

        prefManager = new PrefManager(itemView.getContext());
    }
}
