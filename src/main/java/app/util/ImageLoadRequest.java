/*
 * Pairs a pending bitmap Future with the key it loads, so a view holding it can drop a stale load.
 */
package app.util;

import android.graphics.Bitmap;

import java.util.concurrent.Future;

public final class ImageLoadRequest {

    public Future<Bitmap> future;

    public String key;

    public final boolean cancelIfKeyChanged(String newKey) {
        if (this.key.equals(newKey)) {
            return false;
        }
        this.future.cancel(false);
        return true;
    }
}
