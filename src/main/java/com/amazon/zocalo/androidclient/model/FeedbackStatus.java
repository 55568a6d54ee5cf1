package com.amazon.zocalo.androidclient.model;

/**
 * Enum representing the possible statuses for feedback items.
 */
public enum FeedbackStatus {

    /**
     * Represents the state of a draft feedback item.
     */
    DRAFT,

    /**
     * Represents the state of a published feedback item.
     */
    PUBLISHED
}
