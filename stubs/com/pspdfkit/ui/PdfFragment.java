// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.datastructures.Range;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import com.pspdfkit.ui.overlay.OverlayLayoutParams;
import com.pspdfkit.ui.overlay.OverlayViewProvider;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows a PDF file as an empty FrameLayout. When the fragment starts it opens the file of its Uri
 * and then, in a later main-thread message, calls onDocumentLoaded (or onDocumentLoadFailed) on the
 * registered DocumentListeners.
 *
 * Geometry: pages are stacked top to bottom, each scaled to the width of the fragment's view (scale
 * 1 while the view has no width), and the page shown (setPageIndex) starts at the view's top. PDF
 * coordinates have their origin at the bottom left of the page with y growing upward; view
 * coordinates have their origin at the view's top left with y growing downward.
 *
 * A tap on the view is reported through onPageClick (with the kept annotation under it, if any) and
 * then onDocumentClick; a long press selects the word under it.
 */
public class PdfFragment extends Fragment implements TextSelectionController {
    private static final String ARG_URI = "stand_in_pdf_uri";
    private static final String ARG_DOCUMENT_KEY = "stand_in_pdf_document_key";

    private final List<DocumentListener> documentListeners = new CopyOnWriteArrayList<>();
    private final List<TextSelectionManager.OnTextSelectionChangeListener> selectionChangeListeners =
            new CopyOnWriteArrayList<>();
    private final List<TextSelectionManager.OnTextSelectionModeChangeListener> selectionModeListeners =
            new CopyOnWriteArrayList<>();
    private final List<PdfDrawableProvider> drawableProviders = new CopyOnWriteArrayList<>();
    private final List<OverlayViewProvider> overlayViewProviders = new CopyOnWriteArrayList<>();
    private final List<View> overlayViews = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PdfConfiguration configuration;
    private EnumSet<AnnotationType> overlaidAnnotationTypes = EnumSet.noneOf(AnnotationType.class);
    private FrameLayout root;
    private boolean loadStarted;
    private PdfDocument document;
    private int pageIndex;
    private TextSelection textSelection;

    public PdfFragment() {
    }

