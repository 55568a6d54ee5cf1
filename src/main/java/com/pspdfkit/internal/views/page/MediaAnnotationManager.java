/*
 * Keeps overlay views for a page's screen, rich-media and link annotations in step with the page's
 * lifecycle and with the actions that target them. load fetches the page's annotations
 * asynchronously and registers each one as MediaContent with no view yet in mediaViews; when the
 * load completes, resume sets resumed. sync then restores saved playback states or starts autoplay
 * content, and creates views for content that should be visible. sync does nothing until
 * setMediaStates, a finished load and activate have all happened, and it runs again only after
 * deactivate. Views are made lazily by getOrCreateMediaView, and asynchronous results are handled
 * on the Android main thread.
 */
package com.pspdfkit.internal.views.page;

import android.graphics.Matrix;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.RichMediaAnnotation;
import com.pspdfkit.annotations.ScreenAnnotation;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionResolver;
import com.pspdfkit.annotations.actions.RenditionAction;
import com.pspdfkit.annotations.actions.RichMediaExecuteAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.AnnotationHitDetector;
import com.pspdfkit.internal.GestureReceiver;
import com.pspdfkit.internal.SimpleGestureListener;
import com.pspdfkit.internal.InternalDocument;
import com.pspdfkit.internal.MediaContent;
import com.pspdfkit.internal.Recyclable;
import com.pspdfkit.internal.MediaPlaybackState;
import com.pspdfkit.internal.DocumentUiState;
import com.pspdfkit.internal.ViewUtils;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles all {@link MediaContent}s on the given {@link PageLayout} instance.
 *
 * It provides a {@link GestureReceiver} that processes gestures on media content.
 */
public final class MediaAnnotationManager implements Recyclable {

    /**
     * Used both to query the page's annotations and to filter newly added ones; link annotations
     * are included alongside screen and rich-media ones.
     */
    private static final EnumSet<AnnotationType> MEDIA_TYPES = EnumSet.of(AnnotationType.SCREEN, AnnotationType.RICHMEDIA, AnnotationType.LINK);

    @NonNull private final PageLayout pageLayout;

    /**
     * Together with the next three flags it gates sync: resumed, annotationsLoaded and pendingSync
     * must all be true, and resume only calls sync while shown is true.
     */
    private boolean shown = false;
    private boolean resumed = false;
    /**
     * Set by setMediaStates, even for an empty list; until then sync does nothing.
     */
    private boolean annotationsLoaded = false;
    /**
     * Starts true and is set again by deactivate; sync clears it, so repeated activations do not
     * replay states or autoplay. refreshAnnotation ignores new annotations while it is true.
     */
    private boolean pendingSync = true;

    /**
     * Only reports link annotations because of the filter set in the constructor; the gesture
     * listener hit-tests through it.
     */
    @NonNull private final AnnotationHitDetector hitTester;
    @Nullable private PdfDocument document;
    @NonNull private final PdfConfiguration configuration;
    @Nullable private PageLayoutActions.OnMediaPlaybackChangeListener playbackListener;
    @NonNull private final ActionResolver actionResolver;

    /**
     * A key with a null value is known content without a view: load and refreshAnnotation register
     * content this way, and clearViews and recycleMedia return entries to it. getOrCreateMediaView
     * looks keys up by identity (==) rather than through the map's hashing.
     */
    @NonNull private Map<MediaContent, PageLayoutActions> mediaViews = new HashMap<>();
    /**
     * Subscription of the running annotation load; cancelLoad disposes it.
     */
    @Nullable private Disposable loadDisposable;
    @NonNull private GestureReceiver gestureReceiver;

    /**
     * Null when there is nothing to restore; only a non-empty list is ever stored, and sync sets
     * it back to null once a state matched.
     */
    @Nullable private List<MediaPlaybackState> pendingStates = null;

