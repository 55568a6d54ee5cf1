/*
 * Draws one document page by stacking four components (content controller, bitmap renderer,
 * annotation touch controller, drawable manager), which share the bound page item. setPageItem
 * binds that item to each component, installs an accessibility delegate and schedules a content
 * update after the next layout; recycle unbinds and releases them. Render requests pass through a
 * relay, are debounced by 50 ms and handled on the main thread, and are only acted on while an
 * item is bound and the view is attached. Gestures go to a dispatcher holding the annotation
 * receiver, then page tap and long-press listeners. The annotation callbacks set flags that make
 * those page listeners skip their next event.
 */
package com.pspdfkit.internal.views.page;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.view.ViewCompat;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.annotations.actions.ActionResolver;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.GestureReceiver;
import com.pspdfkit.internal.PageBitmapRenderer;
import com.pspdfkit.internal.PointTransformUtils;
import com.pspdfkit.internal.Recyclable;
import com.pspdfkit.internal.RenderRequestRelay;
import com.pspdfkit.internal.SimpleGestureListener;
import com.pspdfkit.internal.DocumentUiState;
import com.pspdfkit.internal.AnnotationTouchController;
import com.pspdfkit.internal.PageDrawableManager;
import com.pspdfkit.internal.PageContentController;
import com.pspdfkit.internal.ViewUtils;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * {@link View} that displays a single document page.
 */
@SuppressLint("ViewConstructor")
public class PageView extends View implements Recyclable, AnnotationProvider.OnAnnotationUpdatedListener {

    /**
     * Quality level passed unchanged to every render state listener by onRenderQualityChanged.
     */
    public enum RenderQuality {
        LowRes,
        Detail
    }

    @NonNull
    private final PageLayout pageLayout;

    @NonNull
    private final PageInteractionListener interactionListener;

    @Nullable
    private PageLayout.PageItem pageItem;

    /**
     * Guarded by synchronizing on the list itself. The interaction listener is added in the
     * constructor and re-added by recycle, so it stays registered across reuse.
     */
    @NonNull
    private final List<PageRenderStateListener> listeners = new ArrayList<>();
    private PageContentController contentController;
    private PageBitmapRenderer bitmapRenderer;

    @VisibleForTesting
    AnnotationTouchController annotationController;

    private PageDrawableManager drawableManager;

    /** suppress the next single tap event. Set by the annotation tap listener after an annotation was tapped */
    private boolean suppressSingleTap = false;
    /**
     * Set by the annotation long-press callback when the handler declines; the page long-press
     * listener skips one long press and clears it.
     */
    private boolean suppressLongPress = false;

    @NonNull
    private final SimpleGestureListener.GestureDispatcher gestureDispatcher;

    /**
     * Only the emission matters; onRenderRequest ignores the posted value.
     */
    private static final Integer RENDER_REQUEST = 1;

    @NonNull
    private RenderRequestRelay<Integer> renderRequests = new RenderRequestRelay<>();

    /**
     * Global layout listener that updates the page content once after the next layout pass.
     */
    @NonNull
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The item may have been cleared by recycle before this layout pass ran.
            if (pageItem != null) {
                contentController.update();
            }

