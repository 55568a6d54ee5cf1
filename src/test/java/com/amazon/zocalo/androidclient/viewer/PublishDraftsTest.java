/*
 * Creates one draft highlight comment, checks that Publish is enabled, and chooses it from the
 * sheet menu. It then waits for the backend to mark the annotation PUBLISHED and for the sheet's
 * subtitle to empty.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Publishing turns the draft comments into published ones on the backend. */
public class PublishDraftsTest extends CommentJobs {
    @Test
    public void publishingTurnsDraftsIntoPublishedComments() {
        open();
        commentOnFirstWord("Ready to share");
        assertTrue(sheet.publishMenuItem.isEnabled());

        sheetMenu(R.id.action_publish_comments);

        ViewerSession.waitFor(() -> "PUBLISHED".equals(annotations().get(0).get("Status")));
        // The subtitle carries the draft count, as in "(1 in draft)", and is empty once no drafts
        // remain.
        ViewerSession.waitFor(() -> "".equals(sheet.commentsToolbar.getSubtitle().toString()));
    }
}
