/*
 * Runnable that sends the media player's current position, in milliseconds, to the service's
 * progress listener. A run does nothing when there is no listener.
 */
package audioplayer;

import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerService;

public final class ProgressUpdater implements Runnable {
    public final MediaPlayerService service;

    public ProgressUpdater(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MediaPlayerService service = this.service;

        // The position is read only while playing, so a run is a no-op when paused or stopped.
        if (service.isPlaying()) {
            final int currentPosition = service.mediaPlayer.getCurrentPosition();
            PlaybackProgressListener listener = service.listener;
            if (listener != null) {
                listener.onPlaybackProgress(currentPosition);
            }
        }
    }
}
