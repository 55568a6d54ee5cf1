package payloads;

import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem;

import java.util.List;

import lombok.Generated;

/**
 * A reply typed in the comments sheet. The fields are named after the slots of the
 * PaginatedFeedbackManager upload*Reply calls they fill: feedbackId carries the reply text,
 * documentId the parent's id, body the visibility and parentId the thread id.
 */
public final class SubmitFeedbackReplyEvent {
    public final String feedbackId;
    public final String documentId;
    public final String body;
    public final String parentId;
    public final int pageNumber;
    public final List<Rectangle> rects;
    public final FeedbackItem.FeedbackItemType type;

    @Generated
    public SubmitFeedbackReplyEvent(String feedbackId, String documentId, String body, String parentId,
            int pageNumber, List<Rectangle> rects, FeedbackItem.FeedbackItemType type) {
        this.feedbackId = feedbackId;
        this.documentId = documentId;
        this.body = body;
        this.parentId = parentId;
        this.pageNumber = pageNumber;
        this.rects = rects;
        this.type = type;
    }
}
