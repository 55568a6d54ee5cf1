/*
 * Adapts a reactive Consumer to EditorDismissedListener.invokeApplyResult. The listener, a boolean
 * flag and a document are bound at construction, and each emitted item is handed over with them.
 */
package com.pspdfkit.internal.views.document;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.InternalDocument;

import io.reactivex.functions.Consumer;

public final class DocumentAnnotationConsumer implements Consumer {
    public final AnnotationEditorController.EditorDismissedListener owner;
    public final boolean force;
    /**
     * Declared as PdfDocument but holds the InternalDocument passed to the constructor.
     */
    public final PdfDocument document;

    public DocumentAnnotationConsumer(AnnotationEditorController.EditorDismissedListener editorDismissedListener, boolean z, InternalDocument internalDocument) {
        this.owner = editorDismissedListener;
        this.force = z;
        this.document = internalDocument;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        PdfDocument pdfDocument = this.document;
        // Each emitted item is cast to Annotation, so any other item type throws
        // ClassCastException here.
        Annotation annotation = (Annotation) obj;
        AnnotationEditorController.EditorDismissedListener.invokeApplyResult(this.owner, this.force, pdfDocument, annotation);
    }
}
