package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The comments sheet draws a mark per listed comment and removes them when it closes. */
public class CommentMarksTest extends CommentJobs {
    @Test
    public void theSheetDrawsMarksForListedCommentsAndRemovesThemWhenClosed() {
        open();
        commentOnFirstWord("Mark me");
        String id = annotations().get(0).get("Id");

        // Back closes the sheet.
        viewer.onBackPressed();
        ViewerSession.waitFor(() -> true);
        assertTrue(viewer.annotationsMap.isEmpty());
        assertTrue(viewer.annotationProvider.getAnnotations(0).isEmpty());

        showSheet();
        ViewerSession.waitFor(() -> viewer.annotationsMap.containsKey(id));
        assertEquals(id, viewer.annotationProvider.getAnnotations(0).get(0).getContents());
    }
}
