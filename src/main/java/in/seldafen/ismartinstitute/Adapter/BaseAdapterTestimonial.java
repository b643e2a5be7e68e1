/*
 * Feeds a list widget with testimonial rows built from nine parallel lists, where index i of each
 * list describes row i. The constructor stores the lists and an inflater. getView fills a
 * testimonials_row_item row per position. It renders the message as HTML and passes it to a resize
 * helper with a fixed line count and a "View More" label. It also loads the author image through
 * Glide. getCount follows the Message list, so the other lists must be at least as long.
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
import in.seldafen.ismartinstitute.Utility.ResizableCustomView;
import in.seldafen.ismartinstitute.Utility.Utils;

import java.util.ArrayList;

public class BaseAdapterTestimonial extends BaseAdapter
{
    private Activity activity;
    /**
     * These lists are static and shared by every instance; a new adapter's constructor replaces
     * them for any adapter built earlier.
     */
    private static ArrayList ID;
    private static ArrayList SchoolID;
    private static ArrayList Name;
    private static ArrayList Title;
    private static ArrayList Message;
    private static ArrayList Image;
    private static ArrayList img;
    private static ArrayList IsVisible;
    private static ArrayList ModifiedBy;
    private static ArrayList ModifiedOn;
    /**
     * Line count handed to ResizableCustomView.doResizeTextView for the message field.
     */
    private static final int MAX_LINES = 2;
    private static LayoutInflater inflater = null;
    public BaseAdapterTestimonial(Activity a, ArrayList aID, ArrayList aSchoolID, ArrayList aName, ArrayList aTitle, ArrayList aMessage, ArrayList aImage, ArrayList aIsVisible, ArrayList aModifiedBy, ArrayList aModifiedOn)
    {
        activity = a;
        ID = aID;
        SchoolID = aSchoolID;
        Name = aName;
        Title = aTitle;
        Message = aMessage;
        Image = aImage;
        // img and Image refer to the same list, so one entry feeds both the image URL and the name
        // text field.
        img = aImage;
        IsVisible = aIsVisible;
        ModifiedBy = aModifiedBy;
        ModifiedOn = aModifiedOn;

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return Message.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the index itself, not a list element; getItemId does the same.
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

        // A recycled convertView already has the layout, so inflation happens only when none is
        // supplied.
        if(convertView == null)
        {
            vi = inflater.inflate(R.layout.testimonials_row_item, null);
        }

        TextView paramID = (TextView) vi.findViewById(R.id.tvtID);
        TextView paramSchoolID = (TextView) vi.findViewById(R.id.tvtSchoolID);
        TextView paramName = (TextView) vi.findViewById(R.id.tvtName);
        TextView paramTitle = (TextView) vi.findViewById(R.id.tvtTitle);
        TextView paramMessage = (TextView) vi.findViewById(R.id.tvtMessage);
        ImageView paramImage = (ImageView) vi.findViewById(R.id.imgtImage);
        TextView paramimg = (TextView) vi.findViewById(R.id.tvtiName);
        TextView paramIsVisible = (TextView) vi.findViewById(R.id.tvtIsVisible);
        TextView paramModifiedBy = (TextView) vi.findViewById(R.id.tvtLastModifiedBy);
        TextView paramModifiedOn = (TextView) vi.findViewById(R.id.tvtLastModifiedOn);

        paramID.setText(ID.get(position).toString());
        paramSchoolID.setText(SchoolID.get(position).toString());
        paramName.setText(Name.get(position).toString());
        paramTitle.setText(Title.get(position).toString());
        // The message is parsed as HTML, so tags in it are rendered as formatting.
        paramMessage.setText(Html.fromHtml(Message.get(position).toString()));
        // Called after setText, so the helper receives the TextView already holding this row's
        // rendered message.
        ResizableCustomView.doResizeTextView(paramMessage, MAX_LINES, "View More", true);

        // No "photo/" folder is inserted here, unlike the image adapter: an entry "t/a.jpg" gives
        // Utils.weburl followed by "t/a.jpg".
        String requestedUrl = Utils.weburl + (Image.get(position).toString());

        // Loads asynchronously into the row's ImageView, with full disk caching and a cross-fade
        // when the image arrives.
        Glide.with(vi.getContext()).load(requestedUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(paramImage);

        paramimg.setText(img.get(position).toString());

        paramIsVisible.setText(IsVisible.get(position).toString());
        paramModifiedBy.setText(ModifiedBy.get(position).toString());
        // Unlike the message, ModifiedOn is shown as plain text without HTML parsing.
        paramModifiedOn.setText(ModifiedOn.get(position).toString());

        return vi;
    }

}
