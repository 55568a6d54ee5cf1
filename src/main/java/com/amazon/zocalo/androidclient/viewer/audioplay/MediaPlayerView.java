/*
 * Shows the audio controls for a document and drives the bound MediaPlayerService. show() loads
 * the version thumbnail once, makes the view visible, and then either requests the audio URL
 * through the service's loader or plays or resumes the player. PlaybackListener is installed on
 * the service by setMediaPlayerAdapter and posts each UI change to the main looper, so its
 * callbacks may arrive on any thread. A MediaPlayerDialogFragment, looked up by DIALOG_TAG or
 * created, covers the fetch and shows errors. wasPlaying, seeking and seekPosition go through the
 * saved instance state so a recreated view can seek back and resume.
 */
package com.amazon.zocalo.androidclient.viewer.audioplay;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.exception.ExceedDocumentCharacterLimitException;
import com.amazon.zocalo.androidclient.model.DocumentThumbnailDownloadModel;
import com.amazon.zocalo.androidclient.ui.activity.DeprecationAwareActivity;
import com.amazon.zocalo.androidclient.util.ImageLoadCallback;

import app.text.StringUtils;
import app.util.ImageLoadRequest;
import app.util.Logger;
import app.util.MainThreadBus;

import audioplayer.MediaPlayerClickListener;
import audioplayer.MediaPlayerControl;
import audioplayer.PlaybackProgressListener;
import audioplayer.PlayPauseClickListener;
import audioplayer.SeekBarListener;

import payloads.HidePlayerEvent;
import payloads.MediaPlayerViewShownEvent;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

import lombok.Setter;
import lombok.Synchronized;

/**
 * The media player control layout.
 */
public class MediaPlayerView extends FrameLayout implements MediaPlayerDialogFragment.MediaPlayerCallback {
    private static final String TAG = "com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerView";
    /**
     * Fixed per class pair, so after recreation findFragmentByTag returns the dialog already
     * attached instead of a duplicate.
     */
    public static final String DIALOG_TAG = MediaPlayerView.class.getName() + "_" + MediaPlayerDialogFragment.class.getName();

    /**
     * Cast to DeprecationAwareActivity for every fragment-manager call; a failed cast is caught
     * and logged there.
     */
    @Setter
    public Context context;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView startTime;
    public TextView endTime;
    /**
     * Every use casts this to MediaPlayerService to read its fields.
     */
    public MediaPlayerControl playerService;
    /**
     * While true, onPlaybackProgress drops updates; kept across instance state saves.
     */
    public boolean seeking;
    
    //the bus fires some events
    public final MainThreadBus eventBus = WorkDocsApplication.bus;
    /**
     * Starts true, so the first prepare plays at once when the controller is visible. Non-playing
     * states clear it only while visible, so the pause caused by hide(), which hides first, leaves
     * it true for the next show().
     */
    public boolean wasPlaying = true;
    /**
     * Position in milliseconds captured in onSaveInstanceState; seekToSavedPosition applies it
     * once and sets it back to 0.
     */
    public int seekPosition;

    public ImageView pdfPreview;
    public DocumentMetadata documentMetadata;
    /**
     * Makes the thumbnail load run at most once for this view, even if no version id is found.
     */
    public boolean thumbnailRequested;

    public Toolbar toolbar;

    //reference to dialogFragment
    public WeakReference<MediaPlayerDialogFragment> dialogRef;

    public MediaPlayerView(@NonNull Context context) {
        // This constructor does not inflate the layout, so the child view fields stay null.
        super(context);
        this.context = context;
    }

    public MediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Inflating into this frame and then hiding it means the controls stay GONE until show()
        // is called. Because playerService is still null, hide() posts only a HidePlayerEvent.
        inflater.inflate(R.layout.media_player_control, this, true);

        playButton = findViewById(R.id.play_button);
        seekBar = findViewById(R.id.seekBar);
        startTime = findViewById(R.id.start_time);
        endTime = findViewById(R.id.end_time);
        pdfPreview = findViewById(R.id.pdf_preview);

