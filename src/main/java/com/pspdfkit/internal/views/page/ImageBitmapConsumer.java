/*
 * Acts as an RxJava consumer that sets each received value on the given ImageView as a Bitmap; the
 * stored mode is switched on, but every mode takes the same path.
 */
package com.pspdfkit.internal.views.page;

import android.graphics.Bitmap;
import android.widget.ImageView;

import io.reactivex.functions.Consumer;

public final class ImageBitmapConsumer implements Consumer {

    public final int mode;

    public final ImageView view;

    public ImageBitmapConsumer(ImageView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            default:
                this.view.setImageBitmap((Bitmap) value);
                return;
        }
    }
}
