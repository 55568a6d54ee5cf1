package app.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.login.SelectOrganizationActivity;

import lombok.Generated;

/**
 * Helper class used to show and update File Upload notifications.
 */
public final class UploadNotifier {
  // The notification channel Id for the File Upload notification channel
  public static final String FILE_UPLOAD_NOTIFICATION_CHANNEL_ID = "com.amazon.zocalo.androidclient.FileUploadNotifier";

  // The request code for the PendingIntent that will be fired when the File Upload notification is
  // clicked.
  public static final int SELECT_UPLOAD_ORGANIZATION_PENDING_INTENT_REQUEST_CODE = 1002;

  // Notification ID for the notification shown while preparing one or more Files for Upload
  public static final int PREPARE_UPLOAD_NOTIFICATION_ID = 3781;

  public static UploadNotifier sInstance;

  // Lock protecting static data
  @Generated public static final Object[] STATIC_LOCK = new Object[] {};

  /** The object to use for our lock. */
  @Generated public final Object [] lock = new Object[] {};

  public int nextNotificationId = 2469;

  // Application Context and NotificationManager

  public final Context appContext;
  public final NotificationManager notificationManager;

  public NotificationCompat.Builder builder;

  /**
   * Get a handle to the Singleton UploadNotifier object
   *
   * @param context    Application Context
   *
   * @return  A handle to the Singleton UploadNotifier object
   */
  public static UploadNotifier getInstance(Context context) {
    // Get the notification object that we'll modify and return
    synchronized (STATIC_LOCK) {
      if (sInstance == null) {
        sInstance = new UploadNotifier(context);
      }

      return sInstance;
    }
  }

  /**
   * Sets up the notification channel, the builder and its content intent.
   */
  public UploadNotifier(Context context) {
    // Global Application context used to reference application-scoped resources
    appContext = context.getApplicationContext();
    notificationManager = (NotificationManager)(context.getSystemService(Context.NOTIFICATION_SERVICE));

    // Create a notification channel
    CharSequence channelName = appContext.getString(R.string.file_upload_notification_channel_name);
    String channelDescription = appContext.getString(R.string.file_upload_notification_channel_description);
    int importance = NotificationManager.IMPORTANCE_LOW;
    NotificationChannel channel =
        new NotificationChannel(FILE_UPLOAD_NOTIFICATION_CHANNEL_ID, channelName, importance);
    channel.setDescription(channelDescription);
    // Register the channel with the system; you can't change the importance
    // or other notification behaviors after this
    NotificationManager notificationManager =
        appContext.getSystemService(NotificationManager.class);
    notificationManager.createNotificationChannel(channel);

    builder = new NotificationCompat.Builder(appContext, FILE_UPLOAD_NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_app_notification);

    // Setup content intent to route to the Select Organization Activity
    Intent notificationIntent = new Intent(appContext, SelectOrganizationActivity.class);
    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    PendingIntent contentIntent = PendingIntent.getActivity(appContext,
        SELECT_UPLOAD_ORGANIZATION_PENDING_INTENT_REQUEST_CODE, notificationIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setContentIntent(contentIntent);
  }

  /**
   * Show the notification for preparing one or more Files for Upload.
   *
   * @param displayText The text to be displayed while preparing one or more Files for Upload.
   */
  public void showPreparing(String displayText) {
    Object[] formattedArgs = new Object[1];
    formattedArgs[0] = displayText;

    String contentMessage = appContext.getString(
        R.string.file_upload_notification_prepare_in_progress_notification_msg, formattedArgs);
    String progressTitle = appContext.getString(R.string.file_upload_notification_progress_title);

    updateProgress(progressTitle, -1, contentMessage, false);

    Notification notification = builder.build();
    notificationManager.notify(PREPARE_UPLOAD_NOTIFICATION_ID, notification);
  }

  /**
   * Update the Notification progress and message to reflect the new state of an upload.
   *
   * @param title            Title of the progress notification
   * @param progress         Progress as a percentage with a valid range of [0, 100].
   * @param message          Message to be displayed along with the title
   * @param showProgress     Whether a determinate progress indicator is shown
   */
  public void updateProgress(String title, int progress, String message, boolean showProgress) {
    // Update the notification with the new progress details
    if (showProgress) {
      // Determinate progress indicator
      builder.setProgress(100, progress, false);
    } else {
      // No progress indicator
      builder.setProgress(0, 0, false);
    }

    builder.setContentTitle(title)
        .setContentText(message)
        .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message));
  }
}
