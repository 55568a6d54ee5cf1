/*
 * Adds a highlight comment on the first word of the first page, turns to the second page, then
 * taps the comment's row in the sheet. The viewer should then hold a highlighted annotation and be
 * back on page index 0.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Tapping a listed comment highlights its mark and shows its page. */
public class ListToPageTest extends CommentJobs {
    @Test
    public void tappingAListedCommentHighlightsItsMarkOnItsPage() {
        open();
        commentOnFirstWord("Look here");
        // Moving off the comment's page first means a return to page 0 can only come from the tap.
        viewer.pdfFragment.setPageIndex(1);

        int row = rowWith("Look here");
        list().performItemClick(rowView(row), row, list().getItemIdAtPosition(row));
        // The condition holds at once, so this only lets queued main-looper work run.
        ViewerSession.waitFor(() -> true);

        assertNotNull(viewer.highlightedAnnotation);
        assertEquals(0, viewer.currentPage);
    }
}
