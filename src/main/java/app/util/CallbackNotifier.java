/*
 * Runnable that passes a task's result and error to a ResultHandler through one of two static
 * BackgroundTask routines, chosen by the type given at construction.
 */
package app.util;

import com.amazon.zocalo.androidclient.util.BackgroundTask;

public final class CallbackNotifier implements Runnable {
    public final int type;
    public final BackgroundTask.ResultHandler callback;
    public final Object result;
    public final Exception error;

    public CallbackNotifier(BackgroundTask.ResultHandler callback, Object result, Exception error, int type) {
        this.type = type;
        this.callback = callback;
        this.result = result;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 goes to notifyResult; every other value, such as the 1 that TaskCallable passes
        // for handlers stored on a cache entry, goes to notifyCachedResult.
        switch (this.type) {
            case 0:
                BackgroundTask.notifyResult(this.callback, this.result, this.error);
                return;
            default:
                BackgroundTask.notifyCachedResult(this.callback, this.result, this.error);
                return;
        }
    }
}