        toolbar = findViewById(R.id.media_play_viewer_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new MediaPlayerClickListener(this));

        //Set custom drawable for play button.
        playButton.setImageResource(R.drawable.drawable_audio_play_button);
        playButton.setOnClickListener(new PlayPauseClickListener(this));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        //Hide the control until we press the play button
        this.hide();
    }
    
    
    /**
     * Listener used to receive updates on playback progress, errors.
     */
    public final class PlaybackListener extends PlaybackProgressListener {
        /**
         * Last reported duration in milliseconds; used to compute the remaining time and the reset
         * label.
         */
        public int duration;

        @Override
        public final void onDurationSet(final int duration) {
            // Strings are formatted on the calling thread; only view updates are posted to the
            // main looper.
            final String timeInString =  formatTime(duration);
            this.duration = duration;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    seekBar.setMax(PlaybackListener.this.duration);
                    endTime.setText(timeInString);
                }
            });
        }

        @Override
        public final void onPlaybackError(final Exception e) {
            Logger.error(TAG, "Playback throws error.", e);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showErrorFor(MediaPlayerView.this, e);
                }
            });
        }
        
        @Override
        public final void onPlaybackPrepared() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    // Dismisses the fetch dialog, restores any saved position, and starts playback
                    // only when the controls are visible and the user was playing.
                    showDialog(false);
                    if (playerService != null) {
                        seekToSavedPosition();
                        if (isControllerVisible() && wasPlaying) {
                            resumePlayback();
                        }
                    }
                }
            });
        }
        
        @Override
        public final void onPlaybackProgress(final int progress) {
            if (MediaPlayerView.this.seeking) {
                return;
            }
            final String startTimeInString = formatTime(progress);
            // Remaining time, e.g. duration 65000 and progress 5000 gives formatTime(60000) =
            // "01:00"; progress past the duration goes negative and shows ":00".
            final String endTimeInString = formatTime(duration - progress);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    seekBar.setProgress(progress);
                    startTime.setText(startTimeInString);
                    endTime.setText(endTimeInString);
                }
            });
        }
        
        @Override
        public final void onPlaybackReset() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Duration is copied into a local because the TextView field of the same name
                    // is shadowed in this scope.
                    final int endTime = duration;
                    playButton.setImageResource(R.drawable.drawable_audio_play_button);
                    seekBar.setProgress(0);
                    startTime.setText(formatTime(0));
                    MediaPlayerView.this.endTime.setText(formatTime(endTime));
                }
            });
        }

        @Override
        public final void onPlaybackRetry() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDialog(false);
                }
            });
            // Unlike the dialog update, play() is called directly on the calling thread.
            if (playerService != null && isControllerVisible()) {
                ((MediaPlayerService) playerService).play();
            }
        }

        @Override
        public final void onStateChanged(final int state) {
            final String stateLabel;
            switch(state) {
                case -1: stateLabel = "INVALID";   break;
                case 0:  stateLabel = "PLAYING";   break;
                case 1:  stateLabel = "PAUSED";    break;
                case 2:  stateLabel = "RESET";     break;
                case 3:  stateLabel = "COMPLETED"; break;
                default: stateLabel = "N/A";
            }
            String.format("MediaPlayer onStateChanged(%s)", stateLabel);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only code 0 counts as playing and switches to the pause icon. Every other
                    // code shows the play icon.
                    if (state == 0) {
                        wasPlaying = true;
                        playButton.setImageResource(R.drawable.drawable_audio_pause_button);
                    } else {
                        if (MediaPlayerView.this.isControllerVisible()) {
                            wasPlaying = false;
                        }
                        playButton.setImageResource(R.drawable.drawable_audio_play_button);
                    }
                }
            });
        }
    }

    public static void showErrorFor(MediaPlayerView mediaPlayerView, Exception e) {
        final int resId;
        // ExceedDocumentCharacterLimitException maps to the too-large message and
        // UnknownHostException to no internet. Any other exception, or null from the service's
        // onError, maps to generation failed.
        if (e == null || !(e instanceof ExceedDocumentCharacterLimitException)) {
            if (e instanceof UnknownHostException) {
                resId = R.string.no_internet_error;
            } else {
                resId = R.string.audioplay_generation_failed;
            }
        } else {
            resId = R.string.audioplay_document_too_large;
        }

        mediaPlayerView.setErrorMessage(resId);
    }

    /**
     * Register a callback to be invoked when the media file
     * is loaded for playback.
     * @param playerControl
     */
    public void setMediaPlayerAdapter(MediaPlayerControl playerControl) {
        // Each call installs a new PlaybackListener on the service, replacing any earlier one;
        // passing null leaves the service untouched.
        playerService = playerControl;
        if (playerControl != null) {
            ((MediaPlayerService) playerControl).listener = new PlaybackListener();
        }
    }

    /**
     * Makes the controller visible.
     */
    public final void show() {
        if (!thumbnailRequested) {
            thumbnailRequested = true;
            String versionId;
            // The latest version is preferred over the version metadata, and within each the id
            // wins over the version id. With neither available, no thumbnail is requested.
            if (documentMetadata != null) {
                if (documentMetadata.getLatestVersionMetadata() != null) {
                    if (documentMetadata.getLatestVersionMetadata().getId() != null) {
                        versionId = documentMetadata.getLatestVersionMetadata().getId();
                    } else {
                        versionId = documentMetadata.getLatestVersionMetadata().getVersionId();
                    }
                } else if (documentMetadata.getVersionMetadata() != null) {
                    if (documentMetadata.getVersionMetadata().getId() != null) {
                        versionId = documentMetadata.getVersionMetadata().getId();
                    } else {
                        versionId = documentMetadata.getVersionMetadata().getVersionId();
                    }
                } else {
                    versionId = null;
                }
            } else {
                versionId = null;
            }
            if (versionId == null) {
                Logger.error(TAG, "Version id is null, cannot load thumbnail");
            } else {
                final ImageView imageView = pdfPreview;
                ImageLoadRequest loadRequest = (ImageLoadRequest) imageView.getTag();
                // The ImageView tag holds the running ImageLoadRequest; a new load starts only
                // when there is none or cancelIfKeyChanged returns true for this version id.
                if (loadRequest == null || loadRequest.cancelIfKeyChanged(versionId)) {
                    AppUtils.assertOnMainThread();
                    DocumentThumbnailDownloadModel backgroundTask =
                            DocumentThumbnailDownloadModel.getModel(documentMetadata.getId(), versionId, documentMetadata);
                    if (backgroundTask != null)  {
                        loadRequest = new ImageLoadRequest();
                        loadRequest.key = backgroundTask.getVersionId();
                        // Keyed by the task's version id, so the callback can match the bitmap to
                        // the request stored in the tag.
                        loadRequest.future = backgroundTask.getBitmapAsBackgroundTask().callWithHandler(new ImageLoadCallback(imageView, loadRequest.key));
                        imageView.setTag(loadRequest);
                    }
                }
            }
        }

        if (!isControllerVisible()) {
            setVisibility(View.VISIBLE);
        }

        // notify the bus that the player is shown
        eventBus.post(new MediaPlayerViewShownEvent());


        // Without a URL, the dialog is shown and the loader is pointed at the service's callback
        // before requesting the service's documentId and versionId. If the URL is still missing
        // afterwards, onAudioFetched is called at once to handle any result or error the loader
        // already holds.
        if (playerService != null) {
            boolean fetchedUrl = (((MediaPlayerService)playerService).audioUrl != null &&
                    !((MediaPlayerService)playerService).audioUrl.isEmpty());
            if (!fetchedUrl) {
                showDialog(true);
                if (((MediaPlayerService)playerService).fetcher != null) {
                    if (((MediaPlayerService)playerService).callback == null) {
                        ((MediaPlayerService)playerService).callback = ((MediaPlayerService)playerService).new LoaderCallback();
                    }
                    ((MediaPlayerService)playerService).fetcher.listener = ((MediaPlayerService)playerService).callback;

                    //request the audio file
                    ((MediaPlayerService)playerService).fetcher.requestAudioFile(
                            ((MediaPlayerService)playerService).documentId, ((MediaPlayerService)playerService).versionId);
                }
                //the url may still be missing, so report the loader's current result
                if ((((MediaPlayerService)playerService).audioUrl == null) ||
                        (((MediaPlayerService)playerService).audioUrl.isEmpty())) {
                    ((MediaPlayerService)playerService).onAudioFetched();
                }
            } else {
                //fetched already
                showDialog(false);
                // A prepared player is sought and resumed here. Otherwise play() starts
                // preparation, and onPlaybackPrepared does the same work later.
                if (((MediaPlayerService)playerService).prepared) {
                    seekToSavedPosition();
                    if (wasPlaying) {
                        resumePlayback();
                    }
                } else {
                    ((MediaPlayerService)playerService).play();
                }
            }
        }
    }

    /**
     * Hide the controller
     */
    public final void hide() {
        // Hiding before pausing keeps wasPlaying set, because the posted state-1 update sees the
        // controller invisible.
        setVisibility(View.GONE);
        if (playerService != null && ((MediaPlayerService)playerService).isPlaying()) {
            ((MediaPlayerService)playerService).pause();
        }
        // Posted on every call, including the first one from the constructor.
        eventBus.post(new HidePlayerEvent());
    }

    public final boolean isControllerVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Starts or resumes playback.
     */
    public final void resumePlayback() {
        // The pause icon is set even without a service.
        playButton.setImageResource(R.drawable.drawable_audio_pause_button);
        if (playerService == null) {
            return;
        }

        MediaPlayerService mediaPlayer = (MediaPlayerService)playerService;
        if (mediaPlayer.mediaPlayer != null) {
            if (mediaPlayer.listener != null) {
                // Code 0 is reported before start, so the posted update sets wasPlaying and the
                // pause icon.
                mediaPlayer.listener.onStateChanged(0); // playing
            }
            mediaPlayer.mediaPlayer.start();
        }
    }

    /**
     * Seek to a position which the user wants to play from.
     */
    public final void seekToSavedPosition() {
        // Zero means nothing is saved. The seek bar and start time are updated even when the
        // player is null, and the position is cleared so it applies only once.
        if (seekPosition > 0) {
            MediaPlayer mediaPlayer = ((MediaPlayerService)playerService).mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(seekPosition);
            }
            seekBar.setProgress(seekPosition);
            String timeString = formatTime(seekPosition);
            startTime.setText(timeString);
            seekPosition = 0;
        }
    }

    public void setDocumentMetadata(DocumentMetadata documentMetadata) {
        this.documentMetadata = documentMetadata;
    }

    public void setDocumentName(String name) {
        if (toolbar == null) {
            Logger.error(TAG, "Tool bar is null.");
        } else {
            // A null name leaves the current title unchanged.
            if (name != null) {
                toolbar.setTitle(name);
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("SuperState", super.onSaveInstanceState());
        state.putBoolean("IsSeeking", seeking);
        state.putBoolean("IsPlayingBeforeRotation", wasPlaying);
        // Taken from the seek bar at save time, which holds the latest posted progress in
        // milliseconds, unless an update is dropped while seeking.
        seekPosition = seekBar.getProgress();
        state.putInt("SeekPositionBeforeRotation", seekPosition);
        return state;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // A non-Bundle state is passed to super unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            seeking = bundle.getBoolean("IsSeeking");
            wasPlaying = bundle.getBoolean("IsPlayingBeforeRotation");
            seekPosition = bundle.getInt("SeekPositionBeforeRotation");
            state = bundle.getParcelable("SuperState");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Helper static method to format time into string "[hh:]mm:ss"
     *
     * @param time time in milliseconds
     * @return formatted time string
     */
    public static String formatTime(int time) {
        // Example: 3725000 ms gives "01:02:05", 65000 gives "01:05" and 5000 gives ":05". After
        // the divisions, hours holds whole hours and time holds the leftover minutes.
        if (time < 0) {
            //Show :00 if remain time is negative.
            return ":00";
        }
        time /= 1000;
        int sec = time % 60;
        time /= 60;
        int hours = time / 60;
        time %= 60;
        String hour = String.valueOf(hours);
        String minute = String.valueOf(time);
        String second = String.valueOf(sec);
        // Each field is padded only below 10, so hours of 100 or more print in full. For example,
        // 360000000 ms gives "100:00:00".
        if (hours < 10) {
            hour = StringUtils.concat("0", hour);
        }
        if (time < 10) {
            minute = StringUtils.concat("0", minute);
        }
        if (sec < 10) {
            second = StringUtils.concat("0", second);
        }
        if (hours > 0) {
            return hour + ":" + minute + ":" + second;
        } else if (time > 0) {
            return StringUtils.concat3(minute, ":", second);
        } else {
            return StringUtils.concat(":", second);
        }
    }

    /**
     * Get a dialog instance or create an new dialog instance.
     */
    private void getMediaPlayerDialog() {
        MediaPlayerDialogFragment mediaPlayerDialog = null;
        try {
            // A context that is not a DeprecationAwareActivity throws here; the error is logged
            // and a new dialog is created.
            mediaPlayerDialog = (MediaPlayerDialogFragment) ((DeprecationAwareActivity)context).getSupportFragmentManager().
                findFragmentByTag(MediaPlayerView.DIALOG_TAG);
        } catch (Exception e) {
            Logger.error(TAG, "Cannot get MediaPlayerDialog from FragmentManager.", e);
        }
        if (mediaPlayerDialog == null) {
            // create a dialog instance.
            mediaPlayerDialog = new MediaPlayerDialogFragment();
            mediaPlayerDialog.setArguments(new Bundle());
            mediaPlayerDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MediaPlayerDialogTheme);
        }
        // Set on reused fragments as well, so a recreated view takes over callbacks from the
        // fragment left by the previous one.
        mediaPlayerDialog.callback = this;
        dialogRef = new WeakReference<>(mediaPlayerDialog);
    }

    /**
     * Update the dialogFragment show state.
     * @param showStatus
     */
    @Synchronized
    public final void showDialog(boolean showStatus) {
        // The weak reference is rebuilt when missing, so the get() below is never null.
        if (dialogRef == null || dialogRef.get() == null) {
            getMediaPlayerDialog();
        }
        MediaPlayerDialogFragment mediaPlayerDialog = dialogRef.get();
        if (showStatus) {
            // Showing an already visible dialog is skipped; show failures are logged, not thrown.
            if (mediaPlayerDialog.isVisible()) {
                return;
            }
            try {
                mediaPlayerDialog.show(((DeprecationAwareActivity)context).getSupportFragmentManager(), DIALOG_TAG);
            } catch (Exception e) {
                Logger.error(TAG, "Cannot show mediaPlayerDialog.", e);
            }
        } else {
            // Dismisses only a visible dialog, so repeated hides are harmless.
            if (mediaPlayerDialog.isVisible()) {
                mediaPlayerDialog.dismiss();
            }
        }
    }

    private void setErrorMessage(int resId) {
        // With no dialog reference, the message is dropped.
        if (dialogRef != null && dialogRef.get() != null) {
            MediaPlayerDialogFragment mediaPlayerDialog = dialogRef.get();
            // The id and visibility are stored on the fragment even when its message view does not
            // exist yet.
            mediaPlayerDialog.errorTextResId = resId;
            if (mediaPlayerDialog.errorMessageView != null) {
                mediaPlayerDialog.errorMessageView.setText(resId);
            }
            mediaPlayerDialog.errorVisibility = View.VISIBLE;
            if (mediaPlayerDialog.errorMessageView != null) {
                mediaPlayerDialog.errorMessageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
