package com.amazon.zocalo.androidclient.upload;

import android.app.Notification;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.BaseActivity;
import com.amazon.zocalo.androidclient.DispatchingRunnable;
import com.amazon.zocalo.androidclient.FolderListFragment;
import com.amazon.zocalo.androidclient.ShareNavFragment;
import com.amazon.zocalo.androidclient.login.SelectOrganizationActivity;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.ui.dialog.CreateFileDialog;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import app.upload.PendingUploadTask;
import app.upload.UploadNotifier;
import auth.TokenRefreshManager;
import app.util.DensityUtils;
import app.util.FileUtils;
import app.util.Logger;
import app.util.ToastMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Activity opened when another app shares content to this app, used to
 * save that content as uploads.
 */
public class UploadViaShare extends BaseActivity implements CreateFileDialog.CreateFileDialogCallbackListener
{
    /**
     * Log tag that is also the full class name.
     */
    private static final String SUPER_LOG_TAG = "com.amazon.zocalo.androidclient.upload.UploadViaShare";

    /**
     * Compared against the result of the organization selection screen. It equals
     * Activity.RESULT_CANCELED (0), so backing out of that screen lands here.
     */
    public static final int RESULT_NONE = 0;

    public ProgressBar progressBar;

    // Contents to be uploaded when the share is activated
    public String sharedText;
    /**
     * Stays null unless URIs were found in the clip data or the passed-through extras; the save
     * action checks for null. Being a set, a URI shared twice is uploaded once.
     */
    public HashSet<Uri> sharedUris;

    /**
     * Checks on a background thread (after a minimum delay) whether the user
     * is logged in with a usable access token, then either continues on the
     * UI thread or opens the organization selection.
     */
    public final class LoginCheckTask implements BackgroundTask
    {
        // Minimum amount of time the progress bar is shown
        private static final int SHOW_PROGRESS_DELAY_MSEC = 1000;

        // Time at which this task started
        private final long startTime;

        /**
         * @param startTime Start time, should be the value returned by System.currentTimeMillis()
         */
        public LoginCheckTask(final long startTime)
        {
            this.startTime = startTime;
        }

