package com.amazon.zocalo.androidclient.model;

import java.util.Comparator;
import java.util.UUID;

import lombok.Getter;

/**************************************************************************************************
 * OverallComment Class Specific to Zocalo Service
 **************************************************************************************************/
public class OverallComment extends Feedback {

    @Getter private final String overallCommentStatus;

    public OverallComment(final String documentId,
                          final String versionId,
                          final String id,
                          final String overallCommentStatus,
                          final String parentId,
                          final String threadId,
                          final String comment) {
        // Each instance gets a local id of "Local-" plus a random UUID, so a comment not yet on
        // the service still has a unique key that cannot be mistaken for a service id.
        this(documentId, versionId, "Local-" + UUID.randomUUID().toString(), id, overallCommentStatus,
                parentId, threadId, comment);
    }

    public OverallComment(final String documentId,
                          final String versionId,
                          final String localId,
                          final String id,
                          final String overallCommentStatus,
                          final String parentId,
                          final String threadId,
                          final String comment) {
        // A null thread id falls back to the local id, so a new top-level comment starts its own
        // thread and the thread id is never null for the comparator.
        super(documentId, versionId, localId, id, parentId, ((threadId == null) ? localId : threadId), comment);
        this.overallCommentStatus = overallCommentStatus;
    }

    /**
     * Use this to order comments grouped by thread, each thread led by its top-level comment.
     */
    public static Comparator<OverallComment> getComparator() {
        return OverallComment::compareThreadAndCreation;
    }

    /**
     * Static OverallComment comparator used to organize overall comments into threads. Groups
     * threads together by thread id, with a comment without parent id always first, followed by
     * replies in ascending creation-date order.
     *
     * This comparator imposes orderings that are inconsistent with equals.
     */
    private static int compareThreadAndCreation(final OverallComment lhs, final OverallComment rhs) {
        // First, compare threads
        int compareValue = lhs.getThreadId().compareTo(rhs.getThreadId());
        if (compareValue != 0) {
            return compareValue;
        }

        // Within a single thread, top-level comment(s) are always first
        if (lhs.getParentId() == null) {
            // A comment with no parent sorts ahead of every reply in the same thread.
            return (rhs.getParentId() == null) ? 0 : -1;
        } else if (rhs.getParentId() == null) {
            return 1;
        }
        // Otherwise, sort by creation date, ascending
        else {
            // Replies sort by creation date, oldest first; the left-hand comment's created date
            // must be set or this throws.
            return lhs.getCreatedDate().compareTo(rhs.getCreatedDate());
        }
    }
}
