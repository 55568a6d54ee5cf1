/*
 * Common contract for feedback-panel rows: each row reports one of four kinds, and each kind
 * carries a distinct integer from 0 to 3.
 */
package com.amazon.zocalo.androidclient.ui.feedbackmenu;

import lombok.Getter;

public interface FeedbackItem {
    public static enum FeedbackItemType {
        OVERALL_COMMENT(0),
        ANNOTATION(1),
        PAGE_HEADER(2),
        STATIC_TEXT(3);

        @Getter private final int value;
        FeedbackItemType(int value) {
            this.value = value;
        };
    }

    public FeedbackItemType getType();
}
