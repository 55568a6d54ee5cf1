// Stand-in for the commercial PDF SDK: it renders nothing. It holds what the app's own code uses (and what the stand-in needs itself).
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class InkAnnotation extends Annotation {
    private final List<List<PointF>> lines = new ArrayList<>();
    private float lineWidth = 1f;

    public InkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public void setLines(List<List<PointF>> lines) {
        this.lines.clear();
        for (List<PointF> line : lines) {
            List<PointF> copy = new ArrayList<>(line.size());
            for (PointF point : line) {
                copy.add(new PointF(point.x, point.y));
            }
            this.lines.add(copy);
        }
    }

    /** Copies of the lines, each a list of points in PDF coordinates. */
    public List<List<PointF>> getLines() {
        List<List<PointF>> copy = new ArrayList<>(lines.size());
        for (List<PointF> line : lines) {
            List<PointF> points = new ArrayList<>(line.size());
            for (PointF point : line) {
                points.add(new PointF(point.x, point.y));
            }
            copy.add(points);
        }
        return copy;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.INK;
    }

    /** Encloses every point of every line; an ink mark without points gives an empty box. */
    @Override
    public RectF getBoundingBox() {
        boolean any = false;
        float left = 0, right = 0, top = 0, bottom = 0;
        for (List<PointF> line : lines) {
            for (PointF point : line) {
                if (!any) {
                    left = right = point.x;
                    top = bottom = point.y;
                    any = true;
                } else {
                    left = Math.min(left, point.x);
                    right = Math.max(right, point.x);
                    top = Math.max(top, point.y);
                    bottom = Math.min(bottom, point.y);
                }
            }
        }
        return new RectF(left, top, right, bottom);
    }
}
