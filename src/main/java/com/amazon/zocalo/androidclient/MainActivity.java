/*
 * Runs the main screen: a left menu that is docked in dual pane and sits in a drawer otherwise,
 * and a content area whose fragment is swapped for each LeftMenuItemKind chosen in
 * onMenuItemSelected. Upload broadcasts reach progressListener through uploadProgressReceiver,
 * which is registered in onStart and unregistered in onStop. The listener routes progress, errors
 * and completion to the pending uploads page or the matching folder page, and a completed upload
 * can start a download. onActivityResult turns picked files into queued uploads. The chosen menu
 * kind and the dual pane flag are saved in onSaveInstanceState and checked again in onCreate, and
 * the comment sync timer runs from resume until pause.
 */
package com.amazon.zocalo.androidclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.metrics2.MetricsTracker;
import features.FeatureFlags;
import app.storage.DocumentStore;
import app.metrics.UserMetrics;
import app.upload.FileUploadItem;
import app.upload.UploadFailureDialogs;
import app.upload.UploadReceiver;
import app.util.Logger;
import app.util.TaskExecutors;
import app.util.ToastMessage;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.model.PendingFileUploadsModelManager;
import com.amazon.zocalo.androidclient.model.UnderlayDownloadModel;
import com.amazon.zocalo.androidclient.service.FeedbackService;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;
import com.amazon.zocalo.androidclient.ui.dialog.RequestAccessDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.ShareDialog;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind;
import com.amazon.zocalo.androidclient.ui.popupmenu.FileActionsPopUp;
import com.amazon.zocalo.androidclient.upload.FileUploader;
import com.amazon.zocalo.androidclient.whatsnew.WhatsNewManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

/**
 * Activity for the main screen with a left menu list.
 * The left menu is docked in dual pane mode and shown in a drawer layout otherwise.
 * Selecting an item in the left menu shows the corresponding page within this activity.
 */
