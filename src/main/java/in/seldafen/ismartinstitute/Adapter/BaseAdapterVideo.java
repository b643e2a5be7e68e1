/*
 * Feeds a list widget with event video rows built from eleven parallel lists, where index i of
 * each list describes row i. getView fills an eventvideo_row_item row and shows each list's value
 * in its own text field. It points the row's VideoView at the Videourl entry, attaches a new
 * MediaController and starts playback. Because this happens inside getView, every row that is
 * bound or rebound while scrolling starts its video from the beginning. getCount follows the Title
 * list, so the other lists must be at least that long.
 */
package in.seldafen.ismartinstitute.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import in.seldafen.ismartinstitute.R;

import java.util.ArrayList;

public class BaseAdapterVideo extends BaseAdapter
{
    private Activity activity;
    /**
     * Static, so all instances share these lists; each new adapter's constructor overwrites them
     * for every earlier instance.
     */
    private static ArrayList ID;
    private static ArrayList SchoolID;
    private static ArrayList EventID;
    private static ArrayList Title;
    private static ArrayList VideoThumb;
    private static ArrayList Videourl;
    private static ArrayList Description;
    private static ArrayList IsVisible;
    private static ArrayList LastModifiedBy;
    private static ArrayList LastModifiedOn;
    /**
     * Tittle is a list separate from Title, filled from its own constructor argument and shown in
     * its own text field.
     */
    private static ArrayList Tittle;
    /**
     * Holds the VideoView of whichever row getView bound most recently; each call overwrites it.
     */
    VideoView vvEventVideo;
    MediaController mediacontroller;

    private static LayoutInflater inflater = null;

    public BaseAdapterVideo(Activity a, ArrayList aID, ArrayList aSchoolID, ArrayList aEventID, ArrayList aTitle, ArrayList aVideoThumb, ArrayList aVideourl, ArrayList aDescription, ArrayList aIsVisible, ArrayList aLastModifiedBy, ArrayList aLastModifiedOn, ArrayList aTittle)
    {
        activity = a;
        ID = aID;
        SchoolID = aSchoolID;
        EventID = aEventID;
        Title = aTitle;
        VideoThumb = aVideoThumb;
        Videourl = aVideourl;
        Description = aDescription;
        IsVisible = aIsVisible;
        LastModifiedBy = aLastModifiedBy;
        LastModifiedOn = aLastModifiedOn;
        Tittle = aTittle;

        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return Title.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the index itself rather than a list element, matching getItemId.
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

        // A recycled row keeps its VideoView, which gets a new path and starts again below.
        if(convertView == null)
        {
            vi = inflater.inflate(R.layout.eventvideo_row_item, null);
        }

        TextView paramID = (TextView) vi.findViewById(R.id.tvevID);
        TextView paramSchoolID = (TextView) vi.findViewById(R.id.tvevSchoolID);
        TextView paramEventID = (TextView) vi.findViewById(R.id.tvevEventID);
        TextView paramTitle = (TextView) vi.findViewById(R.id.tvevTitle);
        TextView paramVideoThumb = (TextView) vi.findViewById(R.id.tvevVideoThumb);
        TextView tvevVideoUrl = (TextView) vi.findViewById(R.id.tvevVideoUrl);
        TextView paramDescription = (TextView) vi.findViewById(R.id.tvevDescription);
        TextView paramIsVisible = (TextView) vi.findViewById(R.id.tvevIsVisible);
        TextView paramLastModifiedBy = (TextView) vi.findViewById(R.id.tvevLastModifiedBy);
        TextView paramLastModifiedOn = (TextView) vi.findViewById(R.id.tvevLastModifiedOn);
        TextView paramTittle = (TextView) vi.findViewById(R.id.tvevTittle);

        paramID.setText(ID.get(position).toString());
        paramSchoolID.setText(SchoolID.get(position).toString());
        paramEventID.setText(EventID.get(position).toString());
        paramTitle.setText(Title.get(position).toString());
        paramVideoThumb.setText(VideoThumb.get(position).toString());

        // The same string is shown as text and given to the VideoView, so it must be a path or URL
        // that VideoView can open.
        String path = Videourl.get(position).toString();
        tvevVideoUrl.setText(path);

        vvEventVideo = (VideoView) vi.findViewById(R.id.vvEventVideo);
        vvEventVideo.setVideoPath(path);
        vvEventVideo.requestFocus();
        // A new MediaController is built on every bind with the activity as its context, then
        // anchored to this row's VideoView so its controls attach to it.
        MediaController mediaController= new MediaController(activity);
        mediaController.setAnchorView(vvEventVideo);
// Plays the video.
        vvEventVideo.setMediaController(mediaController);
        vvEventVideo.start();

        // The remaining text fields are set after playback starts; every list is indexed by the
        // same position.
        paramDescription.setText(Description.get(position).toString());
        paramIsVisible.setText(IsVisible.get(position).toString());
        paramLastModifiedBy.setText(LastModifiedBy.get(position).toString());
        paramLastModifiedOn.setText(LastModifiedOn.get(position).toString());
        paramTittle.setText(Tittle.get(position).toString());

        return vi;
    }

}
