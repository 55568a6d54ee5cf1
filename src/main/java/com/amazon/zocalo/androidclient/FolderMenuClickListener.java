/*
 * Handles clicks from the popups BaseActivity builds, choosing the branch by the menuType given at
 * construction: 0 for add, 1 for filter, 2 for sort, and any other value for the list/grid view
 * menu. Each branch maps the clicked item id to an action and calls back into the owning activity
 * or its top fragment. The add and view branches return false for ids they do not know, so the
 * click is not consumed; filter and sort always return true, falling back to ALL and DATE.
 */
package com.amazon.zocalo.androidclient;

import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.adapter.FolderAdapter;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.upload.FilePicker;

public final class FolderMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Activity whose top fragment and helper methods every branch works through.
     */
    public final BaseActivity owner;
    public final int menuType;

    public FolderMenuClickListener(BaseActivity activity, int menuType) {
        this.menuType = menuType;
        owner = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.menuType) {
            case 0:
                switch (item.getItemId()) {
                    case R.id.action_create_folder:
                        owner.showCreateFolderDialog();
                        break;
                    case R.id.action_upload:
                        // Up to Android 10 (API 29) the app's FilePicker is opened with the
                        // current folder id; later versions use the system document picker for any
                        // MIME type. The request codes 5421 and 5422 tell the two results apart
                        // when they return to the activity's onActivityResult.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            Intent intent = FilePicker.createIntent(owner, null, owner.getCurrentFolderId(), null, true);

                            owner.startActivityForResult(intent, 5421);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            owner.startActivityForResult(intent, 5422);
                        }
                        break;
                    default:
                        return false;
                }
                return true;

            case 1:
                String filterKey;
                switch (item.getItemId()) {
                    case R.id.action_filter_my_documents:
                        filterKey = "OWNED";
                        break;
                    case R.id.action_filter_shared:
                        filterKey = "SHARED";
                        break;
                    default:
                        filterKey = "ALL";
                }

                // Applied only when a SearchFragment is on top; on any other fragment the click is
                // consumed with no effect. filterKey is set before loadFirstPage so the reload
                // uses the new filter.
                Fragment fragment = owner.getCurrentFragment();

                if (fragment instanceof SearchFragment) {
                    SearchFragment searchFragment = (SearchFragment) fragment;
                    searchFragment.filterKey = filterKey;
                    searchFragment.loadFirstPage();
                }
                return true;

            case 2:
                CurrentUserModel.SortByState sortBy;
                switch (item.getItemId()) {
                    case R.id.action_sort_relevance:
                        sortBy = CurrentUserModel.SortByState.RELEVANCE;
                        break;
                    case R.id.action_sort_deadline:
                        sortBy = CurrentUserModel.SortByState.DEADLINE;
                        break;
                    case R.id.action_sort_name:
                        sortBy = CurrentUserModel.SortByState.NAME;
                        break;
                    case R.id.action_sort_type:
                        sortBy = CurrentUserModel.SortByState.TYPE;
                        break;
                    case R.id.action_sort_request:
                        sortBy = CurrentUserModel.SortByState.REQUEST;
                        break;
                    default:
                        sortBy = CurrentUserModel.SortByState.DATE;
                        break;
                }
                // The cast requires a FolderListFragment on top. Every sort choice also flips the
                // static FolderAdapter.sortOrder, shared by all adapters, so choosing the same
                // option twice reverses the order: ASC becomes DESC, then ASC again. Both the list
                // and grid adapters are re-sorted so either view shows the same order.
                FolderListFragment listFragment = (FolderListFragment) owner.getCurrentFragment();
                listFragment.setSortBy(sortBy);
                if (FolderAdapter.sortOrder.equals(FolderAdapter.SortOrder.ASC)) {
                    FolderAdapter.sortOrder = FolderAdapter.SortOrder.DESC;
                } else {
                    FolderAdapter.sortOrder = FolderAdapter.SortOrder.ASC;
                }
                listFragment.folderListAdapter.sortBy(listFragment.getCurrentSortBy());
                listFragment.folderGridAdapter.sortBy(listFragment.getCurrentSortBy());
                return true;

            default:
                switch (item.getItemId()) {
                    // The view state is stored in CurrentUserModel before the layout changes. The
                    // list choice stores LIST and calls showGridLayout, which sets the grid icon
                    // and calls the fragment's showListView; the grid choice stores GRID and calls
                    // showListLayout, which sets the list icon and shows the grid view.
                    case R.id.action_display_list:
                        CurrentUserModel.getInstance().updateFolderViewState(CurrentUserModel.FolderViewState.LIST);
                        owner.showGridLayout();
                        break;
                    case R.id.action_display_grid:
                        CurrentUserModel.getInstance().updateFolderViewState(CurrentUserModel.FolderViewState.GRID);
                        owner.showListLayout();
                        break;
                    default:
                        return false;
                }
                return true;
        }
    }
}
