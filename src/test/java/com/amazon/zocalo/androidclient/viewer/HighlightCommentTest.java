package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;

import java.util.Map;

import org.junit.Test;

/** Comment on selected text: a draft highlight on the backend, listed in the sheet. */
public class HighlightCommentTest extends CommentJobs {
    @Test
    public void commentOnSelectedTextUploadsADraftHighlightAndListsIt() {
        open();
        commentOnFirstWord("Good numbers");

        Map<String, String> annotation = annotations().get(0);
        assertEquals("Good numbers", annotation.get("Text"));
        assertEquals("HIGHLIGHT", annotation.get("AnnotationType"));
        assertEquals("DRAFT", annotation.get("Status"));
        assertEquals("0", annotation.get("StartPageNumber"));
        assertEquals("(1 " + viewer.getString(R.string.in_draft) + ")", sheet.commentsToolbar.getSubtitle().toString());
        // The selection's mark stays on the page while the sheet is open.
        assertTrue(viewer.annotationsMap.containsKey(annotation.get("Id")));
    }
}
