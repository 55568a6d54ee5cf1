/*
 * Drives the comments panel shown beside a document viewer: a list of feedback, toolbars whose
 * menus start an overall, text-selection, region or reply comment, and an add-comment sheet with a
 * private/public toggle. Menu clicks, bus events and list listeners all call startAnnotation,
 * which records the flow in the shared AnnotationsHelper and opens the sheet. submitComment then
 * posts a payload chosen by annotationType, while cancelAnnotationMode and resetInputState close
 * the flow and set the helper back to NONE. Toolbars are rebuilt on rotation, and enabled menu
 * states carry across. Draft, lock and minimal-user checks turn commenting off.
 */
package com.amazon.zocalo.androidclient.viewer.annotations;

import app.viewer.callbacks.PageItem;
import app.viewer.callbacks.PageRectangleItem;
import app.viewer.callbacks.PageRectsItem;
import app.viewer.callbacks.PdfViewerHost;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comments.sheet.CommentsClickListener;
import app.comments.sheet.CommentsMenuListener;
import app.comments.sheet.CommentsScrollListener;
import app.comments.sheet.FeedbackItemClickListener;
import app.comments.sheet.FeedbackLongClickListener;
import app.comments.sheet.FeedbackSheetConfig;

import app.folderlist.FeedbackAdapter;

import com.amazon.aws.gorillaboy.Coordinate;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.ui.dialog.CompoundCheckListener;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem;
import com.amazon.zocalo.androidclient.viewer.AnnotationType;
import com.squareup.otto.Subscribe;

import feedbackmodel.BaseFeedbackItem;

import app.util.Logger;
import app.util.MainThreadBus;
import app.util.ToastMessage;

import lombok.Getter;
import lombok.Setter;

import payloads.AnnotationsAndComments;
import payloads.BooleanFlag;
import payloads.DocumentMetadataResult;
import payloads.FeedbackReplyContext;
import payloads.HideCommentsSheetEvent;
import payloads.IntValue;
import payloads.LabelValue;
import payloads.ListRefreshEvent;
import payloads.PublishCommentsEvent;
import payloads.RegionAnnotationStartEvent;
import payloads.RegionCancelEvent;
import payloads.RegionSelectedEvent;
import payloads.ShareEntry;
import payloads.ShowCommentsSheetEvent;
import payloads.SubmitFeedbackReplyEvent;
import payloads.TextAnnotationStartEvent;
import payloads.TextSelectionClearedEvent;
import payloads.TextSelectionEvent;
import payloads.ViewportEntry;

/**
 * View class that handles all UI interactions related to the comment sheet.
 */
public class CommentsSheetView extends FrameLayout implements FeedbackSheetConfig {

    /**
     * True when the comment being typed is private; every payload built in submitComment turns it
     * into "PRIVATE" or "PUBLIC".
     */
    public boolean isPrivateComment;

    public RelativeLayout privateToggleView;
    public ImageView privateImage;
    public TextView privateIndicatorText;

    public Toolbar commentsToolbar;
    public Toolbar addCommentToolbar;
    public Toolbar bottomToolbar;
    public String defaultTitle;
    public ListView commentList;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View addCommentSheet;
    public EditText commentEditText;
    public TextView emptyMessageView;
    public MenuItem publishMenuItem;
    public MenuItem addOverallMenuItem;
    public MenuItem addRegionMenuItem;

    /**
     * The list row that was long-pressed. clearLongPressSelection restores it and sets it back to
     * null.
     */
    @Setter @Getter
    public View longPressedFeedbackView;
    @Setter @Getter
    public BaseFeedbackItem selectedFeedbackCommentItem;
    public Switch privateToggleSwitch;
    /**
     * The bus through which this view both posts and receives events. Only the two-argument
     * constructor sets it.
     */
    public MainThreadBus eventBus;
    public final Context context;
    /**
     * The add flow in progress. submitComment and cancelAnnotationMode switch on it, and it is
     * kept in the helper across instance-state saves.
     */
    public AnnotationType annotationType;
    /**
     * Shared helper that holds the annotation state, the saved annotation type and the feedback
     * adapter used to count list items.
     */
    public AnnotationsHelper annotationsHelper;
    public boolean isReady;
    public static final int DEFAULT_VALUE = 0;
    /**
     * The panel height from just before portrait region selection shrinks the panel to its
     * toolbar. restoreCommentsView(true) puts it back.
     */
    public int savedHeight;
    /**
     * Number of unpublished draft comments. The publish item is enabled only when this is above
     * zero.
     */
    public int draftCount;
    public boolean isDraft; // is this file is draft
    @Setter @Getter
    public String documentId;
    @Setter
    public PdfViewerHost underlayViewer;
    /**
     * The feedback item being replied to. It is null when no reply is in progress and is cleared
     * when a reply is cancelled.
     */
    public FeedbackReplyContext feedbackReplyContext;
    public boolean commentsLocked; // flag for document's comment status

