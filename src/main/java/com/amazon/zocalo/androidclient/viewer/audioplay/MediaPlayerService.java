/*
 * Plays one document's audio for a bound view, which reaches this instance through LocalBinder and
 * installs a PlaybackProgressListener to receive state codes, duration, progress and errors. When
 * the URL is missing, it is requested from the shared AudioFileLoader. LoaderCallback and
 * onAudioFetched use a loader result only when it matches the current documentId and versionId.
 * play() resets the MediaPlayer and prepares it asynchronously; onPrepared then schedules progress
 * reports every 500 ms on a single-thread executor. The wake mode and Wi-Fi lock set up in
 * onCreate stay in place until onDestroy releases the player, the lock and the executor.
 */
package com.amazon.zocalo.androidclient.viewer.audioplay;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.WorkDocsApplication;

import audioplayer.AudioFileListener;
import audioplayer.AudioFileLoader;
import audioplayer.MediaPlayerControl;
import audioplayer.PlaybackProgressListener;
import audioplayer.ProgressUpdater;

import java.net.UnknownHostException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.util.Logger;
import app.util.MainThreadBus;

/**
 * Background Service that controls actual playback by media player instance.
 * Holds native resources like the WakeLock/WifiLock until the service is destroyed.
 */
public class MediaPlayerService extends Service implements MediaPlayerControl,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * Tag passed to every Logger call in this service.
     */
    private static final String TAG = "com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerService";

    /**
     * Application-wide bus; registered in onCreate and unregistered first thing in onDestroy.
     */
    public final MainThreadBus eventBus = WorkDocsApplication.bus;
    
    public static final int DEFAULT_VALUE = 0;
    
    // Binder given to clients
    public final LocalBinder binder = new LocalBinder();
    
    /**
     * Built once in onCreate with this service as its completion, prepared and error listener;
     * onDestroy releases it and sets it to null, so readers check for null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Drives progressUpdater; onError and onDestroy shut it down and clear it, and onPrepared
     * creates a new one when it is null.
     */
    public ScheduledExecutorService executor;
    public ProgressUpdater progressUpdater;
    /**
     * Installed by the view's setMediaPlayerAdapter and cleared in onDestroy, so each callback is
     * null-checked.
     */
    public PlaybackProgressListener listener;

    // fetch audio
    public AudioFileLoader fetcher;
    /**
     * Created lazily by the view and set as the loader's listener before it requests the audio
     * file.
     */
    public LoaderCallback callback;
    // keep track of the version id requested
    public String versionId;
    /**
     * documentId and versionId identify the requested audio; loader results for any other pair are
     * ignored.
     */
    public String documentId;
    /**
     * Null or empty until a fetch succeeds; play() does nothing without it.
     */
    public String audioUrl;
    /**
     * True from onPrepared until the next reset in play() or onError; the view reads it to choose
     * between resuming and calling play().
     */
    public boolean prepared;

    /**
     * WifiLock that keeps Wi-Fi awake while the audio is streamed.
     */
    public WifiManager.WifiLock wifiLock;

    /**
     * Callback implementation for the audio fetcher.
     */
    public final class LoaderCallback extends AudioFileListener {

        @Override
        public final void onComplete(String loadedItemIdentifier, String versionId, String audioUrl) {
            // The URL is stored only when both ids are non-null and equal the current request, but
            // onAudioFetched runs in every case and makes the final decision from the loader's own
            // fields.
            if (loadedItemIdentifier != null && versionId != null) {
                // Only accept the url of the document and version currently requested
                if (loadedItemIdentifier.equals(documentId) && versionId.equals(MediaPlayerService.this.versionId)) {
                    MediaPlayerService.this.audioUrl = audioUrl;
                }
            }
            onAudioFetched();
        }

        @Override
        public final void onFailure() {
            // A failure also goes through onAudioFetched, which reads the loader's error to choose
            // between retrying and reporting.
            onAudioFetched();
        }
    }

    /**
     * Call back when audio is fetched
     */
    public final void onAudioFetched() {
        try {
            // The result is ignored when the loader has no recorded request or the request belongs
            // to another document or version.
            if (fetcher.fileId == null || fetcher.taskId == null) {
                return;
            } else if (!fetcher.fileId.equals(documentId) || !fetcher.taskId.equals(versionId)) {
                return;
            }

            // Overwrites whatever LoaderCallback stored, so the loader's fields decide the outcome
            // here.
            audioUrl = fetcher.audioFileUrl;
            Exception error = fetcher.error;
            // An empty URL without an error changes nothing.
            if (audioUrl == null || audioUrl.isEmpty()) {
                if (error != null) {
                    Logger.error(TAG, "Get audio file failed with exception.", fetcher.error);
                    // An UnknownHostException while the network is reported as available leads to
                    // a fresh request. Every loader field is cleared, including started, so
                    // requestAudioFile runs again for the same ids. Any other error goes to the
                    // listener.
                    if (error instanceof UnknownHostException && AppUtils.isNetworkAvailable()) {
                        // reset the loader state and request again
                        fetcher.fileId = null;
                        fetcher.taskId = null;
                        fetcher.audioFileUrl = null;
                        fetcher.error = null;
                        fetcher.started = false;
                        fetcher.requestAudioFile(documentId, versionId);
                    } else if (listener != null) {
                        listener.onPlaybackError(error);
                    }
                }
            } else if (listener != null) {
                // A URL is available, so the view's onPlaybackRetry dismisses the loading dialog
                // and calls play() if the controller is visible.
                listener.onPlaybackRetry();
            }
        } catch (Exception e) {
            Logger.error(TAG, "Get audio file failed with exception.");
            if (listener != null) {
                listener.onPlaybackError(e);
            }
        }
    }
    
    /**
     * The view casts the returned service back from MediaPlayerControl to reach its fields
     * directly.
     */
    public final class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }
    
    public final boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
    
    public final void pause() {
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.pause();
        if (listener != null) {
            // State code 1 makes the view show the play icon and, while visible, clear wasPlaying.
            listener.onStateChanged(1); // paused
        }
    }
    
    /**
     * Prepares the media player asynchronously with the fetched audio url.
     */
    public final void play() {
        if (audioUrl == null) {
            Logger.error(TAG, "Failed to play audio, url is null.");
            return;
        }

        //play audio
        try {
            // reset returns the player to idle so setDataSource is accepted again. prepared is
            // cleared until onPrepared fires, because prepareAsync returns before the player is
            // ready.
            mediaPlayer.reset();
            prepared = false;
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.error(TAG, "Failed to play audio for this url.", e);
            if (listener != null) {
                listener.onPlaybackError(e);
            }
        }
    }
    
    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCompletion(MediaPlayer temporaryMediaPlayer) {
        if (listener != null) {
            // Code 3 (completed) is followed by onPlaybackReset, which sets the view's button,
            // seek bar and times back to the start.
            listener.onStateChanged(3); // completed
            listener.onPlaybackReset();
        }
    }
    
    @Override
    public final void onCreate() {
        super.onCreate();

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            // A partial wake lock keeps the CPU running during playback, and the full Wi-Fi lock
            // keeps streaming alive. Both are taken only when the player is first built.
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            if (wifiLock == null) {
                wifiLock = ((WifiManager)getSystemService(Context.WIFI_SERVICE)).
                                                            createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
                wifiLock.acquire();
            }
        }
        // The loader instance is used only when its bus is set; otherwise fetcher stays null and
        // the view skips the request.
        fetcher = AudioFileLoader.bus == null ? null : AudioFileLoader.instance;
        eventBus.register(this);
    }
    
    @Override
    public final void onDestroy() {
        eventBus.unregister(this);

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wifiLock != null) {
            wifiLock.release();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        listener = null;
        callback = null;
        if (fetcher != null) {
            // Detaches the loader from this service's callback so a later result does not reach a
            // destroyed service.
            fetcher.listener = null;
        }
        super.onDestroy();
    }
    
    @Override
    public final boolean onError(MediaPlayer temporaryMediaPlayer, int what, int extra) {
        Logger.error(TAG, "MediaPlayer has an error to play audio.");
        if (listener != null) {
            // The error is passed as null, which the view maps to the generic generation-failed
            // message.
            listener.onStateChanged(-1); // invalid
            listener.onPlaybackError(null);
        }
        if (mediaPlayer != null) {
            // After the reset, the player is idle and the progress task is stopped. Progress is
            // reported as 0 so the view's bar and times return to the start.
            mediaPlayer.reset();
            prepared = false;
            if (listener != null) {
                listener.onStateChanged(2); // reset
            }
            
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
                progressUpdater = null;
                if (listener != null) {
                    listener.onPlaybackProgress(0);
                }
            }
        }
        return true;   // if we don't return true, onCompletion will be called
    }
    
    @Override
    public final void onPrepared(MediaPlayer temporaryMediaPlayer) {
        if (temporaryMediaPlayer == null) {
            return;
        }

        // The duration is read from the service's own player in milliseconds; the view uses it as
        // the seek bar maximum.
        int duration = mediaPlayer.getDuration();
        if (listener != null) {
            listener.onDurationSet(duration);
            listener.onPlaybackProgress(0);
        }
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater(this);
        }
        // Starts at once and repeats every 500 ms until the executor is shut down.
        executor.scheduleAtFixedRate(progressUpdater, 0L, 500L, TimeUnit.MILLISECONDS);
        // prepared is set before the listener is notified, so the view's posted onPlaybackPrepared
        // sees a ready player.
        prepared = true;
        if (listener != null) {
            listener.onPlaybackPrepared();
        }
    }
}
