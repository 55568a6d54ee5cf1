/*
 * Bridges bus events from the viewer's annotation and comment UI to the paginated feedback
 * manager, which uploads, replies to, deletes and publishes feedback within the current comments
 * session. A single instance is built when the class is initialised, resolving the document store
 * and feedback service from the ServiceLocator at that moment. Each Subscribe method unpacks its
 * event payload and calls feedbackManager with session, so both fields need to be assigned before
 * events are posted. DraftCountObserver separately rebroadcasts an adapter's draft count as an
 * IntValue whenever its data changes.
 */
package com.amazon.zocalo.androidclient.viewer.annotations;

import app.viewer.callbacks.PageRectangleItem;
import app.viewer.callbacks.PageRectsItem;

import android.database.DataSetObserver;

import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.bl.FeedbackSync;
import com.amazon.zocalo.androidclient.model.AnnotationManager;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.amazon.zocalo.androidclient.model.PaginatedFeedbackManager;
import com.amazon.zocalo.androidclient.service.FeedbackService;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.AnnotationFeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.OverallCommentFeedbackItem;
import com.amazon.zocalo.androidclient.viewer.AnnotationType;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.storage.DocumentStore;
import app.folderlist.FeedbackAdapter;
import app.comments.sheet.CommentsSyncHandler;
import feedbackmodel.BaseFeedbackItem;

