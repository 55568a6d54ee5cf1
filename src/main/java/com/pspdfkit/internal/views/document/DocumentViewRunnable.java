/*
 * A Runnable that calls DocumentView.runScheduledUpdate on the bound view. Every kind value, 0 to
 * 3 or any other, leads to that same call, so kind does not change what runs.
 */
package com.pspdfkit.internal.views.document;

public final class DocumentViewRunnable implements Runnable {
    public final int kind;
    public final DocumentView view;

    public DocumentViewRunnable(DocumentView view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        DocumentView documentView = this.view;
        switch (i) {
            case 0:
                DocumentView.runScheduledUpdate(documentView);
                return;
            case 1:
                DocumentView.runScheduledUpdate(documentView);
                return;
            case 2:
                DocumentView.runScheduledUpdate(documentView);
                return;
            default:
                DocumentView.runScheduledUpdate(documentView);
                return;
        }
    }
}
