package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.amazon.zocalo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Audio playback of the document (behind its feature flag), chosen from the viewer's menu. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackTest {
    private ViewerSession session;

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void audioPlayerShowsAndAsksTheServiceForTheAudio() {
        session = ViewerSession.start("WorkDocs.Android.Polly");
        PDFViewer viewer = session.open();
        assertTrue(ViewerSession.choose(viewer, R.id.action_show_comments));

        assertTrue(ViewerSession.choose(viewer, R.id.action_audio_play));

        assertTrue(viewer.mediaPlayerView.isControllerVisible());
        assertEquals(View.GONE, viewer.commentsSheet.getVisibility());
        ViewerSession.waitFor(() -> session.backend.server.requests().stream().anyMatch(r -> r.contains("/audio")));
        viewer.onBackPressed();
        assertFalse(viewer.mediaPlayerView.isControllerVisible());
    }
}
