/*
 * Receives the outcome of a Bitmap load: an error is only logged, while a bitmap is posted to the
 * main thread inside a BitmapDisplayTask that is given this callback.
 */
package com.amazon.zocalo.androidclient.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.amazon.zocalo.androidclient.AppUtils;
import app.util.BitmapDisplayTask;
import app.util.Logger;

import java.lang.ref.WeakReference;

public class ImageLoadCallback implements BackgroundTask.ResultHandler<Bitmap> {

    public final WeakReference<ImageView> viewRef;
    public final String url;

    public ImageLoadCallback(ImageView imageView, String url) {
        // Held weakly so a pending load does not keep the ImageView alive.
        this.viewRef = new WeakReference(imageView);
        this.url = url;
    }

    @Override
    public final void execute(final Bitmap bitmap, final Exception e) {
        if (e != null) {
            Logger.error("com.amazon.zocalo.androidclient.util.a", "Load BitMap failed " + e);
        } else {
            AppUtils.postToMainThread(new BitmapDisplayTask(this, bitmap));
        }
    }

    /**
     * Clears any color filter before showing the bitmap.
     */
    public void showBitmap(ImageView view, Bitmap bitmap) {
        view.setColorFilter(null);
        view.setImageBitmap(bitmap);
    }
}
