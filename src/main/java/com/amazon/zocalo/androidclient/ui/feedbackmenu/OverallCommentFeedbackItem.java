/*
 * Builds a feedback-panel entry from an OverallComment by copying its text, contributor, ids,
 * visibility, status and creation date into the base item's fields. The creation date is also
 * stored as relative text, formatted once at construction.
 */
package com.amazon.zocalo.androidclient.ui.feedbackmenu;

import com.amazon.zocalo.androidclient.model.OverallComment;

import feedbackmodel.BaseFeedbackItem;
import app.util.DateFormatUtil;
import app.util.UserNames;

public final class OverallCommentFeedbackItem extends BaseFeedbackItem{

    public String status;

    public OverallCommentFeedbackItem(final OverallComment comment, final String deviceLocale) {
        super();

        this.feedbackId = comment.getId();
        this.title = comment.getText();
        this.body = UserNames.getDisplayName(comment.getContributor());
        // getContributor() must be non-null, because it is dereferenced here.
        this.comment = comment.getContributor().getId();
        this.user = comment.getContributor();
        this.author = comment.getParentId();
        // Falls back to the comment's own id when it has no thread id.
        this.authorId = (comment.getThreadId() == null) ? comment.getId() : comment.getThreadId();
        this.device = comment.getVisibility();
        this.locale = deviceLocale;
        this.createdAt = comment.getCreatedDate();
        this.appVersion = DateFormatUtil.formatRelative(createdAt);
        this.status = comment.getOverallCommentStatus();
    }

    @Override
    public boolean isEditable() {
        return status.equals("DELETED");
    }

    @Override
    public FeedbackItemType getType() {
        return FeedbackItemType.OVERALL_COMMENT;
    }
}
