/*
 * Base for background tasks that prepare pending uploads; subclasses supply the AsyncTask work. It
 * resolves the pending-uploads manager and the local file manager once at construction, derives a
 * sanitized file name from a source Uri, and reports preparation failures through the shared
 * UploadNotifier. notifyFailure replaces the preparing notification with a failure notification
 * under a new ID, then deletes the local upload copy for that upload id and file name.
 */
package app.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.model.PendingFileUploadsModelManager;

import app.util.FileUtils;

public abstract class PendingUploadTask extends AsyncTask<Object, Void, Void> {
    public final   Context                           context;
    public final   PendingFileUploadsModelManager    pendingUploads;
    public final   String                            uploadRoot;
    public final   LocalFileSystemManager            localFiles;

    public PendingUploadTask(Context context, String uploadRoot) {
      this.context       = context;
      this.pendingUploads = ServiceLocator.resolve(PendingFileUploadsModelManager.class);
      this.localFiles     = LocalFileSystemManager.getInstance();
      this.uploadRoot     = uploadRoot;
    }

    public String getFileName(Uri sourceUri) {
      String uri = sourceUri.toString();
      String name = null;

      if (uri.startsWith("file://")) {
        name = sourceUri.getLastPathSegment();
      } else {
        String [] projection = { MediaStore.Images.Media.DISPLAY_NAME };
        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(sourceUri, projection, null, null, null);
        if (cursor != null) {
          try {
            // Read the display name from the content resolver
            if (cursor.moveToFirst()) {
              // Index 0 is the only column in the projection.
              name = cursor.getString(0);
            }
          }

          finally {
            cursor.close();
          }
        }
      }

      // Covers a failed query, an empty cursor, a null column value, or a file Uri with no path
      // segment. For example, a content Uri whose provider returns no rows becomes "Unknown"
      // before sanitizing.
      if (name == null) {
        name = "Unknown";
      }

      // Sanitizing runs on every result, including the fallback name.
      name = FileUtils.sanitizeFileName(name);

      return name;
    }

    // Update the Upload Notification to notify the user that the upload has failed and why,
    public void notifyFailure(String activeUploadId, String fileName, @Nullable String reason) {
      UploadNotifier notifier = UploadNotifier.getInstance(context);
      Context appContext = notifier.appContext;

      String failureMessage    = null;
      String notificationTitle = appContext.getString(R.string.file_upload_notification_error_title);

      if ((fileName != null) && (!fileName.isEmpty())) {
        // Generate the failure message using the given file name and reason
        Object[] formattedArgs = new Object[1];
        formattedArgs[0] = fileName;

        failureMessage = appContext.getString(
            R.string.file_upload_notification_prepare_failed_msg, formattedArgs);
      } else {
        // Generic failure message
        failureMessage = appContext.getString(
            R.string.file_upload_notification_prepare_failed_default_msg);
      }

      // Optionally add the given reason
      if ((reason != null) && (!reason.isEmpty())) {
        // The message chosen above becomes the first format argument, so the reason is appended to
        // either the named or the generic message.
        Object[] formattedArgs = new Object[2];
        formattedArgs[0] = failureMessage;
        formattedArgs[1] = reason;

        failureMessage = appContext.getString(
            R.string.file_upload_notification_prepare_failure_msg_format, formattedArgs);
      }

      // Passing false hides the progress bar, so the -1 progress value has no effect.
      notifier.updateProgress(notificationTitle, -1, failureMessage, false);
      // The preparing notification is cancelled by its fixed ID, and the failure is then posted
      // under a fresh ID, so each failure stays visible as its own notification.
      notifier.notificationManager.cancel(UploadNotifier.PREPARE_UPLOAD_NOTIFICATION_ID);

      synchronized (notifier.lock)
      {
        // nextNotificationId and the builder belong to the singleton, so the ID increment and the
        // notify call happen under its lock.
        notifier.notificationManager.notify(notifier.nextNotificationId++, notifier.builder.build());
      }

      // Removes the local copy kept for this upload id, using the same file name that appears in
      // the message.
      localFiles.deleteLocalUploadFile(activeUploadId, fileName);
    }

}