    public MediaAnnotationManager(@NonNull final PageLayout pageLayout, @NonNull final InternalDocument document, @NonNull final PdfConfiguration configuration,
                           @NonNull ActionResolver actionResolver, @NonNull final DocumentUiState uiStateManager) {
        this.pageLayout = pageLayout;
        this.configuration = configuration;
        this.actionResolver = actionResolver;
        this.gestureReceiver = new MediaGestureListener();

        hitTester = new AnnotationHitDetector(uiStateManager);
        hitTester.setAnnotationFilter(MediaAnnotationManager::isLinkAnnotation);
        this.document = document;
    }

    /**
     * Marks the page as shown and syncs the media views.
     */
    public void activate() {
        // Setting shown first also lets a load that completes later sync through resume.
        shown = true;
        sync();
    }

    /**
     * Removes all media views if the page is shown, so that the next activation syncs again.
     */
    public void deactivate() {
        // Only a shown page is torn down; clearViews also cancels a running load, which drops
        // resumed, so sync then waits for another completed load.
        if (shown) {
            clearViews();
            shown = false;
            // Lets the next activate restore states, autoplay and views again.
            pendingSync = true;
        }
    }

    /**
     * Loads the media annotations of the given page.
     */
    public void load(@NonNull final PageLayout.PageItem pageItem) {
        loadAnnotations(document, pageItem);
    }

    /**
     * Called when loading the annotations completed.
     */
    private void resume() throws Exception {
        // Runs as the load's completion callback on the main thread; an errored load never reaches
        // it, so resumed stays false.
        resumed = true;
        if (shown) {
            sync();
        }
    }

    /**
     * Called when loading the annotations was cancelled.
     */
    private void pause() {
        resumed = false;
    }

    /**
     * Returns the index of the page shown by the page layout.
     */
    public int getPageIndex() {
        return pageLayout.getState().getPageIndex();
    }

    /**
     * Removes all media views and known media content.
     */
    @Override
    public void recycle() {
        // clearViews keeps the keys with null views; clearing the map afterwards also forgets the
        // content itself.
        clearViews();
        mediaViews.clear();
    }

    /**
     * Refreshes media content for the given added annotations.
     */
    public void onAnnotationsAdded(@NonNull final List<Annotation> annotations) {
        // fromIterable emits on the subscribing thread, so subscribing on the main thread makes
        // refreshAnnotation run there; annotations of other types are dropped by isMediaType.
        Observable.fromIterable(annotations)
                .filter(MediaAnnotationManager::isMediaType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::refreshAnnotation
                );
    }

    /**
     * Set the listener who will get notified when the playback state of any content changes,
     * will also set the listener on possible existing views.
     *
     * @param playbackListener a instance of the playback listener.
     */
    public void setPlaybackListener(@Nullable final PageLayoutActions.OnMediaPlaybackChangeListener playbackListener) {
        this.playbackListener = playbackListener;
        // Views created later get the listener in getOrCreateMediaView; null values are content
        // without a view.
        for (final PageLayoutActions view : mediaViews.values()) {
            if (view != null) {
                view.setOnMediaPlaybackChangeListener(playbackListener);
            }
        }
    }

    /**
     * Returns whether any of the media views is hit by the given event.
     */
    public boolean hasMediaAt(final MotionEvent event) {
        boolean hasMedia = false;
        for (final PageLayoutActions view : mediaViews.values()) {
            // A view counts only if it is visible for the event and the event falls inside it;
            // once one matches, hasMedia stays true for the rest of the loop.
            if (view != null && (hasMedia || ViewUtils.isVisibleForEvent(view, event) && ViewUtils.isEventInside(view, event))) {
                hasMedia = true;
            }
        }
        return hasMedia;
    }

    /**
     * Return the gesture receiver which will handle gestures for this view.
     *
     * @return the receiver instance for this manager.
     */
    @NonNull
    public GestureReceiver getGestureReceiver() {
        return gestureReceiver;
    }

    /**
     * Set the playback states that are restored on the next sync.
     */
    public void setMediaStates(@NonNull final List<MediaPlaybackState> states) {
        // Marks the states as known even when the list is empty; an empty list leaves any earlier
        // pendingStates in place. Nothing is synced here: the next activate or load completion
        // does that.
        annotationsLoaded = true;
        if (!states.isEmpty()) {
            pendingStates = states;
        }
    }

