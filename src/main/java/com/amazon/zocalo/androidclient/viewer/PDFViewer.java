/*
 * Shows one downloaded document version in a PSPDFKit fragment and layers commenting, search, a
 * thumbnail bar, page jumping, text selection, audio playback and document actions on top of it.
 * onCreate wires the views and listeners, reuses or creates a DocumentLoader, and waits on its
 * futures before PdfDocumentCallback continues; PSPDFKit then calls onDocumentLoaded, which
 * attaches search and thumbnails and restores the page and any selection. Most later changes
 * arrive as bus events handled by the inner BusEventHandler, which keeps annotationsMap, the drawn
 * PSPDFKit annotation for each service annotation id, in step with the received comments.
 * Rectangles move between the service model and PSPDFKit by flipping y against the page height.
 * State kept across recreation is split between the Bundle, for plain values, and
 * AnnotationsHelper, for live objects such as annotations and the annotation provider.
 */
package com.amazon.zocalo.androidclient.viewer;

import app.viewer.callbacks.DocumentActionListener;
import app.viewer.callbacks.PageChangeListener;
import app.viewer.callbacks.PageItem;
import app.viewer.callbacks.PageJumpDialogListener;
import app.viewer.callbacks.PageRectangleItem;
import app.viewer.callbacks.PageRectsItem;
import app.viewer.callbacks.PdfDocumentCallback;
import app.viewer.callbacks.PdfViewerHost;
import app.viewer.callbacks.SearchListener;
import app.viewer.callbacks.TextSelectionListener;
import app.viewer.callbacks.TextSelectionModeListener;
import app.viewer.callbacks.ThumbnailPageListener;
import app.viewer.callbacks.ViewerClickListener;
import app.viewer.callbacks.ViewerRequestCallback;
import app.viewer.callbacks.ViewerTask;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.activity.ActivityAdapter;
import audioplayer.AudioFileLoader;
import app.comments.sheet.CommentsSyncHandler;
import app.document.ActivityListRefreshTask;
import app.document.DocumentLoader;
import app.download.DownloadHandler;
import features.FeatureFlags;
import app.util.Logger;
import app.util.CryptoUtil;
import app.util.FutureWaiter;
import app.util.MainThreadBus;
import app.util.TaskExecutors;
import app.util.ToastMessage;
import app.metrics.FixedDeviceMetrics;
import app.metrics.UserMetrics;
import app.people.PeopleAdapter;
import share.SendFileController;
import app.storage.DocumentStore;
import app.upload.FileUploadItem;
import app.upload.UploadReceiver;

import com.amazon.aws.gorillaboy.Coordinate;
import com.amazon.aws.gorillaboy.DocumentVersionMetadata;
import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.NativeTTSFragment;
import com.amazon.zocalo.androidclient.OfflineManager;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.ViewStateProvider;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.bl.FeedbackSync;
import com.amazon.zocalo.androidclient.download.DownloadProgressEvent;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.ActivityFilter;
import com.amazon.zocalo.androidclient.model.AnnotationIndexDocument;
import com.amazon.zocalo.androidclient.model.AnnotationIndexModel;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.model.PaginatedFeedbackManager;
import com.amazon.zocalo.androidclient.model.PendingFileUploadsModelManager;
import com.amazon.zocalo.androidclient.model.PrincipalRoleModel;
import com.amazon.zocalo.androidclient.model.RegionAnnotation;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.model.TextHighlightAnnotation;
import com.amazon.zocalo.androidclient.model.UnderlayDownloadModel;
import com.amazon.zocalo.androidclient.service.CheckinRequest;
import com.amazon.zocalo.androidclient.service.DeleteDocumentRequest;
import com.amazon.zocalo.androidclient.service.DiscardRequest;
import com.amazon.zocalo.androidclient.service.DocumentUpdateRequest;
import com.amazon.zocalo.androidclient.service.DownloadDocumentVersion;
import com.amazon.zocalo.androidclient.service.FavoriteRequest;
import com.amazon.zocalo.androidclient.service.LockRequest;
import com.amazon.zocalo.androidclient.service.UnfavoriteRequest;
import com.amazon.zocalo.androidclient.ui.activity.DeprecationAwareActivity;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;
import com.amazon.zocalo.androidclient.ui.dialog.DeleteLockedVersionDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.DocumentOpener;
import com.amazon.zocalo.androidclient.ui.dialog.RenameDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.RequestAccessDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.RequestUnlockDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ShareLinkDialog;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.AnnotationFeedbackItem;
import com.amazon.zocalo.androidclient.upload.FilePicker;
import com.amazon.zocalo.androidclient.upload.FileUploader;
import com.amazon.zocalo.androidclient.viewer.annotations.AnnotationsHelper;
import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;
import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerService;
import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.pspdfkit.PSPDFKit;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.HighlightAnnotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.activity.ThumbnailBarMode;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.ui.search.PdfSearchViewModular;
import com.pspdfkit.ui.search.SearchResultHighlighter;
import com.squareup.otto.Subscribe;

import payloads.AnnotationList;
import payloads.CancelTextSelectionEvent;
import payloads.CommentsRefreshRequestEvent;
import payloads.DocumentMetadataResult;
import payloads.HideCommentsSheetEvent;
import payloads.IdHolder;
import payloads.ListRefreshEvent;
import payloads.MediaPlayerViewShownEvent;
import payloads.NamedFlag;
import payloads.PermissionsResult;
import payloads.ResponseStub;
import payloads.ShowCommentsSheetEvent;
import payloads.ShowGotoPageEvent;
import payloads.SingleString;
import payloads.StringPair;
import payloads.TaskWrapper;
import payloads.TextAnnotationStartEvent;
import payloads.TextSelectionClearedEvent;
import payloads.TextSelectionHolder;
import payloads.TextSelectionRefreshEvent;
import payloads.UrlTitlePair;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The activity registers itself with the PdfFragment as a DocumentListener, so PSPDFKit calls its
 * document, page and zoom callbacks. The helper objects built with `this` (click listeners, tasks,
 * request callbacks) reach back into its public fields and methods, which is why most of its state
 * is public.
 */
