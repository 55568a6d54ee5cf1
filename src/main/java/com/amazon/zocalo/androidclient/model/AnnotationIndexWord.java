/*
 * Holds one word of an annotation index line: its corners, number, text and byte offset, plus a
 * file range and parent line filled in after load. It builds padded boxes in two forms.
 */
package com.amazon.zocalo.androidclient.model;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Range;

import com.amazon.aws.gorillaboy.Coordinate;
import com.amazon.aws.gorillaboy.Rectangle;
import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.ToString;

@ToString(exclude = {"parent"})
public class AnnotationIndexWord {
    public PointF BR;
    public PointF TL;

    public int num;

    public String text;

    public long loc;

    // set on annotation index load. See AnnotationIndexModel.getAnnotationIndexFromJson
    public @JsonIgnore Range<Long> fileRange;

    public @JsonIgnore AnnotationIndexLine parent;

    // Padding widens only the vertical extent: the top moves up by topPadding and the bottom down
    // by bottomPadding, while x stays at TL.x and BR.x.
    public RectF rectWithPadding(float topPadding, float bottomPadding) {
        return new RectF(TL.x, TL.y - topPadding, BR.x, BR.y + bottomPadding);
    }

    // Builds the same box as rectWithPadding as a Rectangle of doubles; for example, TL.y 10 with
    // topPadding 2 gives a top-left y of 8.0.
    public Rectangle rectangleWithPadding(float topPadding, float bottomPadding) {
        Coordinate topLeftCoordinate = new Coordinate();
        topLeftCoordinate.setX((double) TL.x);
        topLeftCoordinate.setY((double) TL.y - topPadding);

        Coordinate bottomRightCoordinate = new Coordinate();
        bottomRightCoordinate.setX((double) BR.x);
        bottomRightCoordinate.setY((double) BR.y + bottomPadding);

        Rectangle rect = new Rectangle();
        rect.setTopLeft(topLeftCoordinate);
        rect.setBottomRight(bottomRightCoordinate);
        return rect;
    }
}
