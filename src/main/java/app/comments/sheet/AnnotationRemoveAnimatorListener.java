/*
 * Finishes deleting an annotation row after its fade-out animation. When the animator ends, the
 * item is removed from the adapter's model, the list and its empty view are refreshed, and a
 * ListRefreshEvent is posted on the sheet's event bus. CommentsClickListener creates it with the
 * row view that is fading.
 */
package app.comments.sheet;

import android.animation.Animator;
import android.view.View;

import com.amazon.zocalo.androidclient.ui.feedbackmenu.AnnotationFeedbackItem;
import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;

import app.folderlist.FeedbackAdapter;
import feedbackmodel.BaseFeedbackItem;
import payloads.ListRefreshEvent;

/**
 * Removes an annotation from the feedback list once its fade-out animation ends.
 */
public final class AnnotationRemoveAnimatorListener implements Animator.AnimatorListener {
    public final CommentsSheetView sheetView;
    public final BaseFeedbackItem item;
    public final View view;

    public AnnotationRemoveAnimatorListener(final CommentsSheetView sheetView,
                                            final BaseFeedbackItem item,
                                            final View view) {
        this.sheetView = sheetView;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        final FeedbackAdapter feedbackAdapter = sheetView.annotationsHelper.feedbackAdapter;
        // The cast expects an AnnotationFeedbackItem, and CommentsClickListener attaches this
        // listener only when that holds.
        feedbackAdapter.model.removeAnnotation((AnnotationFeedbackItem) item);
        feedbackAdapter.notifyDataChanged();
        sheetView.changeListEmptyView(null);
        sheetView.commentList.clearChoices();

        ListRefreshEvent listRefreshEvent = new ListRefreshEvent();
        sheetView.eventBus.post(listRefreshEvent);
        // Restores full opacity because the list may reuse the faded row view for another item,
        // which would otherwise stay invisible.
        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }
}
