package in.seldafen.ismartinstitute.CustomViewHolder;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import in.seldafen.ismartinstitute.R;
import in.seldafen.ismartinstitute.Utility.PrefManager;
import in.seldafen.ismartinstitute.Utility.RecyclerViewClickListener;

/**
 * Row for one syllabus file. Its Download button queues a system download of the file named in
 * tvFileName, for the school id held in PrefManager.
 */
public class AcadamicSyllabusCustomViewHolder extends RecyclerView.ViewHolder {
    public TextView tvSubject, tvTitle, tvFileName;
    public ImageView imageView,imgThumb;
    ProgressDialog mProgressDialog;
    PrefManager prefManager;
    DownloadManager downloadManager;
    String dwnload_file_path = "http://coderzheaven.com/sample_folder/sample_file.p";
    private RecyclerViewClickListener mListener;
    public AcadamicSyllabusCustomViewHolder(View v) {
        super(v);

        tvSubject= (TextView)v.findViewById(R.id.lblSubject);
        tvTitle = (TextView)v.findViewById(R.id.lblTitle);
        tvFileName = (TextView)v.findViewById(R.id.lblFileName);

        imgThumb = (ImageView)v.findViewById(R.id.imgThumb);

        mProgressDialog = new ProgressDialog(itemView.getContext(),R.style.AppTheme_Dark_Dialog);
        prefManager = new PrefManager(itemView.getContext());
        // DOWNLOAD_SERVICE returns the system DownloadManager that the click handler enqueues
        // into.
        downloadManager = (DownloadManager) itemView.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Button btndwn =(Button)v.findViewById(R.id.btnDownLoad);

        btndwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is used both in the URL and as the local path. Names such as ../x
                // that resolve outside Downloads/iSmartInstitute are therefore dropped before any
                // request is built.
                if (!isInsideDownloadFolder(tvFileName.getText().toString())) {
                    return;
                }
                // The URL is built from the stored school id and the file name. For example,
                // school id 12 and name a.pdf give .../Uploads/12_School/Syllabus/a.pdf.
                Uri Download_Uri = Uri.parse("http://apps.campus-portal.example/Uploads/"+prefManager.getSchoolID()+"_School/Syllabus/"+tvFileName.getText().toString());
                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                //Restrict the types of networks over which this download may proceed.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                //Set whether this download may proceed over a roaming connection.
                request.setAllowedOverRoaming(false);
                Log.d("Text3",tvFileName.getText().toString());
                //Set the title of this download, to be displayed in notifications (if enabled).
                request.setTitle("File Downloading " +tvFileName.getText().toString());
                //Set a description of this download, to be displayed in notifications (if enabled)
                request.setDescription("Downloading "+tvFileName.getText().toString());
                //Set whether this download should be displayed in the system's Downloads UI
                request.setVisibleInDownloadsUi(true);
                //Set the local destination for the downloaded file to a path within the public Downloads directory
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/iSmartInstitute//"+tvFileName.getText().toString());

                //Enqueue the download
                downloadManager.enqueue(request);
            }
        });
    }

    /**
     * Returns true only if fileName, once . and .. are resolved, stays below
     * Downloads/iSmartInstitute. The separator appended to basePath stops a sibling such as
     * iSmartInstituteX from matching. An empty name resolves to the folder itself and is rejected,
     * and any IOException also counts as outside.
     */
    private static boolean isInsideDownloadFolder(String fileName) {
        File base = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "iSmartInstitute");
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return new File(base, fileName).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