        @Override
        public Object call() throws IOException
        {
            try {
                // The task started at startTime, so the progress bar shows for at least
                // SHOW_PROGRESS_DELAY_MSEC. For example, if 300 ms have already passed, it sleeps
                // 700 ms; past 1000 ms it doesn't sleep.
                final long remainingTime = SHOW_PROGRESS_DELAY_MSEC - (System.currentTimeMillis() - this.startTime);
                if (remainingTime > 0) {
                    Thread.sleep(remainingTime);
                }
                final boolean loggedIn = CurrentUserModel.getInstance().isLoggedIn();
                // Offline, a logged-in user continues without the token being checked. Online, the
                // token must be valid or be refreshed, otherwise the user goes to organization
                // selection.
                if (loggedIn) {
                    // Check that the access token is valid
                    if (!AppUtils.isNetworkAvailable()
                            || CurrentUserModel.getInstance().isValidAccessToken()
                            || TokenRefreshManager.getInstance().refreshTokenIfNeeded(CurrentUserModel.getInstance().getAccessToken(), false)) {
                        AppUtils.postToMainThread(new DispatchingRunnable(UploadViaShare.this, 11));
                    }
                    else {
                        // Request code 467 must match the check in onActivityResult, which
                        // finishes the share if the user doesn't log in.
                        UploadViaShare.this.startActivityForResult(
                                new Intent(UploadViaShare.this, SelectOrganizationActivity.class), 467);
                    }
                } else {
                    // Log in to your org
                    UploadViaShare.this.startActivityForResult(
                            new Intent(UploadViaShare.this, SelectOrganizationActivity.class), 467);
                }
            } catch (final InterruptedException e) {
                Logger.warn(BackgroundTask.class.getName(), "Interrupted: " + e.getMessage());
                // Restores the interrupt flag for the thread's owner. Nothing is posted or started
                // in this case, so the loading view stays up.
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }

    /**
     * Extended UploadTaskBase used for uploading a single text blob.
     */
    public final class UploadTextTask extends UploadTaskBase
    {
        public UploadTextTask(final String uploadRoot)
        {
            super(uploadRoot);
        }

        @Override
        public Void doInBackground(final Object... args)
        {
            // Argument order is (file name, text), as passed by createFile.
            final String fileName = (String) args[0];
            final String text = (String) args[1];

            UploadNotifier.getInstance(this.context).showPreparing(fileName);

            final String uploadRoot = this.uploadRoot;
            final String sanitizedFileName = FileUtils.sanitizeFileName(fileName);

            // Show a notification
            UploadNotifier.getInstance(this.context).showPreparing(sanitizedFileName);

            // Write to a local file
            File localFileCopy = null;
            try {
                // Both the local file and any failure notice use the sanitized name.
                localFileCopy = this.localFiles.createLocalFileForTextContent(uploadRoot, sanitizedFileName, text);
            } catch (final Exception e) {
                Logger.error("y.j", "Exception creating local copy for text content", e);
                notifyFailure(uploadRoot, sanitizedFileName, null);
                return null;
            }

            // A null result is reported as a failure and nothing is queued for it.
            if (localFileCopy == null) {
                Logger.info("y.j", "No local file, skipping trying to upload");
                notifyFailure(uploadRoot, sanitizedFileName, null);
            }

            if (localFileCopy != null) {
                final File pendingUploadFileCopy = new File(localFileCopy.getAbsolutePath());
                // Queues the upload from the local copy's path, named after the copy's last path
                // segment.
                this.pendingUploads.createPendingUploadIfNotExists(uploadRoot, localFileCopy.getAbsolutePath(),
                        pendingUploadFileCopy.getName(), null, null, FileUploadType.PhysicalFile);
            }
            return null;
        }

    }

    /**
     * This task does the common pre-upload steps for shared files, such as
     * preparing a local copy of the files being uploaded.
     */
    public final class UploadFilesTask extends UploadTaskBase
    {
        public UploadFilesTask(final String uploadRoot)
        {
            super(uploadRoot);
        }

        @Override
        public Void doInBackground(final Object... args)
        {
            final String uploadRoot = this.uploadRoot;

            // Create a single, shared notification for the entire batch
            final UploadNotifier notifier = UploadNotifier.getInstance(this.context);
            // The message counts every URI passed in. For example, three shared files read as
            // three files, even if some fail later.
            final String message = notifier.appContext.getString(
                    R.string.file_upload_notification_prepare_in_progress_notification_msg_num_files, args.length);
            notifier.updateProgress(notifier.appContext.getString(R.string.file_upload_notification_progress_title),
                    -1, message, false);
            final Notification notification = notifier.builder.build();
            // Id 3781 is the single notification for the whole batch. onPostExecute cancels it by
            // the same id, so the two must match.
            notifier.notificationManager.notify(3781, notification);

            // Each URI is handled on its own, and a failure moves on to the next URI rather than
            // stopping the batch.
            for (int i = 0; i < args.length; i++) {
                final Uri content = (Uri) args[i];

                String fileName = null;
                File localCopy = null;
                try {
                    // If getFileName throws, fileName is still null when the failure is reported.
                    fileName = getFileName(content);
                    UploadNotifier.getInstance(this.context).showPreparing(fileName);

                    localCopy = this.localFiles.createLocalCopyOfUpload(uploadRoot, fileName,
                            this.context.getContentResolver().openInputStream(content));
                } catch (final SecurityException e) {
                    // A missing read permission on the shared URI gets its own failure reason, not
                    // the generic one.
                    notifyFailure(uploadRoot, fileName,
                            this.context.getString(R.string.file_upload_notification_prepare_failed_reason_security_exception));
                    continue;
                } catch (final Exception e) {
                    Logger.error("y.j", "Exception creating local copy for upload", e);
                    notifyFailure(uploadRoot, fileName, null);
                    continue;
                }

                if (localCopy == null) {
                    notifyFailure(uploadRoot, fileName, null);
                }

                // Add the file to the deferred uploads queue if we have a local copy to upload
                if (localCopy != null) {
                    final File pendingUploadFileCopy = new File(localCopy.getAbsolutePath());
                    this.pendingUploads.createPendingUploadIfNotExists(uploadRoot, localCopy.getAbsolutePath(),
                            pendingUploadFileCopy.getName(), null, null, FileUploadType.PhysicalFile);
                }
            }
            return null;
        }

    }

    /**
     * Task used to process the upload, used by subclasses. Shows a progress bar,
     * does the upload on a background thread then finishes the activity.
     */
    public abstract class UploadTaskBase extends PendingUploadTask
    {
        public UploadTaskBase(final String uploadRoot)
        {
            // The application context is passed rather than the activity, because the task's work
            // goes on past finish().
            super(UploadViaShare.this.getApplicationContext(), uploadRoot);
        }

        @Override
        public void onPreExecute()
        {
            UploadViaShare.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(final Void result)
        {
            // Remove the shared notification
            UploadNotifier.getInstance(this.context).notificationManager.cancel(3781);

            UploadViaShare.this.progressBar.setVisibility(View.GONE);

            // Kick off any pending uploads
            final Intent intent = new Intent(this.context, FileUploadService.class);
            intent.setAction("PENDING_UPLOADS");
            // Runs after the background step has queued the local copies, so the service picks
            // them up. finish() comes last.
            FileUploadService.enqueueUpload(this.context, intent);

            // Finally the activity is finished
            UploadViaShare.this.finish();
        }
    }

    /**
     * Collect the URIs from the intent.
     */
    public void collectClipUris()
    {
        final ClipData clipData = getIntent().getClipData();
        // With no clip data, sharedUris is left as it was, which may be null.
        if (clipData == null) {
            Log.w(SUPER_LOG_TAG, "Clip data is null");
            return;
        }

        this.sharedUris = new HashSet<Uri>();
        for (int i = 0; i < clipData.getItemCount(); i++) {
            final Uri uri = clipData.getItemAt(i).getUri();
            // Items without a URI, such as text-only items, are skipped.
            if (uri != null) {
                this.sharedUris.add(uri);
            }
        }
    }

    /**
     * Method invoked when the create file dialog completes. Uploads the shared
     * text under the given file name.
     */
    @Override
    public void createFile(String fileName)
    {
        // Add a default file extension if necessary
        if (FileUtils.getFileExtension(fileName) == null) {
            // For example, "notes" becomes "notes.txt", while "notes.md" is unchanged.
            fileName += ".txt";
        }
        final UploadTextTask uploadTask = new UploadTextTask(findCurrentFolderId());
        uploadTask.execute(fileName, this.sharedText);
    }

    @Override
    public void onFolderClicked(final FolderListFragment source, final FolderMetadata folder)
    {
        if (source instanceof ShareNavFragment) {
            // The navigation entries are matched by their localized display names. Any other
            // folder in this fragment is ignored.
            if (folder.getName().equals(getString(R.string.left_menu_my_documents))) {
                showFragment(newMyDocumentsFragment(), -1);
            }
            else if (folder.getName().equals(getString(R.string.left_menu_shared_with_me))) {
                showFragment(newSharedWithMeFragment(), -1);
            }
        }
        else {
            super.onFolderClicked(source, folder);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.amazon.zocalo.androidclient.BaseActivity#onActivityResult(int,
     * int, android.content.Intent)
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 467) && (resultCode == RESULT_NONE)) {
            // The user did not log in
            finish();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.amazon.zocalo.androidclient.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Up isn't relevant for this activity as it's not in the regular task flow
        this.homeUpEnabled = false;

        // On dual-pane screens the activity is shown as a fixed-size dialog over a half-dimmed
        // background.
        if (AppUtils.isDualPane()) {
            // Adjust the screen's position and size for the dialog
            final Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;    // Transparency
            lp.dimAmount = 0.5f;   // Dim level
            getWindow().setAttributes(lp);
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dialog_activity_width),
                    getResources().getDimensionPixelSize(R.dimen.dialog_activity_height));
        }

