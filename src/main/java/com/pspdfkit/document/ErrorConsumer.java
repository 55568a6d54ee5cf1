/*
 * Routes a value emitted by an RxJava stream to one of several static handlers, chosen by the mode
 * fixed at construction. Each instance is a single-purpose Consumer. accept() casts the incoming
 * object to the type its handler expects: a Throwable for error logging, a Boolean for checkpoint
 * save or delete results, or an android Pair for rendered thumbnails. If the mode and the value
 * type do not match, the cast throws ClassCastException.
 */
package com.pspdfkit.document;

import android.util.Pair;

import com.pspdfkit.document.checkpoint.PdfDocumentCheckpointer;
import com.pspdfkit.internal.views.document.editor.ThumbnailGridRecyclerView;
import com.pspdfkit.internal.views.page.PageItem;
import com.pspdfkit.internal.views.page.PageLayoutActions;
import com.pspdfkit.internal.views.page.PageView;
import com.pspdfkit.ui.actionmenu.SharingMenu;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;
import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;
import com.pspdfkit.ui.thumbnail.ThumbnailAdapter;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    // Selects which handler accept() passes the value to.
    public final int mode;
    
    /**
     * The mode is final, so a given instance calls the same handler for every value it receives.
     */
    public ErrorConsumer(final int mode) {
        super();
        this.mode = mode;
    }
    
    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            // Any mode outside 0 to 13, such as -1 or 14, lands here and is handled as a thumbnail
            // adapter error, so the value must still be a Throwable.
            default: {
                ThumbnailAdapter.logThumbnailError((Throwable) o);
                return;
            }
            case 0: {
                ImageDocumentUtils.logImageError((Throwable)o);
                return;
            }
            case 1: {
                PdfDocumentCheckpointer.logCheckpointLoadError((Throwable) o);
                return;
            }
            // Modes 2 and 3 are the only ones that take a Boolean rather than a Throwable.
            case 2: {
                PdfDocumentCheckpointer.onCheckpointSaved((Boolean) o);
                return;
            }
            case 3: {
                PdfDocumentCheckpointer.onCheckpointDeleted((Boolean) o);
                return;
            }
            case 4: {
                PdfDocumentCheckpointer.logCheckpointSaveError((Throwable) o);
                return;
            }
            // Modes 5 and 12 receive a Pair, which is passed on raw without checking its element
            // types.
            case 5: {
                ThumbnailGridRecyclerView.onThumbnailRendered((Pair) o);
                return;
            }
            case 6: {
                PageItem.handleError((Throwable) o);
                return;
            }
            case 7: {
                PageLayoutActions.handleError((Throwable) o);
                return;
            }
            case 8: {
                PageView.handleRenderError((Throwable) o);
                return;
            }
            case 9: {
                SharingMenu.logSharingError((Throwable) o);
                return;
            }
            case 10: {
                SignaturePickerFragment.logSignatureLoadError((Throwable) o);
                return;
            }
            case 11: {
                SignaturePickerFragment.logSignatureStoreError((Throwable)o);
                return;
            }
            case 12: {
                PdfScrollableThumbnailBar.onThumbnailRendered((Pair) o);
                return;
            }
            // Mode 13 is the last case and ends the method, so leaving out a return here has the
            // same effect as the return in the other cases.
            case 13: {
                PdfStaticThumbnailBar.logThumbnailError((Throwable)o);
            }
        }
    }
}
