/*
 * Toggles playback on each click. A playing service is paused and the button switches to the play
 * image. Otherwise a prepared player is resumed through the view, and an unprepared one is started
 * with play(). Nothing happens while the view has no service.
 */
package audioplayer;

import android.view.View;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerService;
import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerView;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final MediaPlayerView view;

    public PlayPauseClickListener(MediaPlayerView mediaPlayerView) {
        this.view = mediaPlayerView;
    }

    @Override
    public final void onClick(View v) {
        MediaPlayerView view = this.view;
        MediaPlayerControl playerService = view.playerService;
        if (playerService == null) {
            return;
        }

        if (((MediaPlayerService) playerService).isPlaying()) {
            view.playButton.setImageResource(R.drawable.drawable_audio_play_button);

            // pause
            playerService = view.playerService;
            // The service field is read again and null-checked before pausing.
            if (playerService != null) {
                ((MediaPlayerService) playerService).pause();
            }
        } else {
            // play
            playerService = view.playerService;
            // Only an unprepared player falls through to play().
            if (((MediaPlayerService) playerService).prepared) {
                view.resumePlayback();
                return;
            }

            // start to play
            ((MediaPlayerService) playerService).play();
        }
    }
}
