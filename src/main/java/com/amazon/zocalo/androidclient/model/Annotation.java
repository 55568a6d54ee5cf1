package com.amazon.zocalo.androidclient.model;

import com.amazon.aws.gorillaboy.Rectangle;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Annotation is the top-level concept for annotations
 */
public abstract class Annotation extends Feedback {

    /** The page of a document this annotation is origniated from */
    @Getter
    private final int startPageNumber;

    /** A list of rectangles defined to indicate the annotation position */
    @Getter
    @Setter
    private List<Rectangle> regions;

    /**
     * The status of the annotation.
     */
    @Getter
    private final String annotationStatus;

    /**
     * Constructor to build annotation include regions where the annotation is position
     */
    public Annotation(String id, String author, String email, String createdTime, int startPageNumber,
                      String annotationStatus, List<Rectangle> regions, String content, String updatedTime, String ownerId) {
        // Feedback receives the shared fields first, as Java requires. startPageNumber and
        // annotationStatus are final and set only here. regions keeps the caller's list without
        // copying and can be replaced later through its setter.
        super(id, author, email, createdTime, content, updatedTime, ownerId);
        this.startPageNumber = startPageNumber;
        this.regions = regions;
        this.annotationStatus = annotationStatus;
    }
}
