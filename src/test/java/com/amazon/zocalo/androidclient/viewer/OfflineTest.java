package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The offline toggle of the viewer menu keeps the document offline and reports it. */
public class OfflineTest extends CommandJobs {
    @Test
    public void offlineToggleReportsTheDocumentAvailableOffline() {
        viewer = session.open();
        // A collection before the toggle must not cost the viewer its shared underlay model.
        System.gc();
        assertTrue(ViewerSession.choose(viewer, R.id.action_offline));

        ViewerSession.waitFor(() -> viewer.getString(R.string.viewer_offline_document_available)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(viewer.toolbar.getMenu().findItem(R.id.action_offline).isChecked());
        ViewerSession.waitFor(() -> ServiceLocator.resolve(OfflineDocumentModelManager.class).isOffline(viewer.documentId));
        assertTrue(viewer.underlayDownloadModel.isDownloaded());
    }
}
