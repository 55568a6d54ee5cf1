package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

        ViewerSession.waitFor(() -> comments().size() == 1);
        assertEquals("Overall fine", comments().get(0).get("Text"));
        assertTrue(rowWith("Overall fine") >= 0);
    }
}
