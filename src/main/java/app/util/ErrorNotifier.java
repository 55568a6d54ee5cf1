/*
 * Runnable that reports an exception to a ServiceActionHandler through BackgroundTask. Type 0 goes
 * to notifyError and every other value to notifyFailure.
 */
package app.util;

import com.amazon.zocalo.androidclient.service.ServiceActionHandler;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

public final class ErrorNotifier implements Runnable {
    public final int type;
    public final ServiceActionHandler handler;
    public final Exception error;

    public ErrorNotifier(ServiceActionHandler handler, Exception error, int type) {
        this.type = type;
        this.handler = handler;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The type is fixed at construction, so one class serves both notification paths.
        switch (this.type) {
            case 0:
                BackgroundTask.notifyError(this.handler, this.error);
                return;
            default:
                BackgroundTask.notifyFailure(this.handler, this.error);
                return;
        }
    }
}
