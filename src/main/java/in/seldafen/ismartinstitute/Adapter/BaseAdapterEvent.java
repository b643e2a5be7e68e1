/*
 * Feeds event rows to a ListView-style widget from thirteen parallel lists, where index i of every
 * list describes the same event. getCount takes its size from Title, so every other list must have
 * at least that many entries or getView will fail on a missing index. getView reuses the recycled
 * row when one is given, writes each list's value at the position into its own TextView, and loads
 * the event thumbnail into the ImageView with Glide from a URL built from Utils.weburl and the
 * image file name. getItem and getItemId both return the position rather than the event data.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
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

public class BaseAdapterEvent extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so the inflater is shared by all instances and reset by each constructor call.
     */
    private static LayoutInflater inflater = null;
    /**
     * One entry per event, in the same order as Title and the other lists.
     */
    private ArrayList ID;
    private ArrayList SchoolID;
    private ArrayList AYID;
    private ArrayList DivisionID;
    private ArrayList Title;
    private ArrayList Description;
    private ArrayList Date;
    private ArrayList Time;
    private ArrayList CategoryID;
    private ArrayList Image;
    /**
     * Refers to the same list object as Image, not a copy, so changes to one show in the other.
     */
    private ArrayList img;
    private ArrayList IsVisible;
    private ArrayList LastModifiedBy;
    private ArrayList LastModifiedOn;

    public BaseAdapterEvent(Activity act, ArrayList ID,
                       ArrayList SchoolID,
                       ArrayList AYID,
                       ArrayList DivisionID,
                       ArrayList Title,
                       ArrayList Description,
                       ArrayList Date,
                       ArrayList Time,
                       ArrayList CategoryID,
                       ArrayList Image,
                       ArrayList IsVisible,
                       ArrayList LastModifiedBy,
                       ArrayList LastModifiedOn

    ) {
        this.activity = act;
        this.ID=ID;
        this.SchoolID=SchoolID;
        this.AYID=AYID;
        this.DivisionID=DivisionID;
        this.Title=Title;
        this.Description=Description;
        this.Date=Date;
        this.Time=Time;
        this.CategoryID=CategoryID;
        this.Image=Image;
        // img is given the Image list, which makes the tveimg TextView show the image file name.
        this.img=Image;
        this.IsVisible=IsVisible;
        this.LastModifiedBy=LastModifiedBy;
        this.LastModifiedOn=LastModifiedOn;
        // The inflater comes from the activity, so act must not be null.
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Title decides the row count. With five titles, positions 0 to 4 are read from every
        // list.
        return  Title.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, so callers get an Integer index rather than event data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Every field below is rewritten, so no value from the
        // previous event remains visible.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.event_row_item, null);

        TextView tveID = (TextView) convertView.findViewById(R.id.tveID);
        // Each value is shown with toString, so a null element at this position would throw.
        tveID.setText(ID.get(position).toString());

        TextView tveSchoolID = (TextView) convertView.findViewById(R.id.tveSchoolID);
        tveSchoolID.setText(SchoolID.get(position).toString());

        TextView tveAYID = (TextView) convertView.findViewById(R.id.tveAYID);
        tveAYID.setText(AYID.get(position).toString());

        TextView tveDivisionID = (TextView) convertView.findViewById(R.id.tveDivisionID);
        tveDivisionID.setText(DivisionID.get(position).toString());

        TextView tveTitle = (TextView) convertView.findViewById(R.id.tveTitle);
        // Only the title is parsed as HTML. The description below is shown as plain text.
        tveTitle.setText(Html.fromHtml(Title.get(position).toString()));

        TextView tveDescription = (TextView) convertView.findViewById(R.id.tveDescription);
        tveDescription.setText(Description.get(position).toString());

        TextView tveDate = (TextView) convertView.findViewById(R.id.tveDate);
        tveDate.setText(Date.get(position).toString());

        TextView tveTime = (TextView) convertView.findViewById(R.id.tveTime);
        tveTime.setText(Time.get(position).toString());

        TextView tveCategoryID = (TextView) convertView.findViewById(R.id.tveCategoryID);
        tveCategoryID.setText(CategoryID.get(position).toString());

        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        String imageFile=Image.get(position).toString();
        // The thumbnail is fetched from the event_Thumb folder under Utils.weburl. For a file name
        // "a.jpg" the URL is Utils.weburl followed by "event_Thumb/a.jpg".
        String image_url= Utils.weburl + "event_Thumb/"+imageFile;
        Log.d("image_url", image_url);
        // DiskCacheStrategy.ALL keeps both the downloaded image and its resized form on disk, so
        // scrolling back does not download again. crossFade fades the image in once it loads.
        Glide.with(convertView.getContext()).load(image_url).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(image);

        TextView tveimg = (TextView) convertView.findViewById(R.id.tveimg);
        // img is the Image list, so this shows the same file name used to build the URL above.
        tveimg.setText(img.get(position).toString());

        TextView tveIsVisible = (TextView) convertView.findViewById(R.id.tveIsVisible);
        tveIsVisible.setText(IsVisible.get(position).toString());

        TextView tveLastModifiedBy = (TextView) convertView.findViewById(R.id.tveLastModifiedBy);
        tveLastModifiedBy.setText(LastModifiedBy.get(position).toString());

        TextView tveLastModifiedOn = (TextView) convertView.findViewById(R.id.tveLastModifiedOn);
        tveLastModifiedOn.setText(LastModifiedOn.get(position).toString());
        // The same convertView is returned so the list can recycle it for a later position.
        return convertView;
    }
}
