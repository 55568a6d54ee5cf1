/*
 * Holds the fields that comments and annotations have in common: document and version ids, text,
 * threading ids, visibility, and the contributor and creation date that are set after
 * construction.
 */
package com.amazon.zocalo.androidclient.model;

import com.amazon.aws.gorillaboy.User;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;

/**
 * Overall comments and annotations share a lot in common. Model as abstract base class from which Feedback classes are concrete.
 */
@Getter
public abstract class Feedback {
    private final String documentId;
    private final String versionId;
    private String id;
    private final String text;
    @Setter private DateTime createdDate;
    @Setter private User contributor;
    @Setter private String parentId;
    @Setter private String threadId;
    @Setter private String visibility;

    public Feedback(final String documentId,
                    final String versionId,
                    final String id,
                    final String text,
                    final String parentId,
                    final String threadId,
                    final String visibility) {
        this.documentId = documentId;
        this.versionId = versionId;
        this.id = id;
        this.text = text;
        this.threadId = threadId;
        this.parentId = parentId;
        this.visibility = visibility;
    }

    public boolean isReply() {

        // A reply is marked by a non-empty parentId, so both null and "" count as a top-level
        // item.
        return parentId != null && parentId.length() > 0;
    }
}
