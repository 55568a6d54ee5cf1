package com.amazon.zocalo.androidclient;

import android.view.View;

/**
 * A task to update the folder list UI on the main thread.
 * The UI is not updated when the fragment is not visible to the user.
 */
public final class ListUpdateTask implements Runnable {

    /**
     * Task kind.
     */
    public final int kind;

    /**
     * Fragment to update.
     */
    public final FolderListFragment fragment;

    /**
     * Message shown when the list is empty.
     */
    public final String value;

    /**
     * Create a folder update task.
     *
     * @param fragment   Folder list fragment to update.
     * @param value Data for empty message.
     * @param kind       Task kind.
     */
    public ListUpdateTask(final FolderListFragment fragment,
                          final String value,
                          final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run() {
        // Kind 0 always empties both adapters and shows the message. Other kinds show it only when
        // the adapter on screen has no items.
        switch (kind) {
            case 0:
                // When the fragment is hidden the task does nothing, and the spinner stays as it
                // was.
                if (fragment.isVisibleToUser()) {
                    AppUtils.assertOnMainThread();
                    fragment.instructionMessageView
                            .setVisibility(View.INVISIBLE);
                    fragment.swipeRefreshLayout.setRefreshing(false);
                    fragment.folderListAdapter.clearItems();
                    fragment.folderGridAdapter.clearItems();
                    fragment.instructionMessageView.setVisibility
                            (View.VISIBLE);
                    AppUtils.assertOnMainThread();
                    // The message is set before notifyDataSetChanged so the empty-state view
                    // rebinds with the new text.
                    fragment.emptyStateAdapter.value = value;
                    fragment.emptyStateAdapter.notifyDataSetChanged();
                }
                break;
            default:
                if (fragment.isVisibleToUser()) {
                    AppUtils.assertOnMainThread();
                    fragment.instructionMessageView
                            .setVisibility(View.INVISIBLE);
                    fragment.swipeRefreshLayout.setRefreshing(false);

                    // The list adapter is counted while listView is visible, otherwise the grid
                    // adapter.
                    if ((fragment.listView.getVisibility() == View.VISIBLE
                            ? fragment.folderListAdapter
                            : fragment.folderGridAdapter).getCount() == 0) {
                        fragment.instructionMessageView
                                .setVisibility(View.VISIBLE);
                        AppUtils.assertOnMainThread();
                        fragment.emptyStateAdapter.value = value;
                        fragment.emptyStateAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
