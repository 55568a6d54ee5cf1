/*
 * Adds a second user as co-owner of the session's document and checks it out as that user, so the
 * signed-in user sees another user's lock. Choosing Request unlock and confirming its dialog must
 * leave a request on the backend naming that document.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Requesting the unlock of another user's lock reaches the backend. */
public class RequestUnlockTest extends CommandJobs {
    @Test
    public void requestingUnlockOfAnotherUsersLockReachesTheBackend() {
        String bob = session.backend.server.createUser(session.backend.orgId, "bob", "Bob", "Other", "bob@example.com").id();
        // The share comes before the checkout, so the other user holds rights on the document when
        // it checks it out.
        session.backend.server.share(session.documentId, bob, "USER", "COOWNER");
        session.backend.server.checkout(session.documentId, bob);
        viewer = session.open();

        assertTrue(ViewerSession.choose(viewer, R.id.action_request_unlock));
        ViewerSession.answerDialog(viewer, "RequestUnlockDialog", null);

        ViewerSession.waitFor(() -> !session.backend.server.unlockRequests().isEmpty());
        // The first field of the first recorded request is the document id.
        assertEquals(session.documentId, session.backend.server.unlockRequests().get(0)[0]);
    }
}