    /**
     * Sync the state of media views to the last set state list of associated media annotations.
     */
    private void sync() {
        // Needs setMediaStates, no sync since the last deactivate, and a completed load.
        if (annotationsLoaded && pendingSync && resumed) {
            // restore states, if any
            //noinspection ConstantConditions
            if (pendingStates == null || pendingStates.isEmpty()) {
                // Without saved states, autoplay content is started. getOrCreateMediaView only
                // replaces the value of a key that already exists here, which is no structural
                // change to the HashMap, so iterating keySet stays valid.
                for (final MediaContent content : mediaViews.keySet()) {
                    if (content.isAutoplay()) {
                        final PageLayoutActions mediaActionsLayout = getOrCreateMediaView(content);
                        if (mediaActionsLayout != null && !mediaActionsLayout.isPlaying()) {
                            mediaActionsLayout.play();
                        }
                    }
                }
            } else if (pendingStates != null && !pendingStates.isEmpty()) {
                // Each saved state is matched to content by page index and object number. The
                // enhanced for loop holds its own iterator, so clearing pendingStates on a match
                // does not stop the remaining states from being applied.
                for (final MediaPlaybackState pendingState : pendingStates) {
                    for (final MediaContent content : mediaViews.keySet()) {
                        final Annotation annotation = content.getAnnotation();
                        //noinspection ConstantConditions
                        if (annotation.getPageIndex() == pendingState.getPageIndex() && annotation.getObjectNumber() == pendingState.getObjectNumber()) {
                            // restore playing state
                            if (pendingState.isPlaying()) {
                                final PageLayoutActions mediaActionsLayout = getOrCreateMediaView(content);
                                if (mediaActionsLayout != null && !mediaActionsLayout.isPlaying()) {
                                    mediaActionsLayout.play();
                                }
                            } else {
                                final PageLayoutActions mediaActionsLayout = getOrCreateMediaView(content);
                                if (mediaActionsLayout != null && mediaActionsLayout.isPlaying()) {
                                    mediaActionsLayout.pause();
                                }
                            }
                            // restore playback offset
                            final int position = pendingState.getPosition();
                            // Example: a state for page 2, object 15, not playing, at 12000 pauses
                            // a playing view and seeks it to 12000; with video playback disabled
                            // no view exists and nothing happens for that state.
                            final PageLayoutActions mediaActionsLayout = getOrCreateMediaView(content);
                            if (mediaActionsLayout != null) {
                                mediaActionsLayout.seekTo(position);
                            }
                            // Cleared on a match so a later sync falls back to autoplay unless
                            // setMediaStates supplies new states.
                            pendingStates = null;
                        }
                    }
                }
            }

            // create views for content that needs one
            for (final MediaContent content : mediaViews.keySet()) {
                // Visible content with a view mode gets a view even when it is not playing; hidden
                // content only has one if a state or autoplay above created it.
                if (content.getViewMode() != MediaContent.ViewMode.NONE
                        && !content.isHidden()
                        && content.getViewMode() != MediaContent.ViewMode.NONE) {
                    getOrCreateMediaView(content);
                }
            }
            pendingSync = false;
        }
    }

    /**
     * Load all annotations for the given page.
     *
     * @param document the document to load from.
     * @param page the page to show.
     */
    private void loadAnnotations(@NonNull final PdfDocument document, @NonNull final PageLayout.PageItem page) {
        // Cancels any earlier load and removes its views before the map is emptied, so no stale
        // view stays attached to the page.
        clearViews();

        mediaViews.clear();
        // Each emitted annotation is registered as content without a view; completion triggers
        // resume and a possible sync, while an error is only logged and leaves resumed false.
        loadDisposable = document.getAnnotationProvider().getAllAnnotationsOfTypeAsync(MEDIA_TYPES, page.getPageIndex(), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::resume)
                .subscribe(this::getOrCreateMediaContent, MediaAnnotationManager::logLoadError);
    }

