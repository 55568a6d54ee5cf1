/*
 * A global-layout callback shared by two targets. Kind 0 passes a DocumentView and its
 * InternalDocument to DocumentView.onLayoutWithDocument. Any other kind passes a PdfFragment and a
 * Bundle to PdfFragment.onLayoutWithState.
 */
package com.pspdfkit.internal.views.document;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.pspdfkit.internal.InternalDocument;
import com.pspdfkit.ui.PdfFragment;

public final class DocumentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    /**
     * Untyped, so the caller must pair kind with matching target and argument types, or the casts
     * in onGlobalLayout throw ClassCastException.
     */
    public final Object target;
    public final Object argument;

    public DocumentLayoutListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                DocumentView.onLayoutWithDocument((DocumentView) obj2, (InternalDocument) obj);
                return;
            default:
                PdfFragment.onLayoutWithState((PdfFragment) obj2, (Bundle) obj);
                return;
        }
    }
}
