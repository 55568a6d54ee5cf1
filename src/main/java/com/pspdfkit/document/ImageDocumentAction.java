/*
 * Runs one of two ImageDocumentUtils calls on a stored Context and Uri when an RxJava Action
 * fires. The constructor used fixes the call: the (Context, Uri) order sets mode 0, and the (Uri,
 * Context) order sets mode 1.
 */
package com.pspdfkit.document;

import android.content.Context;
import android.net.Uri;

import io.reactivex.functions.Action;

public final class ImageDocumentAction implements Action {
    public final Context context;
    public final Uri uri;
    // Selects which ImageDocumentUtils call run() makes.
    public final int mode;
    
    public ImageDocumentAction(final Context context, final Uri uri) {
        super();
        this.mode = 0;
        this.context = context;
        this.uri = uri;
    }
    
    /**
     * Only the argument order tells this constructor apart from the first one, and swapping the
     * arguments changes the call that is made.
     */
    public ImageDocumentAction(final Uri uri, final Context context) {
        super();
        this.mode = 1;
        this.uri = uri;
        this.context = context;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 1 reaches this default branch and cleans up the Uri.
            default: {
                ImageDocumentUtils.cleanupImageUri(this.context, this.uri);
                return;
            }
            case 0: {
                ImageDocumentUtils.handleImageUri(this.context, this.uri);
            }
        }
    }
}
