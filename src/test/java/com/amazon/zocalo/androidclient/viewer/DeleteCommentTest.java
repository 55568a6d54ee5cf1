/*
 * Seeds a comment by the signed-in user on the backend, opens the viewer and its comment sheet,
 * then long-presses that comment's row to reveal the delete mask and taps it. The test passes once
 * the backend marks the comment DELETED and no row with its text is left in the list.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.amazon.zocalo.R;

import java.time.Duration;

import org.junit.Test;

/** Deleting one's own comment (long press, delete mask) removes it from the list and the backend. */
public class DeleteCommentTest extends CommentJobs {
    @Test
    public void deletingOwnCommentRemovesItFromListAndBackend() {
        session.backend.server.addComment(session.documentId, version(), session.backend.user.id(), "Old remark", null);
        open();
        showSheet();
        ViewerSession.waitFor(() -> rowWith("Old remark") >= 0);

        int row = rowWith("Old remark");
        View rowView = rowView(row);
        // The long-click listener is called directly with the row's view, position and id, as a
        // long press on that row would.
        list().getOnItemLongClickListener().onItemLongClick(list(), rowView, row, list().getItemIdAtPosition(row));
        View mask = rowView.findViewById(R.id.feedback_delete_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        mask.performClick();
        // Idling the main looper for 600 ms lets work posted with a delay after the tap run before
        // the backend and list are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // The seeded comment is the only one on the backend, so it is the first entry of
        // comments().
        ViewerSession.waitFor(() -> "DELETED".equals(comments().get(0).get("Status")) && rowWith("Old remark") < 0);
    }
}