    /**
     * Keeps only the context. The layout, bus, helper, views and listeners are set up only by the
     * two-argument constructor.
     */
    public CommentsSheetView(final Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the whole panel, and the order of its steps matters. updateToolbars must run before
     * publishMenuItem is used and before commentsToolbar's title is read. The toggle views must be
     * found before a saved flow is restarted, because startAnnotation touches them. The panel ends
     * hidden.
     */
    public CommentsSheetView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.eventBus = WorkDocsApplication.bus;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.comments_sheet, this, true);

        // The helper instance is used only when AnnotationsHelper.bus is non-null. Otherwise the
        // field stays null.
        annotationsHelper = AnnotationsHelper.bus == null ? null : AnnotationsHelper.instance;

        commentList = (ListView)findViewById(R.id.comment_list);
        addCommentSheet = findViewById(R.id.add_comment_sheet);

        emptyMessageView = (TextView) findViewById(R.id.comments_empty_message);

        commentEditText = (EditText) findViewById(R.id.add_comment_text);
        // Returning false leaves keyboard action handling to the EditText's default behaviour.
        commentEditText.setOnEditorActionListener((v, actionId, event) -> {
            return false;
        });

        // set up pull down refresh
        swipeRefreshLayout =
                (SwipeRefreshLayout)findViewById(R.id.comments_swipe_refresh_layout);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
                R.color.gb_common_1);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.gb_workdocs_1);
        swipeRefreshLayout.setOnRefreshListener(new CommentsMenuListener(this, 0));
        // Pull-to-refresh starts disabled. onCommentsSynced stops the spinner once a sync reports
        // back.
        swipeRefreshLayout.setEnabled(false);

        isReady = false;
        isPrivateComment = false;
        updateToolbars(getResources().getConfiguration().orientation);
        // The publish item starts disabled until onDraftCountChanged or the metadata handler
        // reports drafts.
        setMenuItemEnabled(publishMenuItem, false);

        privateToggleView = findViewById(R.id.feedback_private_toggle_view);
        privateImage = findViewById(R.id.feedback_private_image);
        privateIndicatorText = findViewById(R.id.feedback_private_indicator_text);
        privateToggleSwitch = findViewById(R.id.feedback_private_toggle_switch);
        privateToggleSwitch.setOnCheckedChangeListener(new CompoundCheckListener(this, 1));

        commentList.setOnItemClickListener(new FeedbackItemClickListener(this));
        commentList.setOnItemLongClickListener(new FeedbackLongClickListener(this));
        commentList.setOnScrollListener(new CommentsScrollListener(this));

        // The helper's state can outlive this view instance, so an add flow that was in progress
        // is reopened here. NONE and any other value leave the sheet closed.
        final AnnotationsHelper.AnnotationState annotationState = annotationsHelper.annotationState;
        if (annotationState != null) {
            switch (annotationState) {
                case ADDING_OVERALL_COMMENT:
                    startAnnotation(AnnotationType.OVERALL);
                    break;
                case ADDING_TEXT_ANNOTATION:
                    startAnnotation(AnnotationType.TEXT);
                    break;
                case ADDING_REGION_ANNOTATION:
                    startAnnotation(AnnotationType.REGION);
                    break;
                case ADDING_FEEDBACK_REPLY:
                    startAnnotation(AnnotationType.REPLY_FEEDBACK);
                    break;
                default:
                    break;
            }
        }

        // Captured after the toolbar is set up, so restoreCommentsView can put the title back
        // after portrait region selection replaces it.
        defaultTitle = commentsToolbar.getTitle().toString();

        hideSheet();
    }

    /**
     * Rebuilds the toolbars for an orientation and moves the three action items to the toolbar
     * that now holds the menu: the top toolbar in portrait, the bottom toolbar otherwise. The
     * enabled state of each old item is copied onto its new one, so a disabled publish button
     * stays disabled after rotation. On the first call no old items exist, so the states from the
     * menu resource are kept.
     */
    public final void updateToolbars(int orientation) {
        setupCommentsSheetTopToolbar(getResources().getConfiguration().orientation);
        setupBottomToolbar(getResources().getConfiguration().orientation);
        Toolbar menuToolbar = (orientation == Configuration.ORIENTATION_PORTRAIT) ?
                commentsToolbar : bottomToolbar;

        MenuItem oldMenuItem = publishMenuItem;
        publishMenuItem = menuToolbar.getMenu().findItem(R.id.action_publish_comments);
        if (oldMenuItem != null) {
            setMenuItemEnabled(publishMenuItem, oldMenuItem.isEnabled());
        }

        oldMenuItem = addOverallMenuItem;
        addOverallMenuItem = menuToolbar.getMenu().findItem(R.id.action_add_overall_comment);
        if (oldMenuItem != null) {
            setMenuItemEnabled(addOverallMenuItem, oldMenuItem.isEnabled());
        }

        oldMenuItem = addRegionMenuItem;
        addRegionMenuItem = menuToolbar.getMenu().findItem(R.id.action_add_region_annotation);
        if (oldMenuItem != null) {
            setMenuItemEnabled(addRegionMenuItem, oldMenuItem.isEnabled());
        }

        setupAddCommentTopToolbar(getResources().getConfiguration().orientation);
        setupAddCommentButtonClickListener(getResources().getConfiguration().orientation);

        // if we are in the process of adding region annotation while we rotate
        if (annotationType == AnnotationType.REGION ) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                cancelAnnotationMode();
            }
            else {
                restoreCommentsView(false);
                cancelAnnotationMode();
            }
        }
    }

    /**
     * Fires once the viewer reports a selected region. In portrait the panel is first grown back
     * from its toolbar-only height to savedHeight, and then the region add sheet is opened.
     */
    @Subscribe
    public void userSelectedRegion(RegionSelectedEvent event) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // get back to Comment panel to finish the editing
            restoreCommentsView(true);
        }
        startAnnotation(AnnotationType.REGION);
    }

    /*
    * Starts an annotation flow of the given type
    * */
    public final void startAnnotation(final AnnotationType annotationType) {
        switch (annotationType) {
            case OVERALL:
                showPrivateToggle();
                annotationsHelper.annotationState = AnnotationsHelper.AnnotationState.ADDING_OVERALL_COMMENT;
                break;
            case TEXT:
                showPrivateToggle();
                annotationsHelper.annotationState = AnnotationsHelper.AnnotationState.ADDING_TEXT_ANNOTATION;
                break;
            case REGION:
                showPrivateToggle();
                annotationsHelper.annotationState = AnnotationsHelper.AnnotationState.ADDING_REGION_ANNOTATION;
                break;
            case REPLY_FEEDBACK:
                // add Private/Public toggle only if the feedback is public
                if (feedbackReplyContext != null) {
                    if (feedbackReplyContext.itemType == FeedbackItem.FeedbackItemType.ANNOTATION) {
                        annotationsHelper.annotationState = AnnotationsHelper.AnnotationState.ADDING_FEEDBACK_REPLY;
                    }
                    else {
                        annotationsHelper.annotationState = AnnotationsHelper.AnnotationState.ADDING_OVERALL_COMMENT;
                    }

                    // Visibility is compared as a string, so feedbackReplyContext.visibility must
                    // be non-null. A reply to private feedback is forced private, and the
                    // indicator text names the contributor.
                    if (feedbackReplyContext.visibility.equals("PUBLIC")) {
                        showPrivateToggle();
                    }
                    else {
                        // remove toggle, force PRIVATE
                        privateToggleView.setVisibility(GONE);
                        privateToggleSwitch.setChecked(true);
                        isPrivateComment = true;
                        privateIndicatorText.setVisibility(VISIBLE);
                        privateIndicatorText.setText(
                            String.format(getResources().getString(
                                R.string.private_feedback_reply_indicator), feedbackReplyContext.contributorName
                                )
                        );
                    }
                }
                break;
        }

        // keep the keyboard hidden while no region has been selected
        boolean showKeyboard = true;
        // The && short-circuit means underlayViewer is only used for REGION. isRegionEmpty is also
        // true when the page item is not a rectangle, so the sheet says "select region" and keeps
        // the keyboard hidden until a real rectangle exists.
        if (annotationType == AnnotationType.REGION &&
            isRegionEmpty(underlayViewer.getPageItem())) {

            showKeyboard = false;
        }

        if (showKeyboard) {
            addCommentToolbar.setTitle(context.getString(R.string.add_comment));

            // set field and focus
            commentEditText.requestFocus();
            final InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested first so the forced soft keyboard attaches to the comment field.
            imm.showSoftInput(commentEditText, InputMethodManager.SHOW_FORCED);
        }
        else {
            addCommentToolbar.setTitle(context.getString(R.string.select_region));
        }

        // show the add comment sheet
        addCommentSheet.setVisibility(VISIBLE);

        // Stored last, because the keyboard check above uses the parameter rather than the field.
        this.annotationType = annotationType;
    }

    /**
     * Shows the toggle and resets it to public. Each new overall, text or region flow, and each
     * reply to public feedback, starts as a public comment.
     */
    public final void showPrivateToggle() {
        privateToggleView.setVisibility(VISIBLE);
        privateImage.setVisibility(VISIBLE);
        privateToggleSwitch.setVisibility(VISIBLE);

        privateToggleSwitch.setChecked(false);
        isPrivateComment = false;
    }

    /**
     * In portrait the action menu is inflated only while the toolbar menu is empty, so repeated
     * rotations do not add duplicate items. In landscape the menu is cleared because the bottom
     * toolbar holds it.
     */
    private void setupCommentsSheetTopToolbar(int orientation) {
        commentsToolbar = (Toolbar) findViewById(R.id.comments_toolbar);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (commentsToolbar.getMenu().size() == 0) {
                commentsToolbar.inflateMenu(R.menu.comment_actions);
                setupAnnotationsMenuClickListener(commentsToolbar);
            }
        }
        else {
            // as it is landscape, we don't want the menu here, we will have a separate bottom
            // menu panel
            commentsToolbar.getMenu().clear();
        }

        setCommentsSheetNavIcon(false);
        setCommentsSheetNavAction(false);
    }

    /**
     * Clearing before inflating keeps repeated landscape calls from stacking duplicate items. In
     * portrait the bottom bar is hidden and emptied.
     */
    private void setupBottomToolbar(int orientation) {
        bottomToolbar = (Toolbar) findViewById(R.id.comments_bottom_toolbar);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // in portrait mode, the menu all appear in the top, so we don't need bottom bar
            bottomToolbar.setVisibility(GONE);
            bottomToolbar.getMenu().clear();
        }
        else {
            bottomToolbar.getMenu().clear();
            bottomToolbar.inflateMenu(R.menu.comment_actions);
            bottomToolbar.setVisibility(VISIBLE);
            setupAnnotationsMenuClickListener(bottomToolbar);
        }
    }

    /**
     * The edit menu is inflated in portrait only, and only once. In landscape the submit button
     * below replaces it. The cancel navigation icon and its listener are set in both orientations.
     */
    private void setupAddCommentTopToolbar(int orientation) {
        addCommentToolbar = (Toolbar) findViewById(R.id.add_comment_toolbar);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (addCommentToolbar.getMenu().size() == 0) {
                addCommentToolbar.inflateMenu(R.menu.comment_edit_actions);

                addCommentToolbar.setOnMenuItemClickListener(
                    new CommentsMenuListener(this, 1));
            }
        }
        else {
            addCommentToolbar.getMenu().clear();
        }

        addCommentToolbar.setNavigationIcon(R.drawable.ic_cancel_tinted);
        addCommentToolbar.setNavigationOnClickListener(
            new CommentsClickListener(this, 1));
    }

    /**
     * The submit button shows only outside portrait, where the add toolbar has no menu.
     */
    private void setupAddCommentButtonClickListener(int orientation) {
        // Add comment button (used in landscape only)
        Button addCommentButton = (Button) findViewById(R.id.add_comment_button_submit);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            addCommentButton.setVisibility(GONE);
        }
        else {
            addCommentButton.setVisibility(VISIBLE);
            addCommentButton.setOnClickListener(
                new CommentsClickListener(this, 0));
        }
    }

    /**
     * Set Comments panel Navigation Icon which is the top left Icon
     */
    private void setCommentsSheetNavIcon(boolean arrowButton) {
        // comments panel left top toolbar icon
        commentsToolbar = (Toolbar) findViewById(R.id.comments_toolbar);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!arrowButton) {
                // default View port Navigation icon
                commentsToolbar.setNavigationIcon(R.drawable.ic_cancel_tinted);
            } else {
                // up arrow while selecting a region
                commentsToolbar.setNavigationIcon(R.drawable.ic_up_arrow_tinted);
            }
        }
        else {
            commentsToolbar.setNavigationIcon(R.drawable.ic_cancel_tinted);
        }
    }

    /**
     * Set Comments view Navigation Action
     */
    private void setCommentsSheetNavAction(boolean arrowButtonSet) {
        // comments panel left top toolbar button click handler
        if (arrowButtonSet) {
            commentsToolbar.setNavigationOnClickListener(
                new CommentsClickListener(this, 2));
        }
        else {
            commentsToolbar.setNavigationOnClickListener(
                new CommentsClickListener(this, 3));
        }
    }

    private void setupAnnotationsMenuClickListener(final Toolbar toolbar) {
        toolbar.setOnMenuItemClickListener(new CommentsMenuListener(this, 2));
    }

    /**
     * Static handler for the comment action menu. Every click, including unknown ids, ends by
     * posting ListRefreshEvent, which onUnselectAnnotation here also receives to clear any
     * long-press highlight. Publishing posts PublishCommentsEvent and then closes any open input.
     */
    public static void handleMenuItemClick(
        final CommentsSheetView csv, final MenuItem menuItem)
    {
        final MainThreadBus bus = csv.eventBus;
        switch (menuItem.getItemId()) {
            case R.id.action_publish_comments:
                bus.post(new PublishCommentsEvent());
                csv.resetInputState();
                break;
            case R.id.action_add_overall_comment:
                csv.startAnnotation(AnnotationType.OVERALL);
                break;
            case R.id.action_add_region_annotation:
                // In portrait, the comment panel shrinks to its toolbar while the user picks
                // the region in the viewport; otherwise the add comment sheet opens right away.
                if (csv.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {

                    // Only the field is set, not the helper state. The add sheet opens later
                    // through userSelectedRegion.
                    csv.annotationType = AnnotationType.REGION;

                    final String message = csv.context.getString(R.string.select_region);
                    // Recorded before shrinking. For example, an 800 px panel with a 56 px toolbar
                    // is set to height 56, and restoreCommentsView(true) later sets it back to
                    // 800.
                    csv.savedHeight = csv.getHeight();

                    // make comment panel empty
                    csv.commentList.setVisibility(GONE);
                    final int tbarHeight = csv.commentsToolbar.getHeight();
                    csv.getLayoutParams().height = tbarHeight;
                    csv.commentsToolbar.setTitle(message);

                    csv.setCommentsSheetNavIcon(true);
                    csv.setCommentsSheetNavAction(true);

                    // All three actions are dimmed while the region is picked. restoreCommentsView
                    // enables them again, and publish only when drafts exist.
                    setMenuItemEnabled(csv.publishMenuItem, false);
                    setMenuItemEnabled(csv.addOverallMenuItem, false);
                    setMenuItemEnabled(csv.addRegionMenuItem, false);
                }
                else {
                    csv.startAnnotation(AnnotationType.REGION);
                }

                // Posted in both orientations, after the panel has been set up for region picking.
                bus.post(new RegionAnnotationStartEvent());

                break;
            default:
                break;
        }
        bus.post(new ListRefreshEvent());
    }

    /**
     * Also dims the icon: alpha 255 is fully opaque, and 130 leaves it about half visible. The
     * item and its icon must be non-null.
     */
    public static void setMenuItemEnabled(final MenuItem item, final boolean enable) {
        item.setEnabled(enable);
        if (enable) {
            item.getIcon().setAlpha(255);
        }
        else {
            item.getIcon().setAlpha(130);
        }
    }

    /**
     * Runs whenever new annotations and comments arrive. The empty message follows the shared
     * adapter's count: above zero it is hidden, otherwise it shows the no-comments text.
     */
    @Subscribe
    public void changeListEmptyView(final AnnotationsAndComments data) {
        final FeedbackAdapter adapter = annotationsHelper.feedbackAdapter;

        if (adapter.getCount() > 0) {
            emptyMessageView.setVisibility(GONE);
        }
        else {
            emptyMessageView.setText(context.getString(R.string.no_comments));
            emptyMessageView.setVisibility(VISIBLE);
        }
    }

    /**
     * A non-empty adapter hides the empty message. An empty one leaves the message as it was, and
     * changeListEmptyView decides later.
     */
    @Override
    public void setFeedbackAdapter(final FeedbackAdapter feedbackAdapter) {
        commentList.setAdapter(feedbackAdapter);

        if (!feedbackAdapter.isEmpty()) {
            emptyMessageView.setVisibility(GONE);
        }
    }

    /**
     * A reply is refused with a toast for drafts, locked comments or a minimal user. Otherwise the
     * context is stored before startAnnotation, because the REPLY_FEEDBACK branch reads it.
     */
    @Subscribe
    public void handleFeedbackReply(FeedbackReplyContext feedbackReplyContext) {
        // do not allow adding comment to a draft file or comment disabled file
        // and if the current user is minimal user
        if (isDraft || commentsLocked || CurrentUserModel.getInstance().isMinimalUser()) {
            ToastMessage.showShortResource(R.string.failed_to_upload_feedback_disabled);
        }
        else {
            this.feedbackReplyContext = feedbackReplyContext;
            startAnnotation(AnnotationType.REPLY_FEEDBACK);
        }
    }

    /**
     * Turns the typed text into one bus payload for the current flow. Each payload carries the
     * visibility string from isPrivateComment. Empty or whitespace-only text shows a toast and
     * changes nothing else. The toggle views are hidden before the switch, so if a region check
     * fails they are already gone while the sheet and the text stay. When nothing is posted
     * (NONE), the field is still cleared and input reset.
     */
    public final void submitComment() {
        // get comment text
        final String comment = commentEditText.getText().toString();

        if (comment == null || comment.trim().isEmpty()) {
            ToastMessage.showShort(context.getString(
                R.string.viewer_please_enter_comment));
            return;
        }

        hideAddCommentViews();

        // post comment to the backend according to current annotation type
        final MainThreadBus bus = eventBus;
        switch (annotationType) {
            case TEXT: {
                // A text comment expects the viewer's current page item to be a PageRectsItem,
                // meaning the selected text rectangles.
                final PageRectsItem pageRectsItem = (PageRectsItem) underlayViewer.getPageItem();
                bus.post(new ViewportEntry(
                    comment,
                    pageRectsItem,
                    isPrivateComment ? "PRIVATE" : "PUBLIC"));
                break;
            }
            case REPLY_FEEDBACK: {
                // Everything about the reply target comes from feedbackReplyContext, which must be
                // non-null here.
                final SubmitFeedbackReplyEvent event = new SubmitFeedbackReplyEvent(
                comment,
                feedbackReplyContext.parentId,
                isPrivateComment ? "PRIVATE" : "PUBLIC",
                feedbackReplyContext.threadId,
                feedbackReplyContext.pageNumber,
                feedbackReplyContext.rects,
                feedbackReplyContext.itemType);
                bus.post(event);
                break;
            }
            // A region is posted only if the page item is a rectangle with distinct corners.
            // Either failure logs, shows the select-region toast and returns before the field is
            // cleared.
            case REGION: {
                final PageItem rectAnnotation = underlayViewer.getPageItem();
                if (!(rectAnnotation instanceof PageRectangleItem)) {
                    Logger.error(CommentsSheetView.class.getName(),
                        "Current annotation is not RectangleAnnotation while trying to submit region annotation");

                    ToastMessage.showShort(context.getString(
                        R.string.viewer_please_select_region));
                    return;
                }

                if (isRegionEmpty(rectAnnotation)) {
                    Logger.error(CommentsSheetView.class.getName(),
                        "Current annotation's region cannot be empty");

                    ToastMessage.showShort(context.getString(
                        R.string.viewer_please_select_region));
                    return;
                }

                bus.post(new ShareEntry(comment,
                    (PageRectangleItem) rectAnnotation,
                    isPrivateComment ? "PRIVATE" : "PUBLIC"));
                break;
            }

            case OVERALL: {
                bus.post(new LabelValue(
                    comment,
                    isPrivateComment ? "PRIVATE" : "PUBLIC"));
                break;
            }
            default:
                break;
        }

        commentEditText.setText("");
        resetInputState();
    }

    /**
     * Check if the region has is empty by checking if rectangle's top left corner point is the same
     * the bottom right corner point.
     * @return true if rectangle is considered empty, false otherwise
     */
    public static boolean isRegionEmpty(final PageItem rectAnnotation) {
        boolean isEmpty = true;

        if (rectAnnotation instanceof PageRectangleItem) {
            PageRectangleItem rect = (PageRectangleItem) rectAnnotation;
            Coordinate topLeft = rect.rectangle.getTopLeft();
            Coordinate bottomRight = rect.rectangle.getBottomRight();

            if (topLeft.getX().equals(bottomRight.getX()) &&
                    topLeft.getY().equals(bottomRight.getY())) {
                isEmpty = true;
            }
            else {
                isEmpty = false;
            }
        }

        return isEmpty;
    }

    /**
     * Tells the viewer to drop its text or region selection for those flows. A reply also clears
     * its context and private flag. OVERALL and NONE post nothing. Every case then sets the type
     * to NONE and resets the input.
     */
    public final void cancelAnnotationMode() {
        final MainThreadBus bus = eventBus;

        switch (annotationType) {
            case OVERALL:
                break;
            case TEXT:
                bus.post(new TextSelectionClearedEvent());
                break;
            case REGION:
                bus.post(new RegionCancelEvent());
                break;
            case REPLY_FEEDBACK:
                hideAddCommentViews();
                isPrivateComment = false;
                feedbackReplyContext = null;
                break;
        }

        annotationType = AnnotationType.NONE;
        resetInputState();
    }


    /**
     * Hides the whole panel and announces it on the bus.
     */
    public final void hideSheet() {
        setVisibility(GONE);

        final HideCommentsSheetEvent event = new HideCommentsSheetEvent();
        eventBus.post(event);
    }

    /**
     * Closes the add sheet, hides the toggle views and puts the helper state back to NONE. The
     * cast requires the context to be an Activity, whose content view supplies the window token
     * used to hide the keyboard.
     */
    public final void resetInputState() {
        annotationsHelper.annotationState = AnnotationsHelper.AnnotationState.NONE;
        addCommentSheet.setVisibility(View.GONE);
        hideAddCommentViews();

        // hide keyboard
        final Activity host = (Activity) context;
        final View view = host.findViewById(android.R.id.content);
        final InputMethodManager imm = (InputMethodManager) host.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides only the private/public controls and clears the indicator text. It leaves the sheet
     * and the typed comment alone.
     */
    public final void hideAddCommentViews() {
        privateToggleView.setVisibility(GONE);

        // reset indicator text in the toggle switch
        privateIndicatorText.setText("");
        privateIndicatorText.setVisibility(GONE);

        privateToggleSwitch.setVisibility(GONE);
        privateImage.setVisibility(GONE);
    }

    /**
     * Reverses the portrait region-selection layout. The height is restored only when asked,
     * because the landscape rotation path never shrank it. The publish item is enabled only when
     * drafts exist; otherwise it keeps the disabled state set when region mode began.
     */
    public final void restoreCommentsView(final boolean restoreSize) {
        // remove the message to tell user to click on the viewport
        commentList.setVisibility(VISIBLE);

        // restore comment panel, make it visible and show the commentes
        if (restoreSize) {
            getLayoutParams().height = savedHeight;
        }
        commentsToolbar.setTitle(defaultTitle);

        setCommentsSheetNavIcon(false);
        setCommentsSheetNavAction(false);

        if (draftCount > 0) {
            setMenuItemEnabled(publishMenuItem, true);
        }
        setMenuItemEnabled(addOverallMenuItem, true);
        setMenuItemEnabled(addRegionMenuItem, true);
    }

    /**
     * Undoes the long-press highlight by setting full alpha and hiding the delete mask, then
     * forgets the row so a second call does nothing.
     */
    public final void clearLongPressSelection() {
        if (getLongPressedFeedbackView() != null) {
            getLongPressedFeedbackView().findViewById(R.id.feedback_wrapper).setAlpha(1.0f);
            getLongPressedFeedbackView().findViewById(R.id.feedback_delete_mask).setVisibility(GONE);
            setLongPressedFeedbackView(null);
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only portrait and landscape rebuild the toolbars. Other orientation values, such as
        // undefined, are ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateToolbars(newConfig.orientation);
        }

    }

    /**
     * The annotation type is stored in the shared helper rather than in the bundle, and
     * onRestoreInstanceState reads it back from there. The reply context is written field by
     * field, except its rects.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        annotationsHelper.annotationType = annotationType;

        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putBoolean("commentsEmptyViewVisible", emptyMessageView.getVisibility() == VISIBLE);
        bundle.putString("commentsEmptyViewMessage", emptyMessageView.getText().toString());
        bundle.putInt("draftCount", draftCount);
        bundle.putBoolean("feedbackVisibilityString", isPrivateComment);
        if (feedbackReplyContext != null) {
            bundle.putSerializable("feedbackReplyContextItemType", feedbackReplyContext.itemType);
            bundle.putString("FeedbackReplyContextVisibility", feedbackReplyContext.visibility);
            bundle.putString("FeedbackReplyContextParentId", feedbackReplyContext.parentId);
            bundle.putString("FeedbackReplyContextThreadId", feedbackReplyContext.threadId);
            bundle.putInt("FeedbackReplyContextPageNumber", feedbackReplyContext.pageNumber);
            bundle.putString("FeedbackReplyContextContributorName", feedbackReplyContext.contributorName);
        }

        return bundle;
    }

    @Override
    public final void onRestoreInstanceState(final Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // A missing key reads as false and hides the message. True leaves its visibility
            // unchanged.
            final boolean commentsEmptyViewVisible = bundle.getBoolean("commentsEmptyViewVisible");
            if (!commentsEmptyViewVisible) {
                emptyMessageView.setVisibility(GONE);
            }
            emptyMessageView.setText(bundle.getString("commentsEmptyViewMessage"));
            draftCount = bundle.getInt("draftCount");
            // Re-posts the restored count on the bus. onDraftCountChanged takes IntValue events
            // and would update the subtitle and publish item from it.
            final IntValue event = new IntValue(draftCount);
            eventBus.post(event);
            isPrivateComment = bundle.getBoolean("feedbackVisibilityString");

            final FeedbackItem.FeedbackItemType itemType = (FeedbackItem.FeedbackItemType) bundle.getSerializable("feedbackReplyContextItemType");
            final String visibility = bundle.getString("FeedbackReplyContextVisibility");
            final String parentId = bundle.getString("FeedbackReplyContextParentId");
            final String threadId = bundle.getString("FeedbackReplyContextThreadId");
            // getInt returns 0 when no reply context was saved. That value is unused, because
            // parentId is then null.
            final int pageNumber = bundle.getInt("FeedbackReplyContextPageNumber");
            final String contributorName = bundle.getString("FeedbackReplyContextContributorName");

            // parentId decides whether a reply was in progress. The rebuilt context has null
            // rects, since they were not saved.
            if (parentId != null) {
                feedbackReplyContext = new FeedbackReplyContext(parentId, contributorName, visibility, threadId, pageNumber, null, itemType);

                // A private reply keeps the toggle hidden, as startAnnotation does when it forces
                // private.
                if (feedbackReplyContext.visibility.equals("PRIVATE")) {
                    privateToggleView.setVisibility(GONE);
                }
            }
            else {
                feedbackReplyContext = null;
            }

            annotationType = annotationsHelper.annotationType;
            super.onRestoreInstanceState(bundle.getParcelable("superState"));
        } else {
            annotationType = annotationsHelper.annotationType;
            super.onRestoreInstanceState(state);
        }
    }

    @Subscribe
    public void onDocumentMetadataModelRefreshed(DocumentMetadataResult result) {
        // Only error-free results for this panel's documentId are used. A result for another
        // document is ignored.
        if (result.error == null) {
            if (result.name.equals(documentId)) {
                // if this metadata callback event is for the same document these comments are
                // associated with, set commentsLocked based on commentsLocked metadata flag
                DocumentMetadataModel documentMetadataModel = result.metadata;

                // determine if this is a draft so that we can disable comments if needed
                isDraft =
                    documentMetadataModel.getMetadata().getVersionMetadata().getVersionStatus()
                        .equals("DRAFT");
                String commentsLockedString = documentMetadataModel.getMetadata().getCommentsLocked();
                if (commentsLockedString != null && commentsLockedString.equals("true")) {
                    commentsLocked = true;
                }
                else {
                    commentsLocked = false;
                }

                // disable the feedback button for drafts or public files with comments
                // locked
                if (isDraft || commentsLocked || CurrentUserModel.getInstance().isMinimalUser()) {
                    setMenuItemEnabled(publishMenuItem, false);
                    setMenuItemEnabled(addOverallMenuItem, false);
                    setMenuItemEnabled(addRegionMenuItem, false);
                    addCommentSheet.setClickable(false);
                }
                else {
                    if (draftCount > 0) {
                        setMenuItemEnabled(publishMenuItem, true);
                    }
                    setMenuItemEnabled(addOverallMenuItem, true);
                    setMenuItemEnabled(addRegionMenuItem, true);
                }
            }
        }
    }

    @Subscribe
    public void onDraftCountChanged(IntValue intValue) {
        // The subtitle follows the count. For example, 3 drafts gives "(3 " plus the in-draft text
        // and ")". Zero or less clears the subtitle and disables publish.
        draftCount = intValue.value;
        if (draftCount > 0) {
            setMenuItemEnabled(publishMenuItem, true);
            commentsToolbar.setSubtitle("(" + draftCount + " " + context.getString(R.string.in_draft) + ")");
        }
        else {
            setMenuItemEnabled(publishMenuItem, false);
            commentsToolbar.setSubtitle("");
        }
    }


    /**
     * Selecting text opens a text comment only when commenting is allowed; otherwise the event is
     * ignored. A hidden panel is first made visible and ShowCommentsSheetEvent is posted.
     * TextAnnotationStartEvent is then posted before the sheet opens.
     */
    @Subscribe
    public void onTextAnnotationFromTextSelection(final TextSelectionEvent event) {
        // do not allow adding comment to a draft file or disabledcomment file
        // and if the current user is minimal user
        if (!isDraft && !commentsLocked && !CurrentUserModel.getInstance().isMinimalUser()) {
            boolean isSheetVisible = getVisibility() == View.VISIBLE;
            final MainThreadBus bus = this.eventBus;

            if (!isSheetVisible) {
                setVisibility(VISIBLE);
                bus.post(new ShowCommentsSheetEvent());
            }

            bus.post(new TextAnnotationStartEvent());
            startAnnotation(AnnotationType.TEXT);
        }
    }

    @Subscribe
    public void onTextSelectionCleared(final TextSelectionClearedEvent event) {
        // Clearing the selection closes any open input and puts the helper state back to NONE.
        resetInputState();
    }

    @Subscribe
    public void onUnselectAnnotation(final ListRefreshEvent event) {
        clearLongPressSelection();
    }

    /**
     * The refresh spinner is stopped whether or not the sync worked. A false flag also shows the
     * refresh-failed toast.
     */
    @Subscribe
    public void onCommentsSynced(final BooleanFlag isSynced) {
        // set refresh status
        swipeRefreshLayout.setRefreshing(false);

        // notify the user via Toast if the file failed to refresh
        if (!isSynced.value) {
            ToastMessage.showShortResource(R.string.refresh_failed);
        }
    }
}
