/*
 * Tracks one page's annotations by source (user or internal) and decides for each one whether it
 * goes to the overlay view or to the bound page state. It then runs RxJava chains that refresh the
 * page rendering and report completion through CompletionCallback. bindPage must come before any
 * method that reaches getPageState, which throws until a state is bound. recycle clears lists,
 * subscriptions and views and resets the enabled types to wn.b. Loads go through fetchAnnotations
 * and are observed on the main thread, and every subscription is collected in one
 * CompositeDisposable.
 */
package com.pspdfkit.internal.views.page;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.amazon.zocalo.androidclient.ui.dialog.DownloadTaskStarter;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.fh;
import com.pspdfkit.internal.jc;
import com.pspdfkit.internal.nj;
import com.pspdfkit.internal.qh;
import com.pspdfkit.internal.qi;
import com.pspdfkit.internal.qj;
import com.pspdfkit.internal.rj;
import com.pspdfkit.internal.wn;
import com.pspdfkit.internal.zj;
import com.pspdfkit.ui.rendering.AnnotationOverlayRenderStrategy;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Manages the annotations of a single page: decides which annotations are rendered together with the page and which are shown as views in an
 * overlay on top of it, and refreshes the page rendering when this changes.
 */
public class PageAnnotationManager implements qi {

    /**
     * Keys of annotationsBySource: USER lists are set through setUserAnnotations, INTERNAL lists
     * through the addAnnotationInternal methods.
     */
    public enum AnnotationSource {
        USER,
        INTERNAL
    }

    /**
     * Passed through add, remove and refresh calls and run at the end of a refresh chain, or
     * directly by recycleOverlay and updateAnnotationsWithCallback, both of which skip it when
     * null.
     */
    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * Set by showOverlay and attachAnnotation and cleared by recycle. While false, new source
     * annotations are committed at once and user refreshes skip the page re-render.
     */
    private boolean overlayVisible = false;

    /**
     * The overlay view holding the annotation views that are shown on top of the page.
     */
    @VisibleForTesting
    @NonNull final a_2 overlayView;

    /**
     * Computed once from the configuration by fh.a; reloadAnnotations always hands these types to
     * state.a, and isSuppressed is true for annotations of these types.
     */
    @NonNull private final EnumSet<AnnotationType> excludedTypes;

    @NonNull private final PageLayout pageLayout;

    @NonNull private final qj overlayFactory;

    /**
     * Subscriptions made by this manager, cleared when it is recycled.
     */
    @NonNull private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Annotation views handed out by this manager.
     */
    @NonNull private List<nj> annotationViews = new ArrayList<>();

    /**
     * Starts as wn.b and recycle resets it to wn.b; an annotation of an enabled type passes
     * isOverlayAnnotation unless one of that method's earlier checks rejects it.
     */
    @NonNull private final EnumSet<AnnotationType> enabledTypes = EnumSet.noneOf(AnnotationType.class);

    /**
     * Lists are created lazily by getAnnotationsForSource and changed in place, so the map always
     * holds the live list for each source.
     */
    @NonNull private final Map<AnnotationSource, List<Annotation>> annotationsBySource = new HashMap<>();

    /**
     * Filled by attachAnnotation and emptied by detachAnnotationView and recycle;
     * isOverlayAnnotation returns false for any member, and getOrCreateAnnotationView moves a
     * member to index 0.
     */
    @NonNull private final List<Annotation> overlayAnnotations = new ArrayList<>();

    /**
     * Annotations added through addAnnotation and not yet removed; membership makes isSuppressed
     * true, so these are never page renderable.
     */
    @NonNull private final List<Annotation> pendingAnnotations = new ArrayList<>();

    /**
     * Overlay annotations whose change needs a view refresh; flushPendingRefresh passes this live
     * list on, and only recycle empties it.
     */
    @NonNull private final List<Annotation> pendingRefresh = new ArrayList<>();

    /**
     * Set when addAnnotation or removeAnnotation touches a non-overlay annotation; while true,
     * applyAnnotations treats every non-overlay annotation as needing a page refresh. markClean
     * and recycle reset it.
     */
    private boolean needsRefresh;

    /**
     * Subscription of the latest reloadAnnotations fetch; onAnnotationChanged reloads instead of
     * patching views while it is still active.
     */
    @Nullable private Disposable loadDisposable;
    @Nullable private Disposable refreshDisposable;

    @Nullable private PageLayout.e_2 state;
    /**
     * Set only in bindPage; notifyPageListener calls it, so it must be bound before a refresh with
     * refreshOverlays true runs.
     */
    private g_2 pageListener;

