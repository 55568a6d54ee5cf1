/*
 * Bridges PSPDFKit search events to the viewer's search highlighter. New result batches are added,
 * a cleared search removes them, and a chosen result is marked as selected.
 */
package app.viewer.callbacks;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.ui.search.SimpleSearchResultListener;
import com.pspdfkit.utils.PdfUtils;

import java.util.List;

public final class SearchListener extends SimpleSearchResultListener {

    public final PDFViewer viewer;

    public SearchListener(final PDFViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onMoreSearchResults(@NonNull final List<SearchResult> list) {
        viewer.searchHighlighter.addSearchResults(list);
    }

    @Override
    public final void onSearchCleared() {
        viewer.searchHighlighter.clearSearchResults();
    }

    @Override
    public final void onSearchResultSelected(@Nullable final SearchResult selected) {
        final PDFViewer viewer = this.viewer;
        viewer.searchHighlighter.setSelectedSearchResult(selected);
        // A null selection only clears the highlighted choice. Otherwise the view scrolls over 250
        // ms to the union of the result's text rectangles on its page, with the last flag false.
        if (selected != null) {
            final List<RectF> pageRects = selected.textBlock.pageRects;
            viewer.pdfFragment.scrollTo(PdfUtils.createPdfRectUnion(pageRects),
                                        selected.pageIndex, 250L, false);
        }
    }
}
