/*
 * Marks a feedback row for deletion on long press. It refuses with a toast for drafts, locked
 * comments or minimal users. It then ignores without feedback any item that is not an overall
 * comment or annotation, editable items, items failing the author check, and any press made while
 * upload workers are active. An accepted row is checked, stored as the sheet's selected item and
 * long-pressed view, and dimmed; it also shows a delete mask whose click runs
 * CommentsClickListener with id 4.
 */
package app.comments.sheet;

import android.view.View;
import android.widget.AdapterView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.AnnotationFeedbackItem;
import com.amazon.zocalo.androidclient.ui.feedbackmenu.FeedbackItem;
import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;

import app.util.ToastMessage;
import feedbackmodel.BaseFeedbackItem;

public final class FeedbackLongClickListener implements AdapterView.OnItemLongClickListener {
    public final CommentsSheetView sheetView;

    public FeedbackLongClickListener(final CommentsSheetView sheetView) {
        this.sheetView = sheetView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (sheetView.isDraft
            || sheetView.commentsLocked
            || CurrentUserModel.getInstance().isMinimalUser()) {
            ToastMessage.showShortResource(R.string.failed_to_upload_feedback_disabled);
            // Returning true consumes the press, so no further click handling follows.
            return true;
        }
        final FeedbackItem item = (FeedbackItem) parent.getItemAtPosition(position);
        if (item == null
            || (FeedbackItem.FeedbackItemType.OVERALL_COMMENT != item.getType()
                && FeedbackItem.FeedbackItemType.ANNOTATION != item.getType())) {
            return true;
        }

        final BaseFeedbackItem baseItem = (BaseFeedbackItem) item;

        if (baseItem.isEditable()) {
            return true;
        }

        if (FeedbackItem.FeedbackItemType.ANNOTATION == baseItem.getType()) {
            final AnnotationFeedbackItem annotationItem = (AnnotationFeedbackItem) baseItem;
        }

        // only the author may delete, and only while nothing is being uploaded
        if (!baseItem.comment.equals(CurrentUserModel.getInstance().getUserId())
            || (sheetView.annotationsHelper.feedbackManager.getNumActiveWorkers() > 0)) {
            return true;
        }

        // A second long press on the row already marked leaves it unchanged and returns false.
        if (sheetView.getLongPressedFeedbackView() == view) {
            return false;
        }

        // Clears the previously marked row first so that only one row shows a delete mask at a
        // time.
        sheetView.clearLongPressSelection();
        sheetView.commentList.setItemChecked(position, true);
        sheetView.setSelectedFeedbackCommentItem(baseItem);

        final View feedbackWrapper = view.findViewById(R.id.feedback_wrapper);
        final View deleteMask = view.findViewById(R.id.feedback_delete_mask);
        sheetView.setLongPressedFeedbackView(view);
        deleteMask.setVisibility(View.VISIBLE);
        deleteMask.setOnClickListener(new CommentsClickListener(sheetView, 4));
        // An alpha of 0.2 dims the row content behind the mask.
        feedbackWrapper.setAlpha(0.2f);

        return false;
    }
}
