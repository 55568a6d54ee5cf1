/*
 * Answers the GotoPage dialog twice: first with 2, which moves the viewer to that page, then with
 * 7, which is refused with a toast and leaves the page where it was.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.amazon.zocalo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Go to page from the viewer menu, with a page out of range refused. */
public class GoToPageTest extends ReadingJobs {
    @Test
    public void goToPageMovesToTheTypedPageAndRefusesOthers() {
        PDFViewer viewer = session.open();

        assertTrue(ViewerSession.choose(viewer, R.id.goto_page));
        ViewerSession.answerDialog(viewer, "GotoPage", "2");

        // currentPage counts from zero, so typed page 2 is index 1, while the overlay shows the
        // one-based number with a space on each side.
        assertEquals(1, viewer.currentPage);
        assertTrue(((TextView) viewer.findViewById(R.id.pageNumber_overlay)).getText().toString().contains(" 2 "));

        assertTrue(ViewerSession.choose(viewer, R.id.goto_page));
        ViewerSession.answerDialog(viewer, "GotoPage", "7");
        // 7 lies past the default document's two pages, so the invalid-page toast appears and
        // currentPage stays at 1.
        assertEquals(viewer.getString(R.string.invalid_page_number), ShadowToast.getTextOfLatestToast());
        assertEquals(1, viewer.currentPage);
    }
}
