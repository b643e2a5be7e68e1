/*
 * Caches the views of one image-gallery row so the adapter can bind data without looking them up
 * again: labels for id, school id, visibility and last-modified data, plus two ImageViews. All
 * lookups happen once in the constructor, which also builds a PrefManager from the row's context.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.PrefManager;

public class ImagesCustomViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView tviID;
    public TextView tviSchoolID;
    public ImageView imgiImage;
    public TextView tviIsVisible;
    public TextView tviLastModifiedBy;
    public TextView tviLastModifiedOn;

    public ImageView imgThumb;

    PrefManager prefManager;
    public ImagesCustomViewHolder(View itemView) {
        super(itemView);
        tviID = (TextView) itemView.findViewById(R.id.tviID);
        tviSchoolID = (TextView) itemView.findViewById(R.id.tviSchoolID);
        // imgiImage and imgThumb are separate ImageViews with separate ids, and findViewById
        // returns null for either id the layout does not contain.
        imgiImage= (ImageView) itemView.findViewById(R.id.imgiImage);
        tviIsVisible= (TextView) itemView.findViewById(R.id.tviIsVisible);
        tviLastModifiedBy= (TextView) itemView.findViewById(R.id.tviLastModifiedBy);
        tviLastModifiedOn= (TextView) itemView.findViewById(R.id.tviLastModifiedOn);


        imgThumb= (ImageView) itemView.findViewById(R.id.imgThumb);

        prefManager = new PrefManager(itemView.getContext());
    }
}
