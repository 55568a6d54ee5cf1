/*
 * On a tap in the feedback list, clears any long-press selection held by a different row. It then
 * posts the tapped row's annotation id as a SingleString on the sheet's event bus.
 */
package app.comments.sheet;

import android.view.View;
import android.widget.AdapterView;

import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;

import app.folderlist.FeedbackAdapter;
import payloads.SingleString;

public final class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
    public final CommentsSheetView sheetView;

    public FeedbackItemClickListener(final CommentsSheetView sheetView) {
        this.sheetView = sheetView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        if (sheetView.getLongPressedFeedbackView() != view) {
            sheetView.clearLongPressSelection();
        }
        // Each row view carries its FeedbackViewHolder as its tag, and that holder supplies the
        // id.
        FeedbackAdapter.FeedbackViewHolder holder = (FeedbackAdapter.FeedbackViewHolder) view.getTag();
        final SingleString annotationId = new SingleString(holder.annotationId);
        sheetView.eventBus.post(annotationId);
    }
}
