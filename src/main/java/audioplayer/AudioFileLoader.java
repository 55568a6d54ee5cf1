package audioplayer;

import com.amazon.zocalo.androidclient.exception.RetryTooManyTimesException;
import com.amazon.zocalo.androidclient.model.GetAudioFileTaskStatus;
import com.amazon.zocalo.androidclient.service.GetAudioFileRequest;
import com.amazon.zocalo.androidclient.service.GetAudioFileResponse;
import com.amazon.zocalo.androidclient.service.ResultCallback;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.util.Backoff;
import app.util.Logger;
import payloads.AudioFileResult;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.Generated;

import org.apache.hc.core5.http.HttpStatus;

public final class AudioFileLoader {
    public static Bus bus;
    public static final AudioFileLoader instance = new AudioFileLoader();
    public AudioFileListener listener;
    @Generated
    public final Object[] lock = new Object[0];
    public final String className = AudioFileLoader.class.getName();
    public String fileId, taskId;
    public boolean started;
    public boolean cancelled;
    public String audioFileUrl;
    public Exception error;

    // exponential backoff
    public final Backoff backoff = new Backoff(2000, 30000, 2.0);
    private static final int MAX_RETRY_ATTEMPTS = 5;
    public int retryCount;
    public ScheduledExecutorService retryExecutor;

    public final void resetRetries() {
        ExecutorService retryExecutor = this.retryExecutor;
        if (retryExecutor != null) {
            retryExecutor.shutdownNow();
            this.retryExecutor = null;
        }
        backoff.reset();
        retryCount = 0;
    }

    public final boolean scheduleRetry() {
        if (cancelled) {
            throw new CancellationException("Request is cancelled, not need to retry.");
        }
        if (retryCount >= MAX_RETRY_ATTEMPTS) {
            resetRetries();
            return false;
        }
        if (retryExecutor == null) {
            retryExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        Backoff backoff = this.backoff;
        long delay;
        synchronized (backoff.lock) {
            double exponent = backoff.attemptCount + 1;
            delay = Math.min((long) Math.pow(backoff.backoffMultiplier, exponent) * backoff.baseDelayMillis, backoff.maxDelayMillis);
            backoff.attemptCount++;
        }
        retryCount += 1;
        retryExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                GetAudioFileRequest request = new GetAudioFileRequest(fileId, taskId);
                request.callWithHandler(new ResultCallback(AudioFileLoader.this, 6));
            }
        }, delay, TimeUnit.MILLISECONDS);
        return true;
    }

    public final void requestAudioFile(String fileId, String taskId) {
        synchronized (lock) {
            if (started && fileId != null && taskId != null && fileId.equals(this.fileId) && taskId.equals(this.taskId)) {
                return;
            }
            this.fileId = fileId;
            this.taskId = taskId;
            this.audioFileUrl = null;
            this.error = null;
            this.cancelled = false;
            this.started = true;
            this.resetRetries();

            if (cancelled) {
                return;
            }
            GetAudioFileRequest request = new GetAudioFileRequest(this.fileId, this.taskId);
            request.callWithHandler(new ResultCallback(this, 6));
        }
    }

    @Subscribe
    public void onGetAudioFileSucceeded(AudioFileResult result) {
        try {
            if (result.fileId.equals(fileId) && result.taskId.equals(taskId)) {
                GetAudioFileResponse response = result.response;
                audioFileUrl = response.getAudioFileUrl();
                if (response.getTaskStatus().equals(GetAudioFileTaskStatus.COMPLETED.getStatus())) {// completed
                    if (listener != null) {
                        listener.onComplete(fileId, taskId, audioFileUrl);
                    }
                    resetRetries();
                    return;
                }

                // still not ready, retry
                if (!this.scheduleRetry()) {
                    error = new RetryTooManyTimesException(HttpStatus.SC_BAD_REQUEST, "", "Client retries too many times.");
                }
            }
        } catch (Exception e) {
            Logger.error(className, "Get audio file request failed with exception.");
            error = e;
        } finally {
            if (error != null) {
                started = false;
                resetRetries();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        }
    }
}
