package share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ui.dialog.ProgressDialogFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.util.ToastMessage;

/**
 * Controller for the SendFile workflow.  This workflow consists of:
 * <ol>
 *     <li>The caller creates an instance of this controller, passing the appropriate parameters</li>
 *     <li>The controller displays a progress dialog indicating that the file download process has begun</li>
 *     <li>The controller posts a SendFileRequest event on the bus</li>
 *     <li>As the file downloads, progress events are posted which are intercepted by this controller</li>
 *     <li>The controller passes the progress to the progress dialog</li>
 *     <li>When the file has been downloaded, the controller launches the android intent chooser to
 *     allow the user to select an app to send the file.</li>
 * </ol>
 */
public final class SendFileController {

    public final String documentId;
    public final String versionId;
    public final String fileName;
    public final Context context;
    public final Bus bus;
    /**
     * Set to true by ProgressDismissListener when the progress dialog is dismissed; from then on
     * every event is ignored.
     */
    public boolean cancelled;
    public ProgressDialogFragment progressDialog;


    /**
     * Creates an instance of this controller and registers it on the bus.
     *
     * @param documentId unique id for the document.
     * @param versionId unique id for the document version
     * @param fileName the name of the original file being downloaded.
     * @param context the activity showing the progress dialog
     * @param bus otto bus.
     */
    public SendFileController(
            final String documentId
            ,final String versionId
            ,final String fileName
            ,final Context context
            ,final Bus bus) {
        this.documentId = documentId;
        this.versionId = versionId;
        this.fileName = fileName;
        this.context = context;
        this.bus = bus;
        // Registered here so it receives the events that follow startSend; it is unregistered by
        // ProgressDismissListener on dismissal.
        bus.register(this);
    }

    public final void startSend() {
        ProgressDialogFragment.Builder progressDialogBuilder = new ProgressDialogFragment.Builder();
        progressDialogBuilder.setTitleToSendDocument();
        progressDialogBuilder.setDetailTextToDownloading();
        progressDialogBuilder.setOnDismissListener(new ProgressDismissListener(this));
        progressDialog = progressDialogBuilder.build();
        // The context must be an AppCompatActivity, or this cast throws.
        progressDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "DownloadProgress");
        // The dialog is assigned before the request is posted, so event handling always finds
        // progressDialog set.
        bus.post(new SendFileRequest(documentId, versionId, fileName));
    }


    /**
     * Handles the download progress events posted on the bus.
     */
    @Subscribe
    public void onSendFileProgress(final FileSendEvent fileSendEvent) {
        if(cancelled)
            return;

        // Checked in the order success, failed, progress, matching the flags set by the posters.
        if (fileSendEvent.success) {
            //dismiss progress bar and launch intent chooser
            ProgressBar progressBar = progressDialog.progressBar;
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
            progressDialog.dismiss();
            final Uri fileUri = fileSendEvent.fileUri;
            // Without a URI the dialog is still closed, but no chooser is shown.
            if (fileUri == null) return;

            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // A wildcard type lets any app that accepts a stream appear in the chooser.
            sendIntent.setType("*/*");
            context.startActivity(
                    Intent.createChooser(sendIntent,
                            context.getString(R.string.send_document_chooser_title)));

        } else if (fileSendEvent.failed) {
            //dismiss progress bar and show failure
            progressDialog.dismiss();
            // The message comes from whoever posted the failure event.
            ToastMessage.showShort(fileSendEvent.message);

        } else {
            //download in progress.

            int progress = fileSendEvent.progress;
            //update visible progress bar
            ProgressBar progressBar = progressDialog.progressBar;
            if (progressBar != null) {
                // The value is a percentage of the content length computed by DocumentDownloader.
                progressBar.setProgress(progress);
            }
        }
    }



}
