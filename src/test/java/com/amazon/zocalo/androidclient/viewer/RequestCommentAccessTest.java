/*
 * Creates a second user who owns a document and shares it with the signed-in user as a VIEWER,
 * opens it, and checks that Show comments is hidden. Choosing the request-access item and
 * confirming its dialog must leave an access request on the backend naming that document.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;

import backend.BackendServer;

import org.junit.Test;

/** A reader without comment rights asks for them from the viewer menu. */
public class RequestCommentAccessTest extends CommandJobs {
    @Test
    public void aReaderWithoutCommentRightsRequestsThem() {
        BackendServer.SeededUser bob = session.backend.server.createUser(session.backend.orgId, "bob", "Bob", "Other",
                "bob@example.com");
        // The document sits in the other user's root folder, so the signed-in user reaches it only
        // through the share.
        String shared = session.backend.server.createDocument(bob.rootFolderId(), "Shared.pdf", "application/pdf",
                ViewerSession.pdf("Shared text"), bob.id());
        session.backend.server.share(shared, userId(), "USER", "VIEWER");
        viewer = session.open(shared, bob.id(), bob.rootFolderId(), "Shared.pdf");
        assertFalse(ViewerSession.visible(viewer, R.id.action_show_comments));

        assertTrue(ViewerSession.choose(viewer, R.id.action_request_access_comments));
        // No text is passed to answerDialog here, unlike the page and rename dialogs.
        ViewerSession.answerDialog(viewer, "RequestAccessDialog", null);

        ViewerSession.waitFor(() -> !session.backend.server.accessRequests().isEmpty());
        // The first field of the first recorded request is the document id.
        assertEquals(shared, session.backend.server.accessRequests().get(0)[0]);
    }
}
