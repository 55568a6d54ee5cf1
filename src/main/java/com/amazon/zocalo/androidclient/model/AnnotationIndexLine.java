/*
 * Holds one text line of an annotation index page as read from JSON: its corner points, top and
 * bottom padding, byte offset and words. It builds its two rectangles at construction. The model
 * fills in the file range and parent page after load, and word lookup by offset scans the words'
 * ranges.
 */
package com.amazon.zocalo.androidclient.model;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Range;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.ToString;

@ToString(exclude = {"parent"})
public class AnnotationIndexLine {

    public PointF BR;
    public PointF TL;

    public float BP;
    public float TP;

    public long loc;

    public List<AnnotationIndexWord> words = new ArrayList<>();

    // set on annotation index load. See AnnotationIndexModel.getAnnotationIndexFromJson
    public @JsonIgnore Range<Long> fileRange;

    public @JsonIgnore AnnotationIndexPage parent;

    public @JsonIgnore RectF rectWithPadding;

    public @JsonIgnore RectF rectWithoutPadding;

    @JsonCreator
    public AnnotationIndexLine(
            @JsonProperty("BR") PointF BR,
            @JsonProperty("TL") PointF TL,
            @JsonProperty("BP") float BP,
            @JsonProperty("TP") float TP,
            @JsonProperty("loc") long loc) {
        this.BR = BR;
        this.TL = TL;
        this.BP = BP;
        this.TP = TP;
        this.loc = loc;

        // TL and BR must be non-null here. The padded rectangle moves the top up by TP and the
        // bottom down by BP, so TL.y 100, TP 4, BR.y 120 and BP 2 give a top of 96 and a bottom of
        // 122.
        rectWithoutPadding = new RectF(TL.x, TL.y, BR.x, BR.y);
        rectWithPadding = new RectF(TL.x, TL.y - TP, BR.x, BR.y + BP);
    }


    /**
     * @param loc: a file offset
     * @return the word in the line that corresponds to the file offset
     */
    public AnnotationIndexWord wordAtFileOffset(final long loc) {
        // Returns the first word whose inclusive range holds loc, in list order. Words without a
        // range are skipped, and null comes back when none match.
        for (AnnotationIndexWord word : words) {
            if (word.fileRange != null && word.fileRange.contains(loc)) {
                return word;
            }
        }
        return null;
    }

}
