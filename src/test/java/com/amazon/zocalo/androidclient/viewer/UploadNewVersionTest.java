/*
 * Checks that Upload from the viewer menu starts an open-document picker carrying the session's
 * document id as an extra.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Upload new version from the viewer menu opens the document picker for this document. */
public class UploadNewVersionTest extends CommandJobs {
    @Test
    public void uploadNewVersionOpensThePicker() {
        viewer = session.open();
        assertTrue(ViewerSession.choose(viewer, R.id.action_upload));

        // Read without any wait, so the picker must be started within the menu action itself;
        // getNextStartedActivity also takes it off the queue.
        Intent picker = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals(session.documentId, picker.getStringExtra("com.amazon.zocalo.androidclient.documentId"));
    }
}
