// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.datastructures;

import android.graphics.RectF;

import java.util.List;

/** Where a run of page text lies on its page, one rectangle per line (PDF coordinates). */
public final class TextBlock {
    public final List<RectF> pageRects;

    public TextBlock(List<RectF> pageRects) {
        this.pageRects = pageRects;
    }
}
