/*
 * Allows swipe-to-refresh only at the top of the list and requests a list refresh whenever the
 * scroll state changes. The sheet's isReady flag records whether the refresh layout is currently
 * enabled. This way each enable or disable happens once per transition rather than on every scroll
 * callback.
 */
package app.comments.sheet;

import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;

import payloads.ListRefreshEvent;

/**
 * Handles scroll events on the comments list; swipe-to-refresh is only enabled
 * while the list is scrolled to the top.
 */
public final class CommentsScrollListener implements AbsListView.OnScrollListener {

    public final CommentsSheetView sheetView;

    public CommentsScrollListener(final CommentsSheetView sheetView) {
        this.sheetView = sheetView;
    }

    @Override
    public void onScroll(final AbsListView absListView,
                    final int firstVisibleItem,
                    final int visibleItemCount,
                    final int totalItemCount) {

        // With no child views the list counts as at the top. Otherwise the first child's top must
        // not lie above the list edge; for example, a top of -12 means partly scrolled and
        // disables refresh.
        int topRowVerticalPosition = (absListView.getChildCount() == 0)
            ? 0 : absListView.getChildAt(0).getTop();

        if (firstVisibleItem == 0 && topRowVerticalPosition >= 0) {
            SwipeRefreshLayout layout = sheetView.swipeRefreshLayout;
            if (layout != null && !sheetView.isReady) {
                layout.setEnabled(true);
                sheetView.isReady = true;
            }
        } else {
            SwipeRefreshLayout layout = sheetView.swipeRefreshLayout;
            if (layout != null && sheetView.isReady) {
                layout.setEnabled(false);
                sheetView.isReady = false;
            }
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int state) {
        sheetView.eventBus.post(new ListRefreshEvent());
    }
}
