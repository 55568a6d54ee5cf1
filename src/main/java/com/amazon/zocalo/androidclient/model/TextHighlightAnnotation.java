/*
 * Builds text-highlight annotations on top of the base Annotation class in two ways. One
 * constructor wraps an annotation whose id and type are already known and fills in a missing
 * creation time. The other starts a new local draft with a generated id.
 */
package com.amazon.zocalo.androidclient.model;

import com.amazon.aws.gorillaboy.Rectangle;

import java.util.List;
import java.util.UUID;

public class TextHighlightAnnotation extends Annotation {
    /**
     * Passes every field through as given, so the caller supplies the id and type. Only a null
     * createdAt is replaced before it reaches the superclass.
     */
    public TextHighlightAnnotation(
            String resourceId,
            String versionId,
            String annotationId,
            String annotationText,
            int pageIndex,
            String type,
            List<Rectangle> rectangles,
            String updatedBy,
            String createdAt,
            String modifiedAt) {
        super(
                resourceId,
                versionId,
                annotationId,
                annotationText,
                pageIndex,
                type,
                rectangles,
                updatedBy,
                // falls back to the annotation id when not given
                createdAt == null ? annotationId : createdAt,
                modifiedAt);
    }

    /**
     * The id is always built here as "Local-" plus a random UUID, so each call gives a distinct
     * id. The type is fixed to "DRAFT".
     */
    public TextHighlightAnnotation(
            String resourceId,
            String versionId,
            String annotationText,
            int pageIndex,
            List<Rectangle> rectangles,
            String annotationId,
            String creatorName,
            String createdAt) {
        // New local annotation
        super(
                resourceId,
                versionId,
                "Local-" + UUID.randomUUID().toString(),
                annotationText,
                pageIndex,
                "DRAFT",
                rectangles,
                annotationId,
                creatorName,
                createdAt);
    }
}
