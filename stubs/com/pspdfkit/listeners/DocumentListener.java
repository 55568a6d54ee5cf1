// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;

/** Document events from a PdfFragment. Every method has an empty default. */
public interface DocumentListener {

    default void onDocumentLoaded(PdfDocument document) {
    }

    default void onDocumentLoadFailed(Throwable exception) {
    }

    default boolean onDocumentSave(PdfDocument document, DocumentSaveOptions saveOptions) {
        return false;
    }

    default void onDocumentSaved(PdfDocument document) {
    }

    default void onDocumentSaveFailed(PdfDocument document, Throwable exception) {
    }

    default void onDocumentSaveCancelled(PdfDocument document) {
    }

    /** A tap on a page; clickedAnnotation is the mark under the tap, or null. */
    default boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF viewCoordinates,
            Annotation clickedAnnotation) {
        return false;
    }

    /** A tap that no onPageClick took. */
    default boolean onDocumentClick() {
        return false;
    }

    default void onPageChanged(PdfDocument document, int pageIndex) {
    }

    default void onDocumentZoomed(PdfDocument document, int pageIndex, float scale) {
    }

    default void onPageUpdated(PdfDocument document, int pageIndex) {
    }
}