import payloads.IntValue;
import payloads.LabelValue;
import payloads.PublishCommentsEvent;
import payloads.ShareEntry;
import payloads.SubmitFeedbackReplyEvent;
import payloads.TaskWrapper;
import payloads.ViewportEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AnnotationsHelper {

    public static final AnnotationsHelper instance;

    public final String logTag;

    /**
     * Raw map of objects parked by key for a later takePending call.
     */
    public final HashMap pendingObjects;

    public static Bus bus;

    public CommentsSyncHandler session;
    public AnnotationProvider annotationProvider;
    public FeedbackAdapter feedbackAdapter;
    public final AnnotationManager annotationManager;
    public PaginatedFeedbackManager feedbackManager;

    public final DocumentStore store;
    public final FeedbackService feedbackService;

    /** The document and version the cached feedback manager belongs to. */
    public String documentId;
    public String versionId;

    public String pendingId;
    public Annotation annotation;
    public AnnotationType annotationType;
    public String currentAnnotationId;

    public AnnotationState annotationState;

    public static enum AnnotationState {
        NONE,
        ADDING_TEXT_ANNOTATION,
        ADDING_OVERALL_COMMENT,
        ADDING_REGION_ANNOTATION,
        ADDING_FEEDBACK_REPLY
    }

    static {
        instance = new AnnotationsHelper();
    }

    public AnnotationsHelper() {
        this.logTag = AnnotationsHelper.class.getName();
        this.pendingObjects = new HashMap();
        this.store = ServiceLocator.resolve(DocumentStore.class);
        this.feedbackService = ServiceLocator.resolve(FeedbackService.class);
        this.annotationManager = new AnnotationManager();
    }

    /**
     * Reads and then removes, so each stored value can be taken once; a missing key returns null.
     */
    public final Object takePending(String key) {
        Object value = this.pendingObjects.get(key);
        this.pendingObjects.remove(key);
        return value;
    }

    @Subscribe
    public void onPublishAnnotations(PublishCommentsEvent event) {
        // Marks the feedback locally, updates the adapter model and redraws before syncing, so the
        // list reflects the publish without waiting; the sync always pulls feedback back from the
        // service.
        this.feedbackManager.markFeedbackForPublish();
        final FeedbackAdapter adapter = this.feedbackManager.getFeedbackAdapter();
        adapter.model.markFeedbackAsPublished();
        adapter.notifyDataChanged();

        this.feedbackManager.syncComments(this.session, FeedbackSync.SyncMode.ALWAYS_PULL_FEEDBACK);
    }

    @Subscribe
    public void onUserSubmittedTextAnnotation(ViewportEntry entry) {
        // The payload reuses generic fields: state carries the page and rectangles, name the
        // title, and url the document id.
        final PageRectsItem item = entry.state;

        final int pageIndex = item.pageIndex;
        final List<Rectangle> rects = item.rects;
        final String title = entry.name;
        final String documentId = entry.url;

        this.feedbackManager.uploadAnnotation("HIGHLIGHT", title, pageIndex, rects, documentId, this.session);
    }

    @Subscribe
    public void onUserSubmittedRegionAnnotation(ShareEntry shareEntry) {
        final PageRectangleItem target = shareEntry.target;
        final int pageIndex = target.pageIndex;
        final String title = shareEntry.name;
        final String documentId = shareEntry.url;

        // A region is a single rectangle, wrapped in a list so it can share the upload call used
        // for highlights.
        final ArrayList<Rectangle> rects = new ArrayList<>();
        rects.add(target.rectangle);

        this.feedbackManager.uploadAnnotation("REGION", title, pageIndex, rects, documentId, this.session);
    }

    @Subscribe
    public void onUserSubmittedOverallComment(LabelValue value) {
        final String key = value.label;

        // The label becomes the key and the value becomes the comment text; the returned comment
        // is pushed into the adapter at once rather than after a sync.
        final OverallComment comment = this.feedbackManager.uploadOverallComment(key, value.value, this.session);

        final FeedbackAdapter adapter = this.feedbackManager.getFeedbackAdapter();
        final OverallCommentFeedbackItem item = new OverallCommentFeedbackItem(comment, null);
        adapter.model.pushComment(item);
        adapter.notifyDataChanged();
    }

    @Subscribe
    public void onUserSubmittedFeedbackReply(SubmitFeedbackReplyEvent event) {
        final String documentId = event.documentId;
        final String text = event.body;
        final String parentId = event.parentId;
        final int pageIndex = event.pageNumber;
        final List<Rectangle> rectangles = event.rects;
        final String feedbackId = event.feedbackId;

        // Replies to annotations carry the page and rectangles, overall comment replies do not,
        // and any other item type is ignored.
        if(event.type == FeedbackItem.FeedbackItemType.ANNOTATION) {
            this.feedbackManager.uploadAnnotationReply(documentId, feedbackId, text, parentId, pageIndex, rectangles, this.session);
        }
        else if(event.type == FeedbackItem.FeedbackItemType.OVERALL_COMMENT) {
            this.feedbackManager.uploadOverallCommentReply(documentId, feedbackId, text, parentId, this.session);
        }
    }

    @Subscribe
    public void onUserDeletedFeedback(TaskWrapper wrapper) {
        final BaseFeedbackItem item = wrapper.task;
        // Anything that is not an AnnotationFeedbackItem is deleted as an overall comment.
        if(AnnotationFeedbackItem.class.isInstance(item)) {
            this.feedbackManager.deleteAnnotation(item.getFeedbackId(), null);
        }
        else {
            this.feedbackManager.deleteOverallComment(item.getFeedbackId(), null);
        }
    }

    /**
     * DataSetObserver that reports the draft feedback count on the bus so that listeners can show
     * it.
     */
    public static final class DraftCountObserver extends DataSetObserver {

        public final FeedbackAdapter feedbackAdapter;
        public final Bus bus;

        public DraftCountObserver(FeedbackAdapter feedbackAdapter, Bus bus) {
            this.feedbackAdapter = feedbackAdapter;
            this.bus = bus;
        }

        @Override
        public void onChanged() {
            bus.post(new IntValue(this.feedbackAdapter.model.getDraftFeedbackCount()));
        }

        @Override
        public void onInvalidated() {
            // Invalidation reports zero drafts rather than reading the model.
            bus.post(new IntValue(0));
        }
    }

}
