package app.download;

import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lombok.Setter;

/**
 * Scroll listener to toggle the swipe-to-refresh gesture if the user is scrolling within a list view
 */
public class SwipeRefreshScrollListener implements AbsListView.OnScrollListener {
    /**
     * The swipe-to-refresh view whose gesture is toggled
     */
    @Setter
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
        // Do not check for a refresh gesture if the view is not displayed
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Until a layout is set, scrolling leaves the refresh gesture unchanged.
        if (null != swipeRefreshLayout) {
            // We only care about the first item and if it's at or below the top of the view
            final int top = (view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();

            // Refresh is allowed only if the first item is shown and the top row
            // is completely visible
            swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {
        // Not needed; only onScroll() toggles the refresh gesture.
    }
}
