package feedbackmodel;

import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem;

/**
 * A {@link FeedbackItem} which has a priority.
 */
public interface PrioritizedFeedbackItem extends FeedbackItem {

    /**
     * Returns the priority of this feedback item.
     */
    int getPriority();
}