            // Removing itself makes the update run once per setPageItem, not on every later
            // layout.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    public PageView(@NonNull PageLayout pageLayout,
                    @NonNull PageInteractionListener layoutActions,
                    @NonNull PdfConfiguration configuration,
                    @NonNull ActionResolver actionResolver,
                    @NonNull DocumentUiState documentUiState) {
        super(pageLayout.getContext());
        this.pageLayout = pageLayout;
        this.interactionListener = layoutActions;
        // The interaction listener doubles as a render state listener, so it hears quality changes
        // from the start.
        addListener(layoutActions);

        contentController = new PageContentController(this, configuration);
        bitmapRenderer = new PageBitmapRenderer(this, getContext().getResources().getDisplayMetrics());
        annotationController = new AnnotationTouchController(this,
                actionResolver, new AnnotationTapListener(), new AnnotationLongPressListener(), configuration, documentUiState);
        drawableManager = new PageDrawableManager(this);

        // The suppress flags set by the annotation callbacks are read by the two page listeners
        // that follow the annotation receiver in this list.
        gestureDispatcher = new SimpleGestureListener.GestureDispatcher(Arrays.asList(
                annotationController.getGestureReceiver(),                  // annotations
                new SingleTapGestureListener(),                             // single tap
                new LongPressGestureListener()                              // long press
        ));

        setFocusable(true);
        setDefaultFocusHighlightEnabled(false);
        // Requests posted before a page item is bound are dropped by the null check in
        // onRenderRequest.
        subscribeRenderRequests();
    }

    @NonNull
    public GestureReceiver getGestureReceiver() {
        return gestureDispatcher;
    }

    @NonNull
    public Rect getLocalVisibleRect() {
        return pageLayout.getLocalVisibleRect();
    }


    public PageLayout getParentView() {
        return pageLayout;
    }

    public Matrix getPdfToPageViewTransformation() {
        return pageLayout.getPdfToViewTransformation(null);
    }

    /**
     * Whether the page content is ready.
     */
    @VisibleForTesting
    public boolean isContentReady() {
        return contentController.isReady();
    }

    /**
     * Returns whether the page is visible to the user.
     *
     * @return true, if the page is visible, false otherwise.
     */
    public boolean isPageVisibleToUser() {
        return pageLayout.isPageVisibleToUser();
    }

    public void refreshContent() {
        contentController.refresh();
    }

    /**
     * Binds the page item to this view and its components.
     *
     * @param pageItem the page item to display
     */
    public void setPageItem(@NonNull PageLayout.PageItem pageItem) {
        this.pageItem = pageItem;

        contentController.setPageItem(pageItem);

        bitmapRenderer.pageItem = pageItem;
        annotationController.setPageItem(pageItem);
        drawableManager.pageItem = pageItem;

        // set accessibility delegate
        ViewCompat.setAccessibilityDelegate(this, new PageAccessibilityDelegate(getParentView().getParentView(), pageItem.getDocument(), pageItem.getPageIndex()));
        // The content update waits for layout so it runs once the view has been measured for the
        // new page.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void addListener(@NonNull PageRenderStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull PageRenderStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(@NonNull RenderQuality renderQuality) {
        synchronized (listeners) {
            // Iterating over a copy lets a listener add or remove listeners on this thread during
            // the callback, since the lock is reentrant, without a
            // ConcurrentModificationException.
            final List<PageRenderStateListener> listenersCopy = new ArrayList<>(listeners);
            for (PageRenderStateListener listener : listenersCopy) {
                listener.onPageRenderStateChanged(PageView.this, renderQuality);
            }
        }
    }

    /**
     * The renderer learns about visibility, while the annotation and drawable layers are refreshed
     * so they redraw for the new state.
     */
    public void onVisibilityChanged(boolean pageVisible) {
        bitmapRenderer.setPageVisible(pageVisible);
        annotationController.refresh();
        drawableManager.refresh();
    }

    /**
     * Whether the page bitmap is rendered.
     */
    @VisibleForTesting
    public boolean isBitmapRendered() {
        return bitmapRenderer.isRendered();
    }

    public void onRenderQualityChanged(@NonNull RenderQuality renderQuality) {
        notifyListeners(renderQuality);
    }

    /**
     * View.getLocalVisibleRect returns false when no part of the view is visible, so unforced
     * requests for off-screen pages are dropped.
     */
    public void requestRender(boolean forceRender) {
        // queue a render request when forced or when the view is at least partly visible
        if (forceRender || getLocalVisibleRect(new Rect())) {
            renderRequests.post(RENDER_REQUEST);
        }
    }

    /**
     * Fills the given matrix with the PDF-to-view transformation.
     */
    public void fillPdfToViewTransformation(@NonNull Matrix matrix) {
        pageLayout.getPdfToViewTransformation(matrix);
    }

    /**
     * Returns the rectangle that needs to be touched for a hit on the specified position in the view.
     * <p>
     * The rectangle is grown by 4dp into all directions.
     *
     * @param x The x coordinate of the hit position in the view.
     * @param y The y coordinate of the hit position in the view.
     * @return The hitrect or null on no intersection.
     */
    public @Nullable RectF getHitRect(int x, int y) {
        // An unbound view returns an empty rect, not null; null means no element was found.
        if (pageItem == null) {
            return new RectF();
        }
        final Matrix pdfToViewMatrix = getPdfToPageViewTransformation();
        final PointF p = new PointF(x, y);
        // The touch point is moved into PDF coordinates so the document can search its own space.
        PointTransformUtils.mapViewPointToPdf(p, pdfToViewMatrix);
        final int dpWidth = 4;
        // The same pixel tolerance is used twice: as the search tolerance and as the outward inset
        // in view space.
        final int screenSpaceWidth = ViewUtils.dpToPx(getContext(), dpWidth);
        RectF formElementRect = pageItem.getDocument().findElementRect(pageItem.getPageIndex(), p, screenSpaceWidth);
        if (formElementRect != null) {
            // The found rect is mapped back to view coordinates and grown on each side; with a
            // tolerance of 8 px, a 100×20 rect becomes 116×36.
            pdfToViewMatrix.mapRect(formElementRect);
            formElementRect.inset(-screenSpaceWidth, -screenSpaceWidth);
        }
        return formElementRect;
    }

    private void subscribeRenderRequests() {
        // Debouncing merges bursts: several posts within 50 ms give one render, 50 ms after the
        // last post, delivered on the main thread.
        renderRequests
                .observe()
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRenderRequest, PageView::logRenderError);
    }

    private void onRenderRequest(Integer not) throws Exception {
        // The view may have been recycled or detached between posting and the debounced delivery,
        // so both are checked again here.
        if (pageItem != null && isAttachedToWindow()) {
            contentController.update();
            // Content is updated before the bitmap is rendered.
            bitmapRenderer.render();
        }
    }

    private static void logRenderError(Throwable throwable) throws Exception {
        PdfLog.e("PSPDFKit.PdfView", throwable, "Exception in rendering queue!");
    }

    @Override
    public void onAnnotationCreated(@NonNull Annotation annotation) {
        // Not interested in annotation creation.
    }

    @Override
    public void onAnnotationUpdated(@NonNull Annotation annotation) {
        // Only updates are passed on, to the annotation controller; the other notifications are
        // ignored.
        annotationController.onAnnotationUpdated(annotation);
    }

    @Override
    public void onAnnotationRemoved(@NonNull Annotation annotation) {
        // Not interested in annotation removal.
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex,
                                          @NonNull List<Annotation> oldOrder,
                                          @NonNull List<Annotation> newOrder) {
        // Not interested in z-order changes.
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the content controller reports false, the bitmap, annotation and drawable layers
        // are all skipped for this frame.
        if (!contentController.draw(canvas)) {
            return;
        }
        bitmapRenderer.draw(canvas);
        annotationController.draw(canvas);
        drawableManager.draw(canvas);
    }

    @Override
    public boolean performClick() {
        ((PageLayout.PageLayoutInteractionHandler) interactionListener).onPageTap(this, null, null, null);
        return true;
    }

    /**
     * Clean up temporary resources
     */
    @Override
    public void recycle() {
        // Listeners are reset to the state the constructor left them in: only the interaction
        // listener.
        pageItem = null;
        synchronized (listeners) {
            listeners.clear();
            listeners.add(interactionListener);
        }
        // Removed here too, because the layout listener may not have fired since the last
        // setPageItem.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        contentController.recycle();
        bitmapRenderer.recycle();
        annotationController.recycle();
        drawableManager.recycle();
    }

    public void setDrawableProviders(List<PdfDrawableProvider> drawableProviders) {
        drawableManager.setDrawableProviders(drawableProviders);
    }

    @Override
    public boolean verifyDrawable(@NonNull Drawable who) {
        // Drawables owned by the manager are accepted, so their invalidation and scheduling reach
        // this view.
        return drawableManager.ownsDrawable(who) || super.verifyDrawable(who);
    }

    /**
     * Shared interface for classes interested in the page rendering events.
     */
    public interface PageRenderStateListener {

        void onPageRenderStateChanged(@NonNull PageView pageView,
                                      @NonNull PageView.RenderQuality renderQuality);
    }

    /**
     * Listener for the interaction events of a page.
     */
    public interface PageInteractionListener extends PageView.PageRenderStateListener {
    }

    /**
     * Base for per-page helpers: holds the owning view and the bound item, which recycle clears.
     */
    public abstract static class AbstractPageComponent implements Recyclable {

        @Nullable
        protected PageLayout.PageItem pageItem;

        @NonNull
        protected final PageView pageView;

        public AbstractPageComponent(@NonNull PageView pageView) {
            this.pageView = pageView;
        }

        public void setPageItem(@NonNull PageLayout.PageItem item) {
            pageItem = item;
        }

        @Override
        public void recycle() {
            pageItem = null;
        }
    }

    public class LongPressGestureListener extends SimpleGestureListener {

        private LongPressGestureListener() {}

        @Override
        public boolean onLongPress(MotionEvent ev) {
            // Skips one long press after an annotation long press the handler declined, then
            // clears the flag.
            if (suppressLongPress) {
                suppressLongPress = false;
                return false;
            }
            // Events outside the view's bounds are not treated as page long presses.
            if (!ViewUtils.isEventInsideView(PageView.this, ev)) {
                return false;
            }
            final PointF point = new PointF(ev.getX(), ev.getY());
            // The handler gets the point in PDF coordinates with a null annotation, meaning a
            // press on the page itself.
            PointTransformUtils.mapViewPointToPdf(point, getPdfToPageViewTransformation());
            //dispatch to listener
            return ((PageLayout.PageLayoutInteractionHandler) interactionListener)
                    .onPageLongPress(PageView.this, ev, point, null);
        }

        /**
         * Always takes part in long press handling.
         */
        @Override
        public boolean canHandleLongPress(MotionEvent event) {
            return true;
        }
    }

    public class SingleTapGestureListener extends SimpleGestureListener {

        private SingleTapGestureListener() {}

        @Override
        public boolean onSingleTap(MotionEvent e) {
            // Skip the single tap that follows an annotation tap.
            if (suppressSingleTap) {
                // Clear suppress fields and return.
                suppressSingleTap = false;
                return false;
            }
            // Taps outside the view's bounds are ignored.
            if (!ViewUtils.isEventInsideView(PageView.this, e)) {
                return false;
            }
            final PointF point = new PointF(e.getX(), e.getY());
            // Converts to PDF coordinates before dispatch; a null annotation marks a plain page
            // tap.
            PointTransformUtils.mapViewPointToPdf(point, getPdfToPageViewTransformation());
            //dispatch to listener
            return ((PageLayout.PageLayoutInteractionHandler) interactionListener)
                    .onPageTap(PageView.this, e, point, null);
        }

        /**
         * Always takes part in tap handling.
         */
        @Override
        public boolean canHandleTap(MotionEvent event) {
            return true;
        }
    }

    public class AnnotationTapListener implements AnnotationTouchController.AnnotationTapCallback {

        private AnnotationTapListener() {}

        @Override
        public boolean onAnnotationTap(@NonNull AnnotationTouchController controller,
                                       @NonNull Annotation annotation,
                                       @NonNull MotionEvent event,
                                       @NonNull PointF documentPoint,
                                       @NonNull PointF viewPoint) {
            // Suppress the single tap that follows this annotation tap.
            suppressSingleTap = true;
            // The handler's result is returned directly; the suppress flag is set whatever the
            // handler decides.
            return ((PageLayout.PageLayoutInteractionHandler) interactionListener)
                    .onPageTap(PageView.this, event, documentPoint, annotation);
        }
    }

    public class AnnotationLongPressListener implements AnnotationTouchController.AnnotationLongPressCallback {

        private AnnotationLongPressListener() {}

        @Override
        public boolean onAnnotationLongPress(@NonNull AnnotationTouchController annotationTouchController,
                                             @NonNull Annotation annotation,
                                             @NonNull MotionEvent event,
                                             @NonNull PointF pdfPoint,
                                             @NonNull PointF viewPoint) {
            // The flag is the opposite of the handler's result: if the handler returns false, the
            // flag becomes true, the next page long press is skipped, and false is returned.
            suppressLongPress = !((PageLayout.PageLayoutInteractionHandler) interactionListener).onPageLongPress(PageView.this, event, pdfPoint, annotation);
            return !suppressLongPress;
        }
    }
}
