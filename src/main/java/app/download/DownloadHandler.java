/*
 * Turns the result of a document-version request into an Android DownloadManager download. On
 * success it reads the ORIGINAL source URL from the response metadata, enqueues a request that
 * saves the file under the public Downloads directory, and then opens the system downloads view.
 * Each error callback first calls the superclass and then shows a short toast, with separate
 * messages for a lost connection and for throttling. The activity is held only through a weak
 * reference, and each UI step is skipped once it has been collected or destroyed.
 */
package app.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.amazon.aws.gorillaboy.GetDocumentVersionResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.LoggingActionHandler;

import java.lang.ref.WeakReference;

import app.util.ToastMessage;

public final class DownloadHandler extends LoggingActionHandler<GetDocumentVersionResponse> {
    public final String fileName;
    /**
     * Held weakly so that a pending request does not keep a closed activity in memory; get() may
     * return null at any later point.
     */
    public final WeakReference<Activity> activityRef;

    public DownloadHandler(Activity activity, final String fileName) {
        this.activityRef = new WeakReference<>(activity);
        this.fileName = fileName;
    }

    public boolean isActivityAlive() {
        final Activity act = activityRef.get();
        // True only while the referent still exists and has not been destroyed. Callers check this
        // again before each later use of the activity.
        return act != null && !act.isDestroyed();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        if (!isActivityAlive()) return;
        ToastMessage.showShort(activityRef.get().getString(R.string.file_download_failed_toast_msg));
    }

    @Override
    public void onLostNetworkConnectionError() {
        super.onLostNetworkConnectionError();
        if (!isActivityAlive()) return;
        ToastMessage.showShort(activityRef.get().getString(R.string.file_download_failed_no_network_toast_msg));
    }

    @Override
    public void onServiceError(HttpsStatusCodeException e) {
        super.onServiceError(e);
        if (!isActivityAlive()) return;
        // A throttled response gets a retry-later message read from the application instance, but
        // the liveness check above still gates it.
        if (e.wasThrottled()) {
            ToastMessage.showShort(WorkDocsApplication.instance.getString(R.string.servers_busy_retry_download_later));
        } else {
            ToastMessage.showShort(activityRef.get().getString(R.string.file_download_failed_toast_msg));
        }
    }

    @Override
    public void onSuccess(GetDocumentVersionResponse resp) {
        super.onSuccess(resp);
        // The ORIGINAL entry of the source map is the URL given to DownloadManager below.
        final String url = resp.getMetadata().getSource().get("ORIGINAL");
        if (!isActivityAlive()) return;
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        req.setDescription(activityRef.get().getString(R.string.file_download_description));
        req.setTitle(fileName);
        // The notification stays visible during the download and after it completes, and the entry
        // is also listed in the system downloads UI.
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setVisibleInDownloadsUi(true);
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager dm = (DownloadManager) activityRef.get().getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(req);

        // Liveness is checked again after enqueueing. If the activity is gone by now, the download
        // still proceeds but the downloads view is not opened.
        if (!isActivityAlive()) return;
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // NO_HISTORY keeps the downloads screen off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (!isActivityAlive()) return;
        activityRef.get().startActivity(intent);
    }

}
