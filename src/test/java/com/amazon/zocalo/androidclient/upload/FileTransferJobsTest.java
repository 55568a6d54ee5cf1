/*
 * Signs in through the backend helper, drives upload, download and send from the app's own
 * screens, then checks the result in several places. These are the server's documents and bytes,
 * the pending-upload count in the local store, and the toasts, dialogs and notifications shown.
 * Upload work runs only when the test asks: RecordingJobScheduler collects each enqueued intent
 * into a shared list, drainWork empties it, and startWork or runUploadWork hands the intents to a
 * FileUploadService on a thread named "FileUploadService". setUp clears that list and two static
 * caches and points the service's upload database at the current store; a test that restarts the
 * process repeats the store step. beforeUploadCompletes hooks a feature-flag lookup made on that
 * thread to put a pause or a failure between storing the bytes and completing the upload.
 */
package com.amazon.zocalo.androidclient.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.FolderListFragment;
import com.amazon.zocalo.androidclient.MainActivity;
import com.amazon.zocalo.androidclient.PendingUploadsFragment;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.ServiceLocatorHolder;
import com.amazon.zocalo.androidclient.ShareNavFragment;
import com.amazon.zocalo.androidclient.TestBackend;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuAdapter;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.storage.DocumentStore;
import features.FeatureFlags;