    /**
     * Returns the existing view for the content, or creates, registers and attaches one. A new
     * view is made only with a document and with video playback enabled in the configuration;
     * otherwise null is returned, and each caller checks for it. Content not yet in the map
     * becomes a key here.
     */
    @Nullable
    private PageLayoutActions getOrCreateMediaView(@NonNull final MediaContent content) {
        for (final MediaContent key : mediaViews.keySet()) {
            if (key == content) {
                final PageLayoutActions mediaActionLayout = mediaViews.get(key);
                if (mediaActionLayout != null) {
                    return mediaActionLayout;
                }
            }
        }
        PageLayoutActions mediaActionLayout = null;
        if (document != null && configuration.isVideoPlaybackEnabled()) {
            mediaActionLayout = new PageLayoutActions(pageLayout.getContext(), document);
            // Places the overlay over the annotation's bounding box.
            final OverlayLayoutParams params = new OverlayLayoutParams(content.getAnnotation().getBoundingBox(), OverlayLayoutParams.SizingMode.LAYOUT);
            mediaActionLayout.setLayoutParams(params);
            mediaActionLayout.setOnMediaPlaybackChangeListener(playbackListener);
            mediaActionLayout.setMediaContent(content);
            mediaViews.put(content, mediaActionLayout);
            pageLayout.addView(mediaActionLayout);
        }
        return mediaActionLayout;
    }

    /**
     * Matches known content by annotation identity; otherwise builds new content from the
     * annotation without registering it, which getOrCreateMediaView does once it makes a view. A
     * null from fromAnnotation is passed on.
     */
    @Nullable
    private MediaContent resolveMediaContent(@NonNull final Annotation annotation) {
        for (final MediaContent content : mediaViews.keySet()) {
            if (content != null && content.getAnnotation() == annotation) {
                return content;
            }
        }
        return MediaContent.fromAnnotation(annotation);
    }

    /**
     * Cancels the load first so no more content arrives, then detaches every view; keys are kept
     * with null values so sync can rebuild the views.
     */
    private void clearViews() {
        cancelLoad();
        for (final MediaContent content : mediaViews.keySet()) {
            final PageLayoutActions mediaView = mediaViews.get(content);
            if (mediaView != null) {
                mediaView.stop();
                mediaView.setMediaContent(null);
                // Replacing the value of an existing key does not disturb the keySet iteration.
                mediaViews.put(content, null);
                pageLayout.removeView(mediaView);
            }
        }
    }

