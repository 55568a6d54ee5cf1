package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Opening a document from its row on the main screen: name, pages and page indicator. */
public class OpenDocumentTest extends ReadingJobs {
    @Test
    public void openingADocumentShowsItsNamePagesAndIndicator() {
        PDFViewer viewer = session.open();

        assertEquals(session.documentId, viewer.documentId);
        assertEquals(session.backend.user.rootFolderId(), viewer.parentFolderId);
        assertEquals(session.documentName,
                ((TextView) viewer.findViewById(R.id.pdf_viewer_toolbar_title)).getText().toString());
        assertEquals(2, viewer.pdfDocument.getPageCount());
        TextView indicator = viewer.findViewById(R.id.pageNumber_overlay);
        assertEquals("1 " + viewer.getString(R.string.viewer_bottom_bar_of) + " 2", indicator.getText().toString().trim());
        // The indicator hides itself two seconds after the last page change, and shows again on the
        // next one.
        ViewerSession.waitFor(() -> indicator.getVisibility() == View.GONE);
        viewer.pdfFragment.setPageIndex(1);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("2 " + viewer.getString(R.string.viewer_bottom_bar_of) + " 2", indicator.getText().toString().trim());
    }
}