    /**
     * Creates a new instance.
     *
     * @param layout the page layout the current page will be rendered on.
     * @param configuration the configuration for the current document.
     * @param overlayFactory the overlay factory.
     */
    public PageAnnotationManager(@NonNull PageLayout layout, @NonNull PdfConfiguration configuration, @NonNull qj overlayFactory) {
        this.pageLayout = layout;
        this.excludedTypes = fh.a(configuration);
        this.overlayFactory = overlayFactory;

        // Same default that recycle restores.
        this.enabledTypes.addAll(wn.b);
        overlayView = new a_2(layout, this);
    }

    public void setUserAnnotations(@NonNull List<Annotation> annotations, boolean applyNow) {
        final List<Annotation> previousAnnotations = getAnnotationsForSource(AnnotationSource.USER);
        annotations = wn.a(annotations);

        // List equality compares elements in order, so the same annotations in a different order
        // still trigger the replace.
        if (previousAnnotations.equals(annotations)) {
            return;
        }

        // previousAnnotations is the stored list itself, so removeAnnotationsFromSource takes its
        // copy-then-clear branch and schedules no refresh. E.g. previous [A,B] and new [B,C]: A
        // and B are removed, then B and C are added.
        if (!previousAnnotations.isEmpty()) {
            removeAnnotationsFromSource(AnnotationSource.USER, previousAnnotations, false, null);
        }

        addAnnotationsToSource(AnnotationSource.USER, annotations, !overlayVisible, false, null);
        if (applyNow) {
            // Re-renders the page only while the overlay is visible, with forceDownload true.
            subscribeRefresh(overlayVisible, false, true, null);
        }
    }

    /**
     * Adds an annotation to the page view.
     */
    public void addAnnotation(@NonNull Annotation annotation) {
        // Adding the same annotation twice changes nothing.
        if (pendingAnnotations.contains(annotation)) {
            return;
        }
        pendingAnnotations.add(annotation);

        // Non-overlay annotations go to the page state and mark the page dirty, which the next
        // applyAnnotations turns into a page refresh.
        if (isOverlayAnnotation(annotation)) {
            overlayView.a(annotation);
        } else {
            getPageState().a(annotation);
            needsRefresh = true;
        }
    }

    /** Removes an annotation from the page. */
    public void removeAnnotation(@NonNull Annotation annotation) {
        // Only annotations earlier passed to addAnnotation are handled; anything else is ignored.
        if (!pendingAnnotations.contains(annotation)) {
            return;
        }
        pendingAnnotations.remove(annotation);

        if (isOverlayAnnotation(annotation)) {
            overlayView.b(annotation);
        } else {
            getPageState().b(annotation);
            needsRefresh = true;
        }
    }

    public void onAnnotationChanged(@NonNull Annotation annotation) {
        // getPageState throws when no page is bound, so this must follow bindPage.
        if (annotation.getPageIndex() != getPageState().c()) {
            // The annotation is not on the page of this manager.
            return;
        }

        // An annotation in the page editor's e() set for which h_2.d returns true is handed back
        // to the editor and skips all overlay handling.
        if (pageLayout.getPageEditor().e().contains(annotation) && h_2.d(annotation)) {
            pageLayout.getPageEditor().b(annotation);
        } else if (isOverlayAnnotation(annotation)) {
            // Views are patched directly only when no load subscription is active; while one is,
            // reloadAnnotations is called instead, which drops the old load and starts a new
            // fetch.
            if (loadDisposable == null || loadDisposable.isDisposed()) {
                if (!getPageState().c(annotation)) {
                    getPageState().a(annotation);
                }
                // Only when overlayView.a(annotation, false) returns true is the annotation
                // queued. A 100 ms timer then starts on the computation scheduler and is observed
                // on the main thread. The previous timer subscription is first passed to d.a and
                // dropped.
                if (overlayView.a(annotation, false)) {
                    pendingRefresh.add(annotation);

                    com.pspdfkit.internal.d.a(refreshDisposable);
                    refreshDisposable = null;
                    refreshDisposable = Completable.timer(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new p_2(this, 0));
                    disposables.add(refreshDisposable);
                }
                return;
            }
            reloadAnnotations();
        } else {
            // Annotations outside the overlay are rendered with the page, so the page is refreshed.
            pageLayout.refreshRendering(null);
        }
    }
    /**
     * The live queue is passed, not a copy, so its contents are read when applyAnnotations runs.
     */
    private void flushPendingRefresh() throws Exception {
        List<Annotation> annotations = pendingRefresh;
        refreshAnnotations(annotations, new g0_2(annotations, 3));
    }

