/*
 * Click handler that hides the media player view it was built with, ignoring which view was
 * actually clicked.
 */
package audioplayer;

import android.view.View;

import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerView;

public final class MediaPlayerClickListener implements View.OnClickListener {
    public final MediaPlayerView view;

    public MediaPlayerClickListener(MediaPlayerView mediaPlayerView) {
        this.view = mediaPlayerView;
    }

    @Override
    public final void onClick(View v) {
        this.view.hide();
    }
}
