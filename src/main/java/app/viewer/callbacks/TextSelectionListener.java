/*
 * Mirrors each finished text selection change into the viewer: the new selection's start, end and
 * page are stored on it, and the selection is posted on its bus. onBeforeTextSelectionChange
 * returns true, so no change is vetoed.
 */
package app.viewer.callbacks;

import androidx.annotation.Nullable;

import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

import payloads.TextSelectionHolder;

public final class TextSelectionListener implements TextSelectionManager.OnTextSelectionChangeListener {

    public final PDFViewer viewer;

    public TextSelectionListener(final PDFViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onAfterTextSelectionChange(@Nullable final TextSelection selection0,
            @Nullable final TextSelection selection1) {
        final PDFViewer viewer = this.viewer;
        final String tag = viewer.logTag;
        // Nothing is recorded when either the old or the new selection is null, so clearing a
        // selection leaves the last stored positions in place.
        if (selection0 != null && selection1 != null) {
            viewer.selectionStartPosition = selection1.textRange.getStartPosition();
            viewer.selectionEndPosition = selection1.textRange.getEndPosition();
            viewer.selectionPageIndex = selection1.pageIndex;
            viewer.bus.post(new TextSelectionHolder(selection1));
        }
    }

    @Override
    public final boolean onBeforeTextSelectionChange(@Nullable final TextSelection selection0,
            @Nullable final TextSelection selection1) {
        return true;
    }
}