    /**
     * No overlay removal and no overlay refresh; forceDownload is always true.
     */
    private void refreshAnnotations(@NonNull List<? extends Annotation> annotations, @Nullable CompletionCallback completionCallback) {
        applyAnnotations(annotations, /* addToOverlay= */ false, /* skipRefresh= */ false, /* forceDownload= */ true, completionCallback);
    }

    /** Returns an attached annotation view for the given {@link Annotation}. */
    @Nullable
    public nj findAnnotationView(@NonNull Annotation annotation) {
        // The overlay is checked first; then annotationViews is searched by identity (==), not
        // equals. The result is null when neither holds a view.
        final nj overlayAnnotationView = overlayView.c(annotation);
        if (overlayAnnotationView != null) {
            return overlayAnnotationView;
        }

        for (nj annotationView : annotationViews) {
            if (annotation == annotationView.getAnnotation()) {
                return annotationView;
            }
        }
        return null;
    }

    @NonNull
    public nj getOrCreateAnnotationView(@NonNull Annotation annotation) {
        nj annotationView = overlayView.c(annotation);
        if (annotationView != null) {
            // A view taken from the overlay is removed from its parent first.
            final ViewGroup viewParent = (ViewGroup) annotationView.a().getParent();
            if (viewParent != null) {
                viewParent.removeView(annotationView.a());
            }
        }

        // A missing view, or one whose i() is false, is replaced by a new PLATFORM_RENDERING view
        // from the factory; an existing one is first passed to detachAnnotationView.
        if (annotationView == null || !annotationView.i()) {
            // Otherwise recycle the view (if any) and create a platform rendered annotation view.
            if (annotationView != null) {
                detachAnnotationView(annotationView);
            }
            annotationView = overlayFactory.a(annotation, AnnotationOverlayRenderStrategy.Strategy.PLATFORM_RENDERING);
        }
        // The check keeps each view once in annotationViews, even when the same view is returned
        // again.
        if (!annotationViews.contains(annotationView)) {
            annotationViews.add(annotationView);
        }
        if (overlayAnnotations.contains(annotation)) {
            overlayAnnotations.remove(annotation);
            // Move to the front of the list.
            overlayAnnotations.add(0, annotation);
        }
        return annotationView;
    }

    public void setEnabledTypes(@NonNull EnumSet<AnnotationType> types) {
        // The input is passed through wn.b. An unchanged result skips the reload; otherwise the
        // set is replaced and annotations are reloaded.
        final EnumSet<AnnotationType> encodable = wn.b(types);
        if (enabledTypes.equals(encodable)) {
            return;
        }
        enabledTypes.clear();
        enabledTypes.addAll(encodable);
        reloadAnnotations();
    }

    public boolean isTypeEnabled(@NonNull AnnotationType type) {
        return enabledTypes.contains(type);
    }

    private void reloadAnnotations() {
        // CompositeDisposable.remove also disposes the old load, so its results stop reaching the
        // load consumer.
        if (loadDisposable != null) {
            disposables.remove(loadDisposable);
        }

        // Types of the annotations attached as overlay annotations.
        final EnumSet<AnnotationType> previouslyEnabledTypes = EnumSet.noneOf(AnnotationType.class);
        for (Annotation annotation : overlayAnnotations) {
            previouslyEnabledTypes.add(annotation.getType());
        }

        PageLayout.e_2 state = getPageState();
        // A type goes to state.a when it is excluded, or when it is enabled and no
        // overlayAnnotations entry has that type; otherwise it goes to state.b. E.g. an enabled
        // type T goes to state.b when overlayAnnotations holds a T annotation, and to state.a when
        // it holds none.
        for (AnnotationType type : EnumSet.allOf(AnnotationType.class)) {
            if (excludedTypes.contains(type) || (enabledTypes.contains(type) && !previouslyEnabledTypes.contains(type))) {
                state.a(type);
            } else {
                state.b(type);
            }
        }

        // Each emitted list goes to the consumer from getLoadConsumer; a failed fetch emits
        // nothing.
        loadDisposable = fetchAnnotations()
            .doOnNext(getLoadConsumer())
            .subscribe();

        disposables.add(loadDisposable);
    }

