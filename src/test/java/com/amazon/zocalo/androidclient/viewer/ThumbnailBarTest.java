package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/** The thumbnail bar of a document with several pages moves to the tapped page. */
public class ThumbnailBarTest extends ReadingJobs {
    @Test
    public void thumbnailBarShowsForSeveralPagesAndMovesToTheChosenPage() {
        PDFViewer viewer = session.open();

        assertEquals(View.VISIBLE, viewer.thumbnailBar.getVisibility());
        // The bar holds one cell per page.
        ViewGroup cells = (ViewGroup) viewer.thumbnailBar.getChildAt(0);
        assertEquals(2, cells.getChildCount());
        cells.getChildAt(1).performClick();
        ViewerSession.waitFor(() -> true);

        assertEquals(1, viewer.currentPage);
    }
}
