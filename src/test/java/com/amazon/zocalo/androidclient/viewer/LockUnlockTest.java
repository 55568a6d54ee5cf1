/*
 * Locks the document from the viewer menu and checks the toast, the backend's lock holder and the
 * viewer's checked-out-by-me state. It then unlocks and waits until neither the backend nor the
 * viewer shows a lock.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Lock, then unlock, from the viewer menu. */
public class LockUnlockTest extends CommandJobs {
    @Test
    public void lockThenUnlock() {
        viewer = session.open();
        // Unlock is hidden before any lock is taken.
        assertFalse(ViewerSession.visible(viewer, R.id.action_unlock));

        assertTrue(ViewerSession.choose(viewer, R.id.action_lock));
        ViewerSession.waitFor(() -> viewer.getString(R.string.lock_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(userId(), session.backend.server.lockHolder(session.documentId));
        // The viewer's own lock state is awaited rather than asserted, as it may change after the
        // toast.
        ViewerSession.waitFor(viewer::isCheckedOutByMe);
        assertTrue(ViewerSession.visible(viewer, R.id.action_unlock));

        assertTrue(ViewerSession.choose(viewer, R.id.action_unlock));
        // A null lock holder means the backend has no checkout left.
        ViewerSession.waitFor(() -> session.backend.server.lockHolder(session.documentId) == null);
        ViewerSession.waitFor(() -> !viewer.isCheckedOut());
    }
}
