/*
 * Holds the views of one fee-payment row: name, receipt number, paid date, paid amount and a
 * thumbnail. The constructor looks each one up once from the inflated row and keeps it in a public
 * field for the adapter to fill. It also keeps a PrefManager and a ProgressDialog built from the
 * row's context.
 */
package in.seldafen.ismartinstitute.CustomViewHolder;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.PrefManager;

public class FeesCustomViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView tvpaidon;
    public TextView tvpaidamount;
    public TextView tvreceiptno;

    public TextView tvname;

    public ImageView imgThumb;

    PrefManager prefManager;
    ProgressDialog mProgressDialog;
    public FeesCustomViewHolder(View itemView) {
        super(itemView);
        tvname = (TextView) itemView.findViewById(R.id.lblName);
        tvreceiptno= (TextView) itemView.findViewById(R.id.lblReceiptNo);
        tvpaidon= (TextView) itemView.findViewById(R.id.lblPaidOn);
        tvpaidamount= (TextView) itemView.findViewById(R.id.lblPaidAmount);

        imgThumb= (ImageView) itemView.findViewById(R.id.imgThumb);
        // The dialog is only created here, themed with AppTheme_Dark_Dialog; nothing in this
        // constructor shows it.
        mProgressDialog = new ProgressDialog(itemView.getContext(),R.style.AppTheme_Dark_Dialog);
        prefManager = new PrefManager(itemView.getContext());
    }
}
