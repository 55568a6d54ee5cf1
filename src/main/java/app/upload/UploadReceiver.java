package app.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.ui.events.EventFolderContentUpdated;

import java.lang.ref.WeakReference;

/**
 * The listener is held weakly, so this receiver does not keep it alive. Once it is collected,
 * broadcasts are ignored.
 */
public final class UploadReceiver extends BroadcastReceiver {

    public final WeakReference<UploadListener> listenerRef;

    public interface UploadListener {
        void onError(FileUploadItem fileUploadItem, int error, String submittedFileName);
        void onComplete(String fileName, String parentFolderId, String parentFolderName, String parentFolderPath, String uploadLocation, boolean isDraftUpload);
        void onProgress(String name, int progress, String id, String uploadLocation);
    }

    public UploadReceiver(UploadListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast must carry the upload item, because its parent id is read
        // unconditionally.
        FileUploadItem fileUploadItem =
                intent.getParcelableExtra("com.amazon.zocalo.androidclient.fileUploadItem");
        String id = fileUploadItem.getParentId();
        // A missing percentDone defaults to -1, which the check below treats as an error.
        int percentDone =
                intent.getIntExtra("com.amazon.zocalo.androidclient.percentDone", -1);
        String name = fileUploadItem.displayName();
        String uploadLocation =
                intent.getStringExtra("com.amazon.zocalo.androidclient.uploadLocation");
        // The submitted rename, if any, is handed to onError so a rename dialog can show it.
        String fileRenamed = intent.getStringExtra("com.amazon.zocalo.androidclient.fileRename");
        boolean isDraft = intent.getBooleanExtra("com.amazon.zocalo.androidclient.isDraft", false);

        // Negative values count as errors and only 100 counts as done. Every other value is
        // reported as progress.
        UploadListener listener = listenerRef.get();
        if (listener != null) {
             // Negative values are upload error codes
             if (percentDone < 0) {
                // Let the listener know that the file could not be uploaded
                listener.onError(fileUploadItem, percentDone, fileRenamed);
            } else if (percentDone == 100) {
                // id is the parent folder id. The event below carries the parent details so that
                // folder's view can fetch its children again.
                String parentName = fileUploadItem.getParentName();
                String parentPath = fileUploadItem.getParentPath();
                // Let the listener know that file upload is complete
                listener.onComplete(name, id, parentName, parentPath, uploadLocation, isDraft);
                // Broadcast that the folder content is updated so that the view can re-fetch
                // all its children
                WorkDocsApplication.bus
                                .post(new EventFolderContentUpdated(id,
                                        EventFolderContentUpdated.UpdateType.UPLOAD,
                                        parentName, parentPath));
                } else {
                    // Notify the listener of in progress status for the file upload
                    listener.onProgress(name, percentDone, id, uploadLocation);
                }
        }
    }
}
