// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.utils;

import android.graphics.RectF;

import java.util.List;

public final class PdfUtils {

    private PdfUtils() {
    }

    /**
     * The smallest rectangle enclosing all the given ones, in PDF coordinates (y up, so the result
     * has top >= bottom). Each input may be given either way up. No rectangles give an empty one.
     */
    public static RectF createPdfRectUnion(List<RectF> rects) {
        RectF union = null;
        for (RectF rect : rects) {
            float left = Math.min(rect.left, rect.right);
            float right = Math.max(rect.left, rect.right);
            float top = Math.max(rect.top, rect.bottom);
            float bottom = Math.min(rect.top, rect.bottom);
            if (union == null) {
                union = new RectF(left, top, right, bottom);
            } else {
                union.left = Math.min(union.left, left);
                union.right = Math.max(union.right, right);
                union.top = Math.max(union.top, top);
                union.bottom = Math.min(union.bottom, bottom);
            }
        }
        return union == null ? new RectF() : union;
    }
}
