package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Search from the viewer menu finds text on another page; back closes it. */
public class SearchTest extends ReadingJobs {
    @Test
    public void searchFindsTextOnAnotherPageAndBackClosesIt() {
        PDFViewer viewer = session.open();

        assertTrue(ViewerSession.choose(viewer, R.id.action_search));
        assertTrue(viewer.searchView.isDisplayed());
        assertEquals(View.GONE, viewer.thumbnailBar.getVisibility());
        // A match on the second page takes the viewer there.
        ((EditText) viewer.searchView.getChildAt(0)).setText("outlook");
        ViewerSession.waitFor(() -> true);
        assertEquals(1, viewer.currentPage);

        viewer.onBackPressed();
        assertFalse(viewer.searchView.isDisplayed());
        assertEquals(View.VISIBLE, viewer.thumbnailBar.getVisibility());
        assertFalse(viewer.isFinishing());
    }
}
