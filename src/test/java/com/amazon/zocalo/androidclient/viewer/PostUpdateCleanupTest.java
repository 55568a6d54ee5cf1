/*
 * Makes the document available offline so the underlay directory has files, and finishes the
 * viewer. It then fakes an app update by moving the last update time past the first install time
 * and clearing the saved update status. After a simulated process restart, the directory must be
 * gone.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.model.UnderlayDownloadModel;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The first start after an update deletes the offline underlays the earlier version kept. */
public class PostUpdateCleanupTest extends CommandJobs {
    @Test
    public void firstStartAfterUpdateDeletesOldUnderlays() {
        viewer = session.open();
        assertTrue(ViewerSession.choose(viewer, R.id.action_offline));
        ViewerSession.waitFor(() -> ServiceLocator.resolve(OfflineDocumentModelManager.class).isOffline(viewer.documentId));
        // getRootPathStatic(true) gives the directory that holds the offline underlays; at least
        // one entry must exist so that the directory's later removal shows the cleanup ran.
        File underlays = new File(UnderlayDownloadModel.getRootPathStatic(true));
        assertTrue(underlays.list().length > 0);
        viewer.finish();

        // The update: a later install time, and the earlier version kept no record of the cleanup.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Setting the update time 60000 ms after the first install makes the two times differ, as
        // they do after an update.
        info.lastUpdateTime = info.firstInstallTime + 60000;
        // Clearing these preferences removes any record that the cleanup already ran; commit
        // writes synchronously, so the change is in place before the restart.
        app.getSharedPreferences("com.amazon.workdocsappupdatestatus", 0).edit().clear().commit();
        // The restarted process is the one that should find the update and delete the directory.
        session.backend.restartProcess();

        ViewerSession.waitFor(() -> !underlays.exists());
    }
}
