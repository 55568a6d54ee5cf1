/*
 * Serves as both the toolbar menu listener and the swipe-to-refresh listener of the comments
 * sheet. In mode 1, only the edit-comment delete and done actions do anything; other item ids are
 * ignored but still reported as handled. A refresh pull becomes a CommentsRefreshRequestEvent on
 * the sheet's event bus.
 */
package app.comments.sheet;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;

import payloads.CommentsRefreshRequestEvent;

/**
 * Handles {@link Toolbar} menu clicks and swipe-to-refresh of the comments sheet.
 * {@code mode} 1 handles the edit-comment menu; any other mode is passed on to the sheet.
 */
public final class CommentsMenuListener implements Toolbar.OnMenuItemClickListener,
                                                   SwipeRefreshLayout.OnRefreshListener {

    public final CommentsSheetView sheetView;
    public final int mode;

    public CommentsMenuListener(final CommentsSheetView sheetView, final int mode) {
        this.mode = mode;
        this.sheetView = sheetView;

    }
    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        switch (mode) {
            case 1:
                switch (item.getItemId()) {
                    case R.id.action_edit_comment_delete:
                        // Empties the input field before leaving annotation mode, so delete
                        // discards what was typed.
                        sheetView.commentEditText.setText(null);
                        sheetView.cancelAnnotationMode();
                        break;
                    case R.id.action_edit_comment_done:
                        sheetView.submitComment();
                        break;
                    default:
                        break;
                }
                return true;
            default:
                // Both branches return true, which tells the toolbar the click was consumed
                // whatever the item was.
                CommentsSheetView.handleMenuItemClick(sheetView, item);
                return true;
        }
    }

    @Override
    public void onRefresh() {
        sheetView.eventBus.post(new CommentsRefreshRequestEvent());
    }
}
