/*
 * Follows the same steps as the annotation variant, but for overall comments. Once the fade-out
 * ends, the comment is removed from the adapter's model and the adapter is notified. The list's
 * empty view and checked state are then reset, and a ListRefreshEvent is posted.
 */
package app.comments.sheet;

import android.animation.Animator;
import android.view.View;

import com.amazon.zocalo.androidclient.ui.feedbackmenu.OverallCommentFeedbackItem;
import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;

import app.folderlist.FeedbackAdapter;
import feedbackmodel.BaseFeedbackItem;
import payloads.ListRefreshEvent;

/**
 * Removes a comment from the feedback list once its fade-out animation ends.
 */
public final class CommentRemoveAnimatorListener implements Animator.AnimatorListener {
    public final CommentsSheetView sheetView;
    public final BaseFeedbackItem item;
    public final View view;

    public CommentRemoveAnimatorListener(final CommentsSheetView sheetView,
                                         final BaseFeedbackItem item,
                                         final View view) {
        this.sheetView = sheetView;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final FeedbackAdapter feedbackAdapter = sheetView.annotationsHelper.feedbackAdapter;
        // The cast expects an OverallCommentFeedbackItem, and CommentsClickListener picks this
        // listener for every selected item that is not an annotation.
        feedbackAdapter.model.removeComment((OverallCommentFeedbackItem) item);
        feedbackAdapter.notifyDataChanged();
        sheetView.changeListEmptyView(null);
        // Drops the checked row set by FeedbackLongClickListener so that no stale selection stays
        // on the list.
        sheetView.commentList.clearChoices();

        ListRefreshEvent listRefreshEvent = new ListRefreshEvent();
        sheetView.eventBus.post(listRefreshEvent);
        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
