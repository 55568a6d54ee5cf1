/*
 * Checks the viewer's audio playback under Robolectric, with the feature flag turned on. Each test
 * opens its session through openWithAudio, which also teaches the shadow media player to read the
 * WAV at the service's audio URL. The first test checks that starting audio hides the comments
 * sheet and that Back stops it. The second injects a player error and checks that play recovers.
 * tearDown stops whichever session the test opened.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Audio playback of the document (behind its feature flag), chosen from the viewer's menu. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackTest {
    /**
     * Only openWithAudio assigns this, so every test must call it first or tearDown fails on null.
     */
    private ViewerSession session;

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void audioPlayerShowsAndPlaysTheDocumentsAudio() {
        PDFViewer viewer = openWithAudio();
        MediaPlayerService service = (MediaPlayerService) viewer.mediaPlayerView.playerService;
        // The sheet is opened first so that the GONE check below shows starting audio closes it.
        assertTrue(ViewerSession.choose(viewer, R.id.action_show_comments));

        assertTrue(ViewerSession.choose(viewer, R.id.action_audio_play));

        assertTrue(viewer.mediaPlayerView.isControllerVisible());
        assertEquals(View.GONE, viewer.commentsSheet.getVisibility());
        ViewerSession.waitFor(service::isPlaying);
        // Back is expected both to hide the controller and to stop the service's playback.
        viewer.onBackPressed();
        assertFalse(viewer.mediaPlayerView.isControllerVisible());
        assertFalse(service.isPlaying());
    }

    @Test
    public void playPlaysAgainAfterAPlaybackError() {
        PDFViewer viewer = openWithAudio();
        MediaPlayerService service = (MediaPlayerService) viewer.mediaPlayerView.playerService;
        assertTrue(ViewerSession.choose(viewer, R.id.action_audio_play));
        ViewerSession.waitFor(service::isPlaying);
        // The device's player fails mid-stream and the player view shows the error.
        shadowOf(service.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // The test waits for playback to stop before tapping, so the taps act on the failed
        // player.
        ViewerSession.waitFor(() -> !service.isPlaying());

        // The first tap on play loads the audio into the device's player again, the next plays it.
        viewer.mediaPlayerView.playButton.performClick();
        ViewerSession.waitFor(() -> shadowOf(service.mediaPlayer).getState() == ShadowMediaPlayer.State.PREPARED);
        viewer.mediaPlayerView.playButton.performClick();
        ViewerSession.waitFor(service::isPlaying);
    }

    private PDFViewer openWithAudio() {
        session = ViewerSession.start("WorkDocs.Android.Polly");
        PDFViewer viewer = session.open();
        MediaPlayerService service = (MediaPlayerService) viewer.mediaPlayerView.playerService;
        // The device's player reads the audio at the address the app hands it: a WAV of some length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (InputStream in = new URL(service.audioUrl).openStream();
                    AudioInputStream audio = AudioSystem.getAudioInputStream(new ByteArrayInputStream(in.readAllBytes()))) {
                // Duration in milliseconds is frames × 1000 ÷ frame rate, so 44100 frames at 44100
                // Hz give 1000. An unspecified length (-1) goes negative and falls to null.
                int millis = (int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
                return millis > 0 ? new ShadowMediaPlayer.MediaInfo(millis, 0) : null;
            } catch (Exception e) {
                // Any read or parse failure gives the source no media info.
                return null;
            }
        });
        return viewer;
    }
}
