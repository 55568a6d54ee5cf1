/*
 * One click listener class serving several viewer buttons, chosen by the action code given at
 * construction. Codes 0 to 3 do the following: close the end drawer, refresh the drawer page on
 * screen, post a text selection event, or copy the selected text to the clipboard. Any other code
 * hands the current selection to the native TTS fragment. Both selection-based actions leave
 * selection mode after reading the selection.
 */
package app.viewer.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.NativeTTSFragment;
import com.amazon.zocalo.androidclient.UiActionRunnable;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.amazon.zocalo.androidclient.viewer.ViewerPagerAdapter;
import com.pspdfkit.document.PdfDocument;

import app.util.TaskExecutors;
import app.util.ToastMessage;

import payloads.TextSelectionEvent;

import java.util.ArrayList;
import java.util.List;

public final class ViewerClickListener implements View.OnClickListener {

    public final int action;
    public final PDFViewer viewer;

    public ViewerClickListener(final PDFViewer viewer, final int action) {
        this.action = action;
        this.viewer = viewer;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final PDFViewer viewer = this.viewer;
        switch (action) {
            case 0:
                viewer.drawerLayout.closeDrawer(Gravity.END);
                return;

            // The drawer page at the current pager position must implement `PageRefreshListener`,
            // otherwise the cast throws `ClassCastException`.
            case 1:
                ((ViewerPagerAdapter.PageRefreshListener) viewer.drawerPagerAdapter.getItem(
                        viewer.drawerViewPager.getCurrentItem())).refresh();
                return;

            case 2:
                viewer.bus.post(new TextSelectionEvent());
                return;

            case 3:
                // Without a selection the copy click does nothing.
                if (viewer.pdfFragment.getTextSelection() != null) {
                    ((ClipboardManager) viewer.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText("Copied from WorkDocs",
                                                                  viewer.pdfFragment.getTextSelection().text));
                    viewer.pdfFragment.exitCurrentlyActiveMode();
                    ToastMessage.showShort(viewer.getString(R.string.viewer_text_copied));
                    return;
                }
                return;

            default:
                if (viewer.pdfFragment.getTextSelection() != null) {

                    // Character count is end minus start, so positions 10 to 25 give 15
                    // characters. The page height goes to `toRectangles` with the page's text
                    // rectangles.
                    final int pageHeight = (int) viewer.pdfDocument.getPageSize(
                            viewer.selectionPageIndex).height;
                    final PdfDocument pdfDocument = viewer.pdfDocument;
                    final int selectionPageIndex = viewer.selectionPageIndex;
                    final int selectionStartPosition = viewer.selectionStartPosition;
                    final List<RectF> pageTextRects = pdfDocument.getPageTextRects(
                            selectionPageIndex, selectionStartPosition,
                            viewer.selectionEndPosition - selectionStartPosition);
                    // The range comes from viewer fields kept by the selection listeners and is
                    // read before leaving selection mode.
                    viewer.pdfFragment.exitCurrentlyActiveMode();
                    final ArrayList rectangles = PDFViewer.toRectangles(pageTextRects, pageHeight);
                    if (rectangles.size() > 0) {
                        final NativeTTSFragment nativeTts = viewer.nativeTtsFragment;
                        nativeTts.getClass();
                        // Only the first rectangle is used, and an empty list does nothing. The
                        // runnable is submitted to the shared executor rather than run inside the
                        // click handler.
                        TaskExecutors.getExecutor().submit(
                                new UiActionRunnable(nativeTts, viewer.selectionPageIndex,
                                        (Rectangle) rectangles.get(0), 0));
                        return;
                    }
                }
        }
    }
}
