package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Delete from the viewer menu recycles the document and closes the viewer. */
public class DeleteDocumentTest extends CommandJobs {
    @Test
    public void deleteRecyclesTheDocumentAndClosesTheViewer() {
        viewer = session.open();
        assertTrue(ViewerSession.choose(viewer, R.id.action_delete));

        ViewerSession.waitFor(viewer::isFinishing);
        assertEquals("RECYCLED", session.backend.server.resourceState(session.documentId));
    }
}
