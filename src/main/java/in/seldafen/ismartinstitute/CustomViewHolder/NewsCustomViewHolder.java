/*
 * Holds the views of one news row: id, school id, date, title, message, visibility, last-modified
 * fields and a thumbnail. The constructor resolves them once from the inflated row into public
 * fields, which a RecyclerView adapter sets directly when it binds a news item. It also creates a
 * PrefManager from the row's context.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.PrefManager;

public class NewsCustomViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView tvnID;
    public TextView tvnSchoolID;
    public TextView tvnDate;
    public TextView tvnTitle;
    public TextView tvnMessage;
    public TextView tvnIsVisible;
    public TextView tvnLastModifiedBy;
    public TextView tvnLastModifiedOn;

    public ImageView imgThumb;
    private static final int MAX_LINES = 2;
    PrefManager prefManager;
    public NewsCustomViewHolder(View itemView) {
        // The row layout must contain every id looked up below, because a missing one leaves its
        // field null for the binding code.
        super(itemView);
        tvnID = (TextView) itemView.findViewById(R.id.tvnID);
        tvnSchoolID = (TextView) itemView.findViewById(R.id.tvnSchoolID);
        tvnDate= (TextView) itemView.findViewById(R.id.tvnDate);
        tvnTitle= (TextView) itemView.findViewById(R.id.tvnTitle);
        tvnMessage= (TextView) itemView.findViewById(R.id.tvnMessage);
        tvnIsVisible= (TextView) itemView.findViewById(R.id.tvnIsVisible);
        tvnLastModifiedBy= (TextView) itemView.findViewById(R.id.tvnLastModifiedBy);
        tvnLastModifiedOn= (TextView) itemView.findViewById(R.id.tvnLastModifiedOn);


        imgThumb= (ImageView) itemView.findViewById(R.id.imgThumb);

        prefManager = new PrefManager(itemView.getContext());
    }
}
