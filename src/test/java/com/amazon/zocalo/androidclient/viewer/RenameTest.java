package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Rename from the viewer menu changes the title and the name on the backend. */
public class RenameTest extends CommandJobs {
    @Test
    public void renameChangesTheTitleAndTheBackendName() {
        viewer = session.open();
        assertTrue(ViewerSession.choose(viewer, R.id.action_rename));
        ViewerSession.answerDialog(viewer, "RenameDialog", "Outlook.pdf");

        ViewerSession.waitFor(() -> "Outlook.pdf".equals(session.backend.server.nameOf(session.documentId)));
        ViewerSession.waitFor(() -> "Outlook.pdf".equals(viewer.documentName));
    }
}
