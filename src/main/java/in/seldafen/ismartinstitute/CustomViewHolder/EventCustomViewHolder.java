/*
 * Caches the views of one event row: twelve text views plus the image and imgThumb image views,
 * all found once in the constructor so binding does not repeat findViewById. It sets up no click
 * handling, and it creates a PrefManager from the item view's context.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.PrefManager;

public class EventCustomViewHolder extends RecyclerView.ViewHolder{
    public TextView tveID, tveSchoolID, tveAYID, tveDivisionID ;
    public TextView tveTitle, tveDescription, tveDate, tveTime, tveCategoryID;
    public ImageView imageView, image;
    public TextView tveIsVisible, tveLastModifiedBy, tveLastModifiedOn;
    public ImageView imgThumb;
    PrefManager prefManager;

    public EventCustomViewHolder(View v) {
        super(v);
        tveID= (TextView)v.findViewById(R.id.tveID);
        tveSchoolID = (TextView)v.findViewById(R.id.tveSchoolID);
        tveAYID = (TextView)v.findViewById(R.id.tveAYID);
        tveDivisionID = (TextView)v.findViewById(R.id.tveDivisionID);
        tveTitle = (TextView)v.findViewById(R.id.tveTitle);
        tveDescription = (TextView)v.findViewById(R.id.tveDescription);
        tveDate = (TextView)v.findViewById(R.id.tveDate);
        tveTime = (TextView)v.findViewById(R.id.tveTime);
        tveCategoryID = (TextView)v.findViewById(R.id.tveCategoryID);
        // Looked up by R.id.image, unlike the other views, whose ids carry the tve or img prefix.
        image = (ImageView)v.findViewById(R.id.image);
        tveIsVisible = (TextView)v.findViewById(R.id.tveIsVisible);
        tveLastModifiedBy = (TextView)v.findViewById(R.id.tveLastModifiedBy);
        tveLastModifiedOn = (TextView)v.findViewById(R.id.tveLastModifiedOn);

        imgThumb = (ImageView)v.findViewById(R.id.imgThumb);

        // Each holder builds its own PrefManager from the item view's context, so creating many
        // rows creates many instances.
        prefManager = new PrefManager(itemView.getContext());
    }

}