    private void cancelLoad() {
        // Only an unfinished load is disposed; that counts as a cancelled load and drops resumed,
        // while a finished load leaves resumed true.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            pause();
        }
        loadDisposable = null;
    }

    /**
     * Creates media content for an annotation that is not known yet and plays or shows it
     * as needed. Does nothing before the next sync happened.
     *
     * @param annotation the annotation to refresh.
     */
    private void refreshAnnotation(@NonNull Annotation annotation) throws Exception {
        // ignore annotations added before the next sync and annotations that are already known
        if (pendingSync || findMediaContent(annotation) != null) {
            return;
        }
        MediaContent content = findMediaContent(annotation);
        if (content == null) {
            content = MediaContent.fromAnnotation(annotation);
            if (content != null) {
                // New content is registered without a view first so getOrCreateMediaView can fill
                // it in.
                mediaViews.put(content, null);
            }
        }
        if (content != null) {
            // Autoplay content gets a view and starts at once; other content with a view mode only
            // gets its view.
            if (content.isAutoplay()) {
                final PageLayoutActions mediaActionsLayout = getOrCreateMediaView(content);
                if (mediaActionsLayout != null && !mediaActionsLayout.isPlaying()) {
                    mediaActionsLayout.play();
                }
            } else if (content.getViewMode() != MediaContent.ViewMode.NONE) {
                getOrCreateMediaView(content);
            }
        }
    }

    /**
     * Used as the load's onNext consumer, so its return value is discarded; annotations that yield
     * no content are not registered.
     */
    @Nullable
    private MediaContent getOrCreateMediaContent(@NonNull final Annotation annotation) {
        final MediaContent content = findMediaContent(annotation);
        if (content != null) {
            return content;
        }
        final MediaContent newContent = MediaContent.fromAnnotation(annotation);
        if (newContent != null) {
            mediaViews.put(newContent, null);
        }
        return newContent;
    }

    /**
     * Compares by equals on the media annotation, unlike the identity check on getAnnotation in
     * resolveMediaContent; null when unknown.
     */
    @Nullable
    private MediaContent findMediaContent(@NonNull final Annotation annotation) {
        for (final Map.Entry<MediaContent, PageLayoutActions> entry : mediaViews.entrySet()) {
            if (entry.getKey().getMediaAnnotation().equals(annotation)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Does nothing without a document; the target annotation is resolved asynchronously and the
     * action is applied on the main thread.
     */
    public void handleRichMedia(@NonNull final RichMediaExecuteAction action) {
        if (document == null) { return; }
        action.getRichMediaAnnotationAsync(document).observeOn(AndroidSchedulers.mainThread())
                .subscribe(annotation -> applyRichMedia(action, annotation));
    }

    private void applyRichMedia(@NonNull final RichMediaExecuteAction action, @NonNull final RichMediaAnnotation annotation) throws Exception {
        final MediaContent content = resolveMediaContent(annotation);
        if (content == null) {
            return;
        }
        // Dispatches on the enum ordinal: 1 pauses, 2 and 3 seek 5000 forward or back from the
        // current position, and any other ordinal starts playback.
        switch (action.getRichMediaExecuteActionType().ordinal()) {
            case 1:
                final PageLayoutActions playLayout = getOrCreateMediaView(content);
                if (playLayout != null && playLayout.isPlaying()) {
                    playLayout.pause();
                }
                break;
            case 2:
                // Example: at position 12000 this seeks to 17000 and case 3 to 7000; no bound is
                // applied, so 3000 becomes -2000 for case 3. getPosition returns 0 when no view
                // can be made.
                int forwardPosition = getPosition(content) + 5000;
                final PageLayoutActions forwardLayout = getOrCreateMediaView(content);
                if (forwardLayout != null) {
                    forwardLayout.seekTo(forwardPosition);
                }
                break;
            case 3:
                int backwardPosition = getPosition(content) - 5000;
                final PageLayoutActions backwardLayout = getOrCreateMediaView(content);
                if (backwardLayout != null) {
                    backwardLayout.seekTo(backwardPosition);
                }
                break;
            default:
                final PageLayoutActions defaultLayout = getOrCreateMediaView(content);
                if (defaultLayout != null && !defaultLayout.isPlaying()) {
                    defaultLayout.play();
                }
        }
    }

    /**
     * Same flow as handleRichMedia, for the screen annotation a rendition action targets.
     */
    public void handleRendition(@NonNull final RenditionAction action) {
        if (document == null) { return; }
        action.getScreenAnnotationAsync(document).observeOn(AndroidSchedulers.mainThread())
                .subscribe(annotation -> applyRendition(action, annotation));
    }

    private void applyRendition(@NonNull final RenditionAction renditionAction, @NonNull final ScreenAnnotation annotation) throws Exception {
        final MediaContent content = resolveMediaContent(annotation);
        if (content == null) {
            return;
        }
        // Dispatches on the enum ordinal: 3 and 4 start playback, 2 pauses, 0 recycles playing
        // content or else plays it, 1 recycles; other ordinals do nothing.
        switch (renditionAction.getRenditionActionType().ordinal()) {
            case 3:
                final PageLayoutActions defaultLayout = getOrCreateMediaView(content);
                if (defaultLayout != null && !defaultLayout.isPlaying()) {
                    defaultLayout.play();
                }
                break;
            case 2:
                final PageLayoutActions activeLayout = getOrCreateMediaView(content);
                if (activeLayout != null && activeLayout.isPlaying()) {
                    activeLayout.pause();
                }
                break;
            case 4:
                final PageLayoutActions runningLayout = getOrCreateMediaView(content);
                if (runningLayout != null && !runningLayout.isPlaying()) {
                    runningLayout.play();
                }
                break;
            case 0:
                final PageLayoutActions activeLayoutPlay = getOrCreateMediaView(content);
                if (activeLayoutPlay != null) {
                    if (activeLayoutPlay.isPlaying()) {
                        // Stops the playing view, or removes it when the content has no view mode.
                        recycleMedia(content);
                    } else {
                        final PageLayoutActions defaultLayoutPlay = getOrCreateMediaView(content);
                        if (defaultLayoutPlay != null && !defaultLayoutPlay.isPlaying()) {
                            defaultLayoutPlay.play();
                        }
                    }
                }
                break;
            case 1:
                recycleMedia(content);
                break;
        }
    }

    /**
     * Creates a view if none exists yet; the result is 0 when no view can be made.
     */
    public int getPosition(@NonNull final MediaContent content) {
        int result = 0;
        final PageLayoutActions screenMediaView = getOrCreateMediaView(content);
        if (screenMediaView != null) {
            result = screenMediaView.getPosition();
        }
        return result;
    }

    public void playMediaContent(@NonNull final MediaContent content) {
        final PageLayoutActions mediaActionsLayout = getOrCreateMediaView(content);
        if (mediaActionsLayout != null && !mediaActionsLayout.isPlaying()) {
            mediaActionsLayout.play();
        }
    }

    /**
     * Declared to throw because it serves as an RxJava predicate.
     */
    private static boolean isMediaType(Annotation annotation) throws Exception {
        return MEDIA_TYPES.contains(annotation.getType());
    }
    private static boolean isLinkAnnotation(Annotation annotation) {
        return annotation instanceof LinkAnnotation;
    }

    /**
     * Removes the media view of content without a view mode, otherwise stops the playback
     * of the content's view.
     *
     * @param content content to recycle.
     */
    public void recycleMedia(@NonNull final MediaContent content) {
        // Content without a view mode loses its view but stays registered with a null value; the
        // break ends the loop right after the put on the existing key.
        if (content.getViewMode() == MediaContent.ViewMode.NONE) {
            for (final MediaContent key : mediaViews.keySet()) {
                if (key == content) {
                    final PageLayoutActions mediaActionLayout = mediaViews.get(content);
                    if (mediaActionLayout != null) {
                        mediaActionLayout.stop();
                        mediaActionLayout.setMediaContent(null);
                        mediaViews.put(content, null);
                        pageLayout.removeView(mediaActionLayout);
                        break;
                    }
                }
            }
        } else {
            // Content shown on the page keeps its view, which is created if missing, and is only
            // stopped.
            final PageLayoutActions mediaActionsLayout = getOrCreateMediaView(content);
            if (mediaActionsLayout != null) {
                mediaActionsLayout.stop();
            }
        }
    }

    /**
     * Declared to throw to fit RxJava's error consumer; the error is only logged, so the page
     * keeps no media from that load.
     */
    private static void logLoadError( Throwable throwable) throws Exception {
        PdfLog.e("PSPDFKit.MediaAnnotation", throwable, "Error while retrieving video annotations.");
    }

    /**
     * Claims a gesture only when it starts on an annotation accepted by hitTester. onDown fills
     * matrix with the current PDF-to-view transformation and onTap reuses it, so onTap depends on
     * onDown having run for the same gesture.
     */
    public class MediaGestureListener extends SimpleGestureListener {
        private boolean handled;
        private final Matrix matrix = new Matrix();

        private MediaGestureListener() {}

        @Override
        public void onDown(MotionEvent e) {
            handled = hitTester.findAnnotationAt(e, pageLayout.getPdfToViewTransformation(matrix), true) != null;
        }

        @Override
        public boolean shouldHandle(MotionEvent e) {
            return handled;
        }

        @Override
        public boolean onTap(MotionEvent e) {
            final Annotation annotation = hitTester.findAnnotationAt(e, matrix, true);
            // A widget with an action runs it and consumes the tap; any other hit annotation that
            // maps to media content starts playback but leaves the tap unconsumed.
            if (annotation instanceof WidgetAnnotation) {
                final Action action = ((WidgetAnnotation) annotation).getAction();
                if (action != null) {
                    actionResolver.executeAction(action);
                    return true;
                }
            } else if (annotation != null) {
                final MediaContent content = resolveMediaContent(annotation);
                if (content != null) {
                    playMediaContent(content);
                    return false;
                }
            }
            return false;
        }
    }
}
