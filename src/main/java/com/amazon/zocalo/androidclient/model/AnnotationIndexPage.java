package com.amazon.zocalo.androidclient.model;

import android.util.Range;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import lombok.ToString;

/**
 * words repeats the words already printed through lines, so it is left out.
 */
@ToString(exclude = {"words"})
public class AnnotationIndexPage {
    public int pageNum;
    public long loc;

    public List<AnnotationIndexLine> lines = new ArrayList<>();

    // Filled during load with every word of every line, in line order.
    public List<AnnotationIndexWord> words = new ArrayList<>(); // used internally

    // set on annotation index load. See AnnotationIndexModel.getAnnotationIndexFromJson
    public @JsonIgnore Range<Long> fileRange;

    /**
     * @param loc: a file offset
     * @return the word in the page that corresponds to the file offset
     */
    public AnnotationIndexWord wordAtFileOffset(final long loc) {
        // The first line whose range holds loc decides the result. If that line has no matching
        // word, null is returned and later lines are not tried.
        for (AnnotationIndexLine line : lines) {
            if (line.fileRange != null && line.fileRange.contains(loc)) {
                return line.wordAtFileOffset(loc);
            }
        }
        return null;
    }
}
