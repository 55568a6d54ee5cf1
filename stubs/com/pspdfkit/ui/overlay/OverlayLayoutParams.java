// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.ui.overlay;

import android.graphics.RectF;
import android.view.ViewGroup;

/** Places an overlay view on a rectangle of its page, given in PDF coordinates. */
public class OverlayLayoutParams extends ViewGroup.LayoutParams {
    public final RectF pageRect;
    public final SizingMode sizingMode;

    public OverlayLayoutParams(RectF pageRect, SizingMode sizingMode) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.pageRect = new RectF(pageRect);
        this.sizingMode = sizingMode;
    }

    public enum SizingMode {
        /** The view takes the size of its page rectangle in view coordinates. */
        SCALING
    }
}
