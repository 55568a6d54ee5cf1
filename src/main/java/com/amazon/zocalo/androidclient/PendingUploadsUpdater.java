/*
 * Applies a pending-upload count to the left menu and is posted to the main thread after the count
 * is read. A positive count adds a pending-uploads item, if it is absent, at the settings item's
 * position, pushing settings down. A count of zero or less removes the item unless the pending
 * uploads screen is currently shown.
 */
package com.amazon.zocalo.androidclient;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuAdapter;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem;

public final class PendingUploadsUpdater implements Runnable {

    public final LeftActivityFragment fragment;
    public final long pendingCount;

    public PendingUploadsUpdater(final LeftActivityFragment fragment, final long pendingCount) {
        this.fragment = fragment;
        this.pendingCount = pendingCount;
    }

    @Override
    public void run() {
        final int PENDING_INDEX = fragment.indexOfKind(LeftMenuItem.LeftMenuItemKind.PENDING_UPLOADS);
        final LeftMenuAdapter adapter = (LeftMenuAdapter) fragment.getListAdapter();
        // The count is stored on the adapter before any notify call, in every case.
        adapter.pendingUploadCount = pendingCount;
        if (pendingCount > 0) {
            // Insert menu item if uploads are pending
            if (PENDING_INDEX == -1) {
                final int SETTINGS_INDEX =
                        fragment.indexOfKind(LeftMenuItem.LeftMenuItemKind.SETTINGS);
                LeftMenuItem pendingItem = new LeftMenuItem(
                        LeftMenuItem.LeftMenuItemKind.PENDING_UPLOADS,
                        fragment.getResources().getString(R.string.left_menu_pending_uploads),
                        R.drawable.ic_cloud_upload,
                        R.drawable.ic_cloud_upload);
                adapter.insert(pendingItem,
                        SETTINGS_INDEX);
            }
            adapter.notifyDataSetChanged();
        } else if (PENDING_INDEX != -1) {
            // The menu is refreshed first so a kept item reflects the new count; the item is
            // removed only when the current screen is not PendingUploadsFragment.
            adapter.notifyDataSetChanged();
            if (!(((MainActivity) fragment.getActivity()).getCurrentFragment()
                    instanceof PendingUploadsFragment)) {
                // Remove menu item if there are no pending uploads
                LeftMenuItem pendingItem = adapter.getItem(PENDING_INDEX);
                adapter.remove(pendingItem);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
