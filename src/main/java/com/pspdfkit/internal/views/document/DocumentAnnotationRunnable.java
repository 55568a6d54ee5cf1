/*
 * A Runnable that delivers one annotation event to an AnnotationListenerDispatcher when it runs.
 * The annotation is bound at construction and kind chooses the event.
 */
package com.pspdfkit.internal.views.document;

import com.pspdfkit.annotations.Annotation;

public final class DocumentAnnotationRunnable implements Runnable {
    public final int kind;
    public final AnnotationListenerDispatcher owner;
    public final Annotation annotation;

    public DocumentAnnotationRunnable(AnnotationListenerDispatcher annotationListenerDispatcher, Annotation annotation, int i) {
        this.kind = i;
        this.owner = annotationListenerDispatcher;
        this.annotation = annotation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Annotation annotation = this.annotation;
        AnnotationListenerDispatcher annotationListenerDispatcher = this.owner;
        // Kind 0 reports removal and 1 reports an update; every other value reports creation, so
        // kind 2 and kind -1 both call invokeAnnotationCreated.
        switch (i) {
            case 0:
                AnnotationListenerDispatcher.invokeAnnotationRemoved(annotationListenerDispatcher, annotation);
                return;
            case 1:
                AnnotationListenerDispatcher.invokeAnnotationUpdated(annotationListenerDispatcher, annotation);
                return;
            default:
                AnnotationListenerDispatcher.invokeAnnotationCreated(annotationListenerDispatcher, annotation);
                return;
        }
    }
}
