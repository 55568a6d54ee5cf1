/*
 * Drives seeking from a seek bar. A touch pauses audio that is playing and marks the view as
 * seeking. Dragging stores the user's position. Release seeks the player there and restarts it if
 * the touch had paused it. The progress and resumeAfterSeek fields carry state across these three
 * callbacks.
 */
package audioplayer;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerService;
import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerView;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MediaPlayerView view;
    public int progress;
    public boolean resumeAfterSeek;

    public SeekBarListener(MediaPlayerView mediaPlayerView) {
        this.view = mediaPlayerView;
        this.progress = 0;
        this.resumeAfterSeek = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic updates are skipped, so release seeks only to a position the user dragged
        // to.
        if (fromUser) {
            this.progress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MediaPlayerView view = this.view;
        MediaPlayerControl playerService = view.playerService;
        if (playerService != null && ((MediaPlayerService) playerService).isPlaying()) {
            ((MediaPlayerService) view.playerService).pause();
            // Set only when this touch paused playback, so audio that was already paused stays
            // paused after release.
            this.resumeAfterSeek = true;
        }
        view.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaPlayerView view = this.view;
        view.seeking = false;
        MediaPlayerControl playerService = view.playerService;
        if (playerService == null) {
            return;
        }
        final int progress = this.progress;
        MediaPlayer mediaPlayer = ((MediaPlayerService) playerService).mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }

        if (resumeAfterSeek) {
            MediaPlayerService service = (MediaPlayerService) view.playerService;
            if (service.mediaPlayer != null) {
                PlaybackProgressListener listener = service.listener;
                if (listener != null) {
                    // State 0 goes to the listener before start(), which is called on the player
                    // directly rather than through the service.
                    listener.onStateChanged(0);
                }
                service.mediaPlayer.start();
            }
            // Cleared so a later drag over paused audio does not restart it.
            this.resumeAfterSeek = false;
        }
    }
}
