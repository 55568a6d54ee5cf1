package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Disabling comments from the viewer menu locks them on the backend. */
public class DisableCommentsTest extends CommandJobs {
    @Test
    public void disablingCommentsLocksThemOnTheBackend() {
        viewer = session.open();
        assertTrue(ViewerSession.visible(viewer, R.id.action_disable_feedback));
        assertFalse(viewer.toolbar.getMenu().findItem(R.id.action_disable_feedback).isChecked());

        assertTrue(ViewerSession.choose(viewer, R.id.action_disable_feedback));

        ViewerSession.waitFor(() -> session.backend.server.commentsLocked(session.documentId));
        ViewerSession.waitFor(viewer::areCommentsLocked);
        assertEquals(View.GONE, viewer.commentActionView.getVisibility());
    }
}
