/*
 * Adds a comment on the backend after the sheet is shown and confirms it is not yet listed. It
 * then calls the sheet's refresh listener by reflection and waits for the new row to appear and
 * the spinner to stop.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.junit.Test;

/** Pulling the sheet down shows comments added elsewhere. */
public class PullToRefreshTest extends CommentJobs {
    @Test
    public void pullToRefreshShowsCommentsAddedElsewhere() throws Exception {
        open();
        showSheet();
        session.backend.server.addComment(session.documentId, version(), session.backend.user.id(), "Added later", null);
        assertTrue(rowWith("Added later") < 0);

        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read to call onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, as a pull does, so the wait can check that the sheet turns it
        // off again.
        sheet.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(sheet.swipeRefreshLayout)).onRefresh();

        ViewerSession.waitFor(() -> rowWith("Added later") >= 0 && !sheet.swipeRefreshLayout.isRefreshing());
    }
}
