package audioplayer;

/**
 * The playback side that a MediaPlayerView is connected to.
 */
public interface MediaPlayerControl {
}