public class PDFViewer extends DeprecationAwareActivity implements
        DocumentListener,
        PdfViewerHost,
        RequestAccessDialogFragment.RequestAccessListener,
        ViewStateProvider
{
    /**
     * Intent extra keys are prefixed with the class name. DOCUMENT_NAME_EXTRA,
     * VIEWPAGER_INDEX_ID_EXTRA and ACTIVITY_FILTERS_ID_EXTRA are also reused as Bundle keys in
     * onSaveInstanceState, so a rename made while the viewer was open survives recreation.
     */
    public static final String DOCUMENT_ID_EXTRA = PDFViewer.class.getName() + ".DOCUMENT_ID";
    public static final String VERSION_ID_EXTRA = PDFViewer.class.getName() + ".VERSION_ID";
    public static final String DOCUMENT_NAME_EXTRA = PDFViewer.class.getName() + ".DOCUMENT_NAME";
    public static final String PARENT_FOLDER_ID_EXTRA = PDFViewer.class.getName() + ".PARENT_FOLDER_ID";
    public static final String CREATOR_ID_EXTRA = PDFViewer.class.getName() + ".CREATOR_ID";
    public static final String VIEWPAGER_INDEX_ID_EXTRA = PDFViewer.class.getName() + ".VIEWPAGER_INDEX_ID";
    public static final String ACTIVITY_FILTERS_ID_EXTRA = PDFViewer.class.getName() + ".ACTIVITY_FILTERS_ID";
    /**
     * Bundle keys for UI state written in onSaveInstanceState and read back in
     * onRestoreInstanceState; each key must be the same in both places.
     */
    private static final String PAGE_NUMBER_KEY = "PageNumber";
    private static final String COMMENTS_SHOWING_KEY = "showingComments";
    private static final String SHOWING_GOTO_PAGE_KEY = "ShowingGoToBox";
    private static final String SHOWING_SEARCH_VIEW_KEY = "ShowingSearchView";
    private static final String SHOWING_MEDIA_PLAYER_KEY = "showingMediaPlayer";
    private static final String AUDIO_URL_KEY = "AudioUrlKey";
    /**
     * Separate request codes for the in-app file picker and the system document picker.
     * onActivityResult forwards the request code to FileUploader.createUploadItem, so the two
     * results can be read differently there.
     */
    private static final int ACTION_ACTIVITY_REQUEST_CODE_LEGACY = 54361;
    private static final int ACTION_ACTIVITY_REQUEST_CODE_SAF = 54362;

    //workdocs app fields
    public final Object[] lock = new Object[0];
    /**
     * Starts true so the first onResume pulls comments from the service. onRestoreInstanceState
     * sets it to false, and because that callback runs before onResume, a recreated activity skips
     * the second pull.
     */
    public boolean pendingSync = true;
    /**
     * documentId, versionId, parentFolderId and creatorId are read from the launching Intent on
     * every onCreate and are not saved in the Bundle; versionId may be null, which the
     * cached-loader check treats as "any version".
     */
    public String documentId;
    public String versionId;
    public String parentFolderId;
    public String creatorId;
    public String documentName;
    /**
     * Registered on the bus in onCreate through its eventSubscriber and returned by getDocument;
     * it is built before metadata exists, so its comments-locked argument is always false at that
     * point.
     */
    public PeopleAdapter documentActionsModel;
    public ActivityAdapter feedbackLoader;
    public DocumentStore documentStore;
    public OfflineDocumentModelManager offlineDocumentModelManager;
    public OfflineManager offlineManager;
    public PendingFileUploadsModelManager pendingUploadsModelManager;
    /**
     * Receives upload progress through uploadReceiver, which is registered for local broadcasts
     * only between onStart and onStop.
     */
    public DocumentActionListener documentActionListener;
    public UploadReceiver uploadReceiver;
    public IntentFilter uploadIntentFilter;
    public NativeTTSFragment nativeTtsFragment = null;
    public FeatureFlags featureFlags;
    /**
     * Stays null until a PermissionsResult for this document arrives; until then
     * onPrepareOptionsMenu shows none of the role-dependent items and the text popup hides its
     * comment action.
     */
    public PrincipalRoleModel principalRole;
    public Toolbar toolbar;
    /**
     * Null until a DocumentMetadataResult for this document arrives. isNativeTtsEnabled and the
     * audio menu check read it under `lock`, and every isCheckedOut-style helper returns false
     * while it is null.
     */
    public DocumentMetadataModel documentMetadataModel;
    public UnderlayDownloadModel underlayDownloadModel;
    /**
     * Either the loader cached by the caller for this document or a new one; its document,
     * permissions and index futures gate the rest of the setup in PdfDocumentCallback.
     */
    public DocumentLoader underlayDocument;
    /**
     * Filters for the activity list; the defaults on first launch, the saved list after
     * recreation.
     */
    public List<ActivityFilter> activityFilters;
    public DrawerLayout drawerLayout;
    public ImageButton filterButton;
    public ViewPager drawerViewPager;
    public ViewerPagerAdapter drawerPagerAdapter;
    public TabLayout drawerTabs;
    /**
     * Set by onServiceConnected; it may stay null for a while after onStart because binding is
     * asynchronous.
     */
    public MediaPlayerService mediaPlayerService = null;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or onStop.
     */
    public boolean serviceBound = false;
    /**
     * Records that bindService was called so onStop calls unbindService only after a bind;
     * serviceBound alone would miss a bind still in progress.
     */
    private boolean serviceBindRequested = false;

    //pdf fragment fields
    public PdfFragment pdfFragment;
    /**
     * Null until onDocumentLoaded, or taken from the fragment in onRestoreInstanceState; page-size
     * lookups throughout the class need it set.
     */
    public PdfDocument pdfDocument;
    /**
     * Filled in onDocumentLoaded only when still null, so a provider handed back through
     * AnnotationsHelper after recreation is kept; addInkAnnotation and every removal go through
     * it.
     */
    public AnnotationProvider annotationProvider;
    //Kept so the listeners can be removed again in onDestroy
    public TextSelectionListener textSelectionListener;
    /**
     * Both text selection listeners are kept in fields so onDestroy can remove the same instances
     * that onCreate added.
     */
    public TextSelectionModeListener textSelectionModeListener;
    //This event listener will highlight search results in the document
    public SearchResultHighlighter searchHighlighter;
    /**
     * Zero-based; the page indicator shows currentPage + 1, so index 0 is shown as page 1.
     */
    public int currentPage = 0;
    public Map<String, Annotation> annotationsMap; // key is annotation id, value is the actual annotation.
    /**
     * Search view and thumbnail bar both receive the document in onDocumentLoaded; only one of
     * them is visible at a time, since showing search hides the thumbnails.
     */
    public PdfSearchViewModular searchView;
    public PdfThumbnailBar thumbnailBar;
    /**
     * The orange copy drawn over a comment clicked in the list; at most one exists because each
     * click calls clearPendingHighlight before drawing a new one.
     */
    public Annotation highlightedAnnotation;

    //pending annotation created from the user's current selection
    public Annotation pendingInkAnnotation;
    /**
     * A selection restored from AnnotationsHelper; while non-null, onDocumentLoaded and
     * onPageChanged re-enter text selection mode with it.
     */
    public TextSelection textSelection;
    /**
     * The popup is created once in onCreate and only shown and dismissed afterwards, so the
     * visibility set on its action views carries over between selections.
     */
    public PopupWindow textSelectionPopup;
    //Setting for the PDF reader options
    public PdfConfiguration pdfConfiguration;
    /**
     * One background thread that runs the delayed page-number hide tasks; onDestroy shuts it down,
     * which also drops any hide task still waiting.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * The hide task most recently scheduled by updatePageIndicator; it is cancelled and replaced
     * on each page change while the indicator is visible.
     */
    public ScheduledFuture pageNumberHideTask;

    //Temporary buffers for tracking the text selection activated by the user
    public int selectionStartPosition;
    /**
     * Character offsets and page of the current text selection, read by
     * onUserStartedTextAnnotation to rebuild the selection rectangles; the end is exclusive, as
     * the length passed on is end minus start.
     */
    public int selectionEndPosition;
    public int selectionPageIndex;
    /**
     * The last annotation list accepted for this document, including replies; drawAnnotations
     * draws from it when the comments sheet is shown.
     */
    public List<com.amazon.zocalo.androidclient.model.Annotation> receivedAnnotations;

    //WorkDocs widget fields
    public View popupView;
    /**
     * Views inside the text selection popup; the dividers are hidden together with the actions
     * they separate.
     */
    public TextView commentActionView;
    public View popupDivider;
    public TextView copyActionView;
    public View popupDivider2;
    public TextView playActionView;
    public TextView pageNumberView;
    /**
     * Kept so onStop can dismiss the dialog; showingGoToBox stays true, so after recreation
     * onDocumentLoaded posts ShowGotoPageEvent to reopen it.
     */
    public CustomDialog gotoPageDialog;
    /**
     * These flags are written to the Bundle and replayed after the document loads; showingComments
     * is recomputed from the sheet's visibility when saving.
     */
    public boolean showingComments;
    public boolean showingGoToBox;
    public boolean showingSearchView;

    //WorkDocs overlay fields
    public RegionAnnotationOverlay annotationOverlay;
    /**
     * The comments sheet and the region overlay are both registered with this viewer in onCreate;
     * the sheet is also a bus subscriber.
     */
    public CommentsSheetView commentsSheet;
    /**
     * The shared AnnotationsHelper instance; it carries the feedback manager for the current
     * document version and the objects parked across recreation.
     */
    public AnnotationsHelper annotationsHelper;

    //Media player model
    public boolean showingMediaPlayer;
    /**
     * The player view is bound to the service in onServiceConnected and shown there when
     * showingMediaPlayer was saved as true.
     */
    public MediaPlayerView mediaPlayerView;
    /**
     * Restored from the Bundle and copied into the service when it connects; on save the service's
     * current URL replaces it.
     */
    public String audioUrl;

    //EventBus / background threads
    public final MainThreadBus bus = WorkDocsApplication.bus;
    /**
     * TAG and logTag hold the same class name.
     */
    public static final String TAG = PDFViewer.class.getName();
    public final String logTag = PDFViewer.class.getName();
    /**
     * Registered in onCreate and unregistered in onDestroy, so bus events reach this viewer for
     * its whole created lifetime, including while stopped.
     */
    public final BusEventHandler busEventHandler = new BusEventHandler();

    /**
     * The audio play menu item is offered only when the version's content type matches one of
     * these strings exactly.
     */
    public final List<String> supportedContentTypes = Arrays.asList(
            "application/pdf",
            "text/plain",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
            "application/msword",
            "application/vnd.ms-word",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-word.document.macroEnabled.12",
            "application/vnd.ms-word.template.macroEnabled.12"
    );

    //PDF Viewer TTS Fields
    public AnnotationIndexDocument annotationIndexDocument = null;
    /**
     * Set from the saved Bundle; applied only once, when a permissions event shows the user can
     * comment and the drawer gains its second tab.
     */
    public boolean pendingTabRestore = false;
    public int pendingTabIndex = 0;

    /**
     * Returns false until metadata is loaded, even if the flag is on. `lock` is re-entrant, so
     * callers that already hold it, such as showTextSelectionPopup, can call this safely.
     */
    public final boolean isNativeTtsEnabled() {
        boolean isTts = false;
        synchronized (lock) {
            if (documentMetadataModel == null) {
                return isTts;
            }
            if (featureFlags != null && featureFlags.isEnabled("WorkDocs.Android.NativeTextToSpeech")) {
                isTts = true;
            }
        }
        return isTts;
    }

    /**
     * Hands the document ids and the last audio URL to the bound service and connects it to the
     * player view. serviceBound becomes true only here.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        // The cast holds only when the service returns its LocalBinder, that is when it runs in
        // this process. The ids and the last audio URL are copied before the view is attached, and
        // the player reappears if it was visible before recreation.
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            mediaPlayerService = binder.getService();
            mediaPlayerService.documentId = documentId;
            mediaPlayerService.versionId = versionId;
            mediaPlayerService.audioUrl = audioUrl;
            mediaPlayerView.setDocumentName(documentName);
            mediaPlayerView.setMediaPlayerAdapter(mediaPlayerService);
            if (showingMediaPlayer) {
                mediaPlayerView.show();
            }
            serviceBound = true;
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Only clears the flag; mediaPlayerService keeps its last reference.
            serviceBound = false;
        }
    };

    // Updates the offline menu item and tells the user whether the document is available offline.
    public static void showOfflineAvailability(MenuItem item, boolean available) {
        // The check mark and the toast both follow `available`, so they always agree.
        item.setChecked(available);
        ToastMessage.showShortResource(available ? R.string.viewer_offline_document_available
                : R.string.viewer_offline_document_not_available);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is set first because every findViewById below depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_viewer);
        final Intent intent = getIntent();
        documentId = intent.getStringExtra(DOCUMENT_ID_EXTRA);
        versionId = intent.getStringExtra(VERSION_ID_EXTRA);
        parentFolderId = getIntent().getStringExtra(PARENT_FOLDER_ID_EXTRA);
        creatorId = getIntent().getStringExtra(CREATOR_ID_EXTRA);

        // A null Bundle means a first launch: name from the Intent and default filters. Otherwise
        // name, drawer tab and filters come from the Bundle, and the tab is applied later by
        // onResourcePermissionsRefreshed.
        if (savedInstanceState == null) {
            documentName = intent.getStringExtra(DOCUMENT_NAME_EXTRA);
            activityFilters = ActivityFilter.defaultActivityFilters;
        } else {
            documentName = savedInstanceState.getString(DOCUMENT_NAME_EXTRA);
            pendingTabIndex = savedInstanceState.getInt(VIEWPAGER_INDEX_ID_EXTRA);
            pendingTabRestore = true;
            // Unchecked cast of the list stored by onSaveInstanceState.
            activityFilters = (List<ActivityFilter>) savedInstanceState.getSerializable(ACTIVITY_FILTERS_ID_EXTRA);
        }

        // Reuse the cached loader if it was created for this document (and version, when one is given)
        DocumentLoader cached;
        // The cached loader is taken under DocumentLoader.INSTANCE_LOCK and cleared in the same block,
        // so only one viewer can pick it up. With no versionId requested, any cached version is
        // accepted; with one, the versions must be equal.
        synchronized (DocumentLoader.INSTANCE_LOCK) {
            DocumentLoader candidate = DocumentLoader.instance;
            // Example: a cached loader for document D at version 2 is reused when this viewer
            // opens D with no versionId or with version 2, and a new loader is built for version 3
            // or for a different document.
            if (candidate != null && candidate.documentId.equals(documentId)
                    && (versionId == null || (candidate.versionId != null && candidate.versionId.equals(versionId)))) {
                cached = candidate;
                DocumentLoader.instance = null;
            } else {
                cached = null;
            }
        }
        underlayDocument = cached;
        documentStore = ServiceLocator.resolve(DocumentStore.class);
        // A new loader is built only when no matching cached one was taken.
        if (underlayDocument == null) {
            underlayDocument = new DocumentLoader(documentStore, parentFolderId, documentId, versionId);
        }
        offlineDocumentModelManager = ServiceLocator.resolve(OfflineDocumentModelManager.class);
        offlineManager = ServiceLocator.resolve(OfflineManager.class);
        pendingUploadsModelManager = ServiceLocator.resolve(PendingFileUploadsModelManager.class);
        featureFlags = ServiceLocator.resolve(FeatureFlags.class);
        // The listener must exist before the receiver, which forwards upload broadcasts to it.
        documentActionListener = new DocumentActionListener(this);
        uploadReceiver = new UploadReceiver(documentActionListener);

        // Upload progress arrives as local broadcasts with this action; the default category is
        // added to the filter as well.
        uploadIntentFilter = new IntentFilter("com.amazon.zocalo.androidclient.PROCESS_UPLOAD_PROGRESS");
        uploadIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        // areCommentsLocked() is false here because documentMetadataModel is still null in
        // onCreate.
        documentActionsModel = new PeopleAdapter(this, parentFolderId, "DOCUMENT", documentId, creatorId, areCommentsLocked());
        feedbackLoader = new ActivityAdapter(this, parentFolderId, documentId, versionId, activityFilters);

        // Overlay that updatePageIndicator writes to and a scheduled task hides.
        pageNumberView = (TextView) findViewById(R.id.pageNumber_overlay);

        //Initialize toolbar
        toolbar = (Toolbar) findViewById(R.id.pdf_viewer_toolbar);
        // Makes the toolbar the action bar, so getSupportActionBar in updateActionBarTitle and the
        // metadata handler returns it.
        setSupportActionBar(toolbar);

        // Initialize popupView.
        popupView = getLayoutInflater().inflate(R.layout.pdf_view_popup_window, null);
        //Initialize textSelectionPopup.
        textSelectionPopup = new PopupWindow(popupView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Each popup action gets a ViewerClickListener with its own code; the null checks allow
        // the layout to leave out any of these views.
        commentActionView = (TextView) popupView.findViewById(R.id.pdf_view_popup_window_comment_action);
        popupDivider = popupView.findViewById(R.id.pdf_view_popup_window_divider);
        copyActionView = (TextView) popupView.findViewById(R.id.pdf_view_popup_window_copy_action);
        popupDivider2 = popupView.findViewById(R.id.pdf_view_popup_window_divider2);
        playActionView = (TextView) popupView.findViewById(R.id.pdf_view_popup_window_play_action);
        if (commentActionView != null) {
            commentActionView.setOnClickListener(new ViewerClickListener(this, 2));
        }
        if (copyActionView != null) {
            copyActionView.setOnClickListener(new ViewerClickListener(this, 3));
        }
        if (playActionView != null) {
            playActionView.setOnClickListener(new ViewerClickListener(this, 4));
        }

        // Shows the name from the Intent or the Bundle; it is replaced when metadata or a rename
        // event arrives.
        updateActionBarTitle();

        // pdf download completed
        underlayDownloadModel = UnderlayDownloadModel.getModel(documentStore, offlineDocumentModelManager, documentId, versionId);
        // Without a local file the setup stops here after logging, before the fragment, drawer,
        // search and bus registration are set up.
        if (underlayDownloadModel.getFile() == null) {
            Logger.error(logTag, "pdfFile is null.");
            return;
        }

        //create pspdfkit fragment using the file
        //Pass in a custom configuration that changes the default display options
        pdfConfiguration = new PdfConfiguration.Builder()
                .scrollMode(PageScrollMode.CONTINUOUS)
                .scrollDirection(PageScrollDirection.VERTICAL)
                .fitMode(PageFitMode.FIT_TO_WIDTH)
                .disableAnnotationEditing()
                .textSelectionPopupToolbarEnabled(false)
                .build();
        // The configuration above gives vertical continuous scrolling, fit-to-width pages, no
        // annotation editing and no built-in selection toolbar, since this class shows its own
        // popup.
        final File pdfFile = underlayDownloadModel.getFile();
        if (pdfFile == null) {
            Logger.error(logTag, "pdfFile is null.");
        } else {
            // After recreation the fragment manager still holds the fragment in the container, so
            // a new fragment is created and committed only when none is found.
            pdfFragment = (PdfFragment) getSupportFragmentManager().findFragmentById(R.id.pspdf_container);
            if (pdfFragment == null) {
                // The fragment is given a keyed hash of the document id, not the raw id, as its
                // file identifier.
                String fileId = CryptoUtil.getInstance().computeHmac(this.documentId);
                pdfFragment = PdfFragment.newInstance(Uri.fromFile(pdfFile), fileId, pdfConfiguration);
                getSupportFragmentManager().beginTransaction().replace(R.id.pspdf_container, pdfFragment).commit();
            }

            //PSPDFKit Listeners and event handlers
            pdfFragment.addDocumentListener(this);

            //Set up our own event handler for text selection
            textSelectionListener = new TextSelectionListener(this);
            // Selection changes and selection mode changes go to separate listener objects that
            // hold this viewer.
            pdfFragment.addOnTextSelectionChangeListener(textSelectionListener);

            //Set up our own event handler for text selection mode events
            textSelectionModeListener = new TextSelectionModeListener(this);
            pdfFragment.addOnTextSelectionModeChangeListener(textSelectionModeListener);
        }

        //initalize comments sidebar view
        ImageButton commentsSheetCancelButton = (ImageButton) findViewById(R.id.right_drawer_close_button);
        // Codes 0 and 1 select the drawer's close and filter actions in ViewerClickListener.
        commentsSheetCancelButton.setOnClickListener(new ViewerClickListener(this, 0));
        filterButton = (ImageButton) findViewById(R.id.right_drawer_filter_button);
        filterButton.setOnClickListener(new ViewerClickListener(this, 1));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so swiping cannot open the drawer; it opens only through openDrawer from
        // the add-people action.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerViewPager = (ViewPager) findViewById(R.id.right_drawer_view_pager);
        drawerPagerAdapter = new ViewerPagerAdapter(this.getSupportFragmentManager());
        // Starts with a single page; onResourcePermissionsRefreshed switches to two pages once the
        // user may comment.
        drawerPagerAdapter.dualPage = false;
        drawerViewPager.setAdapter(drawerPagerAdapter);
        // Page changes in the drawer drive the filter button through PageChangeListener.
        drawerViewPager.addOnPageChangeListener(new PageChangeListener(this));
        drawerTabs = (TabLayout) findViewById(R.id.right_drawer_tabs);
        // Tabs are rebuilt from the pager again when the adapter gains its second page.
        drawerTabs.setupWithViewPager(drawerViewPager);

        //search sidebar views
        searchView = (PdfSearchViewModular) findViewById(R.id.modular_search_view);
        // The search view listens to the same fragment, and the highlighter is drawn on the pages
        // as a drawable provider, so search hits appear on the document.
        pdfFragment.addDocumentListener(searchView);
        //This event listener will highlight search results in the document
        searchHighlighter = new SearchResultHighlighter(this);
        pdfFragment.addDrawableProvider(searchHighlighter);
        SearchListener searchListener = new SearchListener(this);
        searchView.setSearchViewListener(searchListener);

        thumbnailBar = (PdfThumbnailBar) findViewById(R.id.thumbnail_bar);
        // Pinned mode keeps the bar on screen; page taps on it go to ThumbnailPageListener, and it
        // receives document events through its own listener.
        thumbnailBar.setThumbnailBarMode(ThumbnailBarMode.THUMBNAIL_BAR_MODE_PINNED);
        thumbnailBar.setOnPageChangedListener(new ThumbnailPageListener(this));
        pdfFragment.addDocumentListener(thumbnailBar.getDocumentListener());

        //Initialize media player view
        mediaPlayerView = (MediaPlayerView) findViewById(R.id.media_player_control);

        //Initialize comment feedbacks, reloading them only when the document or version changed
        AnnotationsHelper helper;
        // The shared helper is used only when AnnotationsHelper.bus is set.
        if (AnnotationsHelper.bus == null) {
            helper = null;
        } else {
            helper = AnnotationsHelper.instance;
        }
        annotationsHelper = helper;
        // Feedback state is rebuilt only when the helper last served another document or version.
        // Example: reopening version 1 of the same document keeps its manager, adapter and
        // observer; opening version 2 replaces them.
        if (helper.documentId == null || helper.versionId == null || !documentId.equals(helper.documentId)
                || !helper.versionId.equals(versionId)) {
            helper.documentId = documentId;
            helper.versionId = versionId;
            AnnotationIndexModel.getModel(documentId, versionId);
            helper.feedbackManager = PaginatedFeedbackManager.getManager(helper.feedbackService, helper.store,
                    helper.documentId, helper.versionId, helper.annotationManager);
            helper.feedbackAdapter = helper.feedbackManager.getFeedbackAdapter();
            // The observer watches the new adapter so draft counts are posted on the helper's bus
            // whenever the feedback data changes.
            AnnotationsHelper.DraftCountObserver feedbackObserver =
                    new AnnotationsHelper.DraftCountObserver(helper.feedbackAdapter, AnnotationsHelper.bus);
            helper.feedbackAdapter.registerDataSetObserver(feedbackObserver);
            // A new sync session bound to the helper; onResume and refresh requests pass it to
            // syncComments.
            helper.session = new CommentsSyncHandler(helper);
        }

        //Initialize comment summary and share sidebar views
        commentsSheet = (CommentsSheetView) findViewById(R.id.comments_sheet);
        // The sheet shares the helper's feedback adapter, so it shows the same list that sync
        // updates.
        commentsSheet.setDocumentId(documentId);
        commentsSheet.setUnderlayViewer(this);
        commentsSheet.setFeedbackAdapter(annotationsHelper.feedbackAdapter);
        // A fresh empty map; after recreation onRestoreInstanceState replaces it with the parked
        // one.
        annotationsMap = new HashMap<>();
        textSelection = null;
        //initialize recorded button states
        showingComments = false;
        showingGoToBox = false;
        showingSearchView = false;

        // The overlay gets the viewer twice, through both of its setters, plus the bus.
        annotationOverlay = (RegionAnnotationOverlay) findViewById(R.id.annotation_overlay);
        annotationOverlay.setPDFViewer(this);
        annotationOverlay.setUnderlayViewer(this);
        annotationOverlay.setCommunicationBus(bus);

        // Initial default screen layout
        layoutForOrientation(getResources().getConfiguration().orientation);

        // Captured before waiting, so the callback knows whether the document and permissions were
        // already loaded when this activity started, as with a reused cached loader.
        final boolean documentLoadingDone = underlayDocument.getDocumentFuture().isDone();
        final boolean permissionLoadingDone = underlayDocument.getPermissionsFuture().isDone();
        // Five subscribers are registered here and the same five are unregistered in onDestroy;
        // any added here needs a matching unregister.
        bus.register(busEventHandler);
        bus.register(commentsSheet);
        bus.register(mediaPlayerView);
        bus.register(documentActionsModel.eventSubscriber);
        bus.register(feedbackLoader);

        // The index future is waited on only when isNativeTtsEnabled returns true, which needs
        // metadata to be present.
        List<Future> pendingLoads = new ArrayList<>();
        pendingLoads.add(underlayDocument.getDocumentFuture());
        pendingLoads.add(underlayDocument.getPermissionsFuture());
        if (isNativeTtsEnabled()) {
            pendingLoads.add(underlayDocument.getIndexFuture());
        }
        //Only after all async load calls are done, we proceed and manipulate the PDFFragment
        FutureWaiter.awaitAllAsync(pendingLoads.toArray(new Future[pendingLoads.size()]), new PdfDocumentCallback(this, documentLoadingDone, permissionLoadingDone));
    }

    /**
     * These three getters expose the activity adapter, the people adapter and the loader to code
     * that holds this viewer through its interfaces.
     */
    @Override
    public final ActivityAdapter getAnnotationState() {
        return feedbackLoader;
    }

    @Override
    public final PeopleAdapter getDocument() {
        return documentActionsModel;
    }

    @Override
    public final DocumentLoader getViewState() {
        return underlayDocument;
    }

    /**
     * Converts the pending selection into the service model. A highlight gives one service
     * rectangle per text line rect; an ink outline gives its bounding box as one rectangle;
     * anything else, including nothing pending, gives null.
     */
    @Override
    public final PageItem getPageItem() {
        PageItem pendingAnnotation = null;
        if (pendingInkAnnotation instanceof HighlightAnnotation) {
            HighlightAnnotation highlight = (HighlightAnnotation) pendingInkAnnotation;
            final int pageIndex = pendingInkAnnotation.getPageIndex();
            // Page height is truncated to an int before the y flip, so fractional heights lose
            // their fraction.
            int pageHeight = (int) pdfDocument.getPageSize(pageIndex).height;
            ArrayList<Rectangle> regions = toRectangles(highlight.getRects(), pageHeight);
            pendingAnnotation = new PageRectsItem(pageIndex, regions);
        } else if (pendingInkAnnotation instanceof InkAnnotation) {
            final int pageIndex = pendingInkAnnotation.getPageIndex();
            int pageHeight = (int) pdfDocument.getPageSize(pageIndex).height;
            InkAnnotation ink = (InkAnnotation) pendingInkAnnotation;

            //find the maximum bounding box of the inkAnnotation
            int minX = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            //Iterate over list of shapes and adjust selection
            for (List<PointF> line : ink.getLines()) {
                for (PointF point : line) {
                    //Make the selection encompass the entire shape.
                    minX = Math.round(Math.min(minX, point.x));
                    maxY = Math.round(Math.max(maxY, point.y));
                    maxX = Math.round(Math.max(maxX, point.x));
                    minY = Math.round(Math.min(minY, point.y));
                }
            }
            // The larger y goes in `top`. With the example above on a page 800 high, toRectangle
            // then gives topLeft (10, 779) and bottomRight (30, 795).
            RectF assembledRect = new RectF(minX, maxY, maxX, minY);
            Rectangle rect = toRectangle(assembledRect, pageHeight);
            pendingAnnotation = new PageRectangleItem(pageIndex, rect);
        }
        //fall through to null
        return pendingAnnotation;
    }

    /**
     * Only one pending region exists at a time, so any previous outline is removed first. The
     * top-left corner decides which page the region belongs to before the outline is built.
     */
    @Override
    public final void setSelectionBounds(RectF bounds) {
        //only supports one rect.
        clearSelection();

        // the bounds are given in screen coordinates: transform into PDF coordinates.
        PointF topLeft = new PointF(bounds.left, bounds.top);

        // The point for the highlight has to be converted to the PDF page size.
        PointF pdfCoordinates = new PointF(topLeft.x, topLeft.y);
        // The conversion writes into pdfCoordinates in place, which is why a copy of the point is
        // passed.
        pdfFragment.convertViewPointToPdfPoint(pdfCoordinates, currentPage);

        //vertical check: the point may lie on the next or the previous page
        int pageNumber = currentPage;
        // A y below 0 by more than 0.1 moves to the next page unless this is the last page; a y
        // more than 0.1 above the page height moves to the previous page unless this is the first.
        // Example: on page index 3 of 10, y = -15 selects index 4.
        if (pdfCoordinates.y < 0.0f && Math.abs(pdfCoordinates.y - 0.0f) > 0.1f && currentPage < pdfDocument.getPageCount() - 1) {
            pageNumber = currentPage + 1;
        } else if (pdfCoordinates.y - pdfDocument.getPageSize(currentPage).height > 0.1f && currentPage > 0) {
            pageNumber = currentPage - 1;
        }

        // isPdfRect is true, so addInkAnnotation converts all four corners from view to PDF
        // coordinates on the chosen page; the null id marks it as not yet saved.
        pendingInkAnnotation = addInkAnnotation(bounds, pageNumber, true, null);
    }

    /**
     * Only an ink outline is removed here; a pending text highlight stays until a bus event clears
     * it.
     */
    @Override
    public final void clearSelection() {
        // remove any pending model, which may or may not be added if user deselects.
        if (pendingInkAnnotation != null && pendingInkAnnotation instanceof InkAnnotation) {
            annotationProvider.removeAnnotationFromPage(pendingInkAnnotation);
            pdfFragment.notifyAnnotationHasChanged(pendingInkAnnotation);
            pendingInkAnnotation = null;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pdfviewer_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only landscape and portrait trigger a relayout; an undefined orientation leaves the layout
     * as it is.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutForOrientation(orientation);
        }
    }

    /**
     * Each press closes one layer, in this order: search, the add-comment box or the comments
     * sheet, then the media player; only when none is open does the viewer clean up and leave.
     */
    @Override
    public final void onBackPressed() {
        // If the search box was open, close it.
        if (searchView.isDisplayed()) {
            searchView.hide();
            showingSearchView = false;
            // The thumbnail bar comes back only for documents with more than one page, matching
            // onDocumentLoaded.
            if (pdfDocument.getPageCount() > 1) {
                thumbnailBar.setVisibility(View.VISIBLE);
            }
            return;
        }
        // If the new comment box or the comments sheet is open, close it.
        boolean sheetClosed;
        // An open add-comment box is cancelled instead of closing the whole sheet.
        if (commentsSheet.addCommentSheet.getVisibility() == View.VISIBLE) {
            commentsSheet.cancelAnnotationMode();
            sheetClosed = true;
        } else if (commentsSheet.getVisibility() != View.VISIBLE) {
            sheetClosed = false;
        } else {
            commentsSheet.hideSheet();
            sheetClosed = true;
        }
        if (sheetClosed) {
            return;
        }
        // If the media player box is open, close it.
        if (mediaPlayerView.isControllerVisible()) {
            mediaPlayerView.hide();
            return;
        }
        AudioFileLoader audioFileLoader;
        // The shared loader is used only when AudioFileLoader.bus is set; its fields are cleared
        // and it is marked cancelled and not started before the viewer leaves.
        if (AudioFileLoader.bus == null) {
            audioFileLoader = null;
        } else {
            audioFileLoader = AudioFileLoader.instance;
        }
        if (audioFileLoader != null) {
            audioFileLoader.fileId = null;
            audioFileLoader.taskId = null;
            audioFileLoader.audioFileUrl = null;
            audioFileLoader.listener = null;
            audioFileLoader.cancelled = true;
            audioFileLoader.started = false;
        }
        //Remove the files from previous loads
        PSPDFKit.clearCaches(this, true);
        // PSPDFKit caches are cleared before the activity finishes.
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs once per instance: the first resume pulls all feedback, and later resumes skip it.
        if (pendingSync) {
            annotationsHelper.feedbackManager.syncComments(underlayDocument, annotationsHelper.session,
                    FeedbackSync.SyncMode.ALWAYS_PULL_FEEDBACK);
            pendingSync = false;
        }
    }

    /**
     * Plain values go into the Bundle; live PSPDFKit objects are parked on the shared
     * AnnotationsHelper and taken back in onRestoreInstanceState.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString(DOCUMENT_NAME_EXTRA, documentName);

        // Recomputed from the sheet's visibility because opening or closing the sheet does not
        // update this flag.
        showingComments = this.commentsSheet.getVisibility() == View.VISIBLE;
        outState.putBoolean(COMMENTS_SHOWING_KEY, showingComments);
        outState.putBoolean(SHOWING_GOTO_PAGE_KEY, showingGoToBox);
        outState.putBoolean(SHOWING_SEARCH_VIEW_KEY, showingSearchView);
        outState.putInt(PAGE_NUMBER_KEY, currentPage);
        // The drawer tab index is restored later, once permissions allow the second tab.
        outState.putInt(VIEWPAGER_INDEX_ID_EXTRA, drawerViewPager.getCurrentItem());
        outState.putSerializable(ACTIVITY_FILTERS_ID_EXTRA, (Serializable)activityFilters);
        annotationsHelper.annotationProvider = annotationProvider;
        annotationsHelper.annotation = pendingInkAnnotation;
        annotationsHelper.pendingObjects.put("annotationsMap", annotationsMap);
        annotationsHelper.pendingObjects.put("highlightedAnnotation", highlightedAnnotation);
        annotationsHelper.pendingObjects.put("receivedAnnotations", receivedAnnotations);
        // The selection is read from the fragment now, not from the textSelection field.
        annotationsHelper.pendingObjects.put("textSelected", pdfFragment.getTextSelection());

        showingMediaPlayer = mediaPlayerView.isControllerVisible();
        outState.putBoolean(SHOWING_MEDIA_PLAYER_KEY, showingMediaPlayer);
        // The service's current URL is preferred over the stored one, since playback may have
        // moved on.
        if (mediaPlayerService != null) {
            audioUrl = mediaPlayerService.audioUrl;
        }
        outState.putString(AUDIO_URL_KEY, audioUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and onStart; if the fragment already holds a document it is picked
        // up here, before onDocumentLoaded.
        super.onRestoreInstanceState(savedInstanceState);
        if (pdfFragment != null) {
            pdfDocument = pdfFragment.getDocument();
        }
        showingComments = savedInstanceState.getBoolean(COMMENTS_SHOWING_KEY);
        showingGoToBox = savedInstanceState.getBoolean(SHOWING_GOTO_PAGE_KEY);
        showingSearchView = savedInstanceState.getBoolean(SHOWING_SEARCH_VIEW_KEY);
        currentPage = savedInstanceState.getInt(PAGE_NUMBER_KEY);
        // Rebuilds the menu with the restored state.
        invalidateOptionsMenu();

        // Each parked object is read and cleared on the helper, so it is handed over only once and
        // the helper does not keep it afterwards.
        AnnotationProvider savedProvider = annotationsHelper.annotationProvider;
        annotationsHelper.annotationProvider = null;
        annotationProvider = savedProvider;
        Annotation savedAnnotation = annotationsHelper.annotation;
        annotationsHelper.annotation = null;
        pendingInkAnnotation = savedAnnotation;
        // Blocks the comment pull in the following onResume; the restored objects stand in for it.
        pendingSync = false;
        // takePending returns the objects put in onSaveInstanceState under the same keys; the key
        // strings must match.
        annotationsMap = (Map<String, Annotation>) annotationsHelper.takePending("annotationsMap");
        highlightedAnnotation = (Annotation) annotationsHelper.takePending("highlightedAnnotation");
        receivedAnnotations = (List<com.amazon.zocalo.androidclient.model.Annotation>) annotationsHelper.takePending("receivedAnnotations");
        textSelection = (TextSelection) annotationsHelper.takePending("textSelected");

        showingMediaPlayer = savedInstanceState.getBoolean(SHOWING_MEDIA_PLAYER_KEY);
        audioUrl = savedInstanceState.getString(AUDIO_URL_KEY);
        // The player view is pointed at this new activity instance.
        mediaPlayerView.context = this;
        // Resizes the window for the keyboard and leaves its shown or hidden state as it is.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    }

    /**
     * Sizes the right drawer and places the document area and the comments sheet for the given
     * orientation, then posts a task that relays out the fragment.
     */
    public final void layoutForOrientation(int orientation) {
        // The drawer width is changed only outside dual-pane layouts. Example: portrait width 1080
        // px gives 1080 px; landscape width 2340 px gives (int)(0.6 * 2340) = 1404 px.
        if (!AppUtils.isDualPane()) {
            // Set drawer width to full screen in portrait, 60% otherwise
            LinearLayout rightDrawer = (LinearLayout) findViewById(R.id.right_drawer);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            DrawerLayout.LayoutParams rightDrawerParams = (DrawerLayout.LayoutParams) rightDrawer.getLayoutParams();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                rightDrawerParams.width = metrics.widthPixels;
            } else {
                rightDrawerParams.width = (int) (0.6 * metrics.widthPixels);
            }
            rightDrawer.setLayoutParams(rightDrawerParams);
        }

        // set PSPDFKit layout to match screen size, considering orientation
        // and the comments sheet
        RelativeLayout contentFrameView = (RelativeLayout) findViewById(R.id.content_frame);
        FrameLayout commentSheetView = (FrameLayout) findViewById(R.id.comments_sheet);
        // In portrait the document fills the area below the toolbar and the sheet, with a fixed
        // height, sits over its bottom edge; in landscape the document sits left of a fixed-width
        // sheet on the end side.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //Set the relative layout for the "content_frame", the container which holds the PSPDFKit fragment
            RelativeLayout.LayoutParams contentFrameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentFrameParams.addRule(RelativeLayout.BELOW, R.id.pdf_viewer_toolbar);
            contentFrameView.setLayoutParams(contentFrameParams);

            // comment sheet is in bottom of the document
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.viewer_comments_sheet_height));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            commentSheetView.setLayoutParams(params);
        } else {
            // Set the relative layout for the "content_frame"
            RelativeLayout.LayoutParams contentFrameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentFrameParams.addRule(RelativeLayout.BELOW, R.id.pdf_viewer_toolbar);
            contentFrameParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            // creating room for the comment sheet.
            contentFrameParams.addRule(RelativeLayout.LEFT_OF, R.id.comments_sheet);
            contentFrameView.setLayoutParams(contentFrameParams);

            // Set the layout for the comment side sheet
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.viewer_comments_sheet_width), RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.pdf_viewer_toolbar);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            commentSheetView.setLayoutParams(params);
        }

        //Let PSPDFKit recalculate its layout once the new layout params are in place.
        AppUtils.postToMainThread(new ViewerTask(this, 0));
    }

    @Override
    public final void onStart() {
        // Registration here is paired with the unregister in onStop.
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver,
                uploadIntentFilter);

        // Bind to MediaPlayerService
        Intent intent = new Intent(this, MediaPlayerService.class);
        // get back 'mediaPlayerService' object via ServiceConnection onServiceConnected()
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Set right after bindService, before the connection arrives.
        serviceBindRequested = true;
    }

    @Override
    public final void onDocumentLoaded(@NonNull PdfDocument document) {
        // The order matters: search and thumbnails need the document, the saved page is applied
        // before the indicator is updated, and the provider is set before a restored selection may
        // add annotations.
        pdfDocument = document;
        //Configure search view with the document when ready so that it can be used
        searchView.setDocument(document, pdfConfiguration);
        // Restores an open search box; showSearchView also hides the thumbnail bar.
        if (showingSearchView) {
            this.showSearchView();
        }
        thumbnailBar.setDocument(document, pdfConfiguration);
        // A single-page document has no thumbnail bar.
        if (document.getPageCount() <= 1) {
            thumbnailBar.setVisibility(View.GONE);
        }
        // Jumps to the saved page, which is index 0 on a first open.
        pdfFragment.setPageIndex(currentPage);
        //SHOW PAGE NUMBER OVERLAY
        updatePageIndicator(currentPage + 1, document.getPageCount());
        // Reopens the page dialog that was open before recreation, through the bus handler.
        if (showingGoToBox) {
            bus.post(new ShowGotoPageEvent());
        }

        //Create an Annotation Provider to add Comments and Reply later.
        if (annotationProvider == null) {
            // Keeps a provider restored from AnnotationsHelper and falls back to the document's
            // own provider.
            annotationProvider = document.getAnnotationProvider();
        }
        // Every annotation type is drawn as an overlay.
        EnumSet<AnnotationType> options = EnumSet.allOf(AnnotationType.class);
        pdfFragment.setOverlaidAnnotationTypes(options);

        // A restored selection is re-entered only once the document exists.
        if (textSelection != null) {
            //Restore the text selection
            enterTextSelectionMode();
        }
    }

    @Override
    public final void onDocumentLoadFailed(@NonNull Throwable exception) {
    }

    @Override
    public final boolean onDocumentClick() {
        // Returning false leaves taps that are not on a page to PSPDFKit.
        return false;
    }

    @Override
    public final boolean onDocumentSave(@NonNull PdfDocument document, @NonNull DocumentSaveOptions documentSaveOptions) {
        return false;
    }

    @Override
    public final void onDocumentSaved(@NonNull PdfDocument document) {
    }

    @Override
    public final void onDocumentSaveFailed(@NonNull PdfDocument document, @NonNull Throwable exception) {
    }

    @Override
    public final void onDocumentSaveCancelled(PdfDocument document) {
    }

    @Override
    public final void onDocumentZoomed(@NonNull PdfDocument document, int pageIndex, float scale) {
        // Zooming posts an empty selection holder, which onUserHasTextSelection passes on after
        // 100 ms.
        bus.post(new TextSelectionHolder(null));
    }

    /**
     * Comment annotations carry their service id as contents, set in drawAnnotations and
     * addInkAnnotation. A tap on one posts that id; a tap on a blank area posts ListRefreshEvent,
     * which clears the orange highlight. Returning true consumes the tap.
     */
    @Override
    public final boolean onPageClick(@NonNull PdfDocument document, int pageIndex, MotionEvent event, PointF viewCoordinates, Annotation clickedAnnotation) {
        // checks if user clicked an annotation or a blank part of the page
        if (clickedAnnotation != null) {
            String annotationId = clickedAnnotation.getContents();
            bus.post(new ResponseStub(annotationId));
        } else {
            bus.post(new ListRefreshEvent());
        }
        return true;
    }

    @Override
    public final void onPageUpdated(@NonNull PdfDocument document, int pageIndex) {
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // While text is selected the menu is emptied so only the selection is shown.
        if (pdfFragment != null && pdfFragment.getTextSelection() != null) {
            // clear the menu while text selection is on
            menu.clear();
            return true;
        }
        // The menu is cleared and inflated again on each call, so visibility changes made here
        // never carry over between calls.
        menu.clear();

        getMenuInflater().inflate(R.menu.pdfviewer_activity_actions, menu);

        // Role-dependent items are switched visible only after both metadata and permissions have
        // arrived; until then only the offline item is updated.
        if (documentMetadataModel != null && principalRole != null) {
            if (principalRole.canRename() && !isCheckedOut()) {
                menu.findItem(R.id.action_rename).setVisible(true);
            }

            // Exactly one of favorite and unfavorite is shown, depending on the current favorite
            // state.
            if (!WorkDocsApplication.isFavorite(documentId)) {
                menu.findItem(R.id.action_favorite).setVisible(true);
            }
            if (WorkDocsApplication.isFavorite(documentId)) {
                menu.findItem(R.id.action_unfavorite).setVisible(true);
            }
            if (principalRole.canDelete()) {
                menu.findItem(R.id.action_delete).setVisible(true);
            }
            if (principalRole.canDisableFeedback()) {
                MenuItem commentLockItem = menu.findItem(R.id.action_disable_feedback);
                commentLockItem.setVisible(true);
                commentLockItem.setChecked(areCommentsLocked());
            }
            if (principalRole.canShare()) {
                menu.findItem(R.id.action_add_people).setVisible(true);
                menu.findItem(R.id.action_manage_share_link).setVisible(true);
            }
            if (principalRole.canUpload()) {
                menu.findItem(R.id.action_upload).setVisible(true);

                // Upload stays visible but is disabled while another user holds the checkout.
                if (isCheckedOut() && !isCheckedOutByMe()) {
                    menu.findItem(R.id.action_upload).setEnabled(false);
                }
            }
            boolean hasAccess = principalRole.canDownload();
            if (hasAccess) {
                menu.findItem(R.id.action_download).setVisible(true);
                menu.findItem(R.id.action_send_file).setVisible(true);
            }

            //Audio playback needs the feature switch and a supported content type
            boolean audioPlayback = false;
            // The audio item needs all of: English display language, the audio flag on and the
            // native text-to-speech flag off, and a version content type in supportedContentTypes.
            // Example: a Word document qualifies; a spreadsheet does not.
            synchronized (lock) {
                if (Locale.getDefault().getDisplayLanguage().equalsIgnoreCase("English") && documentMetadataModel != null && featureFlags != null && featureFlags.isEnabled("WorkDocs.Android.Polly") && !featureFlags.isEnabled("WorkDocs.Android.NativeTextToSpeech")) {
                    DocumentVersionMetadata docVersion = documentMetadataModel.getMetadata().getVersionMetadata();
                    if (docVersion != null) {
                        audioPlayback = supportedContentTypes.contains(docVersion.getContentType());
                    }
                }
            }
            if (audioPlayback) {
                menu.findItem(R.id.action_audio_play).setVisible(true);
            }

            // Users who cannot comment get a request-access item in place of the comments item.
            boolean hasCommentingAccess = principalRole.canComment();
            if (hasCommentingAccess) {
                menu.findItem(R.id.action_show_comments).setVisible(true);
            } else {
                menu.findItem(R.id.action_request_access_comments).setVisible(true);
            }
            // The page jump item appears only once the document is loaded and has more than one
            // page.
            if (pdfDocument != null && pdfDocument.getPageCount() > 1) {
                menu.findItem(R.id.goto_page).setVisible(true);
            }

            // Lock actions need owner, co-owner or contributor role. Example: a contributor
            // viewing a document checked out by someone else sees request-unlock but not unlock;
            // an owner in the same case sees unlock titled as discard.
            if ((principalRole.isOwner() || principalRole.isCoOwner() || principalRole.isContributor())
                    && documentMetadataModel.getMetadata() != null) {
                if (!isCheckedOut()) {
                    menu.findItem(R.id.action_lock).setVisible(true);
                }
                if (isCheckedOut() && (principalRole.isOwner() || principalRole.isCoOwner() ||
                        isCheckedOutByMe())) {
                    menu.findItem(R.id.action_unlock).setVisible(true);
                    // The unlock item is relabelled: discard when the checkout belongs to someone
                    // else, save when it is the user's own and a draft or locked version exists.
                    if (!isCheckedOutByMe()) {
                        menu.findItem(R.id.action_unlock).setTitle(R.string.action_file_viewer_discard);

                    } else if (isDraftOrLocked()) {
                        menu.findItem(R.id.action_unlock).setTitle(R.string.action_file_viewer_save);
                    }
                }
                if (isCheckedOut() && !isCheckedOutByMe()) {
                    menu.findItem(R.id.action_request_unlock).setVisible(true);
                }
                if (isCheckedOut() && isDraftOrLocked() && (principalRole.isOwner() || principalRole.isCoOwner() ||
                        isCheckedOutByMe())) {
                    menu.findItem(R.id.action_more).setVisible(true);
                }
            }
        }
        // The offline check mark is always set, even before metadata arrives.
        menu.findItem(R.id.action_offline).setChecked(offlineManager.offlineDocumentModelManager.isOffline(documentId));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.goto_page:
                showGotoPageDialog();
                return true;
            case R.id.action_offline:
                // The metric is chosen from the offline state before the toggle; the toggle itself
                // runs on a background executor through TaskDispatcher code 15 with the menu item.
                ServiceLocator.resolve(UserMetrics.class).recordOperation(offlineManager.offlineDocumentModelManager.isOffline(documentId) ?
                                Operation.ACTION_UNMARK_OFFLINE_VIEW : Operation.ACTION_MARK_OFFLINE_VIEW, 1);
                TaskExecutors.getExecutor().submit(new TaskDispatcher(15, this, menuItem));
                return true;
            case R.id.action_add_people:
                // Opens the drawer on the first tab, where the filter button is hidden.
                drawerLayout.openDrawer(Gravity.END);
                drawerViewPager.setCurrentItem(0);
                setFilterButtonVisibility(0);
                return true;
            case R.id.action_audio_play:
                mediaPlayerView.show();
                ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_SHOW_AUDIO_PLAYER, 1);
                return true;
            case R.id.action_delete:
                DeleteDocumentRequest documentDeleteRequest = new DeleteDocumentRequest(documentId, versionId);
                // Each document request reports back through ViewerRequestCallback with its own
                // code.
                documentDeleteRequest.callWithHandler(new ViewerRequestCallback(this, 5));
                return true;
            case R.id.action_discard:
                DiscardRequest documentDiscardRequest = new DiscardRequest(documentId, null);
                documentDiscardRequest.callWithHandler(new ViewerRequestCallback(this, 6));
                return true;
            case R.id.action_disable_feedback:
                // A checked item means comments are locked now, so the opposite state is written
                // as the string "true" or "false" and sent as an update.
                documentMetadataModel.getMetadata().setCommentsLocked(String.valueOf(!menuItem.isChecked()));
                DocumentUpdateRequest updateRequest = new DocumentUpdateRequest(documentMetadataModel
                        .getMetadata());
                updateRequest.callWithHandler(new ViewerRequestCallback(this, 2));
                return true;
            case R.id.action_lock:
                LockRequest lockRequest = new LockRequest(documentId, null);
                lockRequest.callWithHandler(new ViewerRequestCallback(this, 3));
                return true;
            case R.id.action_manage_share_link:
                ShareLinkDialog.newInstance(parentFolderId, documentMetadataModel.getMetadata())
                        .show(getSupportFragmentManager(), "ShareLinkDialog");
                return true;
            case R.id.action_more:
                // Turns the item into a collapsible action view so that, when it expands,
                // HideOnExpandListener hides it; the discard item is revealed on the toolbar menu.
                // Returning false lets the selection go on through the default handling.
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                menuItem.setActionView(new View(this));
                MenuItemCompat.setOnActionExpandListener(menuItem, new HideOnExpandListener());
                toolbar.getMenu().findItem(R.id.action_discard).setVisible(true);
                return false;
            case R.id.action_rename:
                RenameDialogFragment.newInstance(parentFolderId, documentId, documentName,
                        "DOCUMENT")
                        .show(getSupportFragmentManager(), "RenameDialog");
                return true;
            case R.id.action_request_access_comments:
                Bundle requestAccessArguments = new Bundle();
                requestAccessArguments.putString("ResourceIdKey", documentId);
                RequestAccessDialogFragment requestAccessDialog = new RequestAccessDialogFragment();
                requestAccessDialog.setArguments(requestAccessArguments);
                requestAccessDialog.show(getSupportFragmentManager(), "RequestAccessDialog");
                return true;
            case R.id.action_request_unlock:
                RequestUnlockDialog.newInstance(parentFolderId, documentId, documentName)
                        .show(getSupportFragmentManager(), "RequestUnlockDialog");
                return true;
            case R.id.action_download:
                // Request code 2001 must match the check in onRequestPermissionsResult. When a
                // rationale is due, the explanation dialog is shown alongside the request.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Download starts at once when storage write is already granted; otherwise
                    // onRequestPermissionsResult starts it after a grant.
                    downloadDocument();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CustomDialog.Builder builder = new CustomDialog.Builder();
                        builder.setTitleResId(R.string.download_file_permission_title);
                        builder.setMessageResId(R.string.download_file_permission_message);
                        builder.hideNegativeButton();
                        builder.create().show(getSupportFragmentManager(), "DownloadFilePermisson");
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001);
                    }
                }
                return true;
            case R.id.action_favorite:
                FavoriteRequest favoriteRequest =
                        new FavoriteRequest(documentId, "DOCUMENT");
                favoriteRequest.callWithHandler(new ViewerRequestCallback(this, 0));
                return true;
            case R.id.action_unfavorite:
                UnfavoriteRequest unfavoriteRequest =
                        new UnfavoriteRequest(documentId, "DOCUMENT");
                unfavoriteRequest.callWithHandler(new ViewerRequestCallback(this, 1));
                return true;
            case R.id.action_unlock:
                // The checkout owner checks in when a draft or locked version exists and otherwise
                // discards the checkout; anyone else gets a dialog to delete the locked version.
                if (isCheckedOutByMe()) {
                    if (isDraftOrLocked()) {
                        // check in the changes
                        CheckinRequest checkinRequest = new CheckinRequest(documentId, null);
                        checkinRequest.callWithHandler(new ViewerRequestCallback(this, 4));
                    } else {
                        // discard the lock
                        DiscardRequest discardRequest = new DiscardRequest(documentId, null);
                        discardRequest.callWithHandler(new ViewerRequestCallback(this, 6));
                    }
                } else {
                    DeleteLockedVersionDialogFragment.newInstance(this.parentFolderId,
                            this.documentId, this.documentName, isDraftOrLocked())
                            .show(getSupportFragmentManager(), "DeleteLockedVersionDialog");
                }
                return true;
            case R.id.action_search:
                showSearchView();
                return true;
            case R.id.action_send_file:
                new SendFileController(this.documentId, this.versionId, this.documentName, this, bus).startSend();
                return true;
            case R.id.action_show_comments:
                // Search and the comments sheet are not shown together, so search is closed first.
                if (searchView.isDisplayed()) {
                    searchView.hide();
                    showingSearchView = false;
                    if (pdfDocument.getPageCount() > 1) {
                        thumbnailBar.setVisibility(View.VISIBLE);
                    }
                }
                if (commentsSheet.getVisibility() == View.VISIBLE) {
                    commentsSheet.hideSheet();
                } else {
                    commentsSheet.setVisibility(View.VISIBLE);
                    commentsSheet.eventBus.post(new ShowCommentsSheetEvent());
                }
                return true;
            case R.id.action_upload:
                // Android 10 and below use the in-app picker; newer versions open the system
                // document picker with the ids added as extras when present. The two request codes
                // let onActivityResult tell them apart.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    startActivityForResult(FilePicker.createIntent(this, documentId, parentFolderId, versionId, false), ACTION_ACTIVITY_REQUEST_CODE_LEGACY);
                } else {
                    Intent sndIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    sndIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    sndIntent.setType("*/*");
                    if (null != documentId) {
                        sndIntent.putExtra("com.amazon.zocalo.androidclient.documentId", documentId);
                    }
                    if (null != parentFolderId) {
                        sndIntent.putExtra("com.amazon.zocalo.androidclient.parentFolderId", parentFolderId);
                    }
                    if (null != versionId) {
                        sndIntent.putExtra("com.amazon.zocalo.androidclient.versionId", versionId);
                    }
                    startActivityForResult(sndIntent, ACTION_ACTIVITY_REQUEST_CODE_SAF);
                }
                // The upload request metric is recorded when the picker is launched, whatever the
                // user then picks.
                ServiceLocator.resolve(FixedDeviceMetrics.class).recordOperation(Operation.DOCUMENT_VERSION_UPLOAD_REQUEST, 1);
                return true;
            // The toolbar's up button behaves like back, including closing open panels first.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; cancelled pickers are ignored. Both request codes go
        // through the same upload path.
        switch (resultCode) {
            case RESULT_OK:
                FileUploadItem fileToUpload = FileUploader.createUploadItem(this.parentFolderId, this.documentId, this.versionId, data, requestCode, getContentResolver(), this);
                // Only an existing file is queued; the toast uses the plural string with a count
                // of one.
                if (fileToUpload.exists) {
                    FileUploader.enqueueUpload(getApplicationContext(), pendingUploadsModelManager, fileToUpload);
                    ToastMessage.showShort(getResources().getQuantityString(R.plurals.file_upload_queued_msg_plurals, 1, 1));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2001) {

            // An empty result array, as when the request is interrupted, starts no download.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadDocument();
            }
        }
    }

    /**
     * Draws each top-level received annotation that is not already in annotationsMap and records
     * it under its service id, so calling it again adds only new ones. Region annotations become
     * ink outlines from their first rectangle; every other top-level annotation must be a
     * TextHighlightAnnotation.
     */
    public static void drawAnnotations(PDFViewer viewer) {
        // build PSPDFKit annotations for the received top-level annotations not yet on screen
        if (viewer.receivedAnnotations != null && viewer.annotationsMap != null) {
            for (com.amazon.zocalo.androidclient.model.Annotation annotation : viewer.receivedAnnotations) {
                if (annotation.isReply()) {
                    continue;
                }
                String annotId = annotation.getId();
                if (viewer.annotationsMap.get(annotId) != null) {
                    continue;
                }
                Annotation pspdfModel = null;
                if (annotation instanceof RegionAnnotation) {
                    RegionAnnotation inkAnnot = (RegionAnnotation) annotation;
                    Rectangle rect = inkAnnot.getRegions().get(0);
                    int pageIndex = inkAnnot.getStartPageNumber();
                    // Page height is truncated to an int before the rectangle is flipped.
                    int pageHeight = (int) viewer.pdfDocument.getPageSize(pageIndex).height;
                    RectF annotationRect = toRectF(rect, pageHeight);
                    // isPdfRect is false because the converted rect is already in page
                    // coordinates; the service id becomes the contents that onPageClick reports.
                    pspdfModel = viewer.addInkAnnotation(annotationRect, pageIndex, false, inkAnnot.getId());
                } else {
                    TextHighlightAnnotation textAnnot = (TextHighlightAnnotation) annotation;
                    final int pageIndex = textAnnot.getStartPageNumber();
                    ArrayList<RectF> regionList = viewer.toRectFList(textAnnot.getRegions(), pageIndex);
                    // Highlights are added through the document's own provider, not the
                    // annotationProvider field.
                    HighlightAnnotation hiliteAnnotation = new HighlightAnnotation(pageIndex, regionList);
                    hiliteAnnotation.setContents(textAnnot.getId());
                    viewer.pdfDocument.getAnnotationProvider().addAnnotationToPage(hiliteAnnotation);
                    viewer.pdfFragment.notifyAnnotationHasChanged(hiliteAnnotation);
                    pspdfModel = hiliteAnnotation;
                }
                // The map entry is what later removals, list clicks and stale checks look up.
                viewer.annotationsMap.put(annotation.getId(), pspdfModel);
            }
        }
    }

    /**
     * Flips each y against the page height. Example: page height 792 with topLeft (50, 100) and
     * bottomRight (200, 150) gives RectF(50, 692, 200, 642).
     */
    public static RectF toRectF(Rectangle rect, float pageHeight) {
        // convert service coordinates (origin at the bottom) into PSPDFKit coordinates
        return new RectF(rect.getTopLeft().getX().floatValue(), pageHeight - rect.getTopLeft().getY().floatValue(),
                rect.getBottomRight().getX().floatValue(), pageHeight - rect.getBottomRight().getY().floatValue());
    }

    /**
     * Inverse of toRectF: the RectF from the example above with height 792 gives back topLeft (50,
     * 100) and bottomRight (200, 150).
     */
    public static Rectangle toRectangle(RectF rect, float pageHeight) {
        // convert PSPDFKit coordinates into service coordinates
        Rectangle rectHolder = new Rectangle();
        Coordinate topLeft = new Coordinate();
        topLeft.setX((double) rect.left);
        topLeft.setY((double) pageHeight - rect.top);
        Coordinate bottomRight = new Coordinate();
        bottomRight.setX((double) rect.right);
        bottomRight.setY((double) pageHeight - rect.bottom);
        rectHolder.setTopLeft(topLeft);
        rectHolder.setBottomRight(bottomRight);
        return rectHolder;
    }

    /**
     * One service rectangle per input rect, in the same order; an empty input gives an empty list.
     */
    public static ArrayList<Rectangle> toRectangles(List<RectF> selections, float pageHeight) {
        // convert highlight regions into the service data model
        ArrayList<Rectangle> regions = new ArrayList<Rectangle>();
        for (RectF rect : selections) {
            Rectangle rectHolder = toRectangle(rect, pageHeight);
            regions.add(rectHolder);
        }
        return regions;
    }

    /**
     * Uses the loaded document's page height, truncated to an int, for every rectangle on that
     * page.
     */
    public final ArrayList<RectF> toRectFList(List<Rectangle> rectangles, int pageIndex) {
        ArrayList<RectF> regionList = new ArrayList<RectF>();
        int pageHeight = (int) pdfDocument.getPageSize(pageIndex).height;
        for (Rectangle rectItem : rectangles) {
            RectF rectHolder = toRectF(rectItem, pageHeight);
            regionList.add(rectHolder);
        }
        return regionList;
    }

    /**
     * The dialog takes digits only, and PageJumpDialogListener reads the typed number. The flag is
     * set so an open dialog survives recreation.
     */
    public final void showGotoPageDialog() {
        final EditText pageNumberInput = new EditText(this);
        pageNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        CustomDialog.Builder builder = new CustomDialog.Builder();
        builder.setTitleResId(R.string.goto_page);
        builder.setPositiveButton(R.string.go, new PageJumpDialogListener(this, pageNumberInput));
        builder.hideNegativeButton();
        builder.setCustomView(pageNumberInput);
        gotoPageDialog = builder.create();
        gotoPageDialog.show(getSupportFragmentManager(), "GotoPage");
        showingGoToBox = true;
    }

    /**
     * Hides the comments sheet if it is showing, then swaps the thumbnail bar for the search view
     * and records that search is open.
     */
    public final void showSearchView() {
        if (commentsSheet.getVisibility() == View.VISIBLE) {
            if (commentsSheet.getVisibility() == View.VISIBLE) {
                commentsSheet.hideSheet();
            } else {
                commentsSheet.setVisibility(View.VISIBLE);
                commentsSheet.eventBus.post(new ShowCommentsSheetEvent());
            }
        }
        thumbnailBar.setVisibility(View.GONE);
        searchView.show();
        showingSearchView = true;
    }

    @Override
    public final void onDestroy() {
        // Unregisters the same five subscribers registered in onCreate.
        bus.unregister(busEventHandler);
        bus.unregister(commentsSheet);
        bus.unregister(mediaPlayerView);
        bus.unregister(documentActionsModel.eventSubscriber);
        bus.unregister(feedbackLoader);

        // Every PSPDFKit listener and the drawable provider are removed using the instances stored
        // at registration.
        pdfFragment.removeDocumentListener(this);
        pdfFragment.removeDocumentListener(searchView);
        pdfFragment.removeDocumentListener(thumbnailBar.getDocumentListener());
        pdfFragment.removeOnTextSelectionChangeListener(textSelectionListener);
        pdfFragment.removeOnTextSelectionModeChangeListener(textSelectionModeListener);
        pdfFragment.removeDrawableProvider(searchHighlighter);
        // Drops any pending page-number hide task together with the thread.
        scheduler.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onPageChanged(PdfDocument document, int pageIndex) {
        // Keeps the zero-based index for saving and for setSelectionBounds, and shows it
        // one-based.
        currentPage = pageIndex;
        updatePageIndicator(pageIndex + 1, document.getPageCount());
        // A restored selection is re-entered after each page change.
        if (textSelection != null) {
            this.enterTextSelectionMode();
        }
    }

    /**
     * Needs textSelection to be non-null. It posts a cleared event, which removes a pending
     * selection highlight, and an empty holder, then rebuilds the menu, which onPrepareOptionsMenu
     * empties while a selection is active.
     */
    public final void enterTextSelectionMode() {
        pdfFragment.enterTextSelectionMode(textSelection.pageIndex, textSelection.textRange);
        bus.post(new TextSelectionClearedEvent());
        bus.post(new TextSelectionHolder(null));
        this.invalidateOptionsMenu();
    }

    public final void updatePageIndicator(int currentPage, int pageCount) {
        // Example: page 3 of 12 is shown as " 3 of 12 ", with the word for "of" taken from
        // resources.
        pageNumberView.setText(new StringBuilder(" ").append(currentPage).append(" ").append(getString(R.string.viewer_bottom_bar_of)).append(" ").append(pageCount).append(" ").toString());
        // When the indicator is already visible, the earlier hide task is cancelled so the
        // indicator stays up while paging; this needs a task scheduled on an earlier call.
        if (pageNumberView.getVisibility() == View.VISIBLE) {
            pageNumberHideTask.cancel(false);
        } else {
            pageNumberView.setVisibility(View.VISIBLE);
        }
        // ViewerTask code 1 runs on the scheduler thread two seconds later.
        pageNumberHideTask = scheduler.schedule(new ViewerTask(this, 1), 2, TimeUnit.SECONDS);
    }

    public final void showTextSelectionPopup(TextSelection textSelection) {
        // Any earlier popup is closed first; a null selection only closes it.
        textSelectionPopup.dismiss();
        if (textSelection != null && this.toolbar != null && this.annotationOverlay != null) {
            // Actions the user cannot use are hidden; this method never makes them visible again,
            // and the metadata handler shows the comment action again when allowed.
            if (principalRole == null || !principalRole.canComment()) {
                commentActionView.setVisibility(View.GONE);
                popupDivider.setVisibility(View.GONE);
            }
            // The play action needs native text-to-speech and a loaded annotation index.
            synchronized (lock) {
                // The play action needs native TTS and a loaded annotation index
                if (!isNativeTtsEnabled() || annotationIndexDocument == null) {
                    popupDivider.setVisibility(View.GONE);
                    playActionView.setVisibility(View.GONE);
                }
            }
            // Rects for the selected characters; the length passed is end minus start.
            List<RectF> textRects = pdfDocument.getPageTextRects(textSelection.pageIndex, textSelection.textRange.getStartPosition(), textSelection.textRange.getEndPosition() - textSelection.textRange.getStartPosition());
            if (textRects.size() > 0) {
                RectF targetRect = textRects.get(0);
                // Converts the first rect into view coordinates in place; the popup is then placed
                // at its left edge, lifted by the toolbar height less 25 px. Example: a rect top
                // of 300 with a 168 px toolbar puts the popup at y 443.
                pdfFragment.convertPdfRectToViewRect(targetRect, textSelection.pageIndex);
                //Show the popup above the first selected line.
                textSelectionPopup.showAtLocation(this.annotationOverlay, Gravity.TOP | Gravity.START, (int) targetRect.left, (int) targetRect.top + this.toolbar.getHeight() - 25);
            }
        }
    }

    /**
     * Builds a rectangle outline as four two-point ink lines: top, right, bottom, left. When
     * isPdfRect is true the corners are given in view coordinates and are converted here to the
     * page's PDF coordinates.
     */
    public final InkAnnotation addInkAnnotation(final RectF rect, final int pageIndex, final boolean isPdfRect, final String uuid) {
        PointF topLeft = new PointF(rect.left, rect.top);
        final PointF topRight = new PointF(rect.right, rect.top);
        final PointF bottomRight = new PointF(rect.right, rect.bottom);
        final PointF bottomLeft = new PointF(rect.left, rect.bottom);

        if (isPdfRect) {
            pdfFragment.convertViewPointToPdfPoint(topLeft, pageIndex);
            pdfFragment.convertViewPointToPdfPoint(topRight, pageIndex);
            pdfFragment.convertViewPointToPdfPoint(bottomLeft, pageIndex);
            pdfFragment.convertViewPointToPdfPoint(bottomRight, pageIndex);
        }
        ArrayList<PointF> topL2topR = new ArrayList<>();
        topL2topR.add(topLeft);
        topL2topR.add(topRight);

        ArrayList<PointF> topR2botR = new ArrayList<>();
        topR2botR.add(topRight);
        topR2botR.add(bottomRight);

        ArrayList<PointF> botR2botL = new ArrayList<>();
        botR2botL.add(bottomRight);
        botR2botL.add(bottomLeft);

        ArrayList<PointF> botL2topL = new ArrayList<>();
        botL2topL.add(bottomLeft);
        botL2topL.add(topLeft);

        ArrayList<List<PointF>> lines = new ArrayList<>();
        lines.add(topL2topR);
        lines.add(topR2botR);
        lines.add(botR2botL);
        lines.add(botL2topL);

        InkAnnotation outline = new InkAnnotation(pageIndex);
        outline.setLines(lines);
        // Line width scales with page width. Example: a 612-wide page gives 2 * 612 / 750, about
        // 1.63.
        float thickness = 2 * pdfDocument.getPageSize(pageIndex).width / 750f;
        outline.setLineWidth(thickness);
        outline.setColor(getResources().getColor(R.color.region_annotation_color));
        // The service id becomes the contents that onPageClick reports; it is null for a pending
        // selection.
        outline.setContents(uuid);
        // Uses the annotationProvider field, so it needs onDocumentLoaded or a restore to have set
        // it.
        annotationProvider.addAnnotationToPage(outline);
        pdfFragment.notifyAnnotationHasChanged(outline);
        return outline;
    }

    // SHOW/HIDE FILTER BUTTON
    public final void setFilterButtonVisibility(int position) {
        // Tab 0 hides the filter button; any other tab shows it.
        if (position == 0) {
            filterButton.setVisibility(View.GONE);
        } else {
            filterButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStop() {
        // All drawn comments and the orange highlight are removed from the pages when the viewer
        // stops; the map is emptied so drawAnnotations draws them all again later.
        if (annotationsMap != null) {
            for (Annotation annotation : annotationsMap.values()) {
                annotationProvider.removeAnnotationFromPage(annotation);
                pdfFragment.notifyAnnotationHasChanged(annotation);
            }
            annotationsMap.clear();
        }
        clearPendingHighlight();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        // Unbind from the service when activity stopped
        if (serviceBindRequested) {
            unbindService(serviceConnection);
            serviceBindRequested = false;
            serviceBound = false;
        }
        // The dialog is dismissed, but showingGoToBox stays as it was so it can be saved and
        // restored.
        if (gotoPageDialog != null) {
            gotoPageDialog.dismiss();
            gotoPageDialog = null;
        }
        super.onStop();
    }

    /**
     * Removes the single orange highlight, if any, and forgets it.
     */
    public final void clearPendingHighlight() {
        if (highlightedAnnotation != null) {
            annotationProvider.removeAnnotationFromPage(highlightedAnnotation);
            pdfFragment.notifyAnnotationHasChanged(highlightedAnnotation);
            highlightedAnnotation = null;
        }
    }

    public final class BusEventHandler {

        /**
         * Events for another document are skipped by looking only at the first item; an empty list
         * is accepted and, with the sheet shown, removes every drawn comment.
         */
        @Subscribe
        public void drawAnnotationsOnDoc(AnnotationList event) {
            List<com.amazon.zocalo.androidclient.model.Annotation> annotations = event.annotations;
            if (annotations.size() > 0 && !annotations.get(0).getDocumentId().equals(documentId)) {
                return;
            }
            receivedAnnotations = annotations;
            // The list is always stored but drawn only while the sheet is showing;
            // onCommentsSheetShown draws it later otherwise.
            if (commentsSheet.getVisibility() == View.VISIBLE) {
                drawAnnotations(PDFViewer.this);
                // remove drawn annotations that are no longer in the received list
                HashSet<String> receivedIds = new HashSet<>();
                for (com.amazon.zocalo.androidclient.model.Annotation annotation : receivedAnnotations) {
                    receivedIds.add(annotation.getId());
                }
                if (annotationsMap != null) {
                    // Example: with {a, b, c} drawn and {a, c, d} received, d is drawn first, b is
                    // then removed from its page, and retainAll leaves the map as {a, c, d}.
                    for (String annotId : annotationsMap.keySet()) {
                        if (!receivedIds.contains(annotId)) {
                            Annotation staleAnnotation = annotationsMap.get(annotId);
                            annotationProvider.removeAnnotationFromPage(staleAnnotation);
                            pdfFragment.notifyAnnotationHasChanged(staleAnnotation);
                        }
                    }
                    annotationsMap.keySet().retainAll(receivedIds);
                }
            }
            // Any accepted list discards the pending selection outline or highlight.
            if (pendingInkAnnotation != null) {
                annotationProvider.removeAnnotationFromPage(pendingInkAnnotation);
                pdfFragment.notifyAnnotationHasChanged(pendingInkAnnotation);
                pendingInkAnnotation = null;
            }
        }

        @Subscribe
        public void processDeleteDocumentEvent(UrlTitlePair docInfo) {
            String resourceId = docInfo.title;
            if (resourceId.equals(documentId)) {
                finish();
            }
        }

        @Subscribe
        public void onReceivedShowGotoPage(ShowGotoPageEvent event) {
            showGotoPageDialog();
        }

        /**
         * Makes sure the map exists, then pulls all feedback again through the shared session.
         */
        @Subscribe
        public void onCommentsRefreshRequested(CommentsRefreshRequestEvent event) {
            if (PDFViewer.this.annotationsMap == null) {
                PDFViewer.this.annotationsMap = new HashMap<>();
            }
            annotationsHelper.feedbackManager.syncComments(underlayDocument, annotationsHelper.session,
                    FeedbackSync.SyncMode.ALWAYS_PULL_FEEDBACK);
        }

        /**
         * Removes every drawn comment and empties the map, relays out the fragment in landscape
         * where it sits beside the sheet, and posts ListRefreshEvent, which also clears the orange
         * highlight.
         */
        @Subscribe
        public void onCommentsSheetHidden(HideCommentsSheetEvent event) {
            if (PDFViewer.this.annotationsMap == null) {
                return;
            }
            for (Annotation annot : PDFViewer.this.annotationsMap.values()) {
                annotationProvider.removeAnnotationFromPage(annot);
                pdfFragment.notifyAnnotationHasChanged(annot);
            }
            PDFViewer.this.annotationsMap.clear();
            // relayout the document next to the side sheet in landscape
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                pdfFragment.notifyLayoutChanged();
            }
            bus.post(new ListRefreshEvent());
        }

        /**
         * The sheet and the player are not shown together: showing the sheet hides the player, and
         * onMediaPlayerViewShown hides the sheet.
         */
        @Subscribe
        public void onCommentsSheetShown(ShowCommentsSheetEvent event) {
            mediaPlayerView.hide();
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                pdfFragment.notifyLayoutChanged();
            }
            // display comments
            drawAnnotations(PDFViewer.this);
        }

        @Subscribe
        public void onMediaPlayerViewShown(MediaPlayerViewShownEvent event) {
            commentsSheet.hideSheet();
        }

        /**
         * Acts only for this document and a true value; once metadata is loaded, the document is
         * opened again with a null version id.
         */
        @Subscribe
        public void onDiscardSucceeded(NamedFlag discardEvent) {
            if (!discardEvent.key.equals(documentId)) {
                return;
            }
            if (discardEvent.value && documentMetadataModel != null) {
                DocumentOpener docOpener = new DocumentOpener(PDFViewer.this, documentId, null, creatorId, parentFolderId, documentName);
                docOpener.openDocument(false);
            }
        }

        /**
         * Depends on the order of the status enum: the first constant shows the scheduled toast
         * and the third shows the event's own message.
         */
        @Subscribe
        public void onDownloadProgress(DownloadProgressEvent downloadProgress) {
            // the first download status announces the download, the third reports its message
            int ordinal = downloadProgress.status.ordinal();
            if (ordinal == 0) {
                ToastMessage.showShortResource(R.string.file_will_be_downloaded);
            } else if (ordinal == 2) {
                ToastMessage.showShort(downloadProgress.message);
            }
        }

        /**
         * A rename of this document updates the stored name and the toolbar title; the saved
         * Bundle then keeps the new name.
         */
        @Subscribe
        public void onDocumentRenamed(StringPair docIdNamePair) {
            if (!docIdNamePair.first.equals(documentId)) {
                return;
            }
            documentName = docIdNamePair.second;
            updateActionBarTitle();
        }

        /**
         * The result's name field is compared with the document id, so the metadata repost in
         * onSyncFailureLockedForComments also passes this check.
         */
        @Subscribe
        public void onDocumentMetadataModelRefreshed(DocumentMetadataResult docResult) {
            if (!docResult.name.equals(documentId)) {
                return;
            }
            documentMetadataModel = docResult.metadata;
            documentName = documentMetadataModel.getName();

            //Show the comment action only if the document version is valid and open for commenting.
            if (isLockedVersion() || areCommentsLocked() || CurrentUserModel.getInstance().isMinimalUser()) {
                commentActionView.setVisibility(View.GONE);
                popupDivider.setVisibility(View.GONE);
            } else {
                commentActionView.setVisibility(View.VISIBLE);
                popupDivider.setVisibility(View.VISIBLE);
            }
            invalidateOptionsMenu();

            updateActionBarTitle();

            if (documentMetadataModel != null && documentMetadataModel.getMetadata() != null) {
                if (documentMetadataModel.getMetadata().getCheckoutInfo() != null) {
                    // A checked-out document shows a lock logo in the action bar; otherwise no
                    // logo is shown.
                    getSupportActionBar().setLogo(R.drawable.ic_locked);
                    getSupportActionBar().setDisplayUseLogoEnabled(true);
                } else {
                    getSupportActionBar().setDisplayUseLogoEnabled(false);
                }
            }

            if (documentMetadataModel != null && documentMetadataModel.getMetadata() != null) {
                // The subtitle is set for draft versions and cleared otherwise.
                if (isLockedVersion()) {
                    getSupportActionBar().setSubtitle(R.string.locked_version);
                } else {
                    getSupportActionBar().setSubtitle("");
                }
            }

            // A selection already active is refreshed so its popup can follow the new rules.
            if (pdfFragment != null && pdfFragment.getTextSelection() != null) {
                bus.post(new TextSelectionRefreshEvent());
            }
            // A sheet that was open before recreation is reopened only now, once the metadata has
            // been loaded.
            if (showingComments) {
                commentsSheet.setVisibility(View.VISIBLE);
                commentsSheet.eventBus.post(new ShowCommentsSheetEvent());
            }
        }

        @Subscribe
        public void onResourcePermissionsRefreshed(PermissionsResult permissionsResult) {
            ResourcePermissionsModel permissions = permissionsResult.permissions;
            // Permissions for another resource are ignored. Commenting users get the second drawer
            // tab; the saved tab index is applied once, then the activity list is refreshed.
            if (permissions != null && permissions.getResourceId().equals(documentId)) {
                principalRole = permissionsResult.permissions.getCurrentUserRole();
                if (principalRole.canComment()) {
                    drawerPagerAdapter.dualPage = true;
                    drawerPagerAdapter.notifyDataSetChanged();
                    drawerTabs.setupWithViewPager(drawerViewPager);
                    if (pendingTabRestore) {
                        drawerViewPager.setCurrentItem(pendingTabIndex);
                        setFilterButtonVisibility(pendingTabIndex);
                        pendingTabRestore = false;
                    }
                    new ActivityListRefreshTask(feedbackLoader.presenter, feedbackLoader.documentId,
                            feedbackLoader.versionId).callAsync();
                }
            }
        }

        @Subscribe
        public void onUnselectAnnotation(ListRefreshEvent hideAnnot) {
            clearPendingHighlight();
        }

        /**
         * The event carries a service annotation id; ids not drawn are ignored. A copy of the
         * annotation is drawn in orange over the original and kept as highlightedAnnotation, then
         * the view zooms to the centre of the annotation.
         */
        @Subscribe
        public void onAnnotationClickedOnList(SingleString results) {
            final Annotation pspdfKitModel = annotationsMap.get(results.value);
            if (pspdfKitModel == null) {
                return;
            }
            // draw a highlighted copy of the clicked annotation
            switch (pspdfKitModel.getType()) {
                case INK:
                    InkAnnotation origInk = (InkAnnotation) pspdfKitModel;
                    clearPendingHighlight();
                    InkAnnotation highlightAnnotation = new InkAnnotation(origInk.getPageIndex());
                    highlightAnnotation.setLines(origInk.getLines());
                    // Same width formula as addInkAnnotation, so the copy lines up with the
                    // outline it covers.
                    float thickness = 2 * pdfDocument.getPageSize(pspdfKitModel.getPageIndex()).width / 750f;
                    highlightAnnotation.setLineWidth(thickness);
                    highlightAnnotation.setColor(getResources().getColor(R.color.amazon_orange));

                    annotationProvider.addAnnotationToPage(highlightAnnotation);
                    pdfFragment.notifyAnnotationHasChanged(highlightAnnotation);
                    highlightedAnnotation = highlightAnnotation;
                    break;

                case HIGHLIGHT:
                    HighlightAnnotation origHighlight = (HighlightAnnotation) pspdfKitModel;
                    // clear/reset the old first
                    clearPendingHighlight();
                    HighlightAnnotation newHighlight = new HighlightAnnotation(origHighlight.getPageIndex(), origHighlight.getRects());
                    newHighlight.setColor(getResources().getColor(R.color.amazon_orange));
                    annotationProvider.addAnnotationToPage(newHighlight);
                    pdfFragment.notifyAnnotationHasChanged(newHighlight);
                    highlightedAnnotation = newHighlight;
                    break;

                default:
                    break;
            }
            // zoom to the center of the annotation
            float xCoord = pspdfKitModel.getBoundingBox().left + (pspdfKitModel.getBoundingBox().right - pspdfKitModel.getBoundingBox().left) / 2;
            float yCoord = pspdfKitModel.getBoundingBox().top - (pspdfKitModel.getBoundingBox().top - pspdfKitModel.getBoundingBox().bottom) / 2;
            pdfFragment.zoomTo((int) xCoord, (int) yCoord, pspdfKitModel.getPageIndex(), 1f, 250);
        }

        @Subscribe
        public void onGetCurrentUserFeatures(payloads.FeatureFlags featuresEvent) {
            // The menu is rebuilt only when the event reports active features.
            if (featuresEvent.active) {
                invalidateOptionsMenu();
            }
        }

        @Subscribe
        public void onUserCancelledTextSelection(CancelTextSelectionEvent event) {
            textSelectionPopup.dismiss();
        }

        @Subscribe
        public void onUserHasTextSelection(final TextSelectionHolder tracker) {
            // The selection is handed on 100 ms later through TaskDispatcher code 16, on a Handler
            // tied to the thread delivering the event.
            new Handler().postDelayed(new TaskDispatcher(16, PDFViewer.this, tracker), 100);
        }

        @Subscribe
        public void onUserCancelledTextAnnotation(TextSelectionClearedEvent cancel) {
            // Removes the pending selection annotation through the document's provider.
            if (pendingInkAnnotation != null) {
                AnnotationProvider annotionModel = pdfDocument.getAnnotationProvider();
                annotionModel.removeAnnotationFromPage(pendingInkAnnotation);
                pdfFragment.notifyAnnotationHasChanged(pendingInkAnnotation);
                pendingInkAnnotation = null;
            }
        }

        @Subscribe
        public void onUserStartedTextAnnotation(TextAnnotationStartEvent event) {
            // Reads the selection buffers set for the current selection and draws the selected
            // text in a translucent colour as the pending annotation, which getPageItem later
            // converts into service rectangles.
            int pageIndex = PDFViewer.this.selectionPageIndex;
            int start = PDFViewer.this.selectionStartPosition;
            int end = PDFViewer.this.selectionEndPosition;
            List<RectF> selectionRects = PDFViewer.this.pdfDocument.getPageTextRects(pageIndex, start, end - start);
            //While the user decides what to do with this selection, display it in a different color
            HighlightAnnotation highlight = new HighlightAnnotation(pageIndex, selectionRects);
            highlight.setColor(getResources().getColor(R.color.pspdf__color_translucent));
            AnnotationProvider annotModel = PDFViewer.this.pdfDocument.getAnnotationProvider();
            annotModel.addAnnotationToPage(highlight);
            //Note that the new annotation has been added to the document
            pdfFragment.notifyAnnotationHasChanged(highlight);
            //Keep it so it can be removed from the document if necessary
            pendingInkAnnotation = highlight;
            //exit this mode
            pdfFragment.exitCurrentlyActiveMode();
        }

        @Subscribe
        public void onUserDeletedFeedback(TaskWrapper msg) {
            // Only annotation feedback items have a drawn overlay to remove; the map entry is
            // removed as well so later lookups miss it.
            if (msg.task instanceof AnnotationFeedbackItem) {
                String annotId = msg.task.getFeedbackId();
                //Also remove the comment overlay
                Annotation pspdfItem = PDFViewer.this.annotationsMap.get(annotId);
                if (pspdfItem != null) {
                    PDFViewer.this.annotationProvider.removeAnnotationFromPage(pspdfItem);
                    PDFViewer.this.pdfFragment.notifyAnnotationHasChanged(pspdfItem);
                    //Since we have removed the annotation, forget it too
                    PDFViewer.this.annotationsMap.remove(annotId);
                }
            }
        }

        @Subscribe
        public void onSyncFailureLockedForComments(IdHolder holder) {
            // When the service rejects a sync because comments are locked, the local metadata is
            // marked locked and reposted, so onDocumentMetadataModelRefreshed hides the comment
            // action and rebuilds the menu.
            if (documentMetadataModel != null && holder.value.equals(documentMetadataModel.getMetadata().getId())) { // If document ID is same
                documentMetadataModel.getMetadata().setCommentsLocked(String.valueOf(true));
                DocumentMetadataResult docResult = new DocumentMetadataResult(parentFolderId, documentId, documentMetadataModel, null);
                bus.post(docResult);
            }
        }
    }

    /**
     * Also turns on the up arrow; the title is written to the toolbar's own title view, not to the
     * action bar's title.
     */
    public final void updateActionBarTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            Logger.error(logTag, "Action bar is null.");
        } else {
            actionBar.setDisplayHomeAsUpEnabled(true);
            TextView title = (TextView) findViewById(R.id.pdf_viewer_toolbar_title);
            title.setText(documentName);
        }
    }

    /**
     * True when metadata is loaded and it holds checkout info; false while metadata is null.
     */
    public final boolean isCheckedOut() {
        if (documentMetadataModel != null && documentMetadataModel.getMetadata().getCheckoutInfo() != null)
            return true;
        return false;
    }

    /**
     * Also needs the checkout user id to equal the current user's id.
     */
    public final boolean isCheckedOutByMe() {
        return isCheckedOut() && documentMetadataModel.getMetadata().getCheckoutInfo()
                .getCheckoutUserId().equals(CurrentUserModel.getInstance().getUserId());
    }

    /**
     * True when the metadata reports a draft version or isLockedVersion is true; false while
     * metadata is null.
     */
    public final boolean isDraftOrLocked() {
        return (documentMetadataModel != null && documentMetadataModel.getHasDraftVersion()) || isLockedVersion();
    }

    /**
     * True only when the current version's status string is exactly "DRAFT".
     */
    public final boolean isLockedVersion() {
        return (documentMetadataModel != null && documentMetadataModel.getMetadata().getVersionMetadata().getVersionStatus().equals("DRAFT"));
    }

    /**
     * True only for the exact lowercase string "true"; a null value or missing metadata gives
     * false.
     */
    public final boolean areCommentsLocked() {
        if (documentMetadataModel != null)
        {
            String commentsLocked = documentMetadataModel.getMetadata().getCommentsLocked();
            if (commentsLocked != null && commentsLocked.equals("true"))
                return true;
        }
        return false;
    }

    /**
     * Records the metric, then requests this document version; DownloadHandler gets the name for
     * the saved file.
     */
    public final void downloadDocument() {
        ServiceLocator.resolve(FixedDeviceMetrics.class).recordOperation(Operation.DOCUMENT_DOWNLOAD_TO_LOCAL, 1);
        DownloadDocumentVersion downloadVersion = new DownloadDocumentVersion(documentId, versionId);
        downloadVersion.callWithHandler(new DownloadHandler(this, documentName));
    }
}
