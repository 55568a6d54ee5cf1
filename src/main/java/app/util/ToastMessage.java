package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.amazon.zocalo.androidclient.AppUtils;

import lombok.Generated;

public final class ToastMessage implements Runnable {
    public static ToastMessage current;
    public final String message;
    public final boolean longDuration;
    @Generated
    public static final Object[] LOCK = new Object[0];
    public final Context context = AppUtils.app.getApplicationContext();
    public Toast toast;

    public ToastMessage(String message, boolean longDuration) {
        this.message = message;
        this.longDuration = longDuration;
    }

    public static void cancelCurrent() {
        Toast toast;
        synchronized (LOCK) {
            if (current != null && (toast = current.toast) != null) {
                toast.cancel();
            }
        }
    }

    public static void showShortResource(int resId) {
        synchronized (LOCK) {
            cancelCurrent();
            current = new ToastMessage(AppUtils.app.getApplicationContext().getString(resId), false);
            AppUtils.postToMainThread(current);
        }
    }

    public static void showShort(String message) {
        synchronized (LOCK) {
            cancelCurrent();
            current = new ToastMessage(message, false);
            AppUtils.postToMainThread(current);
        }
    }

    public static void showLong(String message) {
        synchronized (LOCK) {
            cancelCurrent();
            current = new ToastMessage(message, true);
            AppUtils.postToMainThread(current);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.toast = Toast.makeText(context, this.message, this.longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        this.toast.setGravity(Gravity.CENTER, 0, 0);
        this.toast.show();
    }
}
