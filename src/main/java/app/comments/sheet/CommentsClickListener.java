/*
 * Dispatches button clicks on the comments sheet by an actionId fixed at construction: 0 submits,
 * 1 cancels annotation mode, 2 restores the comments view and then cancels, and 3 hides the sheet.
 * Every other id deletes the item selected by a long press. For that, a TaskWrapper is posted on
 * the event bus and the clicked view fades out over 500 ms, after which one of the two remove
 * listeners updates the model.
 */
package app.comments.sheet;

import android.view.View;

import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.AnnotationFeedbackItem;

import feedbackmodel.BaseFeedbackItem;
import payloads.TaskWrapper;

/**
 * Handles click events for the views (eg: Submit, Cancel and Delete buttons)
 * on the comments sheet. The action is selected by {@code actionId}.
 */
public final class CommentsClickListener implements View.OnClickListener {

    public final int actionId;
    public final CommentsSheetView sheetView;

    public CommentsClickListener(final CommentsSheetView sheetView, final int actionId) {
        this.actionId = actionId;
        this.sheetView = sheetView;
    }

    @Override
    public void onClick(final View view) {
        BaseFeedbackItem itemToRemove;

        switch (actionId) {
            case 0:
                sheetView.submitComment();
                break;
            case 1:
                sheetView.cancelAnnotationMode();
                break;
            case 2:
                sheetView.restoreCommentsView(true);
                sheetView.cancelAnnotationMode();
                break;
            case 3:
                sheetView.hideSheet();
                break;
            default:
                // Relies on FeedbackLongClickListener having stored the selection; it passes id 4
                // for the delete mask.
                itemToRemove = sheetView.getSelectedFeedbackCommentItem();
                final TaskWrapper removeTask = new TaskWrapper(itemToRemove);
                sheetView.eventBus.post(removeTask);
                // Chooses the listener by runtime type so that the matching model removal runs
                // when the fade ends.
                if (AnnotationFeedbackItem.class.isInstance(itemToRemove)) { //If annotation
                    view.animate().setDuration(500).alpha(0.0f)
                        .setListener(new AnnotationRemoveAnimatorListener(sheetView, itemToRemove, view));
                } else { //If comment
                    view.animate().setDuration(500).alpha(0.0f)
                        .setListener(new CommentRemoveAnimatorListener(sheetView, itemToRemove, view));
                }
                break;
        }
    }
}
