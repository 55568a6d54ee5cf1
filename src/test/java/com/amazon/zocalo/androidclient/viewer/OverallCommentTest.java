/*
 * Opens the comment sheet, adds an overall comment through the sheet's bottom menu and submits it,
 * then waits for the backend to hold exactly that one comment and for a row with its text to
 * appear.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;

import com.amazon.zocalo.R;

import org.junit.Test;

/** An overall comment from the sheet menu is uploaded and listed. */
public class OverallCommentTest extends CommentJobs {
    @Test
    public void overallCommentIsUploadedAndListed() {
        open();
        showSheet();
        sheetMenu(R.id.action_add_overall_comment);
        submit("Overall fine");

        // Waiting on the count first keeps get(0) from reading an empty list.
        ViewerSession.waitFor(() -> comments().size() == 1);
        assertEquals("Overall fine", comments().get(0).get("Text"));
        ViewerSession.waitFor(() -> rowWith("Overall fine") >= 0);
    }
}
