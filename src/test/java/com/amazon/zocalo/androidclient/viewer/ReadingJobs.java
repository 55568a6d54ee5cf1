package com.amazon.zocalo.androidclient.viewer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The viewer's reading jobs, each started from the main screen: open a document, page indicator,
 * go to page, thumbnails, search, select text and its popup, copy.
 *
 * Each job is a test class of its own with one test: the app keeps the signed-in user and its
 * service addresses in process-wide state, so every job needs a fresh JVM (surefire reuseForks
 * false).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReadingJobs {
    ViewerSession session;

    @Before
    public void setUp() {
        session = ViewerSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }
}
