/*
 * Static text row that labels a page. Its text comes from the app's page-header format string
 * filled with the page number. Its priority is that page number, the same key annotation items
 * use.
 */
package com.amazon.zocalo.androidclient.ui.feedbackmenu;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;

import feedbackmodel.PrioritizedFeedbackItem;

public final class PageHeaderFeedbackItem extends StaticTextFeedbackItem implements PrioritizedFeedbackItem {

    public final int pageNumber;

    public PageHeaderFeedbackItem(final int pageNumber) {
        // AppUtils.app must be set before a header is built, because the label is resolved here.
        super(AppUtils.app.getString(R.string.feedback_panel_page_header_format, pageNumber));
        this.pageNumber = pageNumber;
    }

    @Override
    public FeedbackItemType getType() {
        return FeedbackItemType.PAGE_HEADER;
    }

    @Override
    public int getPriority() {
        return this.pageNumber;
    }
}
