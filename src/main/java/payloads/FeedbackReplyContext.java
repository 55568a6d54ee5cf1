package payloads;

import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem;

import java.util.List;

import lombok.Generated;

public final class FeedbackReplyContext {
    public final String parentId;
    public final String contributorName;
    public final String visibility;
    public final String threadId;
    public final int pageNumber;
    public final List<Rectangle> rects;
    public final FeedbackItem.FeedbackItemType itemType;

    @Generated
    public FeedbackReplyContext(String parentId, String contributorName, String visibility, String threadId,
            int pageNumber, List<Rectangle> rects, FeedbackItem.FeedbackItemType itemType) {
        this.parentId = parentId;
        this.contributorName = contributorName;
        this.visibility = visibility;
        this.threadId = threadId;
        this.pageNumber = pageNumber;
        this.rects = rects;
        this.itemType = itemType;
    }
}