    private void handleLoadedAnnotations(List<Annotation> annotations) throws Exception {
        // First aligns the page state with each loaded annotation, then compares the loaded
        // overlay set with the overlay's current annotations.
        for (Annotation annotation : annotations) {
            updateOverlayMembership(annotation);
        }

        // Detach/refresh any changed overlay annotation views.
        final List<Annotation> previousOverlay = overlayView.getAnnotations();

        boolean changedOverlay = false;
        final ArrayList<Annotation> overlayAnnotations = new ArrayList<>();

        for (Annotation annotation : annotations) {
            if (isOverlayAnnotation(annotation)) {
                overlayAnnotations.add(annotation);
                changedOverlay |= !previousOverlay.contains(annotation);
            }
        }

        // A new member or a size change triggers the update. E.g. current [A,B] and loaded overlay
        // set [A] has no new member, but sizes 2 and 1 differ, so B is removed and A is added
        // again.
        if (changedOverlay || overlayAnnotations.size() != previousOverlay.size()) {
            // Commits immediately only while the overlay is hidden, as setUserAnnotations does.
            final boolean commit = !overlayVisible;

            final a_2 overlay = overlayView;

            final List<Annotation> removedAnnotations = overlay.getAnnotations();
            removedAnnotations.removeAll(overlayAnnotations);

            overlay.b(removedAnnotations, false);
            overlay.a(overlayAnnotations, commit);

            // The refresh gets an o_2 built from the layout; when nothing changed, the layout is
            // told right away that the overlay is ready.
            subscribeRefresh(overlayVisible, false, true, new o_2(pageLayout));
        } else {
            pageLayout.onAnnotationOverlayReady();
        }
    }

    private void bringOverlayViewsToFront(List<Annotation> annotations) throws Exception {
        // Views are raised in list order, so the last annotation's view ends on top; zj views and
        // annotations without a view are skipped.
        for (Annotation annotation : annotations) {
            if (isOverlayAnnotation(annotation)) {
                final nj annotationView = overlayView.c(annotation);
                if (annotationView != null && !(annotationView instanceof zj)) {
                    annotationView.a().bringToFront();
                }
            }
        }
    }

    @NonNull
    private Consumer<? super List<Annotation>> getRefreshConsumer() {
        // Both consumers are q_2 instances bound to this manager, told apart by the second
        // argument.
        return new q_2(this, 0);
    }

