package audioplayer;

/**
 * Receives the playback events of a MediaPlayerService. Every method does nothing unless
 * overridden.
 */
public abstract class PlaybackProgressListener {

    public void onDurationSet(int duration) {
    }

    public void onPlaybackError(Exception e) {
    }

    public void onPlaybackPrepared() {
    }

    public void onPlaybackProgress(int progress) {
    }

    public void onPlaybackReset() {
    }

    public void onPlaybackRetry() {
    }

    public void onStateChanged(int state) {
    }
}
