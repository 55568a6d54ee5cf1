/*
 * Otto event bus whose post always delivers on the main thread. Calls already on the main looper
 * post at once; calls from other threads are queued to a main-thread Handler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public final class MainThreadBus extends Bus {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override // com.squareup.otto.Bus
    public final void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