/**
 * The upload, download and send jobs from where the app starts them, against the backend stand-in:
 * the system picker and the in-app picker on the main screen, a new version from the file menu,
 * the name clash (plain and rename-and-retry), the retry when the device is back online, the
 * Android share sheet, the Pending Uploads page (badge, list, progress, cancel), download to the
 * device and send to another app from the file menu; plus a failed completion.
 *
 * The app hands its upload work to FileUploadService through JobIntentService.enqueueWork; the
 * job scheduler is not run by Robolectric, so the test records the enqueued work and runs it on a
 * worker thread, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileTransferJobsTest.RecordingJobScheduler.class)
public class FileTransferJobsTest {

    /** Records the work the app enqueues for its JobIntentService. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * A synchronized list, and drainWork holds its lock while copying and clearing, so no
         * intent added in between is lost.
         */
        static final List<Intent> work = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // Only the work item's intent is kept; the job is still passed on to the shadow
            // scheduler, so its own record stays as usual.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    private TestBackend backend;
    /**
     * Set by signIn, which every test here calls first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Cleared first so intents left over from an earlier test are not run in this one.
        RecordingJobScheduler.work.clear();
        backend = TestBackend.start();
        // The upload service keeps the store it found when its class was loaded; in a new process
        // that is the store of this start.
        setStaticFinal(FileUploadService.class, "uploadDatabase", store());
        // The file provider keeps the folders, and the job service its job scheduler, of the first
        // start.
        clearStaticMap(FileProvider.class, "sCache");
        clearStaticMap(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void uploadFromSystemPickerAddsDocumentToFolder() throws Exception {
        signIn();
        // Returns the intent main started for a result; for the upload item it must be the system
        // document picker.
        Intent picker = chooseAddMenuItem(R.id.action_upload);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());

        byte[] bytes = "quarterly figures".getBytes(StandardCharsets.UTF_8);
        pickDocument(picker, "Figures.txt", bytes);
        // The toast is the plural string for one file, formatted with the count 1.
        assertEquals(main.getResources().getQuantityString(R.plurals.file_upload_queued_msg_plurals, 1, 1),
                ShadowToast.getTextOfLatestToast());
        // Nothing reaches the server until the recorded work runs here.
        runUploadWork();

        // findByName gives null when the folder has no document of that name, which the offline
        // and failure tests rely on.
        String documentId = backend.server.findByName(backend.user.rootFolderId(), "Figures.txt");
        assertNotNull(documentId);
        assertArrayEquals(bytes, backend.server.latestBytes(documentId));
        // The completion is a change with a body, not a read.
        assertTrue(backend.server.requests().contains("PATCH api/v1/documents/" + documentId + "/versions/"
                + backend.server.latestVersionId(documentId) + "/complete 204"));
        TestBackend.waitFor(() -> rowTitles(currentList()).contains("Figures.txt"));
        // After a successful upload the local store holds no pending upload.
        assertEquals(0, store().countPendingUploads());
    }

    @Test
    public void uploadFromInAppPickerAddsEveryChosenFile() throws Exception {
        signIn();
        // Two files in a Docs folder under external storage give the in-app picker something to
        // list, and read access is granted beforehand.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Docs");
        dir.mkdirs();
        writeFile(new File(dir, "a.txt"), "first".getBytes(StandardCharsets.UTF_8));
        writeFile(new File(dir, "b.txt"), "second".getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // The main screen starts the picker this way on devices up to API 29.
        main.startActivityForResult(
                FilePicker.createIntent(main, null, backend.user.rootFolderId(), null, true), 5421);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The picker activity is built from the intent main started and taken through its whole
        // setup.
        FilePicker picker = Robolectric.buildActivity(FilePicker.class, started.intent).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        // Opening Docs and then tapping both files selects them; the upload item must then finish
        // the picker.
        clickRow(list, "Docs");
        clickRow(list, "a.txt");
        clickRow(list, "b.txt");
        shadowOf(picker).clickMenuItem(R.id.action_upload);
        assertTrue(picker.isFinishing());

        // The picker's result code and intent are delivered back to main by hand.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        runUploadWork();

        String a = backend.server.findByName(backend.user.rootFolderId(), "a.txt");
        String b = backend.server.findByName(backend.user.rootFolderId(), "b.txt");
        assertArrayEquals("first".getBytes(StandardCharsets.UTF_8), backend.server.latestBytes(a));
        assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), backend.server.latestBytes(b));
    }

    @Test
    public void inAppPickerAsksForStorageAgainAfterARefusal() throws Exception {
        signIn();
        // Docs is created so the listing after the grant has an entry to find.
        new File(android.os.Environment.getExternalStorageDirectory(), "Docs").mkdirs();
        // The user refused once, so Android wants the reason shown; the picker still asks again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, true);

        main.startActivityForResult(
                FilePicker.createIntent(main, null, backend.user.rootFolderId(), null, true), 5421);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        FilePicker picker = Robolectric.buildActivity(FilePicker.class, started.intent).setup().get();
        // The picker must request the permission even though a rationale is due.
        assertNotNull(shadowOf(picker).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // After the grant is recorded, the result is delivered directly with request code 2000 and
        // a granted answer; the listing must then show Docs.
        picker.onRequestPermissionsResult(2000, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});

        assertTrue(rowTitles(picker.findViewById(android.R.id.list)).contains("Docs"));
    }

    @Test
    public void uploadNewVersionFromFileMenuAddsVersion() throws Exception {
        signIn();
        // openFileMenu waits until the row menu offers the new-version item before it is chosen.
        PopupMenu menu = openFileMenu("Notes.txt", R.id.action_upload_new_version);
        chooseFileMenuItem(menu, R.id.action_upload_new_version);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The new-version picker is expected to be started with request code 54362.
        assertEquals(54362, started.requestCode);

        byte[] bytes = "Meeting notes, revised".getBytes(StandardCharsets.UTF_8);
        // The picked file keeps the document's name; the server must end with two versions and the
        // new bytes last.
        pickDocument(started.intent, "Notes.txt", bytes);
        runUploadWork();

        assertEquals(2, backend.server.versions(backend.notesDocumentId).size());
        assertArrayEquals(bytes, backend.server.latestBytes(backend.notesDocumentId));
    }

    @Test
    public void uploadUnderTakenNameShowsClashAndKeepsDocument() throws Exception {
        signIn();
        // The original bytes are saved to show the clash leaves them unchanged.
        byte[] original = backend.server.latestBytes(backend.notesDocumentId);
        pickDocument(chooseAddMenuItem(R.id.action_upload), "Notes.txt", "other".getBytes(StandardCharsets.UTF_8));
        runUploadWork();

        TestBackend.waitFor(() -> latestDialogMessage() != null);
        // The message is the clash string formatted with the file name.
        assertEquals(main.getString(R.string.entity_already_exists_error_msg, "Notes.txt"), latestDialogMessage());
        assertEquals(1, backend.server.versions(backend.notesDocumentId).size());
        assertArrayEquals(original, backend.server.latestBytes(backend.notesDocumentId));
        // The refused upload is not kept in the local store for retry.
        assertEquals(0, store().countPendingUploads());
    }

    @Test
    public void clashWithCheckedOutDocumentOffersRenameAndRetry() throws Exception {
        // The checkout is made before sign-in, and the clash message then takes the new-version
        // variant, formatted with the name twice.
        backend.server.checkout(backend.notesDocumentId, backend.user.id());
        signIn();
        pickDocument(chooseAddMenuItem(R.id.action_upload), "Notes.txt", "other".getBytes(StandardCharsets.UTF_8));
        runUploadWork();

        TestBackend.waitFor(() -> latestDialogMessage() != null);
        assertEquals(main.getString(R.string.entity_already_exists_error_msg_new_version, "Notes.txt", "Notes.txt"),
                latestDialogMessage());
        assertEquals(0, store().countPendingUploads());

        // OK queues the upload again under the offered name.
        latestDialog().positiveButton.performClick();
        // Confirming enqueues work with the action FILE_UPLOAD_RENAME and puts one pending upload
        // back in the store.
        TestBackend.waitFor(() -> !RecordingJobScheduler.work.isEmpty());
        assertEquals("FILE_UPLOAD_RENAME", RecordingJobScheduler.work.get(0).getAction());
        assertEquals(1, store().countPendingUploads());
        assertEquals(main.getResources().getQuantityString(R.plurals.file_upload_queued_msg_plurals, 1, 1),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadQueuedOfflineRunsWhenDeviceIsBackOnline() throws Exception {
        signIn();
        // While offline the run ends without creating the document, and the upload stays pending
        // in the store.
        TestBackend.setOnline(false);
        pickDocument(chooseAddMenuItem(R.id.action_upload), "Offline.txt", "later".getBytes(StandardCharsets.UTF_8));
        runUploadWork();
        assertNull(backend.server.findByName(backend.user.rootFolderId(), "Offline.txt"));
        assertEquals(1, store().countPendingUploads());

        TestBackend.setOnline(true);
        // The connectivity broadcast after going online must lead the app to enqueue the pending
        // upload again; the test waits for that work before running it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.waitFor(() -> !RecordingJobScheduler.work.isEmpty());
        runUploadWork();

        String documentId = backend.server.findByName(backend.user.rootFolderId(), "Offline.txt");
        assertArrayEquals("later".getBytes(StandardCharsets.UTF_8), backend.server.latestBytes(documentId));
        assertEquals(0, store().countPendingUploads());
    }

    @Test
    public void uploadLeftPendingResumesAtNextLaunch() throws Exception {
        signIn();
        TestBackend.setOnline(false);
        pickDocument(chooseAddMenuItem(R.id.action_upload), "Later.txt", "resumed".getBytes(StandardCharsets.UTF_8));
        runUploadWork();
        assertEquals(1, store().countPendingUploads());

        TestBackend.setOnline(true);
        // After restartProcess the service's store field is set again, just as in setUp.
        backend.restartProcess();
        setStaticFinal(FileUploadService.class, "uploadDatabase", store());
        // The work appears without any user action, which shows the new start resumes the pending
        // upload.
        TestBackend.waitFor(() -> !RecordingJobScheduler.work.isEmpty());
        runUploadWork();

        String documentId = backend.server.findByName(backend.user.rootFolderId(), "Later.txt");
        assertArrayEquals("resumed".getBytes(StandardCharsets.UTF_8), backend.server.latestBytes(documentId));
        assertEquals(0, store().countPendingUploads());
    }

    @Test
    public void uploadThroughShareSheetAddsDocumentToChosenFolder() throws Exception {
        signIn();
        // The shared file is served through the app's FileProvider authority and is put both in
        // the clip data and in EXTRA_STREAM.
        Uri shared = providerUri("Shared.txt", "from another app".getBytes(StandardCharsets.UTF_8));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.setClipData(ClipData.newRawUri("", shared));
        send.putExtra(Intent.EXTRA_STREAM, shared);
        UploadViaShare share = Robolectric.buildActivity(UploadViaShare.class, send).setup().get();

        // The share screen first shows its navigation fragment, and the test waits until it lists
        // My documents. It then opens that entry and waits until the current folder is the user's
        // root.
        TestBackend.waitFor(() -> share.getCurrentFragment() instanceof ShareNavFragment
                && rowTitles(((FolderListFragment) share.getCurrentFragment()).listView)
                        .contains(share.getString(R.string.left_menu_my_documents)));
        clickRow(((FolderListFragment) share.getCurrentFragment()).listView,
                share.getString(R.string.left_menu_my_documents));
        TestBackend.waitFor(() -> backend.user.rootFolderId().equals(share.findCurrentFolderId()));
        shadowOf(share).clickMenuItem(R.id.action_save);
        // The upload is run only once the share activity is finishing.
        TestBackend.waitFor(share::isFinishing);
        runUploadWork();

        String documentId = backend.server.findByName(backend.user.rootFolderId(), "Shared.txt");
        assertArrayEquals("from another app".getBytes(StandardCharsets.UTF_8), backend.server.latestBytes(documentId));
    }

    @Test
    public void pendingUploadsPageShowsProgressAndCancelsUpload() throws Exception {
        signIn();
        pickDocument(chooseAddMenuItem(R.id.action_upload), "Waiting.txt", "queued".getBytes(StandardCharsets.UTF_8));
        // The upload runs until its bytes are stored and waits there while the user looks.
        CountDownLatch stored = new CountDownLatch(1);
        CountDownLatch resume = new CountDownLatch(1);
        // The hook runs on the upload thread. It signals that the bytes are stored and then holds
        // the upload until resume is counted down or the timeout passes.
        beforeUploadCompletes(() -> {
            stored.countDown();
            try {
                resume.await(TestBackend.TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the upload thread can still see it.
                Thread.currentThread().interrupt();
            }
        });
        // Started directly instead of through runUploadWork, because the test must act while the
        // upload is held.
        Thread worker = startWork(drainWork());
        TestBackend.waitFor(() -> stored.getCount() == 0);

        // The left menu has the Pending Uploads entry with a badge of 1; it opens the page.
        ListView menu = main.findViewById(android.R.id.list);
        TestBackend.waitFor(() -> pendingMenuIndex() >= 0);
        // rowView falls back to a fresh adapter view when the row is not on screen, so the badge
        // can be read either way.
        View entry = rowView(menu, pendingMenuIndex());
        assertEquals("1", ((TextView) entry.findViewById(R.id.left_menu_list_item_badge)).getText().toString());
        // The menu index is passed as both the position and the id.
        menu.performItemClick(entry, pendingMenuIndex(), pendingMenuIndex());
        TestBackend.waitFor(() -> main.getCurrentFragment() instanceof PendingUploadsFragment
                && rowTitles(currentList()).contains("Waiting.txt"));
        // While the upload is held after its bytes are stored, the row's progress bar is expected
        // to read 80.
        assertEquals(80, ((ProgressBar) rowView(currentList(), 0)
                .findViewById(R.id.folder_item_uploadProgressBar)).getProgress());

        // Cancel: the row and the pending upload go, the upload stops and says it was cancelled.
        rowView(currentList(), 0).findViewById(R.id.folder_item_uploadCancelButton).performClick();
        // The test waits for the store to empty before resume lets the held upload go on, so the
        // upload continues only after the cancel.
        TestBackend.waitFor(() -> store().countPendingUploads() == 0);
        resume.countDown();
        // Then the thread must end, a cancelled-upload dialog must name the file, the row must go
        // and no document of that name may reach the server.
        TestBackend.waitFor(() -> !worker.isAlive());
        TestBackend.waitFor(() -> latestDialogMessage() != null);
        assertEquals(main.getString(R.string.file_upload_failed_canceled_msg, "Waiting.txt"), latestDialogMessage());
        TestBackend.waitFor(() -> !rowTitles(currentList()).contains("Waiting.txt"));
        assertNull(backend.server.findByName(backend.user.rootFolderId(), "Waiting.txt"));
    }

    @Test
    public void downloadFromFileMenuHandsDocumentToDownloadManager() throws Exception {
        signIn();
        chooseFileMenuItem(openFileMenu("Notes.txt", R.id.action_download), R.id.action_download);
        // The app asks for storage access; from API 33 the download goes ahead whatever the answer.
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The answer is delivered with request code 2001 and a refusal.
        main.onRequestPermissionsResult(2001, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});

        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request is expected. Its title is the document name, and its URI
        // must serve the server's latest bytes.
        TestBackend.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("Notes.txt", shadowOf(request).getTitle().toString());
        assertArrayEquals(backend.server.latestBytes(backend.notesDocumentId), read(shadowOf(request).getUri()));
        // Afterwards main is expected to have started the system downloads view; peek leaves the
        // queue as it is.
        TestBackend.waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && DownloadManager.ACTION_VIEW_DOWNLOADS.equals(next.getAction());
        });
    }

    @Test
    public void downloadFromFileMenuAsksForStorageAgainAfterARefusal() throws Exception {
        signIn();
        // The user refused once, so Android wants the reason shown; the app still asks again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        chooseFileMenuItem(openFileMenu("Notes.txt", R.id.action_download), R.id.action_download);
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        // This time the answer is a grant, and again exactly one download request must appear.
        main.onRequestPermissionsResult(2001, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});

        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        TestBackend.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals("Notes.txt", shadowOf(shadowOf(downloads).getRequest(0)).getTitle().toString());
    }

    @Test
    public void sendFromFileMenuOffersDocumentToOtherApps() throws Exception {
        signIn();
        chooseFileMenuItem(openFileMenu("Notes.txt", R.id.action_send), R.id.action_send);

        // A one-slot array lets the lambda keep the chooser it found. getNextStartedActivity
        // removes each intent it returns, so other started activities are passed over until the
        // chooser comes.
        Intent[] chooser = new Intent[1];
        TestBackend.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                chooser[0] = next;
            }
            return chooser[0] != null;
        });
        // The wrapped send intent's stream must read back as the document's latest bytes.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (java.io.InputStream in = main.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(backend.server.latestBytes(backend.notesDocumentId), in.readAllBytes());
        }
    }

    // ------------------------------------------------------------------ failure paths

    @Test
    public void failedCompletionIsReportedAsFailureNotSuccess() throws Exception {
        signIn();
        TestBackend.setOnline(false);
        pickDocument(chooseAddMenuItem(R.id.action_upload), "Late.txt", "bytes".getBytes(StandardCharsets.UTF_8));
        // This first run is offline and leaves Late.txt pending; the hook below then stops the
        // server once the bytes are stored, before completion.
        runUploadWork();
        // The bytes reach the store, then the backend goes away before the upload is completed.
        beforeUploadCompletes(backend.server::stop);
        TestBackend.setOnline(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.waitFor(() -> !RecordingJobScheduler.work.isEmpty());
        runUploadWork();

        // The notification tells of the failure only, not of a completed upload.
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<>();
        // Each notification is reduced to "title: text", so the list comparison demands one error
        // notification and no other.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            shown.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        assertEquals(Collections.singletonList(main.getString(R.string.file_upload_notification_error_title) + ": "
                + main.getString(R.string.service_exception_error_msg, "Late.txt")), shown);
        // With the completion failed, no document of that name is in the folder.
        assertNull(backend.server.findByName(backend.user.rootFolderId(), "Late.txt"));
    }

    @Test
    public void uploadRefusedAtCompletionCanBeSentAgain() throws Exception {
        signIn();
        // The service refuses the completion of the first upload once.
        boolean[] refused = {false};
        beforeUploadCompletes(() -> {
            if (!refused[0]) {
                refused[0] = true;
                // Queues a single 500 answer with ServiceUnavailableException for the next
                // request.
                backend.server.failNext(1, 500, "ServiceUnavailableException");
            }
        });
        byte[] bytes = "draft figures".getBytes(StandardCharsets.UTF_8);
        pickDocument(chooseAddMenuItem(R.id.action_upload), "Retry.txt", bytes);
        runUploadWork();
        assertTrue(refused[0]);
        assertNull(backend.server.findByName(backend.user.rootFolderId(), "Retry.txt"));

        // The user uploads the same file again, and this time it goes through.
        pickDocument(chooseAddMenuItem(R.id.action_upload), "Retry.txt", bytes);
        runUploadWork();
        String documentId = backend.server.findByName(backend.user.rootFolderId(), "Retry.txt");
        assertNotNull(documentId);
        assertArrayEquals(bytes, backend.server.latestBytes(documentId));
        TestBackend.waitFor(() -> rowTitles(currentList()).contains("Retry.txt"));
    }

    // ------------------------------------------------------------------ helpers

    private void signIn() {
        // Waits until main shows a folder list containing Notes.txt, since later steps tap its
        // rows.
        main = (MainActivity) backend.startSignedIn();
        TestBackend.waitFor(() -> main.getCurrentFragment() instanceof FolderListFragment
                && rowTitles(currentList()).contains("Notes.txt"));
        // The retry of pending uploads the app asks for at sign-in runs then, as on a device.
        runUploadWork();
    }

    private ListView currentList() {
        // The cast throws ClassCastException if the current fragment is not a FolderListFragment.
        return ((FolderListFragment) main.getCurrentFragment()).listView;
    }

    /**
     * Runs the action on the upload worker once the uploaded bytes are stored, before the upload is
     * completed (where the worker asks the feature flags whether to record the upload).
     */
    private static void beforeUploadCompletes(Runnable action) {
        // Registers a FeatureFlags under its class in the locator. On each lookup made on a thread
        // named "FileUploadService" it runs the action, for any flag name, and it still answers as
        // the base class does.
        ServiceLocatorHolder.locator.register(FeatureFlags.class, new FeatureFlags() {
            @Override
            public boolean isEnabled(String name) {
                // Matching the name ties the hook to the thread startWork creates; lookups on
                // other threads pass straight through.
                if (Thread.currentThread().getName().equals("FileUploadService")) {
                    action.run();
                }
                return super.isEnabled(name);
            }
        });
    }

    private static void clearStaticMap(Class<?> owner, String name) {
        try {
            // Reads the static field with a null target and clears the map in place; a missing
            // field fails the test with AssertionError.
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            ((java.util.Map<?, ?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStaticFinal(Class<?> owner, String name, Object value) {
        // Field.set refuses a static final field, so the value is written directly at the field's
        // static base and offset. That write goes through the Unsafe instance read from its
        // theUnsafe field.
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static DocumentStore store() {
        // Resolved on each call, so after restartProcess it gives whatever store the locator then
        // holds.
        return ServiceLocator.resolve(DocumentStore.class);
    }

    /** Taps the add button of the bottom bar and chooses an item of its menu; returns the started intent. */
    private Intent chooseAddMenuItem(int itemId) {
        main.findViewById(R.id.folder_action_add).performClick();
        // The always-true wait gives waitFor one turn before the popup field is read.
        TestBackend.waitFor(() -> true);
        // The add menu is the AndroidX popup kept on main, not a framework PopupMenu, so it is
        // reached through the field rather than ShadowPopupMenu.
        androidx.appcompat.widget.PopupMenu popup = main.popupMenu;
        popup.getMenu().performIdentifierAction(itemId, 0);
        // peek leaves the started intent queued.
        return shadowOf(main).peekNextStartedActivityForResult().intent;
    }

    /** Taps the menu button of a document row and waits until the menu offers the given item. */
    private PopupMenu openFileMenu(String title, int itemId) {
        ListView list = currentList();
        // The title's index among rowTitles is the position handed to rowView, which then taps the
        // row's dropdown.
        rowView(list, rowTitles(list).indexOf(title)).findViewById(R.id.folder_list_file_item_dropdown).performClick();
        TestBackend.waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null
                && ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(itemId) != null);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void chooseFileMenuItem(PopupMenu menu, int itemId) {
        // The menu's click listener is called directly with the item instead of tapping a shown
        // menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /** Answers the system picker with a document served by a content provider. */
    private void pickDocument(Intent picker, String name, byte[] bytes) throws IOException {
        Intent result = new Intent();
        // The result carries only the content URI of the file written below.
        result.setData(providerUri(name, bytes));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, result);
        TestBackend.waitFor(() -> true);
    }

    private static Uri providerUri(String name, byte[] bytes) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Files go under share3P/picked in the cache directory; getUriForFile fails with
        // IllegalArgumentException unless the authority's paths cover that folder.
        File dir = new File(context.getCacheDir(), "share3P/picked");
        dir.mkdirs();
        File file = new File(dir, name);
        writeFile(file, bytes);
        return FileProvider.getUriForFile(context, "com.amazon.zocalo.androidclient.fileprovider", file);
    }

    private static byte[] read(Uri url) throws IOException {
        // Opens the URI through java.net.URL and reads the whole stream into memory.
        try (java.io.InputStream in = new java.net.URL(url.toString()).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void writeFile(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static List<Intent> drainWork() {
        // Copies and clears under the list's lock, so work enqueued meanwhile waits for the next
        // drain.
        synchronized (RecordingJobScheduler.work) {
            List<Intent> work = new ArrayList<>(RecordingJobScheduler.work);
            RecordingJobScheduler.work.clear();
            return work;
        }
    }

    /** Runs the enqueued upload work in the upload service on a worker thread, as the system does. */
    private static Thread startWork(List<Intent> work) {
        // One service instance handles the batch in list order, and the thread name is what
        // beforeUploadCompletes matches.
        FileUploadService service = Robolectric.setupService(FileUploadService.class);
        Thread thread = new Thread(() -> {
            for (Intent intent : work) {
                service.onHandleWork(intent);
            }
        }, "FileUploadService");
        thread.start();
        return thread;
    }

    private static void runUploadWork() {
        Thread thread = startWork(drainWork());
        // Returns only after every drained intent has been handled.
        TestBackend.waitFor(() -> !thread.isAlive());
    }

    private CustomDialog latestDialog() {
        // Gives the first CustomDialog in the fragment list, or null when none is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomDialog) {
                return (CustomDialog) fragment;
            }
        }
        return null;
    }

    private String latestDialogMessage() {
        CustomDialog dialog = latestDialog();
        // Stays null until the dialog has a view with a message view, so callers can poll on it.
        if (dialog == null || dialog.getView() == null) {
            return null;
        }
        TextView message = dialog.getView().findViewById(R.id.dialog_message);
        return message == null ? null : message.getText().toString();
    }

    private int pendingMenuIndex() {
        ListView menu = main.findViewById(android.R.id.list);
        LeftMenuAdapter adapter = (LeftMenuAdapter) menu.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Returns -1 while the menu has no Pending Uploads entry, which the test polls until
            // the entry appears.
            if (adapter.getItem(i).kind == LeftMenuItem.LeftMenuItemKind.PENDING_UPLOADS) {
                return i;
            }
        }
        return -1;
    }

    /** The row view the list shows at a position. */
    private static View rowView(ListView list, int position) {
        // The child index is position + headers - first visible. Worked: position 0 with one
        // header and first visible 0 gives child 1.
        int first = list.getFirstVisiblePosition();
        View child = list.getChildAt(position + list.getHeaderViewsCount() - first);
        // A row not laid out gets a fresh adapter view, built for the same adapter position.
        return child != null ? child
                : list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The titles the list shows, in order. */
    private static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Returns an empty list for a null list or adapter, so polls can run before the list
        // exists.
        if (list == null || list.getAdapter() == null) {
            return titles;
        }
        // Starts at the header count to skip headers. Each row is built fresh from the adapter
        // rather than read from the screen, so rows out of view are counted too.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = findTitle(row);
            // A row without a known title view adds null, which keeps titles aligned with
            // positions.
            titles.add(title == null ? null : title.getText().toString());
        }
        return titles;
    }

    private static TextView findTitle(View row) {
        // Folder rows and picker rows use different title ids, and the first one found is used.
        View title = row.findViewById(R.id.folder_list_item_title);
        if (title == null) {
            title = row.findViewById(R.id.fileNameView);
        }
        return (TextView) title;
    }

    private static void clickRow(ListView list, String title) {
        List<String> titles = rowTitles(list);
        // Titles leave headers out, so the header count is added back. Worked: with one header,
        // the title at index 2 gives position 3, and a missing title gives 0, which the assertion
        // rejects.
        int position = titles.indexOf(title) + list.getHeaderViewsCount();
        assertTrue(title + " in " + titles, position >= list.getHeaderViewsCount());
        // rowView takes the index without headers, while performItemClick takes the adapter
        // position and its id.
        list.performItemClick(rowView(list, position - list.getHeaderViewsCount()), position,
                list.getAdapter().getItemId(position));
        TestBackend.waitFor(() -> true);
    }
}
