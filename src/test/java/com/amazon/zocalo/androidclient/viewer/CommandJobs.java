package com.amazon.zocalo.androidclient.viewer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The document commands of the viewer's menu (favourite, rename, delete, comments lock, lock and
 * unlock, unlock request, people and activity, share link, comment access request, download, send,
 * new version, offline), each chosen from the menu and checked on screen and in the backend.
 *
 * Each job is a test class of its own with one test: the app keeps the signed-in user and its
 * service addresses in process-wide state, so every job needs a fresh JVM (surefire reuseForks
 * false).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CommandJobs {
    ViewerSession session;
    PDFViewer viewer;

    @Before
    public void setUp() {
        session = ViewerSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    String userId() {
        return session.backend.user.id();
    }
}
