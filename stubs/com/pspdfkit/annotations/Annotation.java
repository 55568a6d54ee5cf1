// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.annotations;

import android.graphics.RectF;

/**
 * A mark on one page. Coordinates are PDF page coordinates: origin at the bottom left, y grows
 * upward, so a bounding box has top >= bottom.
 */
public abstract class Annotation {
    private final int pageIndex;
    private String contents;
    private int color;

    protected Annotation(int pageIndex) {
        if (pageIndex < 0) {
            throw new IllegalArgumentException("pageIndex must not be negative: " + pageIndex);
        }
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public abstract AnnotationType getType();

    /** A new rectangle that encloses the whole mark (top >= bottom). */
    public abstract RectF getBoundingBox();
}