    @NonNull
    private Observable<List<Annotation>> fetchAnnotations() {
        // Provider errors become an empty stream, so a failed fetch leaves views as they are;
        // getPageState is read twice and needs a bound page.
        return getPageState().b()
            .getAnnotationProvider()
            .getAnnotationsAsync(getPageState().c())
            .onErrorResumeNext(Observable.empty())
            .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    private Consumer<? super List<Annotation>> getLoadConsumer() {
        return new q_2(this, 1);
    }

    private void applyAnnotations(@NonNull List<? extends Annotation> annotations, boolean addToOverlay, boolean skipRefresh, boolean forceDownload, @Nullable final CompletionCallback completionCallback) {
        final ArrayList<Annotation> overlaysToRemove = new ArrayList<>(addToOverlay ? annotations.size() : 0);

        boolean requireRefresh = false;
        boolean refreshOverlays = false;

        // Syncs each annotation to its native object, then works out whether the page must
        // re-render and which non-overlay annotations leave the overlay, before starting a single
        // refresh chain.
        for (Annotation annotation : annotations) {
            annotation.getInternal().synchronizeToNativeObjectIfAttached();
            // refreshOverlays is set only in skipRefresh mode, for an attached annotation whose
            // type is not in jc.a.
            if (skipRefresh && !jc.a.contains(annotation.getType()) && annotation.isAttached()) {
                refreshOverlays = true;
            }

            boolean updateOverlays = isOverlayAnnotation(annotation);

            // Any annotation of the list that is not an overlay annotation can require a page refresh.
            requireRefresh |= !updateOverlays && (this.needsRefresh || isPageRenderable(annotation));

            // Only with addToOverlay are non-overlay annotations accepted by wn.a collected, then
            // passed to overlayView.a with commit true.
            if (addToOverlay && !updateOverlays && wn.a(annotation)) {
                overlaysToRemove.add(annotation);
            }
        }

        if (!overlaysToRemove.isEmpty()) {
            overlayView.a(overlaysToRemove, true);
        }

        // When annotations were collected, a processor a_2 built from this manager, the list and
        // the caller's callback replaces the callback; otherwise the caller's callback is used
        // directly.
        final CompletionCallback refreshCompletionCallback = !overlaysToRemove.isEmpty() ? new com.pspdfkit.document.processor.a_2(this, 3, overlaysToRemove, completionCallback) : completionCallback;
        subscribeRefresh(requireRefresh, refreshOverlays, forceDownload, refreshCompletionCallback);
    }

    private void subscribeRefresh(boolean requireRefresh, boolean refreshOverlays, boolean forceDownload, @Nullable CompletionCallback completionCallback) {
        // Each andThen step starts only after the previous one completes, so the overlay step
        // always comes before any page work or the listener call.
        Completable work = overlayView.c()
            .subscribeOn(AndroidSchedulers.mainThread());

        if (requireRefresh || refreshOverlays) {
            work = work.subscribeOn(AndroidSchedulers.mainThread())
                .andThen(
                    com.pspdfkit.internal.e0_2.g().a(getPageState().b(), Collections.singletonList(getPageState().c()))
                        .subscribeOn(com.pspdfkit.internal.e0_2.r().a())
                        .observeOn(AndroidSchedulers.mainThread())
                )
                .andThen(Completable.fromAction(() -> {
                    notifyPageListener(refreshOverlays);
                }));
        }

        // doFinally runs p_2 whether the chain completes, fails or is disposed.
        if (requireRefresh) {
            work = work.andThen(Completable.create(new DownloadTaskStarter(this, forceDownload)))
                .doFinally(new p_2(this, 1));
        }

        // Kept in disposables, so recycle can stop a chain that is still running.
        Disposable subscription = work.subscribe(new actions.SingleArgActionRunner(4, this, completionCallback));

        disposables.add(subscription);
    }

    private void notifyPageListener(boolean refreshOverlays) throws Exception {
        if (refreshOverlays) {
            // Receives the bound page's c() value, which onAnnotationChanged compares with
            // getPageIndex.
            pageListener.a(getPageState().c());
        }
    }

    private void refreshRendering(boolean forceRefresh, CompletableEmitter emitter) throws Exception {
        try {
            // A visible page is refreshed whatever forceRefresh is; a hidden page is refreshed
            // only when forced, else the emitter completes at once.
            if (pageLayout.isPageVisibleToUser()) {
                pageLayout.refreshRendering(new s_2(emitter, 0));
            } else if (forceRefresh) {
                pageLayout.refreshRendering(true, new s_2(emitter, 1));
            } else {
                emitter.onComplete();
            }
        } catch (IllegalStateException e) {
            // The page may have been rebound before the refresh runs.
            PdfLog.w("PSPDFKit.PdfView", "Attempted to refresh page render after rebinding...");
            // Completing instead of signalling an error lets the rest of the chain and its
            // callback still run.
            emitter.onComplete();
        }
    }

    public void removeAnnotations(@NonNull List<? extends Annotation> annotations, @Nullable CompletionCallback completionCallback) {
        // Removing first clears pending status, so isPageRenderable can be true again and require
        // a page refresh in applyAnnotations.
        for (Annotation annotation : annotations) {
            removeAnnotation(annotation);
        }
        applyAnnotations(annotations, false, false, true, completionCallback);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void addAnnotationInternal(@NonNull Annotation annotation, boolean requireRefresh, @Nullable CompletionCallback completionCallback) {
        // requireRefresh becomes forceDownload and its negation becomes addToOverlay; a refresh is
        // scheduled only if the annotation was new and not an overlay annotation.
        addAnnotationsToSource(AnnotationSource.INTERNAL, Collections.singletonList(annotation), !requireRefresh, requireRefresh, completionCallback);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void addAnnotationInternalWithCallback(@NonNull Annotation annotation, @Nullable CompletionCallback completionCallback) {
        // Takes the annotation out of the INTERNAL list; if it was listed there and is not an
        // overlay annotation, a page refresh ending with the callback is scheduled.
        removeAnnotationsFromSource(AnnotationSource.INTERNAL, Collections.singletonList(annotation), true, completionCallback);
    }

    /**
     * Adds a list of annotations to the page view and refreshes the page if required.
     */
    public void addAnnotationsWithCallback(@NonNull List<? extends Annotation> annotations, @Nullable CompletionCallback completionCallback) {
        // Pending annotations are not page renderable, so requireRefresh then rests on
        // needsRefresh, which addAnnotation sets for non-overlay ones.
        for (Annotation annotation : annotations) {
            addAnnotation(annotation);
        }
        applyAnnotations(annotations, false, false, true, completionCallback);
    }

    public void addAnnotationsAndRefresh(@NonNull List<? extends Annotation> annotations, boolean addToOverlay, @Nullable CompletionCallback completionCallback) {
        // skipRefresh true lets attached annotations request an overlay refresh; forceDownload is
        // false.
        applyAnnotations(annotations, addToOverlay, true, false, completionCallback);
    }

    private void addAnnotationsToSource(@NonNull AnnotationSource source, @NonNull List<? extends Annotation> annotations, boolean addToOverlay, boolean forceDownload, @Nullable CompletionCallback completionCallback) {
        final List<Annotation> previousAnnotations = getAnnotationsForSource(source);
        // Identity, not equality: passing the stored list itself returns at once.
        if (previousAnnotations == annotations) {
            return;
        }

        final ArrayList<Annotation> newAnnotations = new ArrayList<>();
        for (Annotation annotation : annotations) {
            // Listed annotations are skipped. Overlay ones are recorded in the list but sent
            // nowhere else. E.g. input [A,B], with A already listed and B an overlay annotation,
            // only appends B to the list.
            if (previousAnnotations.contains(annotation)) {
                continue;
            }
            if (!isOverlayAnnotation(annotation)) {
                newAnnotations.add(annotation);
            }
            previousAnnotations.add(annotation);
        }

        if (!newAnnotations.isEmpty()) {
            for (Annotation annotation : newAnnotations) {
                getPageState().a(annotation);
            }
            overlayView.a(newAnnotations, addToOverlay);

            // Runs only with forceDownload and when some non-overlay annotation was new; the page
            // re-renders only while the overlay is hidden.
            if (forceDownload) {
                subscribeRefresh(!overlayVisible, false, true, completionCallback);
            }
        }
    }

    private void removeAnnotationsFromSource(@NonNull AnnotationSource source, @NonNull List<? extends Annotation> annotations, boolean requireRefresh, @Nullable CompletionCallback completionCallback) {
        final List<Annotation> annotationList = getAnnotationsForSource(source);
        final ArrayList<Annotation> removedAnnotations = new ArrayList<>();

        // The stored list is copied before clearing, since removing from the list being iterated
        // would throw ConcurrentModificationException.
        if (annotationList == annotations) {
            final ArrayList<Annotation> cleared = new ArrayList<>(annotationList);
            annotationList.clear();
            for (Annotation annotation : cleared) {
                if (!isOverlayAnnotation(annotation)) {
                    removedAnnotations.add(annotation);
                }
            }
        } else {
            for (Annotation annotation : annotations) {
                if (annotationList.contains(annotation)) {
                    annotationList.remove(annotation);
                    if (!isOverlayAnnotation(annotation)) {
                        removedAnnotations.add(annotation);
                    }
                }
            }
        }

        // Only removed non-overlay annotations update the page state and the overlay; if none were
        // removed, or requireRefresh is false, the callback is never called.
        if (!removedAnnotations.isEmpty()) {
            for (Annotation annotation : removedAnnotations) {
                getPageState().b(annotation);
            }
            overlayView.b(removedAnnotations, false);

            if (requireRefresh) {
                subscribeRefresh(true, false, true, completionCallback);
            }
        }
    }

    @NonNull
    private List<Annotation> getAnnotationsForSource(@NonNull AnnotationSource source) {
        // Never returns null; the first access stores an empty list, which callers then edit
        // directly.
        List<Annotation> list = annotationsBySource.get(source);
        if (list == null) {
            list = new ArrayList<>();
            annotationsBySource.put(source, list);
        }
        return list;
    }

    private boolean isSuppressed(@NonNull Annotation annotation) {
        return excludedTypes.contains(annotation.getType()) || pendingAnnotations.contains(annotation);
    }

    public boolean isPageRenderable(@NonNull Annotation annotation) {
        // Needs the annotation to be neither excluded nor pending, and qh.m to return true.
        return !isSuppressed(annotation) && qh.m(annotation);
    }

    /**
     * Returns whether this annotation should be added to the overlay.
     */
    public boolean isOverlayAnnotation(@NonNull Annotation annotation) {
        // The checks run in order and the first match decides: an overlayAnnotations member, a
        // zero-size box or qh.n true give false; an enabled type gives true. E.g. a 20x0 box gives
        // false even for an enabled type.
        if (overlayAnnotations.contains(annotation)) {
            return false;
        }

        final RectF boundingBox = annotation.getBoundingBox();
        if (boundingBox.width() == 0f || boundingBox.height() == 0f) {
            return false;
        }

        if (qh.n(annotation)) {
            return false;
        }

        final AnnotationType type = annotation.getType();
        if (enabledTypes.contains(type)) {
            return true;
        }

        // Source-listed annotations count as overlay annotations even when their type is disabled.
        for (List<Annotation> annotations : annotationsBySource.values()) {
            if (annotations != null && annotations.contains(annotation)) {
                return true;
            }
        }
        return false;
    }

    private boolean updateOverlayMembership(@NonNull Annotation annotation) {
        final PageLayout.e_2 pageItem = getPageState();
        // Suppressed or overlay annotations go to pageItem.a, all others to pageItem.b, each only
        // when pageItem.c disagrees. The result is true only when such a call was made, and
        // attachAnnotation and detachAnnotationView then schedule a refresh.
        if (isSuppressed(annotation) || isOverlayAnnotation(annotation)) {
            if (!pageItem.c(annotation)) {
                pageItem.a(annotation);
                return true;
            }
        } else {
            if (pageItem.c(annotation)) {
                pageItem.b(annotation);
                return true;
            }
        }
        return false;
    }

    private void markClean() throws Exception {
        this.needsRefresh = false;
    }

    private void recycleOverlay(final CompletionCallback completionCallback) throws Exception {
        overlayView.b();
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    private void updateAnnotationsWithCallback(List<Annotation> annotations, CompletionCallback completionCallback) {
        overlayView.b(annotations, true);
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    private void removeOverlayView(final nj annotationView) throws Exception {
        detachAnnotationView(annotationView);
    }

    /**
     * Updates the page this manager is bound to.
     *
     * @param item the page information.
     */
    public void bindPage(@NonNull PageLayout.e_2 item, @NonNull g_2 fragment) {
        pageListener = fragment;
        state = item;
        // The overlay stays invisible until showOverlay.
        overlayView.setVisibility(View.INVISIBLE);

        // A View that still has a parent cannot be added to another ViewGroup, so it is detached
        // first.
        final ViewParent viewParent = overlayView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(overlayView);
        }

        pageLayout.addView(overlayView);
        // Must come after state is set, since reloading reads the page state.
        reloadAnnotations();
    }

    public void addAndRefresh(@NonNull List<Annotation> annotations) {
        // Without subscribeOn, Single.just delivers the list synchronously, before
        // applyAnnotations runs with skipRefresh and forceDownload both true.
        final Disposable refresh = Single.just(annotations)
            .doOnSuccess(getRefreshConsumer())
            .subscribe();

        disposables.add(refresh);
        applyAnnotations(annotations, false, true, true, null);
    }

    public void showOverlay() {
        // Nothing is re-rendered here; later refreshes and commits treat the overlay as visible.
        overlayVisible = true;
        overlayView.setVisibility(View.VISIBLE);
        overlayView.requestLayout();
    }

    public void removeOverlayViews(@NonNull List<nj> views, boolean forceCreate) {
        boolean requiresFetch = false;
        for (nj view : views) {
            // Each view leaves its parent and annotationViews. It is kept in the overlay only when
            // its annotation is attached, page renderable and an overlay annotation, forceCreate
            // is false, and the overlay has no view for it yet.
            final ViewGroup parent = (ViewGroup) view.a().getParent();
            if (parent != null) {
                parent.removeView(view.a());
            }
            annotationViews.remove(view);

            boolean keepAndRecreate = false;
            final Annotation annotation = view.getAnnotation();
            if (annotation != null && annotation.isAttached() && isPageRenderable(annotation) && isOverlayAnnotation(annotation) && !forceCreate) {
                final a_2 overlay = overlayView;
                if (overlay.c(view.getAnnotation()) == null) {
                    overlay.addView(view.a());
                    keepAndRecreate = true;
                }

                // When overlayFactory.b(view) is false, a new factory view is added and the old
                // view goes to SingleArgActionRunner after overlayView.c() completes.
                if (!overlayFactory.b(view)) {
                    // Create a new view to display in the overlay
                    overlayView.addView(((rj) overlayFactory).b(annotation).a());

                    final Disposable recreate = overlayView.c()
                        .subscribe(new actions.SingleArgActionRunner(5, this, view));
                    disposables.add(recreate);
                }
            }

            // Views that are not kept go through detachAnnotationView.
            if (!keepAndRecreate) {
                detachAnnotationView(view);
            }
            requiresFetch |= keepAndRecreate;
        }

        // A refetch through the refresh consumer follows only when at least one view was kept.
        if (requiresFetch) {
            final Disposable fetch = fetchAnnotations()
                .doOnNext(getRefreshConsumer())
                .subscribe();
            disposables.add(fetch);
        }
    }

    @Nullable
    public nj attachAnnotation(@NonNull Annotation annotation) {
        // Returns a view only when the factory's a(annotation) is true; every other path returns
        // null.
        if (((rj) overlayFactory).a(annotation)) {
            return ((rj) overlayFactory).b(annotation);
        } else if (isOverlayAnnotation(annotation)) {
            if (!overlayAnnotations.contains(annotation)) {
                overlayAnnotations.add(annotation);
            }

            // For an enabled type the overlay becomes visible and everything reloads; otherwise
            // only this annotation goes to overlayView.b, and the page refreshes only if its page
            // state changed.
            if (enabledTypes.contains(annotation.getType())) {
                overlayVisible = true;
                reloadAnnotations();
            } else {
                overlayView.b(Collections.singletonList(annotation), false);
                if (updateOverlayMembership(annotation)) {
                    subscribeRefresh(true, false, true, null);
                }
            }
        }
        return null;
    }

    public void detachAnnotationView(@NonNull nj annotationView) {
        // Returns the view to the factory. The first overlayAnnotations entry that the factory's
        // a() accepts then leaves that list, goes to overlayView.a without commit, and triggers a
        // refresh if its page state changed.
        overlayFactory.a(annotationView);
        annotationViews.remove(annotationView);

        if (!overlayAnnotations.isEmpty()) {
            Annotation lastAnnotation = null;
            for (Annotation overlayAnnotation : overlayAnnotations) {
                if (((rj) overlayFactory).a(overlayAnnotation)) {
                    lastAnnotation = overlayAnnotation;
                    break;
                }
            }
            if (lastAnnotation != null && !isOverlayAnnotation(lastAnnotation) && overlayAnnotations.contains(lastAnnotation)) {
                overlayAnnotations.remove(lastAnnotation);

                overlayView.a(Collections.singletonList(lastAnnotation), false);
                if (updateOverlayMembership(lastAnnotation)) {
                    subscribeRefresh(true, false, true, null);
                }
            }
        }
    }

    @Override
    public void recycle() {
        overlayVisible = false;
        // Subscriptions are disposed before the lists and views are cleared. state and
        // pageListener are kept, so getPageState still works until the next bindPage.
        disposables.clear();
        pendingAnnotations.clear();
        pendingRefresh.clear();
        needsRefresh = false;
        overlayAnnotations.clear();
        enabledTypes.clear();
        enabledTypes.addAll(wn.b);
        annotationsBySource.clear();
        overlayView.recycle();
        pageLayout.removeView(overlayView);
        for (nj annotationView : annotationViews) {
            overlayFactory.a(annotationView);
        }
        annotationViews.clear();
    }

    @NonNull
    private PageLayout.e_2 getPageState() {
        if (state == null) {
            throw new IllegalStateException("State can only be accessed after the page has been bound using bindPage().");
        }
        return state;
    }

    /**
     * Both ignore the page view and render quality and only complete the emitter.
     */
    private static void onEmitComplete(CompletableEmitter emitter, j_2 pageView, j_2.h_2 renderQuality) {
        emitter.onComplete();
    }

    private static void completeEmitter(CompletableEmitter emitter, j_2 pageView, j_2.h_2 renderQuality) {
        emitter.onComplete();
    }

    /**
     * Like the other run methods below, forwards to the private method and rethrows any Throwable
     * unchecked through sneakyThrow, so the wrapper declares no checked exception.
     */
    public static void runRefreshRendering(PageAnnotationManager manager, boolean forceRefresh, CompletableEmitter emitter) {
        try {
            manager.refreshRendering(forceRefresh, emitter);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void runRemoveOverlayView(PageAnnotationManager manager, nj annotationView) {
        try {
            manager.removeOverlayView(annotationView);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void runHandleLoadedAnnotations(PageAnnotationManager manager, List annotations) {
        try {
            manager.handleLoadedAnnotations(annotations);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void runMarkClean(PageAnnotationManager manager) {
        try {
            manager.markClean();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void runRecycleOverlay(PageAnnotationManager manager, CompletionCallback completionCallback) {
        try {
            manager.recycleOverlay(completionCallback);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void runFlushPendingRefresh(PageAnnotationManager manager) {
        try {
            manager.flushPendingRefresh();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void completeOnRender(CompletableEmitter emitter, j_2 pageView, j_2.h_2 renderQuality) {
        onEmitComplete(emitter, pageView, renderQuality);
    }

    public static void completeOnRefresh(CompletableEmitter emitter, j_2 pageView, j_2.h_2 renderQuality) {
        completeEmitter(emitter, pageView, renderQuality);
    }

    public static void runUpdateAnnotationsWithCallback(PageAnnotationManager manager, List annotations, CompletionCallback completionCallback) {
        // No try block here, since updateAnnotationsWithCallback declares no checked exception.
        manager.updateAnnotationsWithCallback(annotations, completionCallback);
    }

    public static void runBringOverlayViewsToFront(PageAnnotationManager manager, List annotations) {
        try {
            manager.bringOverlayViewsToFront(annotations);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
