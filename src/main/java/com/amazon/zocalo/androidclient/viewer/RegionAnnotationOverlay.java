/*
 * Draws and tracks a rectangular selection over a PDF page while region annotating is switched on,
 * turning a press and drag into a view-space rectangle handed to the underlay viewer. Touches
 * first pass through a GestureDetector whose press callback starts the selection and records the
 * on-screen bounds of the page under the finger. onTouchEvent then clamps the moving and released
 * points to those bounds. Bus events toggle the shared annotating flag and reset the box. The bus,
 * PDFViewer and underlay viewer setters have to run before touches arrive, because the touch and
 * cancel paths dereference them.
 */
package com.amazon.zocalo.androidclient.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.amazon.zocalo.R;
import com.pspdfkit.utils.Size;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.viewer.callbacks.PdfViewerHost;
import payloads.RegionCancelEvent;
import payloads.RegionSelectedEvent;
import payloads.RegionAnnotationStartEvent;
import payloads.ShareEntry;
import payloads.TextSelectionHolder;

/**
 * Transparent view that is overlaid over the PDF page and is used to handle the
 * touch events for showing the selection box and submitting the annotation.
 */

public class RegionAnnotationOverlay extends View {

    /**
     * Static, so one flag governs every overlay instance; only RegionAnnotationStartEvent sets it
     * true, and submit or cancel events clear it.
     */
    public static boolean annotating;

    public PdfViewerHost underlayViewer;

    public PDFViewer pdfViewer;
    public Bus bus;

    /**
     * Corners of the selection in this view's pixel coordinates; start is where the press began,
     * end follows the finger, and either may hold the larger value.
     */
    public float startX, startY, endX, endY;
    public GestureDetector gestureDetector;
    /**
     * Only the press callback sets this true, and it assigns pageBounds in the same call, so the
     * move and up branches never read an unset bounds rectangle.
     */
    public boolean selecting = false;
    public RectF pageBounds;


    public RegionAnnotationOverlay(Context context) {
        super(context);
        this.gestureDetector = new GestureDetector(context, new OverlayGestureListener());
    }

