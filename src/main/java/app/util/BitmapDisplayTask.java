/*
 * Runnable that hands a loaded bitmap to the image view held by an ImageLoadCallback. It does
 * nothing if the view is gone or the bitmap is null, or if the view's ImageLoadRequest tag now
 * holds a different key than the callback's url.
 */
package app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.amazon.zocalo.androidclient.util.ImageLoadCallback;

public final class BitmapDisplayTask implements Runnable {

    public final ImageLoadCallback callback;

    public final Bitmap bitmap;

    public BitmapDisplayTask(ImageLoadCallback imageLoadCallback, Bitmap bitmap) {
        this.callback = imageLoadCallback;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageLoadCallback imageLoadCallback = this.callback;
        ImageView imageView = imageLoadCallback.viewRef.get();
        // The callback holds the view by reference that may be cleared, so a collected view ends
        // the task with nothing drawn.
        if (imageView == null) {
            return;
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            // Only show the bitmap if the view has not been reused for another image
            ImageLoadRequest imageLoadRequest = (ImageLoadRequest) imageView.getTag();
            if (imageLoadRequest != null && imageLoadCallback.url.equals(imageLoadRequest.key)) {
                imageLoadCallback.showBitmap(imageView, bitmap);
            }
        }
    }
}
