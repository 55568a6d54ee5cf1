/*
 * ImageLoadCallback that swaps in a loaded bitmap with a cross-fade. The target view fades in over
 * 100 ms while the weakly held previous view fades out. FadeOutListener then hides that old view
 * and restores its alpha.
 */
package app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.amazon.zocalo.androidclient.util.ImageLoadCallback;

import java.lang.ref.WeakReference;

public final class FadeImageDisplayer extends ImageLoadCallback {

    public final WeakReference fadeOutView;

    public FadeImageDisplayer(ImageView fadeOutView, ImageView targetView, String url) {
        super(targetView, url);
        this.fadeOutView = new WeakReference(fadeOutView);
    }

    @Override // com.amazon.zocalo.androidclient.util.ImageLoadCallback
    public final void showBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        ImageView oldView = (ImageView) this.fadeOutView.get();
        // If the old view has been collected, the bitmap is set with no animation.
        if (oldView != null) {
            imageView.setAlpha(0.0f);
            imageView.setVisibility(ImageView.VISIBLE);
            imageView.animate().alpha(1.0f).setDuration(100L).setListener(null);
            oldView.animate().alpha(0.0f).setDuration(100L).setListener(new FadeOutListener(oldView));
        }
    }
}
