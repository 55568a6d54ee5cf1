package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertTrue;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Manage share link from the viewer menu opens the share link dialog. */
public class ShareLinkTest extends CommandJobs {
    @Test
    public void shareLinkDialogOpensForTheDocument() {
        viewer = session.open();
        assertTrue(ViewerSession.choose(viewer, R.id.action_manage_share_link));
        ViewerSession.waitFor(() -> viewer.getSupportFragmentManager().findFragmentByTag("ShareLinkDialog") != null);
    }
}