    public RegionAnnotationOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.gestureDetector = new GestureDetector(context, new OverlayGestureListener());
    }

    public RegionAnnotationOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.gestureDetector = new GestureDetector(context, new OverlayGestureListener());
    }

    public final class OverlayGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector keep tracking the gesture so that
            // onShowPress can fire.
            return true;
        }

        @Override
        public final void onShowPress(MotionEvent e) {
            RegionAnnotationOverlay.this.selecting = true;
            RegionAnnotationOverlay.this.startX = RegionAnnotationOverlay.this.endX = e.getX();
            RegionAnnotationOverlay.this.startY = RegionAnnotationOverlay.this.endY = e.getY();
            RegionAnnotationOverlay.this.invalidate();

            //  Record the bounds of the page being annotated for use later when we are determining if the selection box is remaining on the page.
            PDFViewer viewer = RegionAnnotationOverlay.this.pdfViewer;
            // The PDF fragment converts the point in place, so afterwards pdfPoint holds page
            // coordinates.
            PointF pdfPoint = new PointF(startX, startY);
            viewer.pdfFragment.convertViewPointToPdfPoint(pdfPoint, viewer.currentPage);

            //  A press outside the current page belongs to the neighbouring page
            int pageIndex = viewer.currentPage;
            // PDF y grows upward, so a negative y lies below the current page and a y above the
            // page height lies above it; with currentPage 3 of 10 and y of -20 the index becomes
            // 4, while the last page, or page 0 in the other direction, keeps its own index.
            if (pdfPoint.y < 0.0F && pageIndex < viewer.pdfDocument.getPageCount() - 1) {
                pageIndex = viewer.currentPage + 1;
            } else if (pdfPoint.y > viewer.pdfDocument.getPageSize(viewer.currentPage).height) {
                if (viewer.currentPage > 0) {
                    pageIndex = viewer.currentPage - 1;
                }
            }

            Size pageSize = viewer.pdfDocument.getPageSize(pageIndex);
            // Because PDF y grows upward, the page's top-left corner is (0, height) and its
            // bottom-right is (width, 0) before conversion to view space.
            PointF topLeft = new PointF(0.0F, pageSize.height);
            viewer.pdfFragment.convertPdfPointToViewPoint(topLeft, pageIndex);
            PointF bottomRight = new PointF(pageSize.width, 0.0F);
            viewer.pdfFragment.convertPdfPointToViewPoint(bottomRight, pageIndex);
            RegionAnnotationOverlay.this.pageBounds = new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
        }


    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.region_annotation_color));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        // Min and max order the corners whatever the drag direction; after a reset all four are
        // zero and the box collapses to a point at the origin.
        canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY), paint);
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Outside annotation mode the overlay clears any text selection and returns false, so the
        // touch falls through to the views below.
        if(!annotating) {
            this.bus.post(new TextSelectionHolder(null));
            return false;
        }

        // Every event goes to the detector first, so the press callback can set selecting before
        // the move branch checks it.
        this.gestureDetector.onTouchEvent(e);

        switch(MotionEventCompat.getActionMasked(e)) {
            case MotionEvent.ACTION_MOVE:
                if(this.selecting) {
                    // Clamps to the page: with bounds left 100 and right 500, a finger at x 600
                    // gives endX 500 and one at x 40 gives 100.
                    this.endX = Math.max(pageBounds.left, e.getX());
                    this.endX = Math.min(pageBounds.right, endX);

                    this.endY = Math.min(pageBounds.bottom, e.getY());
                    this.endY = Math.max(pageBounds.top, this.endY);

                    this.invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (this.selecting) {
                    // The start point is clamped on release too, since the press may have landed
                    // outside the page chosen in onShowPress.
                    this.startX = Math.max(this.startX, pageBounds.left);
                    this.startX = Math.min(this.startX, pageBounds.right);

                    this.startY = Math.min(pageBounds.bottom, this.startY);
                    this.startY = Math.max(this.startY, pageBounds.top);

                    this.endX = Math.max(pageBounds.left, e.getX());
                    this.endX = Math.min(pageBounds.right, endX);

                    this.endY = Math.min(pageBounds.bottom, e.getY());
                    this.endY = Math.max(pageBounds.top, this.endY);

                    this.selecting = false;
                    this.invalidate();

                    // Min and max normalise the corners, so a drag up and to the left still yields
                    // a rectangle with positive width and height.
                    this.underlayViewer.setSelectionBounds(new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY)));
                    this.bus.post(new RegionSelectedEvent());
                }
                break;
        }
        return true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Pairs with the registration done in setCommunicationBus.
        this.bus.unregister(this);
        super.onDetachedFromWindow();
    }

    public void setUnderlayViewer(PdfViewerHost underlayViewer) {
        this.underlayViewer = underlayViewer;
    }

    public void setPDFViewer(PDFViewer viewer) {
        this.pdfViewer = viewer;
    }

    public void setCommunicationBus(Bus bus) {
        this.bus = bus;
        // Registration is what lets the three Subscribe methods below receive start, submit and
        // cancel events.
        this.bus.register(this);
    }

    @Subscribe
    public void onUserSubmittedRegionAnnotation(ShareEntry shareEntry) {
        // A submitted region, carried as a ShareEntry, clears the box and leaves annotation mode;
        // AnnotationsHelper subscribes to the same event type to upload it.
        this.startX = this.startY = this.endX = this.endY = 0;
        invalidate();

        RegionAnnotationOverlay.annotating = false;
    }

    @Subscribe
    public void onUserStartedRegionAnnotation(RegionAnnotationStartEvent event) {
        this.startX = this.startY = this.endX = this.endY = 0;
        invalidate();

        RegionAnnotationOverlay.annotating = true;
    }

    @Subscribe
    public void onUserCancelledRegionAnnotation(RegionCancelEvent event) {
        this.startX = this.startY = this.endX = this.endY = 0;
        invalidate();

        RegionAnnotationOverlay.annotating = false;
        // Cancelling also asks the underlay viewer to drop the selection bounds that were passed
        // to it on release.
        this.underlayViewer.clearSelection();
    }


}