public class MainActivity extends BaseActivity implements LeftActivityFragment.OnLeftMenuItemSelectedListener,
                                                                ShareDialog.ShareDialogListener,
                                                                RequestAccessDialogFragment.RequestAccessListener {
    /**
     * Tag for the error logs of the single-file upload branch and for the locale restart message.
     */
    private static final String LOG_TAG = MainActivity.class.getName();
    // Dual pane state at the time the activity was created.
    public final boolean dualPane = AppUtils.isDualPane();

    /**
     * Set only outside dual pane in onCreate, so in dual pane these three stay null; every drawer
     * call below is guarded by an isDualPane check or a null test for that reason.
     */
    public DrawerLayout drawerLayout;
    public RelativeLayout leftMenuContainer;
    public ActionBarDrawerToggle drawerToggle;

    // Current menu item kind that is selected by the user.
    public LeftMenuItemKind currentMenuItem;

    /**
     * Starts true and is cleared when onCreate restores from saved state, or by onStart after one
     * check, so the What's New check runs at most once per activity instance.
     */
    public boolean showWhatsNew = true;

    /**
     * Built in onCreate around progressListener and matched by progressIntentFilter; the pair is
     * registered in onStart and unregistered in onStop, so upload broadcasts only reach this
     * screen between those calls.
     */
    public UploadReceiver uploadProgressReceiver;
    public IntentFilter progressIntentFilter;
    public UploadReceiver.UploadListener progressListener;

    /**
     * Built as the last step of onCreate, so every later lifecycle callback can use it; onResume
     * and onRestart start its sync and onPause cancels its syncTimer under its lock.
     */
    public UploadProgressTracker commentSyncManager;
    /**
     * These four services are resolved once from ServiceLocator in onCreate, before any listener
     * or the sync tracker needs them.
     */
    public FeedbackService feedbackService;
    public DocumentStore documentStore;
    public OfflineDocumentModelManager offlineDocumentModelManager;
    public PendingFileUploadsModelManager pendingUploadsModelManager;

    public static final int defaultIndex = 0;

    /**
     * Locale string recorded at creation; onConfigurationChanged compares the new locale against
     * it and restarts the activity when they differ.
     */
    public String currentLocale;

    /**
     * Builds the screen in a fixed order: prune stale saved fragments, call super, resolve
     * services, set up the toolbar for the pane mode, create the upload listener and receiver,
     * choose the starting menu kind, attach the left menu, show the page for that kind, and
     * finally create the sync tracker.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        /*
         If the dual pane state differs from the one stored in the saved instance state,
         drop the saved fragments so that they are not restored.
        */
        boolean dualPane = this.dualPane;
        // This must run before super.onCreate, because super restores fragments from this bundle
        // entry. Saved in dual pane (true) and recreated in single pane (false), the entry is set
        // to null so fragments laid out for the other mode don't come back.
        if (savedInstanceState != null) {
            if (dualPane != ((Boolean) savedInstanceState.getSerializable("com.amazon.zocalo.androidclient.dualPaneState")).booleanValue()) {
                //dual pane status mismatched, drop the saved fragments
                savedInstanceState.putParcelable("android:support:fragments", null);
            }
        }
        // Called only after the bundle edit above so the pruned fragment state is what gets
        // restored.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        feedbackService = ServiceLocator.resolve(FeedbackService.class);
        documentStore = ServiceLocator.resolve(DocumentStore.class);
        offlineDocumentModelManager = ServiceLocator.resolve(OfflineDocumentModelManager.class);
        pendingUploadsModelManager = ServiceLocator.resolve(PendingFileUploadsModelManager.class);
        //Accessing the tool bar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Clears the light status bar flag in night mode
        int nightModeFlags = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        final View decor = getWindow().getDecorView();
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Dual pane wires three toolbar buttons to ToolbarClickListener with indices 0 to 2;
        // single pane instead uses index 3 for the drawer toggle's navigation click.
        if (AppUtils.isDualPane()) {
            //home as up configuration and right side icon click listeners
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            findViewById(R.id.folder_action_list_grid).setOnClickListener(new ToolbarClickListener(this, 0));
            findViewById(R.id.folder_action_sort).setOnClickListener(new ToolbarClickListener(this, 1));
            findViewById(R.id.folder_action_filter).setOnClickListener(new ToolbarClickListener(this, 2));
        } else {
            // Initialize bottom navigation bar
            BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
            bottomNavigationView.setOnNavigationItemSelectedListener(new MainActivityListeners(this));

            drawerLayout = findViewById(R.id.main_activity_layout);
            leftMenuContainer = findViewById(R.id.left_menu_container);
            // The toggle ties the toolbar to the drawer and, as a drawer listener, follows the
            // drawer's open and close events.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.folder_list_drawer_open, R.string.folder_list_drawer_closed);
            drawerLayout.addDrawerListener(drawerToggle);
            // With the drawer indicator off, the toggle shows the tinted home-as-up icon and hands
            // toolbar navigation clicks to the listener set below instead of toggling the drawer
            // itself.
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_tinted);
            drawerToggle.setToolbarNavigationClickListener(new ToolbarClickListener(this, 3));

            if (leftMenuContainer != null) {
                // The insets listener is cleared before the new one is set; onConfigurationChanged
                // repeats the same pair on every orientation change.
                ViewCompat.setOnApplyWindowInsetsListener(leftMenuContainer, null);
                ViewCompat.setOnApplyWindowInsetsListener(leftMenuContainer, new MainActivityListeners(this));
            }
        }

        // onProgress and onComplete both end in updateProgress; onComplete passes 100, the value
        // updateProgress treats as finished, together with the new document and version ids.
        progressListener = new UploadReceiver.UploadListener() {
            @Override
            public void onProgress(String parentFolderId, int progress, String folderId, String documentName) {
                updateProgress(parentFolderId, folderId, progress, documentName,  null, null, false);
            }

            @Override
            public void onError(final FileUploadItem uploadItem, int error, String documentName) {
                // The offline error hides the toolbar actions instead of refreshing the pending list. Any
                // other error refreshes that list when it is on screen. A failure dialog follows
                // in every case.
                if (error == FileUploader.ERROR_NETWORK_OFFLINE) {
                    setActionsVisible(false);
                } else if (getCurrentFragment() instanceof  PendingUploadsFragment) {
                    PendingUploadsFragment pendingUploadsFragment = (PendingUploadsFragment) getCurrentFragment();
                    pendingUploadsFragment.loadFirstPage();
                }
                // The new-version error is the only code whose dialog receives the whole upload item rather than just
                // its display name.
                if (error == FileUploader.ERROR_ALREADY_EXISTS_NEW_VERSION) {
                    UploadFailureDialogs.showUploadFailureRenameDialog(
                            MainActivity.this, uploadItem, error, documentName);
                } else {
                    UploadFailureDialogs.showUploadFailureDialog(
                            MainActivity.this, uploadItem.displayName(), error);
                }
            }

            @Override
            public void onComplete(String parentFolderId, String folderId,
                                   String docId, String versionId, String documentName, boolean forceDownload) {

                updateProgress(parentFolderId, folderId, 100, documentName, docId, versionId, forceDownload);
            }
        };

        // The receiver only forwards to progressListener; it has no effect until onStart registers
        // it.
        uploadProgressReceiver = new UploadReceiver(progressListener);

        // Matches the upload progress broadcast action; CATEGORY_DEFAULT is added so the filter
        // matches broadcasts that carry that category.
        progressIntentFilter = new IntentFilter("com.amazon.zocalo.androidclient.PROCESS_UPLOAD_PROGRESS");
        progressIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        currentLocale = Locale.getDefault().toString();

        // On restore, the menu kind comes from the bundle and falls back to MY_DOCUMENTS when
        // absent. On a fresh start, a minimal user starts on SHARED_WITH_ME and everyone else on
        // MY_DOCUMENTS.
        LeftMenuItemKind defaultMenuItem = LeftMenuItemKind.MY_DOCUMENTS;
        if (savedInstanceState != null)  {
            // Activity is being restored from a saved state
            showWhatsNew = false;
            LeftMenuItemKind savedMenuItem =
                    (LeftMenuItemKind) savedInstanceState.getSerializable("com.amazon.zocalo.androidclient.leftMenuItemKind");
            currentMenuItem = savedMenuItem != null ? savedMenuItem : defaultMenuItem;
        } else {
            // Activity is newly created. Initialize the left menu item and start with the default page
            FolderListFragment fragment;
            if (CurrentUserModel.getInstance().isMinimalUser()) {
                // Minimal user. Set current left menu item to "Shared With Me"
                currentMenuItem = LeftMenuItemKind.SHARED_WITH_ME;
                fragment = newSharedWithMeFragment();
            } else {
                // Default left menu item as "My Documents"
                currentMenuItem = defaultMenuItem;
                fragment = newMyDocumentsFragment();
            }
            // Shown at once on a fresh start; the onMenuItemSelected call at the end of onCreate
            // then shows a new fragment for the same kind.
            showFragment(fragment, 0);
        }
        if (AppUtils.isDualPane()) {
            // In dual pane the left menu fragment must already be found by its tag, otherwise
            // getLeftMenuFragment throws.
            getLeftMenuFragment().setMenuItemChecked(currentMenuItem, true);
        } else {
            /*
            If the left menu fragment is missing, create a new LeftActivityFragment.
            If dual pane state was toggled, do fragment transaction
            */
            boolean re_createLeftMenuFragment = false;
            // Looked up by the same tag that getLeftMenuFragment and the add below use, so all
            // three must stay in sync.
            LeftActivityFragment leftFragment = (LeftActivityFragment) getSupportFragmentManager().findFragmentByTag("LeftMenuFragment");
            if (leftFragment == null) {

                re_createLeftMenuFragment = true;
            }
            else if( dualPane != ((Boolean) savedInstanceState
                        .getSerializable("com.amazon.zocalo.androidclient.dualPaneState")).booleanValue() ) {
                // dual pane status mismatched, recreate the left menu fragment
                re_createLeftMenuFragment = true;
            }
            if (re_createLeftMenuFragment) {
                LeftActivityFragment leftMenuFragment = new LeftActivityFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                transaction.add(R.id.left_menu_container, leftMenuFragment, "LeftMenuFragment");
                // The commit is asynchronous, which is why the menu update is posted to the main
                // thread instead of running immediately.
                transaction.commit();
            }
            //The left menu fragment is not added when this callback is made.
            //So we execute this in main thread.
            AppUtils.postToMainThread(new TaskDispatcher(1, this, currentMenuItem));
        }
        // Runs on every path, including restore, so the page, metric and drawer state always match
        // currentMenuItem at the end of onCreate.
        onMenuItemSelected(currentMenuItem);

        // Created last, after the services it receives have been resolved.
        commentSyncManager = new UploadProgressTracker(feedbackService, documentStore, offlineDocumentModelManager);
    }

    /**
     * Returns the fragment tagged "LeftMenuFragment" and throws AssertionError instead of
     * returning null. Callers must only use it once the fragment is attached: from the layout in
     * dual pane, or after the posted commit in single pane.
     */
    public final LeftActivityFragment getLeftMenuFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        LeftActivityFragment leftActivityFragment = (LeftActivityFragment) fragmentManager
                .findFragmentByTag("LeftMenuFragment");
        if (leftActivityFragment == null) {
            throw new AssertionError("leftActivityFragment is null");
        }
        return leftActivityFragment;
    }

    /**
     * Shows a plural toast built from count, e.g. count 3 selects the plural form for 3 and
     * formats the number in. In single pane it also opens the drawer.
     */
    public final void onUploadsQueued(int count) {
        ToastMessage.showShort(getResources().getQuantityString(
                R.plurals.file_upload_queued_msg_plurals, count, Integer.valueOf(count)));
        if (!AppUtils.isDualPane()) {
            drawerLayout.openDrawer(leftMenuContainer);
        }
    }

    /**
     * Dual pane or a non-empty back stack gets the default back handling. Otherwise back never
     * leaves the activity here: an open drawer is closed, and a closed drawer is opened after the
     * soft keyboard is hidden.
     */
    @Override
    public final void onBackPressed() {
        if (AppUtils.isDualPane() || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            if (drawerLayout.isDrawerVisible(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                final View view = findViewById(android.R.id.content);
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * When the current page is the pending uploads list, a DispatchingRunnable for the left menu
     * fragment is submitted to the background executor first. The switch then builds the page and
     * metric operation for the kind, records the metric, shows the page, stores the kind and
     * closes the drawer in single pane.
     */
    @Override
    public final void onMenuItemSelected(LeftMenuItemKind itemKind) {
        if (getCurrentFragment() instanceof PendingUploadsFragment) {
            LeftActivityFragment menuFragment = getLeftMenuFragment();
            TaskExecutors.getExecutor().submit(
                    new DispatchingRunnable(menuFragment, 0));
        }

        Fragment newFragment;
        Operation operation;
        // Only PENDING_UPLOADS sets this to false, which selects showFragment index -1 instead of
        // 0.
        boolean removeTopItem = true;
        switch (itemKind) {
            case SHARED_WITH_ME:
                newFragment = newSharedWithMeFragment();
                operation = Operation.ACTION_VIEW_SHARED;
                break;
            // In dual pane the previously checked item is unchecked, and currentMenuItem becomes
            // SEARCH_ALL at the end, so no menu entry stays checked.
            case SEARCH_ALL: {
                if (AppUtils.isDualPane()) {
                    // No menu item is selected when moved to Search All page
                    getLeftMenuFragment().setMenuItemChecked(currentMenuItem, false);
                }
                // The folder-like pages all get owner type SHARED and a fixed FolderId string that
                // names the page rather than a real folder id.
                Bundle arguments = new Bundle();
                arguments.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", "SHARED");
                arguments.putString("com.amazon.zocalo.androidclient.FolderId", "Search");
                newFragment = new SearchFragment();
                newFragment.setArguments(arguments);
                operation = Operation.ACTION_VIEW_SEARCH;
                break;
            }
            case MY_DOCUMENTS:
                newFragment = newMyDocumentsFragment();
                operation = Operation.ACTION_VIEW_OWNED;
                break;
            case TEAMSPACES: {
                Bundle arguments = new Bundle();
                arguments.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", "SHARED");
                arguments.putString("com.amazon.zocalo.androidclient.FolderId", "TeamSpaces");
                newFragment = new LeftTeamSpacesFragment();
                newFragment.setArguments(arguments);
                operation = Operation.ACTION_VIEW_TEAMSPACES;
                break;
            }
            // title is declared in this case and reused by OUT_FOR_REVIEW, since all cases of a
            // switch share one scope.
            case AWAITING_MY_FEEDBACK:
                String title = getResources().getString(R.string.left_menu_awaiting_my_feedback);
                newFragment = DocumentListFragment.newInstance(title, "AWAITING_FEEDBACK");
                operation = Operation.ACTION_VIEW_AWAITING_FEEDBACK;
                break;
            case OUT_FOR_REVIEW:
                title = getResources().getString(R.string.left_menu_out_for_review);
                newFragment = DocumentListFragment.newInstance(title, "OUT_FOR_REVIEW");
                operation = Operation.ACTION_VIEW_OUT_FOR_REVIEW;
                break;
            case FAVORITES: {
                Bundle arguments = new Bundle();
                arguments.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", "SHARED");
                arguments.putString("com.amazon.zocalo.androidclient.FolderId", "Favorites");
                newFragment = new FavoritesFragment();
                newFragment.setArguments(arguments);
                operation = Operation.ACTION_VIEW_FAVORITES;
                break;
            }
            case OFFLINE_DOCUMENTS: {
                Bundle arguments = new Bundle();
                arguments.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", "SHARED");
                arguments.putString("com.amazon.zocalo.androidclient.FolderId", "Offline");
                newFragment = new OfflineDocumentsFragment();
                newFragment.setArguments(arguments);
                operation = Operation.ACTION_VIEW_OFFLINE_DOC;
                break;
            }
            case PENDING_UPLOADS: {
                Bundle arguments = new Bundle();
                arguments.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", "SHARED");
                arguments.putString("com.amazon.zocalo.androidclient.FolderId", "PendingUploads");
                // Pending uploads is the only page that receives ShowAuthor, set to false.
                arguments.putBoolean("com.amazon.zocalo.androidclient.ShowAuthor", false);
                newFragment = new PendingUploadsFragment();
                newFragment.setArguments(arguments);
                operation = Operation.ACTION_VIEW_PENDING;
                removeTopItem = false;
                break;
            }
            case SETTINGS:
                newFragment = new SettingsFragment();
                operation = Operation.ACTION_VIEW_SETTINGS;
                break;
            // Any kind not handled above fails hard instead of leaving the page unchanged.
            default:
                throw new AssertionError("Unsupported LeftMenuItem.LeftMenuItemKind");
        }

        // Each selection records exactly one metric operation before the page is shown.
        ServiceLocator.resolve(UserMetrics.class).recordOperation(operation, 1);
        if (removeTopItem) {
            showFragment(newFragment, 0);
        } else {
            showFragment(newFragment, -1);
        }

        // Updated only after the page is shown; onSaveInstanceState stores this value for restore.
        currentMenuItem = itemKind;
        if (!AppUtils.isDualPane()) {
            drawerLayout.closeDrawer(leftMenuContainer);
        }
    }

    /*
     * Update the upload progress of a document and start its download once the upload is complete
     */

    public final void updateProgress(String parentFolderId, String folderId,
                                final int progress, final String documentName, final String docId,
                                final String versionId, boolean forceDownload) {

        // On the pending uploads page, a background lookup checks whether the item is still
        // pending, and the list is then updated on the main thread. For example, progress 40 for
        // an item no longer pending changes nothing, while progress 100 always updates the row and
        // reloads the first page. On a folder page only progress 100 matters.
        if (getCurrentFragment() instanceof PendingUploadsFragment) {
            PendingUploadsFragment pendingUploadsFragment =
                    (PendingUploadsFragment) getCurrentFragment();
            // The store lookup runs off the main thread and its result is used inside the runnable
            // posted back to it; the fragment captured here is the one current when the broadcast
            // arrived.
            TaskExecutors.getExecutor().submit(() -> {
                DocumentStore documentStore = ServiceLocator.resolve(DocumentStore.class);
                boolean isPendingItem = documentStore.isUploadPending(folderId, parentFolderId);

                AppUtils.postToMainThread(() -> {
                    if (progress == 100 || isPendingItem) {
                        // Update upload progress of pendingItem in the PendingUploadsFragment
                        try {
                            // Any exception from the row update is logged, not thrown, so the
                            // forced download and page reload at 100 still run.
                            ListView listView = pendingUploadsFragment.listView;
                            pendingUploadsFragment.updateUploadProgress(listView, pendingUploadsFragment.folderListAdapter,
                                    listView.getHeaderViewsCount(), parentFolderId, folderId, progress, documentName);
                        } catch (Exception e) {
                            Logger.error("com.amazon.zocalo.androidclient.f0",
                                    "Exception trying to update upload progress", e);
                        }
                        if (progress == 100) {
                            // Force downloading the file if requested
                            if (forceDownload && docId != null && versionId != null) {
                                UnderlayDownloadModel downloadModel = UnderlayDownloadModel.getModel(
                                        ServiceLocator.resolve(DocumentStore.class),
                                        ServiceLocator.resolve(OfflineDocumentModelManager.class),
                                        docId, versionId);
                                downloadModel.forceDownloadTask();
                            }

                            pendingUploadsFragment.loadFirstPage();
                        }
                    }
                });
            });
        } else if (progress == 100 && getCurrentFragment() instanceof  FolderFragment) {
            FolderFragment folderFragment = (FolderFragment) getCurrentFragment();
            // Only the folder whose id equals the upload's folderId starts a download, e.g. an
            // upload finishing in folder B does nothing while folder A is shown.
            if (folderFragment.folderId.equals(folderId)) {
                if (docId != null && versionId != null) {
                    UnderlayDownloadModel downloadModel = UnderlayDownloadModel.getModel(
                            ServiceLocator.resolve(DocumentStore.class),
                            ServiceLocator.resolve(OfflineDocumentModelManager.class),
                            docId, versionId);
                    // forceDownload picks forceDownloadTask; otherwise the model's normal
                    // startDownloadTask runs.
                    if (forceDownload) {
                        downloadModel.forceDownloadTask();
                    } else {
                        downloadModel.startDownloadTask();
                    }
                }
            }
        }
    }

    @Override
    public final void onShareSent() {
        ToastMessage.showShortResource(R.string.file_share_success);
    }

    /**
     * Acts only on RESULT_OK. 5421 carries a list of file paths, 5422 a single content URI, and
     * 54361 or 54362 a new version of an existing document. Each branch builds FileUploadItem
     * objects, enqueues them with the application context and pendingUploadsModelManager, and then
     * calls onUploadsQueued with the number queued.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5421) {
                // With the toggle on, the request is tracked through MetricsTracker; otherwise it
                // is counted by UserMetrics, never both.
                if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
                    ServiceLocator.resolve(MetricsTracker.class).track(Operation.DOCUMENT_UPLOAD_REQUEST.toString());
                } else {
                    ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.DOCUMENT_UPLOAD_REQUEST, 1);
                }
                // Received multiple files to upload.
                ArrayList<String> filePathsList = intent.getStringArrayListExtra("com.amazon.zocalo.androidclient.filePath");
                // Nothing is queued when there is no current folder or the list is null or empty;
                // e.g. 3 paths give 3 enqueued items and one toast for 3.
                String folderId = getCurrentFolderId();
                if (filePathsList != null && !filePathsList.isEmpty() && folderId != null) {
                    for (String filePath : filePathsList) {
                        FileUploadItem uploadItem = new FileUploadItem(filePath,
                                folderId, null, null, null);
                        FileUploader.enqueueUpload(this.getApplicationContext(),
                                pendingUploadsModelManager, uploadItem);
                    }
                    onUploadsQueued(filePathsList.size());
                }
            } else if (requestCode == 5422) {
                if (ServiceLocator.resolve(FeatureFlags.class).isEnabled("WorkDocs.Android.MDSEventHandler")) {
                    ServiceLocator.resolve(MetricsTracker.class).track(Operation.DOCUMENT_UPLOAD_REQUEST.toString());
                } else {
                    ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.DOCUMENT_UPLOAD_REQUEST, 1);
                }
                // Received single file to upload.
                String folderId = getCurrentFolderId();
                Uri fileUri = intent.getData();
                if (fileUri != null && folderId != null) {
                    // Keeps only the read and write grant bits from the intent's flags, e.g. an
                    // intent granting only read yields a read-only persistable request.
                    final int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                          | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // A persistable grant keeps the granted access to the URI after this
                    // activity is gone, so the queued upload can still open it.
                    try {
                        // A refused persistable grant is only logged, and the upload is still
                        // attempted.
                        getContentResolver().takePersistableUriPermission(fileUri, takeFlags);
                    } catch (SecurityException e) {
                        Logger.error(LOG_TAG, e.getMessage());
                    }
                    try {
                        FileUploadItem uploadItem = new FileUploadItem(
                                        getContentResolver(), fileUri, folderId, null, null, null);
                        // An item whose file doesn't exist is silently skipped, with no toast.
                        if (uploadItem.exists) {
                            FileUploader.enqueueUpload(this.getApplicationContext(),
                                    pendingUploadsModelManager, uploadItem);
                            onUploadsQueued(1);
                        }
                    } catch (SecurityException e) {
                        Logger.error(LOG_TAG, e.getMessage());
                        UploadFailureDialogs.showUploadFailureDialog(this,
                                fileUri.getLastPathSegment(), -9);
                    }
                }
            } else if (requestCode == 54361 || requestCode == 54362) {
                // Version uploads are always counted by UserMetrics, whatever the toggle.
                ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.DOCUMENT_VERSION_UPLOAD_REQUEST, 1);
                // Received new version file to upload for already existing document.
                String documentId = null;
                String versionId = null;
                String folderId = null;
                // 54361 reads the ids from intent extras, while 54362 takes them from the current
                // FolderFragment's pending fields; if the current page is not a FolderFragment,
                // all three stay null and are passed on as null.
                if (requestCode == 54361) {
                    documentId = intent.getStringExtra("com.amazon.zocalo.androidclient.documentId");
                    folderId = intent.getStringExtra("com.amazon.zocalo.androidclient.parentFolderId");
                    versionId = intent.getStringExtra("com.amazon.zocalo.androidclient.versionId");
                } else {
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof FolderFragment) {
                        FolderFragment folderFragment = (FolderFragment) fragment;
                        documentId = folderFragment.pendingDocumentId;
                        folderId = folderFragment.pendingParentId;
                        versionId = folderFragment.pendingVersionId;
                    }
                }
                // The request code and the intent are passed along so createUploadItem can read
                // the chosen file.
                FileUploadItem uploadItem = FileUploader.createUploadItem(
                            folderId, documentId, versionId, intent, requestCode, getContentResolver(), this);

                // As in the single-file branch, a missing file is skipped without a toast.
                if (uploadItem.exists) {
                    FileUploader.enqueueUpload(this.getApplicationContext(),
                            pendingUploadsModelManager, uploadItem);
                    onUploadsQueued(1);
                }
            }
        }

    }

    /**
     * Both keys must match the ones onCreate reads; dualPane is boxed to Boolean, which onCreate
     * casts back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Info of dual pane state and left Menu item kind stored in bundle before rotation
        outState.putSerializable("com.amazon.zocalo.androidclient.dualPaneState", (Serializable)dualPane);
        outState.putSerializable("com.amazon.zocalo.androidclient.leftMenuItemKind", currentMenuItem);
    }

    /**
     * Single pane only, because drawerToggle stays null in dual pane.
     */
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (!AppUtils.isDualPane()) {
            drawerToggle.syncState();
        }
    }

    /**
     * Reapplies the status bar flag both ways: night mode clears the light flag and day mode sets
     * it. It also forwards the change to the drawer toggle, recomputes the left menu width,
     * reinstalls the insets listener, and restarts the activity on a locale change.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        int nightModeFlags = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;

        View decor = getWindow().getDecorView();
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (!AppUtils.isDualPane()) {
            drawerToggle.onConfigurationChanged(configuration);
        }

        // Orientations other than landscape or portrait leave the width and insets listener
        // untouched.
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyLeftMenuWidth(orientation);
            if (leftMenuContainer != null) {
                ViewCompat.setOnApplyWindowInsetsListener(leftMenuContainer, null);
                ViewCompat.setOnApplyWindowInsetsListener(leftMenuContainer, new MainActivityListeners(this));
            }
        }

        // Restart the activity when the locale has changed.
        String newLocale = configuration.locale.toString();
        // currentLocale is updated first; the activity then finishes and starts a new MainActivity
        // with no transition animation, so the new instance reads the new locale.
        if (!currentLocale.equals(newLocale)) {
            currentLocale = newLocale;
            Logger.info(LOG_TAG, "onConfigurationChanged: Restarting the activity as the locale has changed");
            Intent intent = new Intent(this, MainActivity.class);
            finish();
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Registration here pairs with the unregister in onStop; the What's New dialog is checked at
     * most once because the flag is cleared before the call.
     */
    @Override
    public final void onStart() {
        super.onStart();
        applyLeftMenuWidth(getResources().getConfiguration().orientation);

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(uploadProgressReceiver, progressIntentFilter);
        if (showWhatsNew) {
            showWhatsNew = false;
            WhatsNewManager.getSharedInstance().showWhatsNewDialogIfNeeded(this);
        }
    }

    /**
     * Starts the comment sync and acts on deeplink intent actions by posting DeeplinkRunnable with
     * index 0 or 1 to the main thread. If the pending uploads page is showing, its first page is
     * reloaded so it reflects uploads that changed while paused.
     */
    @Override
    public final void onResume() {
        super.onResume();
        commentSyncManager.startSync();

        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equals("com.amazon.zocalo.androidclient.ActionFolderDeeplink")) {
                AppUtils.postToMainThread(new DeeplinkRunnable(this, 0));
            } else if (action.equals("com.amazon.zocalo.androidclient.ActionLeftMenuDeeplink")) {
                AppUtils.postToMainThread(new DeeplinkRunnable(this, 1));
            }
        }
        if (getCurrentFragment() instanceof PendingUploadsFragment) {
            PendingUploadsFragment pendingUploadsFragment = (PendingUploadsFragment) getCurrentFragment();
            pendingUploadsFragment.loadFirstPage();
        }

    }

    /**
     * A restart is followed by onStart and onResume, so startSync is reached twice when returning
     * from the stopped state.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        commentSyncManager.startSync();
    }

    /**
     * The timer field is read, cancelled and cleared inside a block synchronized on
     * commentSyncManager.lock; a null timer means nothing is scheduled and is skipped.
     */
    @Override
    public final void onPause() {
        super.onPause();

        // Cancel the periodic sync timer
        synchronized (commentSyncManager.lock) {
            Timer syncTimer = commentSyncManager.syncTimer;
            if (syncTimer != null) {
                syncTimer.cancel();
                commentSyncManager.syncTimer = null;
            }
        }
    }

    /**
     * After this, upload broadcasts no longer reach progressListener until the next onStart.
     */
    @Override
    public final void onStop() {
        super.onStop();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(uploadProgressReceiver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * The add action is added only in dual pane while actionsVisible is true, always shown as an
     * icon in the toolbar.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (AppUtils.isDualPane()) {
            if (actionsVisible) {
                MenuItem addItem = menu.add(0, R.id.folder_action_add, 0, R.string.folder_list_add);
                addItem.setIcon(R.drawable.ic_add);
                addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Home goes through onBackPressed, so in single pane it toggles the drawer. The toggle gets
     * the next chance only when it exists, and the add action opens showAddMenu.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            // The drawer toggle handles the various animation for the opening/closing drawer and not an action with an id.
            return true;
        }

        switch (item.getItemId()) {
            case R.id.folder_action_add:
                showAddMenu();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Override onSearchRequested of activity to hook global search call
     * @return true
     */
    @Override
    public final boolean onSearchRequested() {
        onMenuItemSelected(LeftMenuItemKind.SEARCH_ALL);
        return true;
    }

    /**
     * For request 2001, a granted permission, or API 33 and above regardless of the result,
     * resumes the download through the current FolderListFragment's popup menu. The current page
     * is cast to FolderListFragment, so it must be one. Otherwise a one-button dialog explains the
     * permission.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 2001) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager
                    .PERMISSION_GRANTED) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Call download file
                final FileActionsPopUp fileActionsPopUp =
                        (FileActionsPopUp) ((FolderListFragment) getCurrentFragment()).popupMenu;
                if (fileActionsPopUp != null) {
                    fileActionsPopUp.downloadToLocal();
                }
            } else {
                final CustomDialog.Builder builder = new CustomDialog.Builder();
                builder.setTitleResId(R.string.download_file_permission_title);
                builder.setMessageResId(R.string.download_file_permission_message);
                builder.hideNegativeButton();
                builder.create().show(getSupportFragmentManager(), "DownloatFilePemission");
            }
        }
    }

    /**
     * In dual pane the content container's left margin is set to the orientation's menu width
     * dimension so the docked menu doesn't overlap it. In single pane the drawer is made as wide
     * as the display, e.g. 1080 pixels on a 1080-pixel-wide screen.
     */
    public final void applyLeftMenuWidth(int orientation) {
        if (AppUtils.isDualPane()) {
            float leftMenuWidth;
            if ( orientation == Configuration.ORIENTATION_LANDSCAPE) {
                leftMenuWidth = getResources().getDimension(R.dimen.left_menu_width_landscape);
            } else {
                leftMenuWidth = getResources().getDimension(R.dimen.left_menu_width_portrait);
            }
            RelativeLayout listContentContainer = findViewById(R.id.list_content_container);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listContentContainer.getLayoutParams();
            params.leftMargin = (int) leftMenuWidth;
            listContentContainer.setLayoutParams(params);
        } else {
            View leftMenuView = findViewById(R.id.left_menu_container);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) leftMenuView.getLayoutParams();
            params.width = displaymetrics.widthPixels;
            leftMenuView.setLayoutParams(params);
        }
    }
}
