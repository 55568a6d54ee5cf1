/*
 * Moves the PDF fragment to whichever page the user picks in the thumbnail bar. The page index is
 * zero-based, as annotated, and passed on unchanged.
 */
package app.viewer.callbacks;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.ui.thumbnail.PdfThumbnailBarController;

public final class ThumbnailPageListener implements PdfThumbnailBar.OnPageChangedListener {

    public final PDFViewer viewer;

    public ThumbnailPageListener(final PDFViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onPageChanged(
            @NonNull final PdfThumbnailBarController pdfThumbnailBarController,
            @IntRange(from = 0L) final int page) {
        viewer.pdfFragment.setPageIndex(page);
    }
}
