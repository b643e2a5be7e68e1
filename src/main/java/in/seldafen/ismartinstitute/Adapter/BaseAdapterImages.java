/*
 * Feeds a list widget with image rows built from seven parallel lists, where index i of each list
 * describes row i. The constructor stores the lists and the activity's inflater. getView fills one
 * image_row_item row per position: it sets the text fields and loads the photo from the server
 * through Glide. getCount uses the Image list, so every other list must hold at least as many
 * entries, or get(position) throws.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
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

public class BaseAdapterImages extends BaseAdapter
{
    private Activity activity;
    /**
     * These lists are static, so every instance of the adapter shares them; constructing another
     * adapter rebinds them for all existing ones.
     */
    private static ArrayList ID;
    private static ArrayList SchoolID;
    private static ArrayList Image;
    private static ArrayList img;
    private static ArrayList IsVisible;
    private static ArrayList LastModifiedBy;
    private static ArrayList LastModifiedOn;

    private static LayoutInflater inflater = null;

    public BaseAdapterImages(Activity a, ArrayList aID, ArrayList aSchoolID, ArrayList aimgImage, ArrayList aIsVisible, ArrayList aLastModifiedBy, ArrayList aLastModifiedOn)
    {
        activity = a;
        ID = aID;
        SchoolID = aSchoolID;
        Image = aimgImage;
        // img and Image refer to the same list: one entry supplies both the photo URL and the
        // file-name text field.
        img = aimgImage;
        IsVisible = aIsVisible;
        LastModifiedBy = aLastModifiedBy;
        LastModifiedOn = aLastModifiedOn;

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return Image.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the index itself rather than an element of the lists, so the item and its id are
        // both the position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;

        // Only a null convertView is inflated, because a recycled row already holds the layout;
        // the child views are still looked up on every call.
        if(convertView == null)
        {
            vi = inflater.inflate(R.layout.image_row_item, null);
        }

        TextView paramID = (TextView) vi.findViewById(R.id.tviID);
        TextView paramSchoolID = (TextView) vi.findViewById(R.id.tviSchoolID);
        ImageView paramImage = (ImageView) vi.findViewById(R.id.imgiImage);
        TextView paramimg = (TextView) vi.findViewById(R.id.tviimage);
        TextView paramIsVisible = (TextView) vi.findViewById(R.id.tviIsVisible);
        TextView paramLastModifiedBy = (TextView) vi.findViewById(R.id.tviLastModifiedBy);
        TextView paramLastModifiedOn = (TextView) vi.findViewById(R.id.tviLastModifiedOn);

        paramID.setText(ID.get(position).toString());
        paramSchoolID.setText(SchoolID.get(position).toString());

        // Each Image entry is a file name under the photo folder: an entry "a.jpg" gives
        // Utils.weburl followed by "photo/a.jpg".
        String requestedUrl = Utils.weburl + "photo/" + (Image.get(position).toString());

        // Glide loads the image asynchronously into the ImageView, caches it on disk with
        // DiskCacheStrategy.ALL and fades it in when it arrives.
        Glide.with(vi.getContext()).load(requestedUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(paramImage);

        paramimg.setText(img.get(position).toString());
        paramIsVisible.setText(IsVisible.get(position).toString());
        paramLastModifiedBy.setText(LastModifiedBy.get(position).toString());
        // The last-modified value is parsed as HTML, so any markup in it is rendered rather than
        // shown literally.
        paramLastModifiedOn.setText(Html.fromHtml(LastModifiedOn.get(position).toString()));

        return vi;
    }

}
