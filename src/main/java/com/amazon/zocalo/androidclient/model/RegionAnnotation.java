package com.amazon.zocalo.androidclient.model;

import com.amazon.aws.gorillaboy.Rectangle;

import java.util.List;
import java.util.UUID;

/**
 * An annotation that covers rectangular regions of one page.
 */
public class RegionAnnotation extends Annotation {

    /** Construct a new draft RegionAnnotation, created locally with a "Local-" UUID as id.
     * @param pageIndex 0 based index of the page
     * @param rectangles regions of the page covered by the annotation
     */
    public RegionAnnotation(String docId, String versionId, String userId, int pageIndex, List<Rectangle> rectangles, String comment, String creatorUserId, String creation) {
        // The "Local-" prefix and "DRAFT" status mark an annotation that exists only on the
        // device.
        super(docId, versionId, "Local-"+ UUID.randomUUID().toString(), userId, pageIndex, "DRAFT", rectangles, comment, creatorUserId, creation);
    }

    /** Construct a new RegionAnnotation object from stored values.
     * @param pageIndex 0 based index of the page
     * @param rectangles regions of the page covered by the annotation
     * @param lastModifiedBy falls back to creatorId when null
     */
    public RegionAnnotation(String annotationId, String documentId, String creatorId,
                            String userId, int pageIndex, String status,
                            List<Rectangle> rectangles, String comment, String lastModifiedBy,
                            String creation) {
        super(annotationId, documentId, creatorId, userId, pageIndex, status,
                rectangles, comment,
                lastModifiedBy == null ? creatorId : lastModifiedBy,
                creation);
    }
}