        final Intent intent = getIntent();

        // Discover what is shared
        if (intent.getAction() != null) {
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                // If EXTRA_TEXT is present the share is treated as text; otherwise URIs are taken
                // from the clip data only.
                if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    Object extraText = intent.getExtras().get(Intent.EXTRA_TEXT);
                    if (extraText != null) {
                        this.sharedText = extraText.toString();
                    } else {
                        // No data to share
                        ToastMessage.showShort(getString(R.string.upload_from_share_failed_generic_msg));
                        AppUtils.postToMainThread(new DispatchingRunnable(this, 10));
                    }
                } else {
                    collectClipUris();
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
                collectClipUris();
            }
        } else {
            // No action: files and text are passed through in the extras
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                // Without an action, the URIs and text arrive under these extras keys. Either key,
                // both or neither may be present.
                final ArrayList<Uri> list = extras.getParcelableArrayList("com.amazon.zocalo.androidclient.passedThroughFiles");
                if (list != null) {
                    this.sharedUris = new HashSet<Uri>();
                    this.sharedUris.addAll(list);
                }
                // restore shared text
                final String text = extras.getString("com.amazon.zocalo.androidclient.passedThroughText");
                if (text != null) {
                    this.sharedText = text;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        final MenuItem item = menu.add(Menu.NONE, R.id.action_save, Menu.NONE, R.string.action_save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The save item is always in the action bar. It is enabled only while actionsVisible is
        // set, and showAddButton/hideAddButton refresh it.
        if (this.actionsVisible) {
            item.setEnabled(true);
        } else {
            item.setEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        case R.id.action_save:
            // Checks run in order: an upload root is required, then files take precedence over
            // text, and text must be non-empty.
            if (findCurrentFolderId() == null) {
                ToastMessage.showShort(getString(R.string.upload_from_share_failed_generic_msg));
            } else if ((this.sharedUris != null) && !this.sharedUris.isEmpty()) {
                Logger.info(SUPER_LOG_TAG, "Shared content, uploading from uri");
                // tap on save icon uploads the shared content
                final UploadFilesTask uploadTask = new UploadFilesTask(findCurrentFolderId());
                // The array is sized to the set. Upload order follows the hash set, not the order
                // in which items were shared.
                uploadTask.execute(this.sharedUris.toArray(new Uri[this.sharedUris.size()]));
            } else if ((this.sharedText != null) && !this.sharedText.isEmpty()) {
                Logger.info(SUPER_LOG_TAG, "Shared text content, showing dialog to ask for file's name");
                // Ask for a file name before uploading the shared text
                final CreateFileDialog createFileDialog = new CreateFileDialog();
                // When the dialog completes it calls createFile, which starts the text upload.
                createFileDialog.show(getSupportFragmentManager(), "CreateFile");
            } else {
                Logger.info(SUPER_LOG_TAG, "No text or files, nothing to do");
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Show a loading view while the login check runs
        final WebView loadingView = new WebView(this);
        // Runs on every resume, which replaces the content and repeats the login check. The
        // timestamp is taken here, so the loading view shows for at least one second each time.
        DensityUtils.loadHtml(loadingView, R.string.splash_html_dialog);

        setContentView(loadingView);

        // Open up a background thread to do the login check
        final LoginCheckTask loginCheckTask = new LoginCheckTask(System.currentTimeMillis());
        loginCheckTask.callAsync();
    }

    @Override
    public void hideAddButton()
    {
        super.hideAddButton();
        // Rebuilds the menu so the save item's enabled state follows the change.
        invalidateOptionsMenu();
    }

    @Override
    public void showAddButton()
    {
        super.showAddButton();
        invalidateOptionsMenu();
    }

}
