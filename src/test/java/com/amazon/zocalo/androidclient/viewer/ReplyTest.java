/*
 * Seeds a comment, taps the reply control in that comment's row in the sheet and submits a reply.
 * The backend must then hold a second comment whose text is the reply and whose ParentId is the
 * seeded comment's id.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;

import com.amazon.zocalo.R;

import java.util.Map;

import org.junit.Test;

/** A reply from a comment row is uploaded under that comment. */
public class ReplyTest extends CommentJobs {
    @Test
    public void replyToACommentIsUploadedUnderIt() {
        // addComment returns the new comment's id, which is kept to compare with the reply's
        // ParentId.
        String parent = session.backend.server.addComment(session.documentId, version(), session.backend.user.id(),
                "Please review", null);
        open();
        showSheet();
        ViewerSession.waitFor(() -> rowWith("Please review") >= 0);

        rowView(rowWith("Please review")).findViewById(R.id.feedback_item_reply).performClick();
        ViewerSession.waitFor(() -> true);
        submit("Reviewed");

        ViewerSession.waitFor(() -> comments().size() == 2);
        // The reply is the second comment listed, after the seeded one.
        Map<String, String> reply = comments().get(1);
        assertEquals("Reviewed", reply.get("Text"));
        assertEquals(parent, reply.get("ParentId"));
    }
}
