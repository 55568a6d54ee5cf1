/*
 * Opens annotation editors for a document view and applies their outcome when they close.
 * a(Annotation, boolean) builds and shows an editor, a() reattaches to an editor restored from the
 * dh state, and both give it a new inner b dismissal listener. That listener fetches the edited
 * annotation from the view's document, deletes a cancelled note or clears a cancelled annotation's
 * contents, and passes the annotation back to the view.
 */
package com.pspdfkit.internal.views.document;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.internal.dh;
import com.pspdfkit.internal.pb;
import com.pspdfkit.internal.rg;
import com.pspdfkit.internal.views.page.PageLayout;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.editor.AnnotationEditor;
import com.pspdfkit.utils.PdfLog;

import java.util.Collections;

class d implements a_2 {
    @NonNull
    private final DocumentView a;
    @NonNull
    private dh c;
    @NonNull
    private PdfFragment b;

    // Applies the result of a dismissed editor to its annotation.
    public class b implements AnnotationEditor.OnDismissedListener {
        private b() {}

        private static void a(Throwable throwable) throws Exception {
            PdfLog.d("PSPDFKit.AnnotationEditor", throwable, "Annotation to remove was not found!");
        }

        public static void a(b listener, boolean cancelled, PdfDocument document, Annotation annotation) throws Exception {
            listener.a(cancelled, document, annotation);
        }

        @Override
        public void onAnnotationEditorDismissed(@NonNull AnnotationEditor editor, boolean cancelled) {
            // Without a document there is nothing to load the annotation from, so the dismissal is
            // ignored.
            pb internalDocument = a.getDocument();
            if (internalDocument == null) {
                return;
            }

            // On success, the static a(...) forwards to the private a(boolean, PdfDocument,
            // Annotation); on error, the message that the annotation was not found is only logged.
            editor.getAnnotation(internalDocument).subscribe(
                    (annotation) -> a(this, cancelled, internalDocument, annotation),
                    (throwable) -> a(throwable)
            );
        }

        private void a(boolean cancelled, @NonNull final PdfDocument document,
                       @NonNull final Annotation annotation) throws Exception {
            if (cancelled) {
                if (annotation.getType() == AnnotationType.NOTE) {
                    // dh receives rg.b(annotation) before the note is removed, while the
                    // annotation is still on its page.
                    d.b(d.this).a(rg.b(annotation));

                    // Delete the annotation from the page.
                    document.getAnnotationProvider().removeAnnotationFromPage(annotation);

                    // When the view returns no layout for this page index, the page editor call is
                    // skipped.
                    PageLayout pageLayout = d.a(d.this).a(annotation.getPageIndex());
                    if (pageLayout != null) {
                        pageLayout.getPageEditor().a();
                    }
                } else {
                    // A cancelled annotation that is not a note keeps its place, but its contents
                    // are cleared.
                    annotation.setContents(null);
                }
            }

            if (annotation.isAttached()) {
                annotation.getInternal().synchronizeToNativeObjectIfAttached();
            }
            // This runs whether or not the edit was cancelled, including for a note that was just
            // removed.
            d.a(d.this).a(Collections.singletonList(annotation));
        }
    }

    public static DocumentView a(d controller) {
        return controller.a;
    }

    public static dh b(d controller) {
        return controller.c;
    }

    public d(@NonNull DocumentView documentView, @NonNull PdfFragment pdfFragment,
             @NonNull dh state) {
        this.a = documentView;
        this.b = pdfFragment;
        this.c = state;
    }

    /**
     * Only reattaches a dismissal listener; when the dh state restores no editor, nothing happens,
     * and show is not called here.
     */
    public void a() {
        AnnotationEditor editor = AnnotationEditor.restoreFromState(this.b, this.c);
        if (editor != null) {
            editor.setOnDismissedListener(new b());
        }
    }

    /**
     * When no editor exists for this annotation, the method returns without showing anything.
     * Otherwise the listener is set before show so that the dismissal is handled.
     */
    @Override
    public void a(@NonNull Annotation annotation, boolean isCreating) {
        final AnnotationEditor editor = AnnotationEditor.forAnnotation(annotation, this.b, this.c);
        if (editor == null) {
            return;
        }

        editor.setOnDismissedListener(new b());
        editor.show(isCreating);
    }
}
