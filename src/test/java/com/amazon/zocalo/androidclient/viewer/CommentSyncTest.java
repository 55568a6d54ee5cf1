package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.TestBackend;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;

import org.junit.Test;

/**
 * Background comment sync: a comment written without a network on a document kept offline is
 * uploaded by the main screen's periodic sync once the device is back online.
 */
public class CommentSyncTest extends CommentJobs {
    @Test
    public void commentWrittenOfflineIsUploadedByBackgroundSync() {
        open();
        assertTrue(ViewerSession.choose(viewer, R.id.action_offline));
        ViewerSession.waitFor(() -> ServiceLocator.resolve(OfflineDocumentModelManager.class).isOffline(viewer.documentId));

        TestBackend.setOnline(false);
        showSheet();
        sheetMenu(R.id.action_add_overall_comment);
        submit("Written on the train");
        assertTrue(rowWith("Written on the train") >= 0);
        viewer.finish();
        ViewerSession.waitFor(() -> true);
        assertEquals(0, comments().size());

        TestBackend.setOnline(true);
        ViewerSession.waitFor(() -> comments().size() == 1);
        assertEquals("Written on the train", comments().get(0).get("Text"));
    }
}
