/*
 * Tracks entering and leaving text selection mode for the viewer. On entry it copies the
 * controller's selection range and page into the viewer. It then posts three events in order: a
 * cleared event, a started event, and a holder carrying the selection. On exit it posts a cancel
 * event. Both paths rebuild the options menu so its items match the mode.
 */
package app.viewer.callbacks;

import androidx.annotation.NonNull;

import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

import app.util.MainThreadBus;

import payloads.TextSelectionClearedEvent;
import payloads.CancelTextSelectionEvent;
import payloads.TextSelectionHolder;
import payloads.TextSelectionStartedEvent;

public final class TextSelectionModeListener implements
        TextSelectionManager.OnTextSelectionModeChangeListener {

    public final PDFViewer viewer;

    public TextSelectionModeListener(final PDFViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onEnterTextSelectionMode(@NonNull final TextSelectionController controller) {
        final PDFViewer viewer = this.viewer;
        final String tag = viewer.logTag;
        // `TextSelectionListener` updates these same viewer fields on later selection changes
        // while the mode lasts.
        viewer.selectionStartPosition = controller.getTextSelection().textRange.getStartPosition();
        viewer.selectionEndPosition = controller.getTextSelection().textRange.getEndPosition();
        viewer.selectionPageIndex = controller.getTextSelection().pageIndex;
        final TextSelectionClearedEvent event = new TextSelectionClearedEvent();
        final MainThreadBus eventBus = viewer.bus;
        eventBus.post(event);
        eventBus.post(new TextSelectionStartedEvent());
        eventBus.post(new TextSelectionHolder(controller.getTextSelection()));
        viewer.invalidateOptionsMenu();
    }

    @Override
    public final void onExitTextSelectionMode(
            @NonNull final TextSelectionController controller) {
        final PDFViewer viewer = this.viewer;
        final String tag = viewer.logTag;
        final CancelTextSelectionEvent event = new CancelTextSelectionEvent();
        viewer.bus.post(event);
        viewer.invalidateOptionsMenu();
    }
}
