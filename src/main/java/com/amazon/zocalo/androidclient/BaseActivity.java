/*
 * Hosts a stack of folder-browsing fragments and keeps the toolbar, bottom navigation and popup
 * menus in step with whichever fragment is on top. Each fragment is tagged with its back stack
 * depth as a string, so getCurrentFragment finds the top one by looking up the tag equal to the
 * current back stack entry count; showFragment and onBackPressed must keep that numbering intact.
 * Every chrome update has two paths: a BottomNavigationView when the layout contains one,
 * otherwise action bar buttons or the options menu. The add, filter, sort and view popups are
 * built here and hand their clicks to FolderMenuClickListener, which calls back into this
 * activity.
 */
package com.amazon.zocalo.androidclient;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.aws.gorillaboy.Folder;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.ui.activity.DeprecationAwareActivity;
import com.amazon.zocalo.androidclient.ui.dialog.CreateFolderDialog;
import com.amazon.zocalo.androidclient.upload.UploadViaShare;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;
import java.util.UUID;

import app.util.Logger;
import lombok.NonNull;

public class BaseActivity extends DeprecationAwareActivity
        implements FolderListFragment.OnFolderFragmentListener,
        FolderListFragment.OnFolderInstanceListener,
        CreateFolderDialog.CreateFolderDialogListener {

    /**
     * When false, returning to the root fragment in dual pane mode leaves the up arrow as it is
     * instead of turning it off.
     */
    public boolean homeUpEnabled = true;
    /**
     * Last value passed to setActionsVisible, which also shows or hides the add button to match.
     */
    public boolean actionsVisible;
    /**
     * The popup last created by createPopupMenu; it is dismissed before a replacement is made, so
     * opening one menu closes the previous one.
     */
    public PopupMenu popupMenu;

    /**
     * Sets the list/grid control to the list icon and title, on the bottom navigation item when
     * present or else on the action bar button, then hides the top folder list's list view and
     * shows its grid view.
     */
    public final void showListLayout() {
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        if (bottomNavigation != null) {
            MenuItem listMenuItem = bottomNavigation.getMenu().findItem(R.id.folder_action_list_grid);
            listMenuItem.setIcon(R.drawable.ic_list);
            listMenuItem.setTitle(R.string.action_list);
        } else {
        /* Set icon to list on action bar */
            ((AppCompatImageButton) findViewById(R.id.folder_action_list_grid)).setImageResource(R.drawable.ic_list);
            /* Set content description to List on action bar */
            ((AppCompatImageButton) findViewById(R.id.folder_action_list_grid)).setContentDescription(getString(R.string.action_list));
        }

        Fragment fragment = getCurrentFragment();
        if (fragment != null & fragment instanceof FolderListFragment) {
            FolderListFragment folderListFragment = ((FolderListFragment) fragment);
            // Both views must already exist; before the fragment has built them they are null and
            // the visibility is left unchanged.
            if (folderListFragment.gridView != null && folderListFragment.listView != null) {
                folderListFragment.listView.setVisibility(View.INVISIBLE);
                folderListFragment.gridView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sets the grid icon and title in the same two places as showListLayout; the view change is
     * delegated to the fragment's own showListView rather than toggled here.
     */
    public final void showGridLayout() {
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        if (bottomNavigation != null) {
            MenuItem gridMenuItem = bottomNavigation.getMenu().findItem(R.id.folder_action_list_grid);
            gridMenuItem.setIcon(R.drawable.ic_grid);
            gridMenuItem.setTitle(R.string.action_grid);
        } else {
        /* Set icon to grid on action bar */
            ((AppCompatImageButton) findViewById(R.id.folder_action_list_grid)).setImageResource(R.drawable.ic_grid);
             /* Set content description to Grid on action bar */
            ((AppCompatImageButton) findViewById(R.id.folder_action_list_grid)).setContentDescription(getString(R.string.action_grid));
        }

        Fragment fragment = getCurrentFragment();
        if (fragment != null & fragment instanceof FolderListFragment) {
            ((FolderListFragment) fragment).showListView();
        }
    }

    /**
     * Acts only when the event comes from the fragment currently on top, matched by instanceId, so
     * selection changes reported by fragments lower in the back stack do not touch the visible
     * buttons.
     */
    @Override
    public final void onFolderInstanceSelected(UUID instanceId, boolean selected) {
        Fragment currentFragment = getCurrentFragment();
        FolderListFragment currentFolderListFragment = currentFragment instanceof FolderListFragment
                ? (FolderListFragment) currentFragment : null;
        if (currentFolderListFragment != null &&
                currentFolderListFragment.instanceId.equals(instanceId)) {
            setActionsVisible(selected);
        }
    }

    public final void setActionsVisible(boolean visible) {
        if (visible) {
            actionsVisible = true;
            showAddButton();
        } else {
            actionsVisible = false;
            hideAddButton();
        }
    }

    /**
     * Sets the title and the visible actions for the given fragment; layouts without the title
     * view get no changes at all. A FolderListFragment shows its viewName and only the actions
     * whose ids it reports from getFolderActionIds; a NamedToggle that is not a folder list shows
     * its name and hides the action area; any other fragment leaves the toolbar untouched.
     */
    public final void updateToolbar(Fragment visibleFragment) {
        TextView toolbarTitleView = findViewById(R.id.folder_list_toolbar_title);
        if (toolbarTitleView == null) {
            return;
        }
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        if (visibleFragment instanceof FolderListFragment) {
            FolderListFragment folderListFragment = (FolderListFragment) visibleFragment;
            toolbarTitleView.setText(folderListFragment.viewName);
            if (bottomNavigation != null) {
                bottomNavigation.setVisibility(View.VISIBLE);
                // Each bottom navigation item is visible only if its id is among the fragment's
                // action ids; for example, a fragment reporting just the sort and filter ids hides
                // the add and list/grid items.
                for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
                    MenuItem menuItem = bottomNavigation.getMenu().getItem(i);
                    if (folderListFragment.getFolderActionIds().contains(new Integer(menuItem.getItemId()))) {
                        menuItem.setVisible(true);
                    } else {
                        menuItem.setVisible(false);
                    }
                }
            } else {
                // update the toolbar
                findViewById(R.id.folder_list_action_bar).setVisibility(View.VISIBLE);

                // Have to check if the action shall be shown on the specific fragment
                if (folderListFragment.getFolderActionIds().contains(new Integer(R.id.folder_action_filter))) {
                    findViewById(R.id.folder_action_filter).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's space in the layout, so the remaining buttons
                    // keep their positions.
                    findViewById(R.id.folder_action_filter).setVisibility(View.INVISIBLE);
                }

                if (folderListFragment.getFolderActionIds().contains(new Integer(R.id.folder_action_sort))) {
                    findViewById(R.id.folder_action_sort).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.folder_action_sort).setVisibility(View.INVISIBLE);
                }

                if (folderListFragment.getFolderActionIds().contains(new Integer(R.id.folder_action_list_grid))) {
                    findViewById(R.id.folder_action_list_grid).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.folder_action_list_grid).setVisibility(View.INVISIBLE);
                }
            }
        } else if (visibleFragment instanceof NamedToggle) {
            toolbarTitleView.setText(((NamedToggle) visibleFragment).getName());
            if (bottomNavigation != null) {
                // GONE removes the navigation bar from the layout entirely for screens that are
                // not folder lists.
                bottomNavigation.setVisibility(View.GONE);
            } else {
                // clear the action bar
                findViewById(R.id.folder_list_action_bar).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Listener callback from CreateFolderDialog. The new folder is added to the visible list only
     * when the top fragment is a FolderFragment whose folderId equals the new folder's parent id;
     * otherwise nothing is updated here.
     */
    @Override
    public final void onFolderCreated(Folder folder) {
        if (getCurrentFragment() instanceof FolderFragment) {
            final FolderFragment fragment = (FolderFragment) getCurrentFragment();

            // refresh the list to display the new folder's information
            if (fragment.folderId.equals(folder.getMetadata().getParentFolderId())) {
                fragment.paginatedFolderManager.addFolder(folder.getMetadata());
            }
        }
    }

    /**
     * Opens the tapped folder as a new FolderFragment pushed on top of the stack (index -1),
     * carrying the root owner type of the fragment it was opened from. Inside UploadViaShare both
     * action flags passed to newInstance are false.
     */
    @Override
    public void onFolderClicked(FolderListFragment fragment, FolderMetadata metadata) {
        String selectedFolderName = metadata.getName();
        String selectedFolderId = metadata.getId();
        String rootFolderType = fragment.rootFolderOwnerType;
        boolean actionsEnabled = !(this instanceof UploadViaShare);
        FolderFragment folderFragment = FolderFragment.newInstance(selectedFolderName,
                selectedFolderId, rootFolderType, actionsEnabled, actionsEnabled);
        showFragment(folderFragment, -1);
    }

    /**
     * Root fragment for the user's own documents: the root folder id from CurrentUserModel with
     * owner type OWNED, and action flags following the same UploadViaShare rule as
     * onFolderClicked.
     */
    public final FolderFragment newMyDocumentsFragment() {
        String name = getResources().getString(R.string.left_menu_my_documents);
        String id = CurrentUserModel.getInstance().getRootFolderId();
        boolean actionsEnabled = !(this instanceof UploadViaShare);
        return FolderFragment.newInstance(name, id, "OWNED",
                actionsEnabled, actionsEnabled);
    }

    /**
     * Builds the shared view by filling the argument bundle directly, with owner type SHARED and
     * the literal folder id "Shared".
     */
    public final SharedWithMeFragment newSharedWithMeFragment() {
        boolean actionsEnabled = !(this instanceof UploadViaShare);
        Bundle args = new Bundle();
        args.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", "SHARED");
        args.putString("com.amazon.zocalo.androidclient.FolderId", "Shared");
        args.putBoolean("com.amazon.zocalo.androidclient.AllowSingleFileActions", actionsEnabled);
        args.putBoolean("com.amazon.zocalo.androidclient.AdapterDocItemsEnabled", actionsEnabled);
        SharedWithMeFragment fragment = new SharedWithMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // find the corresponding folder id from the fragment
    public final String findCurrentFolderId() {
        if (getCurrentFragment() instanceof FolderFragment) {
            FolderFragment folderFragment = (FolderFragment) (getCurrentFragment());
            return folderFragment.folderId;
        }
        // Same result as getCurrentFolderId, but without logging when the top fragment is not a
        // FolderFragment.
        return null;
    }

    /**
     * With entries on the back stack, pops only the topmost one, so the fragment tagged with the
     * new count becomes current and is marked selected; that fragment must implement NamedToggle.
     * With an empty back stack the superclass handles the press.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                Log.w("com.amazon.zocalo.androidclient.o",
                        "Pop request ignored FoldrFragment Backstack is empty");
            }

            int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
            int fragmentId = getSupportFragmentManager().getBackStackEntryAt(index).getId();
            // Inclusive pop of the entry at count - 1: at count 3 the entry at index 2 goes, the
            // count drops to 2 and the fragment tagged "2" is re-selected.
            getSupportFragmentManager().popBackStackImmediate(fragmentId,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);

            //if we just popped off the back stack and essentially be changing views, update toggle selection if needed
            ((NamedToggle) getCurrentFragment()).setSelected(true);

            // reset up navigation if we're on index 0
            if (AppUtils.isDualPane() && getSupportFragmentManager().getBackStackEntryCount() == 0 && homeUpEnabled) {
                // In dual pane mode the up arrow is turned off once the stack is back at the root,
                // unless homeUpEnabled is false.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns null and logs an error when the top fragment is not a FolderFragment;
     * showCreateFolderDialog relies on that null to refuse opening the dialog.
     */
    public final String getCurrentFolderId() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof FolderFragment) {
            FolderFragment folder = (FolderFragment) fragment;
            return folder.folderId;
        } else {
            Logger.error("com.amazon.zocalo.androidclient.o", "Error trying to get folderId from non FolderIdFragment");
            return null;
        }
    }

    /**
     * Works because showFragment tags the root "0" without a back stack entry and tags each pushed
     * fragment with the count it produces. Returns null if nothing holds that tag, for example
     * before any root fragment is shown.
     */
    public final Fragment getCurrentFragment() {
        String tag = String.valueOf(getSupportFragmentManager().getBackStackEntryCount());
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Throws NullPointerException before touching any popup if either argument is null, then
     * dismisses the previous popup and keeps the new one in popupMenu; callers add the items and
     * call show.
     */
    public final PopupMenu createPopupMenu(@NonNull BaseActivity context, @NonNull View anchor) {
        if (context == null) {
            throw new NullPointerException("context is marked non-null but is null");
        }
        if (anchor == null) {
            throw new NullPointerException("anchor is marked non-null but is null");
        }

        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
        }

        this.popupMenu = new PopupMenu(context, anchor);
        return this.popupMenu;
    }

    /**
     * With bottom navigation the add item is hidden directly; otherwise the options menu is
     * invalidated so the framework rebuilds it.
     */
    public void hideAddButton() {
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        if (bottomNavigation != null) {
            bottomNavigation.getMenu().findItem(R.id.folder_action_add).setVisible(false);
        } else {
            invalidateOptionsMenu();
        }
    }

    /**
     * Either pushes newFragment on top or unwinds the stack to a depth and shows it there. An
     * indexToStart of -1 pushes on top; 0 makes it the root; a value from 1 up to the current
     * count first trims the stack to indexToStart - 1 entries and then pushes. Values above the
     * count are used as the tag directly, so only count + 1 keeps the tag equal to the new back
     * stack count.
     */
    public final void showFragment(Fragment newFragment, int indexToStart) {
        // if we are adding a folder list fragment on top of another folder list fragment
        if (indexToStart != 0 &&
                newFragment instanceof FolderListFragment &&
                getCurrentFragment() instanceof FolderListFragment) {

            // Pushing one folder list onto another carries the showAuthor setting over, both on
            // the field and in the arguments bundle; a new root (index 0) does not inherit it.
            FolderListFragment newFolderListFragment = (FolderListFragment) newFragment;
            FolderListFragment currentFolderListFragment = (FolderListFragment) getCurrentFragment();

            final boolean showAuthor = currentFolderListFragment.showAuthor;
            newFolderListFragment.showAuthor = showAuthor;
            newFolderListFragment.getArguments().putBoolean("com.amazon.zocalo.androidclient.ShowAuthor", showAuthor);
        }

        // Push path; the current top fragment is deselected first, so it must implement
        // NamedToggle. Example: with two entries stacked and indexToStart -1, the tag becomes "3"
        // and after the commit the count is 3, so getCurrentFragment returns the new fragment.
        if (indexToStart < 0 || indexToStart > getSupportFragmentManager().getBackStackEntryCount()) {
            //flip off current toggle
            ((NamedToggle) getCurrentFragment()).setSelected(false);

            if (indexToStart < 0) {
                indexToStart = getSupportFragmentManager().getBackStackEntryCount() + 1;
            }

            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, accepting that it may not be restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.FolderFragmentContainer, newFragment, String.valueOf(indexToStart))
                    .commitAllowingStateLoss();

            // enable up navigation in dual pane mode
            if (AppUtils.isDualPane()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            // Pop back to the requested index
            if (getSupportFragmentManager().getBackStackEntryCount() > 0 && getSupportFragmentManager()
                    .getBackStackEntryCount() >= indexToStart) {
                // Popping the entry at indexToStart - 1 inclusively leaves indexToStart - 1
                // entries: count 3 and indexToStart 2 pop entries 1 and 2, leaving one. For
                // indexToStart 0 or 1 the index clamps to 0 and the whole stack is emptied.
                int index = Math.max(indexToStart - 1, 0);
                int fragmentId = getSupportFragmentManager().getBackStackEntryAt(index).getId();
                getSupportFragmentManager().popBackStackImmediate(fragmentId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            // The root replaces whatever is in the container under tag "0" and adds no back stack
            // entry, so a back press from here falls through to the superclass.
            if (indexToStart == 0) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.FolderFragmentContainer, newFragment, "0")
                        .commitAllowingStateLoss();
                if (AppUtils.isDualPane() && homeUpEnabled) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            } else {
                // Recurses as a push, which lands on tag indexToStart because the stack was just
                // trimmed to indexToStart - 1 entries; the recursion deselects the new top and
                // applies the showAuthor copy again.
                showFragment(newFragment, -1);
            }
        }
    }

    /**
     * Popup anchored on the add action; type 0 sends its clicks to the create-folder and upload
     * branch of FolderMenuClickListener.
     */
    public final void showAddMenu() {
        // Create the PopupMenu
        PopupMenu popup = createPopupMenu(this, findViewById(R.id.folder_action_add));
        Menu menu = popup.getMenu();
        menu.add(0, R.id.action_create_folder, 0, R.string.action_create_folder);
        menu.add(0, R.id.action_upload, 0, R.string.action_upload);
        popup.setOnMenuItemClickListener(new FolderMenuClickListener(this, 0));
        popup.show();
    }

    /**
     * Passes the top folder's id under "FolderIdKey"; when the top fragment has no folder id it
     * only logs and returns. A folder created in the dialog comes back through onFolderCreated.
     */
    public final void showCreateFolderDialog() {

        String parentFolderId = getCurrentFolderId();

        if (parentFolderId == null) {
            Logger.error("com.amazon.zocalo.androidclient.o",
                    "Trying to show create folder dialog in a fragment other than MyDocuments/SharedWithMe subfolder");
            return;
        }

        // Show the create folder dialog
        Bundle args = new Bundle();
        args.putString("FolderIdKey", parentFolderId);

        CreateFolderDialog dialog = new CreateFolderDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "CreateFolderDialogFragment");

    }

    /**
     * Type 3 falls to the listener's default branch, which handles the list and grid choices.
     */
    public final void showViewMenu() {
        // Create the PopupMenu
        PopupMenu popup = createPopupMenu(this, findViewById(R.id.folder_action_list_grid));
        Menu menu = popup.getMenu();
        menu.add(0, R.id.action_display_list, 0, R.string.action_view_as_list);
        menu.add(0, R.id.action_display_grid, 0, R.string.action_view_as_grid);
        popup.setOnMenuItemClickListener(new FolderMenuClickListener(this, 3));
        popup.show();

    }

    /**
     * Offers only the sort options the top folder list reports, always in the fixed order request,
     * deadline, relevance, date, name, type, whatever the order of the returned list; an empty
     * list gives an empty popup. The cast requires a FolderListFragment on top.
     */
    public final void showSortMenu() {
        // Create the PopupMenu based on the current fragment
        PopupMenu popup = createPopupMenu(this, findViewById(R.id.folder_action_sort));
        Menu menu = popup.getMenu();

        List<CurrentUserModel.SortByState> sortByStates = ((FolderListFragment) getCurrentFragment()).getSortOptions();

        if (sortByStates.contains(CurrentUserModel.SortByState.REQUEST)) {
            menu.add(0, R.id.action_sort_request, 0, R.string.folder_list_header_sort_request);
        }
        if (sortByStates.contains(CurrentUserModel.SortByState.DEADLINE)) {
            menu.add(0, R.id.action_sort_deadline, 0, R.string.folder_list_header_sort_deadline);
        }
        if (sortByStates.contains(CurrentUserModel.SortByState.RELEVANCE)) {
            menu.add(0, R.id.action_sort_relevance, 0, R.string.folder_list_header_sort_relevance);
        }
        if (sortByStates.contains(CurrentUserModel.SortByState.DATE)) {
            menu.add(0, R.id.action_sort_date, 0, R.string.folder_list_header_sort_date);
        }
        if (sortByStates.contains(CurrentUserModel.SortByState.NAME)) {
            menu.add(0, R.id.action_sort_name, 0, R.string.folder_list_header_sort_name);
        }
        if (sortByStates.contains(CurrentUserModel.SortByState.TYPE)) {
            menu.add(0, R.id.action_sort_type, 0, R.string.folder_list_header_sort_type);
        }

        popup.setOnMenuItemClickListener(new FolderMenuClickListener(this, 2));
        popup.show();
    }

    /**
     * The filter choices are fixed; type 1 makes the listener apply them, and it only acts when a
     * SearchFragment is on top.
     */
    public final void showFilterMenu() {
        PopupMenu popup = createPopupMenu(this, findViewById(R.id.folder_action_filter));
        Menu menu = popup.getMenu();
        menu.add(0, R.id.action_filter_all, 0, R.string.folder_list_header_filter_all);
        menu.add(0, R.id.action_filter_my_documents, 0, R.string.folder_list_header_filter_my_documents);
        menu.add(0, R.id.action_filter_shared, 0, R.string.folder_list_header_filter_shared_with_me);
        popup.setOnMenuItemClickListener(new FolderMenuClickListener(this, 1));

        popup.show();
    }

    /**
     * Shows the add item only if the top folder list includes the add action among its ids, so
     * fragments without that action keep it hidden even when actions become visible; without
     * bottom navigation the options menu is rebuilt instead.
     */
    public void showAddButton() {
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        if (bottomNavigation != null) {
            if (((FolderListFragment) getCurrentFragment()).getFolderActionIds()
                    .contains(new Integer(R.id.folder_action_add))) {
                bottomNavigation.getMenu().findItem(R.id.folder_action_add).setVisible(true);
            }
        } else {
            invalidateOptionsMenu();
        }
    }

}
