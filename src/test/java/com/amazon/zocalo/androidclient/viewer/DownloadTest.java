/*
 * Grants write access to external storage, opens the viewer and picks Download from its menu, then
 * waits until the shadowed system download manager has received exactly one request.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;

import com.amazon.zocalo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Download from the viewer menu hands the version to the download manager. */
public class DownloadTest extends CommandJobs {
    @Test
    public void downloadHandsTheVersionToTheDownloadManager() {
        // Granted through the application shadow before the viewer opens, so the test has no
        // permission prompt to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer = session.open();

        assertTrue(ViewerSession.choose(viewer, R.id.action_download));

        DownloadManager manager = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        // A count of exactly one also fails if the menu action enqueues the version twice.
        ViewerSession.waitFor(() -> shadowOf(manager).getRequestCount() == 1);
    }
}
