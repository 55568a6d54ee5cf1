package com.amazon.zocalo.androidclient;

import android.view.View;

/**
 * A task that updates the refresh state of a folder list fragment.
 */
public final class FolderRefreshTask implements Runnable {

    /** Task kind. */
    public final int kind;

    /** Fragment to update. */
    public final FolderListFragment fragment;

    /**
     * Create a folder refresh task.
     * @param fragment Folder list fragment to update.
     * @param kind Task kind.
     */
    public FolderRefreshTask(final FolderListFragment fragment,
                             final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 0 starts a reload: both adapters are emptied and the spinner is shown. The
            // empty-state message is hidden so it does not show over the spinner.
            case 0:
                fragment.folderListAdapter.clearItems();
                fragment.folderGridAdapter.clearItems();

                fragment.swipeRefreshLayout.setRefreshing(true);
                fragment.instructionMessageView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                fragment.setSelected(true);
                break;
            default:
                // Only the default kind checks that the fragment is still attached to an activity;
                // kind 1 calls setSelected regardless.
                if (fragment.getActivity() != null) {
                    fragment.setSelected(true);
                }
                break;
        }
    }
}
