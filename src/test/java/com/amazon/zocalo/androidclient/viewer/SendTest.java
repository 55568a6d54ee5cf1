/*
 * Opens the document, picks Send from the toolbar menu and waits until the viewer has started a
 * chooser intent.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Send from the viewer menu offers the file to other apps. */
public class SendTest extends CommandJobs {
    @Test
    public void sendOffersTheFileToOtherApps() {
        viewer = session.open();
        assertTrue(ViewerSession.choose(viewer, R.id.action_send_file));

        // peekNextStartedActivity leaves the intent queued, so each poll can look at it again
        // until the chooser appears.
        ViewerSession.waitFor(() -> {
            Intent next = shadowOf(viewer).peekNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction());
        });
    }
}
