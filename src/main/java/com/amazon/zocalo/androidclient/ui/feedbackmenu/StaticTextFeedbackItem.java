/*
 * Plain text row in the feedback list; it holds fixed text and reports the STATIC_TEXT kind.
 */
package com.amazon.zocalo.androidclient.ui.feedbackmenu;

public class StaticTextFeedbackItem implements FeedbackItem {

    public final String text;

    public StaticTextFeedbackItem(final String text) {
        this.text = text;
    }

    @Override
    public FeedbackItemType getType() {
        return FeedbackItemType.STATIC_TEXT;
    }
}