    /** documentKey is the password of a protected file (empty or null for none). */
    public static PdfFragment newInstance(Uri documentUri, String documentKey, PdfConfiguration configuration) {
        PdfFragment fragment = new PdfFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_URI, documentUri);
        arguments.putString(ARG_DOCUMENT_KEY, documentKey);
        fragment.setArguments(arguments);
        fragment.configuration = configuration;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final GestureDetector gestures = new GestureDetector(inflater.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent event) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent event) {
                        onTap(event);
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent event) {
                        onLongPressAt(event);
                    }
                });
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        });
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshOverlays();
                        }
                    });
                }
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!loadStarted) {
            loadStarted = true;
            load();
        }
    }

    @Override
    public void onDestroyView() {
        overlayViews.clear();
        root = null;
        super.onDestroyView();
    }

    private void load() {
        Uri uri = getArguments() == null ? null : (Uri) getArguments().getParcelable(ARG_URI);
        try {
            if (uri == null) {
                throw new IOException("no document Uri");
            }
            final PdfDocument opened;
            try (InputStream in = open(uri)) {
                opened = new PdfDocument(in, getArguments().getString(ARG_DOCUMENT_KEY));
            }
            document = opened;
            if (pageIndex >= opened.getPageCount()) {
                pageIndex = 0;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DocumentListener listener : documentListeners) {
                        listener.onDocumentLoaded(opened);
                    }
                    refreshOverlays();
                }
            });
        } catch (final IOException | RuntimeException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DocumentListener listener : documentListeners) {
                        listener.onDocumentLoadFailed(e);
                    }
                }
            });
        }
    }

    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(new File(uri.getPath()));
        }
        InputStream in = requireContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    /** The opened document, or null until it is opened. */
    public PdfDocument getDocument() {
        return document;
    }

    public void addDocumentListener(DocumentListener listener) {
        if (listener != null && !documentListeners.contains(listener)) {
            documentListeners.add(listener);
        }
    }

    public void removeDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }

    public void addOnTextSelectionChangeListener(TextSelectionManager.OnTextSelectionChangeListener listener) {
        if (listener != null && !selectionChangeListeners.contains(listener)) {
            selectionChangeListeners.add(listener);
        }
    }

    public void removeOnTextSelectionChangeListener(TextSelectionManager.OnTextSelectionChangeListener listener) {
        selectionChangeListeners.remove(listener);
    }

    public void addOnTextSelectionModeChangeListener(
            TextSelectionManager.OnTextSelectionModeChangeListener listener) {
        if (listener != null && !selectionModeListeners.contains(listener)) {
            selectionModeListeners.add(listener);
        }
    }

    public void removeOnTextSelectionModeChangeListener(
            TextSelectionManager.OnTextSelectionModeChangeListener listener) {
        selectionModeListeners.remove(listener);
    }

    /** Kept only: the stand-in draws nothing. */
    public void addDrawableProvider(PdfDrawableProvider provider) {
        if (provider != null && !drawableProviders.contains(provider)) {
            drawableProviders.add(provider);
        }
    }

    public void removeDrawableProvider(PdfDrawableProvider provider) {
        drawableProviders.remove(provider);
    }

    /** The provider's views for the visible pages are added to the fragment's view. */
    public void addOverlayViewProvider(OverlayViewProvider provider) {
        if (provider != null && !overlayViewProviders.contains(provider)) {
            overlayViewProviders.add(provider);
            refreshOverlays();
        }
    }

    public void removeOverlayViewProvider(OverlayViewProvider provider) {
        if (overlayViewProviders.remove(provider)) {
            refreshOverlays();
        }
    }

    public void setOverlaidAnnotationTypes(EnumSet<AnnotationType> types) {
        overlaidAnnotationTypes = types == null ? EnumSet.noneOf(AnnotationType.class) : EnumSet.copyOf(types);
    }

    /** Nothing is drawn, so there is nothing to redraw. */
    public void notifyAnnotationHasChanged(Annotation annotation) {
    }

    /** Nothing is drawn, so there is nothing to lay out again. */
    public void notifyLayoutChanged() {
    }

    /**
     * Shows the page: it moves to the view's top and, when it is another page than before, every
     * DocumentListener gets onPageChanged. Before the document is open the page is only noted.
     */
    public void setPageIndex(int pageIndex) {
        if (document == null) {
            this.pageIndex = Math.max(0, pageIndex);
            return;
        }
        if (pageIndex < 0 || pageIndex >= document.getPageCount()) {
            throw new IllegalArgumentException(
                    "page " + pageIndex + " is not in 0.." + (document.getPageCount() - 1));
        }
        if (pageIndex == this.pageIndex) {
            return;
        }
        this.pageIndex = pageIndex;
        for (DocumentListener listener : documentListeners) {
            listener.onPageChanged(document, pageIndex);
        }
        refreshOverlays();
    }

    /** Moves to the page of the rectangle (no animation, no zoom). */
    public void scrollTo(RectF pdfRect, int pageIndex, long durationMs, boolean zoom) {
        setPageIndex(pageIndex);
    }

    /** Moves to the page of the point; the zoom level is not kept (nothing is drawn). */
    public void zoomTo(int x, int y, int pageIndex, float scale, long durationMs) {
        setPageIndex(pageIndex);
    }

    /** The pages that lie in the view, starting with the page shown; empty before the document is open. */
    public List<Integer> getVisiblePages() {
        List<Integer> pages = new ArrayList<>();
        if (document == null) {
            return pages;
        }
        pages.add(pageIndex);
        int viewHeight = root == null ? 0 : root.getHeight();
        float top = 0f;
        for (int page = pageIndex; page + 1 < document.getPageCount(); page++) {
            top += document.getPageSize(page).height * scale(page);
            if (top >= viewHeight) {
                break;
            }
            pages.add(page + 1);
        }
        return pages;
    }

    /** Converts a point of the view to PDF coordinates of the page, in place. */
    public void convertViewPointToPdfPoint(PointF point, int pageIndex) {
        if (document == null) {
            return;
        }
        float scale = scale(pageIndex);
        float offset = pageTop(pageIndex) - pageTop(this.pageIndex);
        point.x = point.x / scale;
        point.y = document.getPageSize(pageIndex).height - (point.y - offset) / scale;
    }

    /** Converts a point in PDF coordinates of the page to view coordinates, in place. */
    public void convertPdfPointToViewPoint(PointF point, int pageIndex) {
        if (document == null) {
            return;
        }
        float scale = scale(pageIndex);
        float offset = pageTop(pageIndex) - pageTop(this.pageIndex);
        point.x = point.x * scale;
        point.y = offset + (document.getPageSize(pageIndex).height - point.y) * scale;
    }

    /** Converts a rectangle in PDF coordinates of the page to view coordinates (top < bottom), in place. */
    public void convertPdfRectToViewRect(RectF rect, int pageIndex) {
        PointF first = new PointF(rect.left, rect.top);
        PointF second = new PointF(rect.right, rect.bottom);
        convertPdfPointToViewPoint(first, pageIndex);
        convertPdfPointToViewPoint(second, pageIndex);
        rect.set(first.x, first.y, second.x, second.y);
        rect.sort();
    }

    /**
     * Selects the characters of the range on the page (cut to the page text). Entering the mode
     * calls onEnterTextSelectionMode; every change calls onAfterTextSelectionChange(previous, new).
     */
    public void enterTextSelectionMode(int pageIndex, Range textRange) {
        if (document == null) {
            throw new IllegalStateException("the document is not loaded yet");
        }
        String pageText = document.getPageText(pageIndex);
        int start = Math.min(textRange.getStartPosition(), pageText.length());
        int end = Math.max(start, Math.min(textRange.getEndPosition(), pageText.length()));
        TextSelection selection = new TextSelection(pageIndex, new Range(start, end - start),
                pageText.substring(start, end));
        TextSelection previous = textSelection;
        for (TextSelectionManager.OnTextSelectionChangeListener listener : selectionChangeListeners) {
            if (!listener.onBeforeTextSelectionChange(previous, selection)) {
                return;
            }
        }
        textSelection = selection;
        if (previous == null) {
            for (TextSelectionManager.OnTextSelectionModeChangeListener listener : selectionModeListeners) {
                listener.onEnterTextSelectionMode(this);
            }
        }
        for (TextSelectionManager.OnTextSelectionChangeListener listener : selectionChangeListeners) {
            listener.onAfterTextSelectionChange(previous, selection);
        }
    }

    /** Leaves text selection mode, if it is on: onExitTextSelectionMode, then the selection is cleared. */
    public void exitCurrentlyActiveMode() {
        TextSelection previous = textSelection;
        if (previous == null) {
            return;
        }
        for (TextSelectionManager.OnTextSelectionModeChangeListener listener : selectionModeListeners) {
            listener.onExitTextSelectionMode(this);
        }
        textSelection = null;
        for (TextSelectionManager.OnTextSelectionChangeListener listener : selectionChangeListeners) {
            listener.onAfterTextSelectionChange(previous, null);
        }
    }

    /** The current text selection, or null outside text selection mode. */
    @Override
    public TextSelection getTextSelection() {
        return textSelection;
    }

    // Width of the view, or 0 while it has none.
    private float viewWidth() {
        return root == null ? 0f : root.getWidth();
    }

    private float scale(int pageIndex) {
        float width = viewWidth();
        float pageWidth = document.getPageSize(pageIndex).width;
        return width > 0f && pageWidth > 0f ? width / pageWidth : 1f;
    }

    // Top of the page in the stack of all pages, in view units.
    private float pageTop(int pageIndex) {
        float top = 0f;
        for (int page = 0; page < pageIndex; page++) {
            top += document.getPageSize(page).height * scale(page);
        }
        return top;
    }

    // The page under a view y, or -1 below the last page or above the first.
    private int pageAt(float viewY) {
        float y = viewY + pageTop(pageIndex);
        if (y < 0f) {
            return -1;
        }
        float top = 0f;
        for (int page = 0; page < document.getPageCount(); page++) {
            top += document.getPageSize(page).height * scale(page);
            if (y < top) {
                return page;
            }
        }
        return -1;
    }

    private void onTap(MotionEvent event) {
        if (document == null) {
            return;
        }
        boolean handled = false;
        int page = pageAt(event.getY());
        if (page >= 0) {
            PointF viewPoint = new PointF(event.getX(), event.getY());
            PointF pdfPoint = new PointF(event.getX(), event.getY());
            convertViewPointToPdfPoint(pdfPoint, page);
            Annotation tapped = annotationAt(page, pdfPoint);
            for (DocumentListener listener : documentListeners) {
                if (listener.onPageClick(document, page, event, viewPoint, tapped)) {
                    handled = true;
                    break;
                }
            }
        }
        if (!handled) {
            for (DocumentListener listener : documentListeners) {
                if (listener.onDocumentClick()) {
                    break;
                }
            }
        }
    }

    // The last added kept annotation whose bounding box holds the point.
    private Annotation annotationAt(int page, PointF pdfPoint) {
        List<Annotation> annotations = document.getAnnotationProvider().getAnnotations(page);
        for (int i = annotations.size() - 1; i >= 0; i--) {
            RectF box = annotations.get(i).getBoundingBox();
            box.sort();
            if (box.left <= pdfPoint.x && pdfPoint.x <= box.right && box.top <= pdfPoint.y && pdfPoint.y <= box.bottom) {
                return annotations.get(i);
            }
        }
        return null;
    }

    private void onLongPressAt(MotionEvent event) {
        if (document == null) {
            return;
        }
        int page = pageAt(event.getY());
        if (page < 0) {
            return;
        }
        PointF pdfPoint = new PointF(event.getX(), event.getY());
        convertViewPointToPdfPoint(pdfPoint, page);
        String text = document.getPageText(page);
        int nearest = -1;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isLetterOrDigit(text.charAt(i))) {
                continue;
            }
            List<RectF> boxes = document.getPageTextRects(page, i, 1);
            if (boxes.isEmpty()) {
                continue;
            }
            float dx = boxes.get(0).centerX() - pdfPoint.x;
            float dy = boxes.get(0).centerY() - pdfPoint.y;
            float distance = dx * dx + dy * dy;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = i;
            }
        }
        if (nearest < 0) {
            return;
        }
        int start = nearest;
        int end = nearest + 1;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) {
            end++;
        }
        enterTextSelectionMode(page, new Range(start, end - start));
    }

    // Replaces the overlay views by the providers' views for the visible pages.
    private void refreshOverlays() {
        if (root == null) {
            return;
        }
        for (View view : overlayViews) {
            root.removeView(view);
        }
        overlayViews.clear();
        if (document == null || getContext() == null) {
            return;
        }
        Context context = getContext();
        for (OverlayViewProvider provider : overlayViewProviders) {
            for (int page : getVisiblePages()) {
                List<View> views = provider.getViewsForPage(context, document, page);
                if (views == null) {
                    continue;
                }
                for (View view : views) {
                    FrameLayout.LayoutParams params;
                    if (view.getLayoutParams() instanceof OverlayLayoutParams) {
                        RectF rect = new RectF(((OverlayLayoutParams) view.getLayoutParams()).pageRect);
                        convertPdfRectToViewRect(rect, page);
                        params = new FrameLayout.LayoutParams(Math.round(rect.width()), Math.round(rect.height()));
                        params.leftMargin = Math.round(rect.left);
                        params.topMargin = Math.round(rect.top);
                    } else {
                        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                    }
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    root.addView(view, params);
                    overlayViews.add(view);
                }
            }
        }
    }
}
