/*
 * Adapts event gallery images to a ListView-style widget from ten parallel lists, where each index
 * describes one image. The lists are kept in static fields, so all instances read whatever lists
 * the latest constructor call supplied. getCount uses ImageName's size, and getView reads the same
 * position from every list, filling text fields and loading two images with Glide. The full image
 * comes from Utils.weburl plus "event/" and the file name, while the thumbnail path is appended to
 * Utils.weburl directly.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

public class BaseAdapterEventImages extends BaseAdapter {
    private Activity activity;
    /**
     * Static and reassigned by each constructor from the activity passed in.
     */
    private static LayoutInflater inflater = null;
    /**
     * The list fields are static, so a second adapter's constructor replaces the lists the first
     * one reads too.
     */
    private static ArrayList ID;
    private static ArrayList SchoolID;
    private static ArrayList EventID;
    private static ArrayList ImageName;
    private static ArrayList ThumbImage;
    private static ArrayList Description;
    /**
     * Set to the same list object as ImageName, so the tveiImageName text matches the loaded file.
     */
    private static ArrayList image;
    private static ArrayList IsVisible;
    private static ArrayList LastModifiedBy;
    private static ArrayList LastModifiedOn;
    private static ArrayList Tittle;

    public BaseAdapterEventImages(Activity act, ArrayList ID,
                                  ArrayList SchoolID,
                                  ArrayList EventID,
                                  ArrayList ImageName,
                                  ArrayList ThumbImage,
                                  ArrayList Description,
                                  ArrayList IsVisible,
                                  ArrayList LastModifiedBy,
                                  ArrayList LastModifiedOn,
                                  ArrayList Tittle
    ) {
        this.activity = act;
        this.ID=ID;
        this.SchoolID=SchoolID;
        this.EventID=EventID;
        this.ImageName=ImageName;
        // Aliases ImageName, not a copy.
        this.image=ImageName;
        this.ThumbImage=ThumbImage;
        this.Description=Description;
        this.IsVisible=IsVisible;
        this.LastModifiedBy=LastModifiedBy;
        this.LastModifiedOn=LastModifiedOn;
        this.Tittle=Tittle;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The row count follows ImageName. Every other list needs at least this many entries, or
        // getView fails on the missing index.
        return  ImageName.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the image record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is inflated only when no recycled view is offered; a reused row has every
        // field overwritten below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.eventimage_row_item, null);

        TextView tveiID = (TextView) convertView.findViewById(R.id.tveiID);
        tveiID.setText(ID.get(position).toString());

        TextView tveiSchoolID = (TextView) convertView.findViewById(R.id.tveiSchoolID);
        tveiSchoolID.setText(SchoolID.get(position).toString());

        TextView tveiEventID = (TextView) convertView.findViewById(R.id.tveiEventID);
        tveiEventID.setText(EventID.get(position).toString());

        ImageView imgImageName = (ImageView) convertView.findViewById(R.id.ImageName);
        String imageFile=ImageName.get(position).toString();
        // Full-size images live under the "event/" folder. A name "p1.jpg" becomes Utils.weburl
        // followed by "event/p1.jpg".
        String image_url= Utils.weburl + "event/"+imageFile;
        // Cached on disk in both original and resized form, and faded in once loaded.
        Glide.with(convertView.getContext()).load(image_url).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgImageName);


        TextView tveiImageName = (TextView) convertView.findViewById(R.id.tveiImageName);
        // image is the ImageName list, so this text is the same file name used in the URL above.
        tveiImageName.setText(image.get(position).toString());

        ImageView thumbImage = (ImageView) convertView.findViewById(R.id.thumbImage);
        String thumbFile=ThumbImage.get(position).toString();
        // No folder is inserted here, so ThumbImage values must already contain the path under
        // Utils.weburl, for example "event_Thumb/p1.jpg".
        String thumb_url= Utils.weburl + thumbFile;
        Glide.with(convertView.getContext()).load(thumb_url).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbImage);

        TextView tveiDesc = (TextView) convertView.findViewById(R.id.tveiDesc);
        tveiDesc.setText(Description.get(position).toString());

        TextView tveiIsVisible = (TextView) convertView.findViewById(R.id.tveiIsVisible);
        tveiIsVisible.setText(IsVisible.get(position).toString());

        TextView tveiLastModifiedBy = (TextView) convertView.findViewById(R.id.tveiLastModifiedBy);
        tveiLastModifiedBy.setText(LastModifiedBy.get(position).toString());

        TextView tveiLastModifiedOn = (TextView) convertView.findViewById(R.id.tveiLastModifiedOn);
        tveiLastModifiedOn.setText(LastModifiedOn.get(position).toString());

        TextView tveiTitle = (TextView) convertView.findViewById(R.id.tveiTitle);
        // The title comes from the Tittle list passed to the constructor, in the same order as the
        // other lists.
        tveiTitle.setText(Tittle.get(position).toString());
        return convertView;
    }
}
