// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.annotations;

import android.graphics.RectF;

import com.pspdfkit.utils.PdfUtils;

import java.util.ArrayList;
import java.util.List;

public class HighlightAnnotation extends Annotation {
    private final List<RectF> rects = new ArrayList<>();

    public HighlightAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        for (RectF rect : rects) {
            this.rects.add(new RectF(rect));
        }
    }

    /** Copies of the highlighted rectangles, in the order they were given. */
    public List<RectF> getRects() {
        List<RectF> copy = new ArrayList<>(rects.size());
        for (RectF rect : rects) {
            copy.add(new RectF(rect));
        }
        return copy;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.HIGHLIGHT;
    }

    @Override
    public RectF getBoundingBox() {
        return PdfUtils.createPdfRectUnion(rects);
    }
}
