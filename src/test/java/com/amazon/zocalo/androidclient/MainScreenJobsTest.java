/*
 * Drives MainActivity under Robolectric against a TestBackend that is started before and stopped
 * after each test. Each test seeds the server directly with users, shares, feedback requests,
 * favourites, locks or feature flags, and only then signs in, since signing in loads what the
 * server holds at that moment. UI steps go through the left menu, row popup menus, bottom-bar
 * popups and tagged dialogs. Results are read back from the current page's adapter titles and from
 * server state. Waits poll through TestBackend.waitFor, and row menus are reopened until a
 * refreshed row offers the wanted item.
 */
package com.amazon.zocalo.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ui.dialog.AlertDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.SingleInputDialogFragment;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerService;

import backend.BackendServer;
import documentlist.BrowseItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's jobs, each started from its menu item or click, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private TestBackend backend;
    /**
     * Set by signIn, and replaced by a new activity in the team spaces test. Every helper that
     * reads it needs a signed-in activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void signIn() {
        main = (MainActivity) backend.startSignedIn();
        // The seeded root holds two folders and two documents. Waiting for all four means later
        // steps start from a loaded list.
        waitForRows("Reports", "Archive", "Welcome.pdf", "Notes.txt");
    }

    // ------------------------------------------------------------------ helpers

    private FolderListFragment page() {
        // The cast throws ClassCastException when the current page is not a folder list, unlike
        // rows(), which returns empty.
        return (FolderListFragment) main.getCurrentFragment();
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        Fragment fragment = main.getCurrentFragment();
        // An empty result lets waits keep polling while the page is switching or its adapter is
        // not yet created.
        if (!(fragment instanceof FolderListFragment) || ((FolderListFragment) fragment).folderListAdapter == null) {
            return out;
        }
        FolderListFragment list = (FolderListFragment) fragment;
        for (int i = 0; i < list.folderListAdapter.getCount(); i++) {
            out.add(((BrowseItem) list.folderListAdapter.getItem(i)).getTitle());
        }
        return out;
    }

    private void waitForRows(String... names) {
        // containsAll ignores order and extra rows, so the page may list more than the names
        // given.
        TestBackend.waitFor(() -> rows().containsAll(Arrays.asList(names)));
    }

    private String toolbarTitle() {
        return ((TextView) main.findViewById(R.id.folder_list_toolbar_title)).getText().toString();
    }

    /** The left menu row of the kind, or -1. */
    private int leftMenuPosition(LeftMenuItemKind kind) {
        // Scans the left menu adapter for the first item of this kind. A feature-gated row may be
        // absent, giving -1.
        ListView list = main.getLeftMenuFragment().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((LeftMenuItem) list.getAdapter().getItem(i)).kind == kind) {
                return i;
            }
        }
        return -1;
    }

    private void openPage(LeftMenuItemKind kind) {
        int i = leftMenuPosition(kind);
        assertTrue("No left menu row " + kind, i >= 0);
        ListView list = main.getLeftMenuFragment().getListView();
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // The condition holds at once, so this wait adds no condition of its own; the same call
        // follows each click in these helpers.
        TestBackend.waitFor(() -> true);
    }

    /** Opens the left menu page and waits until it lists the rows. */
    private void openPage(LeftMenuItemKind kind, String... names) {
        openPage(kind);
        waitForRows(names);
    }

    private int position(String title) {
        int position = rows().indexOf(title);
        // Fails with the current titles in the message when the row is absent, instead of
        // returning -1.
        assertTrue(title + " in " + rows(), position >= 0);
        return position;
    }

    private void clickRow(String title) {
        ListView list = page().listView;
        int position = position(title);
        list.performItemClick(page().folderListAdapter.getView(position, null, list), position, position);
        TestBackend.waitFor(() -> true);
    }

    /**
     * Taps the row's menu button and waits until the permission-based menu has the item. The menu
     * reflects the row as last loaded, so it is opened again until a refreshed row offers it.
     */
    private Menu openItemMenu(String title, int expectedItemId) {
        // Overall deadline for all attempts, while each attempt separately polls up to 3000 ms for
        // the item to appear.
        long end = System.currentTimeMillis() + TestBackend.TIMEOUT_MS;
        while (true) {
            ListView list = page().listView;
            View row = page().folderListAdapter.getView(position(title), null, list);
            row.findViewById(R.id.folder_list_file_item_dropdown).performClick();
            // The popup is read from the page after the tap, since tapping the row's dropdown is
            // what builds it.
            Menu menu = page().popupMenu.getMenu();
            long menuEnd = System.currentTimeMillis() + 3000;
            while (menu.findItem(expectedItemId) == null && System.currentTimeMillis() < menuEnd) {
                TestBackend.waitFor(() -> true);
            }
            if (menu.findItem(expectedItemId) != null) {
                return menu;
            }
            // Dismissing lets the next tap open a fresh menu from the row as reloaded. The
            // assertion ends the test once the overall deadline has passed.
            page().popupMenu.dismiss();
            assertTrue("menu item of " + title, System.currentTimeMillis() < end);
        }
    }

    private void choose(Menu menu, int itemId) {
        assertTrue(menu.performIdentifierAction(itemId, 0));
        TestBackend.waitFor(() -> true);
    }

    /** Opens the row's menu once it offers the item, and chooses it. */
    private void chooseOnRow(String title, int itemId) {
        choose(openItemMenu(title, itemId), itemId);
    }

    private void waitForGone(String title) {
        TestBackend.waitFor(() -> !rows().contains(title));
    }

    /** Taps a bottom navigation item, then an item of the popup it opens. */
    private void bottomMenu(int navigationId, int itemId) {
        main.findViewById(navigationId).performClick();
        // Waits until the activity holds a popup, then picks the item from its menu.
        TestBackend.waitFor(() -> main.popupMenu != null);
        choose(main.popupMenu.getMenu(), itemId);
    }

    private <T extends DialogFragment> T dialog(String tag) {
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The cast is unchecked, so a dialog of another type fails with ClassCastException where
        // the caller stores the result.
        @SuppressWarnings("unchecked")
        T dialog = (T) main.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog;
    }

    private void submit(SingleInputDialogFragment dialog, String text) {
        // Fills the single input and confirms. Waiting for the result is left to the caller, as in
        // rename.
        dialog.inputField.setText(text);
        dialog.positiveButton.performClick();
        TestBackend.waitFor(() -> true);
    }

    private void createFolder(String name) {
        // The add button's popup offers folder creation, which opens a name dialog found by its
        // tag.
        bottomMenu(R.id.folder_action_add, R.id.action_create_folder);
        submit(dialog("CreateFolderDialogFragment"), name);
    }

    /** Renames the row through its menu and waits until the list shows the new name. */
    private void rename(String title, String name) {
        chooseOnRow(title, R.id.action_rename);
        submit(dialog("RenameDialog"), name);
        waitForRows(name);
    }

    private void waitForToast(int resId) {
        String text = main.getString(resId);
        // Everything from the first % on is cut off and the rest trimmed. A message with a
        // placeholder such as %s is then matched only by its fixed text before the placeholder.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains(text.replaceAll("%.*", "").trim()));
    }

    private String id(String name) {
        // Looks the item up by name in the user's root folder on the server, not in the UI.
        return backend.server.findByName(backend.user.rootFolderId(), name);
    }

    // ------------------------------------------------------------------ J1-J4: pages and folders

    @Test
    public void leftMenuSwitchesPages() {
        signIn();
        // Signing in lands on My Documents.
        assertEquals(main.getString(R.string.left_menu_my_documents), toolbarTitle());
        openPage(LeftMenuItemKind.SETTINGS);
        assertTrue(main.getCurrentFragment() instanceof SettingsFragment);
        assertEquals(main.getString(R.string.left_menu_settings), toolbarTitle());
        openPage(LeftMenuItemKind.MY_DOCUMENTS, "Reports");
        assertEquals(main.getString(R.string.left_menu_my_documents), toolbarTitle());
    }

    @Test
    public void browseFolderAndBack() {
        signIn();
        clickRow("Reports");
        waitForRows("Quarterly.pdf");
        assertEquals("Reports", toolbarTitle());
        assertEquals(Arrays.asList("Quarterly.pdf"), rows());
        // Back returns from the subfolder to the root listing and its title.
        main.onBackPressed();
        waitForRows("Reports", "Welcome.pdf");
        assertEquals(main.getString(R.string.left_menu_my_documents), toolbarTitle());
    }

    @Test
    public void pullToRefreshShowsNewItems() throws Exception {
        signIn();
        // Created on the server after the first load, so the row can only appear after a refresh.
        backend.server.createFolder(backend.user.rootFolderId(), "Added later", backend.user.id());
        // Reflection reaches the listener the page registered in SwipeRefreshLayout's private
        // mListener field, and onRefresh is called as a pull would call it. Renaming that field in
        // the library breaks this step.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page().swipeRefreshLayout)).onRefresh();
        waitForRows("Added later", "Reports");
    }

    @Test
    public void sharedWithMeListsWhatOthersShared() {
        // The share exists before sign-in, so the Shared with me page loads it.
        sharedBy(bob(), "Budget.pdf", "Budget", "VIEWER");
        signIn();
        openPage(LeftMenuItemKind.SHARED_WITH_ME);
        assertTrue(main.getCurrentFragment() instanceof SharedWithMeFragment);
        waitForRows("Budget.pdf");
        // The user's own root document must not appear among items others shared.
        assertFalse(rows().contains("Welcome.pdf"));
    }

    // ------------------------------------------------------------------ J5-J8: other lists

    @Test
    public void teamSpacesShowOnlyWithTheirFeature() {
        // The user is a member of a team space, but the feature flag is still off at sign-in.
        String space = backend.server.createTeamSpace(backend.orgId, "Design team", backend.user.id());
        backend.server.addTeamSpaceMember(space, backend.user.id());
        signIn();
        assertFalse(hasLeftMenuRow(LeftMenuItemKind.TEAMSPACES));
        main.finish();

        // Turns the flag on at the server, refetches flags, waits until they report it enabled,
        // and builds a new MainActivity so its left menu is built with the flag on.
        backend.server.addFeature("WorkDocs.Android.TeamSpaces");
        ServiceLocator.resolve(features.FeatureFlags.class).fetchUserFeatures();
        TestBackend.waitFor(() -> ServiceLocator.resolve(features.FeatureFlags.class)
                .isEnabled("WorkDocs.Android.TeamSpaces"));
        main = (MainActivity) org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(hasLeftMenuRow(LeftMenuItemKind.TEAMSPACES));
        openPage(LeftMenuItemKind.TEAMSPACES, "Design team");
    }

    private boolean hasLeftMenuRow(LeftMenuItemKind kind) {
        return leftMenuPosition(kind) >= 0;
    }

    @Test
    public void feedbackListsShowRequestsBothWays() {
        BackendServer.SeededUser bob = bob();
        // requestFeedback takes the document, the requester and the reviewer. The second user asks
        // the signed-in user to review Draft.pdf, and the signed-in user asks them to review the
        // welcome document, which is first shared with them as contributor.
        String theirs = sharedBy(bob, "Draft.pdf", "Draft", "CONTRIBUTOR");
        backend.server.requestFeedback(theirs, bob.id(), backend.user.id());
        backend.server.share(backend.welcomeDocumentId, bob.id(), "USER", "CONTRIBUTOR");
        backend.server.requestFeedback(backend.welcomeDocumentId, backend.user.id(), bob.id());
        signIn();

        openPage(LeftMenuItemKind.AWAITING_MY_FEEDBACK, "Draft.pdf");
        assertEquals(main.getString(R.string.left_menu_awaiting_my_feedback), toolbarTitle());
        // Each list shows only its own direction: the document awaiting the user's feedback, not
        // the one the user sent out.
        assertFalse(rows().contains("Welcome.pdf"));

        openPage(LeftMenuItemKind.OUT_FOR_REVIEW, "Welcome.pdf");
        assertFalse(rows().contains("Draft.pdf"));
    }

    @Test
    public void favouritesListShowsFavourites() {
        backend.server.addFavorite(backend.user.id(), backend.reportsFolderId);
        backend.server.addFavorite(backend.user.id(), backend.notesDocumentId);
        signIn();
        openPage(LeftMenuItemKind.FAVORITES, "Reports", "Notes.txt");
        // Exactly the two favourites, and none of the other root rows.
        assertEquals(2, rows().size());
    }

    @Test
    public void offlineListShowsWhatIsKeptOffline() {
        signIn();
        openPage(LeftMenuItemKind.OFFLINE_DOCUMENTS);
        assertTrue(main.getCurrentFragment() instanceof OfflineDocumentsFragment);
        // The empty offline page shows its instruction message and no rows.
        TestBackend.waitFor(() -> page().instructionMessageView.getVisibility() == View.VISIBLE);
        assertEquals(0, rows().size());
        assertEquals(main.getString(R.string.left_menu_offline_documents), toolbarTitle());

        // The viewer's menu keeps a document offline. The device binds the viewer's audio service.
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        // Robolectric does not start services on bindService, so the viewer's bind to
        // MediaPlayerService is given this service's binder.
        shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main.getApplication(), MediaPlayerService.class), service.onBind(new Intent()));
        openPage(LeftMenuItemKind.MY_DOCUMENTS, "Welcome.pdf");
        clickRow("Welcome.pdf");
        PDFViewer viewer = (PDFViewer) backend.startNextActivity(PDFViewer.class.getName());
        // The document, its metadata and the user's role must all have loaded before the toolbar's
        // offline action is used.
        TestBackend.waitFor(() -> viewer.pdfDocument != null && viewer.documentMetadataModel != null
                && viewer.principalRole != null);
        assertTrue(viewer.toolbar.getMenu().performIdentifierAction(R.id.action_offline, 0));
        // Polls the OfflineManager from ServiceLocator until it reports the welcome document as
        // offline.
        TestBackend.waitFor(() -> ServiceLocator.resolve(OfflineManager.class).offlineDocumentModelManager
                .isOffline(backend.welcomeDocumentId));
        viewer.finish();

        openPage(LeftMenuItemKind.OFFLINE_DOCUMENTS, "Welcome.pdf");
        assertEquals(Arrays.asList("Welcome.pdf"), rows());
    }

    // ------------------------------------------------------------------ J10-J13: toolbar jobs

    @Test
    public void searchWithFilter() {
        // A second Quarterly document, shared by another user, so the filters below have one
        // shared and one own match.
        sharedBy(bob(), "Quarterly summary.pdf", "Summary", "VIEWER");
        signIn();
        openPage(LeftMenuItemKind.SEARCH_ALL);
        EditText search = main.findViewById(R.id.folder_list_toolbar_search_edit_text);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("Quarterly");
        // IME_ACTION_SEARCH submits the text as the keyboard's search key does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both the own Quarterly.pdf inside Reports and the shared one match.
        waitForRows("Quarterly.pdf", "Quarterly summary.pdf");
        assertFalse(rows().contains("Welcome.pdf"));

        // The shared filter keeps only the shared match, and the my-documents filter keeps only
        // the own one.
        bottomMenu(R.id.folder_action_filter, R.id.action_filter_shared);
        TestBackend.waitFor(() -> !rows().contains("Quarterly.pdf") && rows().contains("Quarterly summary.pdf"));
        bottomMenu(R.id.folder_action_filter, R.id.action_filter_my_documents);
        TestBackend.waitFor(() -> rows().contains("Quarterly.pdf") && !rows().contains("Quarterly summary.pdf"));
    }

    @Test
    public void sortByName() {
        signIn();
        bottomMenu(R.id.folder_action_sort, R.id.action_sort_name);
        assertEquals(com.amazon.zocalo.androidclient.model.CurrentUserModel.SortByState.NAME,
                com.amazon.zocalo.androidclient.model.CurrentUserModel.getInstance().getSortByState());
        // Folders come first, then documents. Descending reverses each group while folders still
        // lead.
        List<String> ascending = Arrays.asList("Archive", "Reports", "Notes.txt", "Welcome.pdf");
        List<String> descending = Arrays.asList("Reports", "Archive", "Welcome.pdf", "Notes.txt");
        // The static sort direction decides which order appears first, so the test reads it rather
        // than assuming ascending.
        List<String> first = com.amazon.zocalo.androidclient.adapter.FolderAdapter.sortOrder
                == com.amazon.zocalo.androidclient.adapter.FolderAdapter.SortOrder.ASC ? ascending : descending;
        TestBackend.waitFor(() -> rows().equals(first));
        // Choosing the same sort again turns the order round (folders stay first).
        bottomMenu(R.id.folder_action_sort, R.id.action_sort_name);
        // The second choice of the same sort gives the other order.
        List<String> second = first == ascending ? descending : ascending;
        TestBackend.waitFor(() -> rows().equals(second));
    }

    @Test
    public void listAndGridView() {
        signIn();
        bottomMenu(R.id.folder_action_list_grid, R.id.action_display_grid);
        // The list is made invisible, not gone, while the grid shows.
        assertEquals(View.VISIBLE, page().gridView.getVisibility());
        assertEquals(View.INVISIBLE, page().listView.getVisibility());
        assertTrue(page().gridView instanceof com.amazon.zocalo.androidclient.view.HeaderGridView);
        // The grid holds the four seeded root items.
        assertEquals(4, page().gridView.getAdapter().getCount());
        bottomMenu(R.id.folder_action_list_grid, R.id.action_display_list);
        assertEquals(View.VISIBLE, page().listView.getVisibility());
        assertEquals(View.INVISIBLE, page().gridView.getVisibility());
    }

    @Test
    public void createFolderAndItsExistingNameError() {
        signIn();
        createFolder("Plans");
        waitForRows("Plans");
        // The new folder exists on the server under the root.
        assertTrue(backend.server.foldersIn(backend.user.rootFolderId()).contains(id("Plans")));

        createFolder("Reports");
        waitForToast(R.string.create_folder_failure_msg_already_exists);
        // Reports, Archive and Plans: the duplicate Reports was not created.
        assertEquals(3, backend.server.foldersIn(backend.user.rootFolderId()).size());
    }

    // ------------------------------------------------------------------ J18-J24: item menus

    @Test
    public void itemMenusFollowPermissions() {
        sharedBy(bob(), "Read me.pdf", "Read", "VIEWER");
        signIn();
        // Waits until the own document offers delete, then checks that rename is offered too.
        Menu own = openItemMenu("Welcome.pdf", R.id.action_delete);
        assertTrue(own.findItem(R.id.action_rename) != null);
        Menu folder = openItemMenu("Reports", R.id.action_delete);
        // A folder row offers open as well.
        assertTrue(folder.findItem(R.id.action_open) != null);

        openPage(LeftMenuItemKind.SHARED_WITH_ME, "Read me.pdf");
        // With only a viewer role, remove-from-share is offered but delete and rename are not.
        Menu viewer = openItemMenu("Read me.pdf", R.id.action_remove_from_share);
        assertNull(viewer.findItem(R.id.action_delete));
        assertNull(viewer.findItem(R.id.action_rename));
    }

    @Test
    public void renameDocumentAndFolder() {
        signIn();
        rename("Notes.txt", "Minutes.txt");
        // The rename reaches the server, checked by document id.
        assertEquals("Minutes.txt", backend.server.nameOf(backend.notesDocumentId));

        rename("Archive", "Old");
        assertEquals("Old", backend.server.nameOf(backend.archiveFolderId));
    }

    @Test
    public void deleteAndAForbiddenDelete() {
        signIn();
        chooseOnRow("Notes.txt", R.id.action_delete);
        waitForGone("Notes.txt");
        // A deleted item is expected to be marked RECYCLED, not removed.
        assertEquals("RECYCLED", backend.server.resourceState(backend.notesDocumentId));

        chooseOnRow("Archive", R.id.action_delete);
        waitForGone("Archive");
        assertEquals("RECYCLED", backend.server.resourceState(backend.archiveFolderId));

        Menu menu = openItemMenu("Welcome.pdf", R.id.action_delete);
        // The failure is arranged after the menu is open, so it meets the delete request and not
        // the loads that build the menu.
        backend.server.failNext(1, 403, "UnauthorizedOperationException");
        choose(menu, R.id.action_delete);
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The row stays and the server state stays ACTIVE after the refused delete.
        assertTrue(rows().contains("Welcome.pdf"));
        assertEquals("ACTIVE", backend.server.resourceState(backend.welcomeDocumentId));
    }

    @Test
    public void favouriteAndUnfavourite() {
        signIn();
        chooseOnRow("Welcome.pdf", R.id.action_favorite);
        TestBackend.waitFor(() -> backend.server.favorites(backend.user.id()).contains(backend.welcomeDocumentId));
        chooseOnRow("Reports", R.id.action_favorite);
        // Documents and folders both land in the server's favourites for the user.
        TestBackend.waitFor(() -> backend.server.favorites(backend.user.id()).contains(backend.reportsFolderId));

        openPage(LeftMenuItemKind.FAVORITES, "Welcome.pdf", "Reports");
        chooseOnRow("Welcome.pdf", R.id.action_unfavorite);
        // Unfavouriting from the Favourites page drops that row, and the folder row remains.
        waitForGone("Welcome.pdf");
        assertFalse(backend.server.favorites(backend.user.id()).contains(backend.welcomeDocumentId));
        assertTrue(rows().contains("Reports"));
    }

    @Test
    public void lockAndUnlock() {
        signIn();
        chooseOnRow("Welcome.pdf", R.id.action_lock);
        // The signed-in user becomes the lock holder and a success toast follows.
        TestBackend.waitFor(() -> backend.user.id().equals(backend.server.lockHolder(backend.welcomeDocumentId)));
        waitForToast(R.string.lock_success);

        chooseOnRow("Welcome.pdf", R.id.action_unlock);
        // Unlocking clears the holder to null.
        TestBackend.waitFor(() -> backend.server.lockHolder(backend.welcomeDocumentId) == null);
    }

    @Test
    public void requestUnlockOfADocumentLockedByAnother() {
        BackendServer.SeededUser bob = bob();
        String plan = sharedBy(bob, "Plan.pdf", "Plan", "CONTRIBUTOR");
        // The checkout by the other user means the document is locked by someone else, so the menu
        // offers request-unlock and not lock.
        backend.server.checkout(plan, bob.id());
        signIn();
        openPage(LeftMenuItemKind.SHARED_WITH_ME, "Plan.pdf");
        Menu menu = openItemMenu("Plan.pdf", R.id.action_request_unlock);
        assertNull(menu.findItem(R.id.action_lock));
        choose(menu, R.id.action_request_unlock);
        // The dialog's custom view holds a message field and a notify box. Here only the message
        // is filled in before sending.
        AlertDialogFragment request = dialog("RequestUnlockDialog");
        ((EditText) request.customView.findViewById(R.id.input_value_field)).setText("Please");
        request.positiveButton.performClick();
        TestBackend.waitFor(() -> !backend.server.unlockRequests().isEmpty());
        // Each request is an array: the document id first, then the requesting user's id.
        assertEquals(plan, backend.server.unlockRequests().get(0)[0]);
        assertEquals(backend.user.id(), backend.server.unlockRequests().get(0)[1]);
    }

    @Test
    public void requestUnlockWithTheNotifyBoxTicked() {
        BackendServer.SeededUser bob = bob();
        String plan = sharedBy(bob, "Plan.pdf", "Plan", "CONTRIBUTOR");
        backend.server.checkout(plan, bob.id());
        signIn();
        openPage(LeftMenuItemKind.SHARED_WITH_ME, "Plan.pdf");
        choose(openItemMenu("Plan.pdf", R.id.action_request_unlock), R.id.action_request_unlock);
        // Ticks the notify box, then sends.
        AlertDialogFragment request = dialog("RequestUnlockDialog");
        ((CheckBox) request.customView.findViewById(R.id.input_check_box_field)).performClick();
        request.positiveButton.performClick();
        TestBackend.waitFor(() -> !backend.server.unlockRequests().isEmpty());
        // The fourth field of the request records the ticked box as the string "true".
        assertEquals("true", backend.server.unlockRequests().get(0)[3]);
    }

    @Test
    public void removeMeFromAShare() {
        String shared = sharedBy(bob(), "Budget.pdf", "Budget", "VIEWER");
        signIn();
        openPage(LeftMenuItemKind.SHARED_WITH_ME, "Budget.pdf");
        chooseOnRow("Budget.pdf", R.id.action_remove_from_share);
        waitForGone("Budget.pdf");
        // The user no longer holds any role on the document.
        assertNull(backend.server.roleOf(shared, backend.user.id()));
    }

    /** A second user of the organisation, with a root folder of their own. */
    private BackendServer.SeededUser bob() {
        // The username and email are fixed, and each test calls this at most once.
        return backend.server.createUser(backend.orgId, "bob", "Bob", "Builder", "bob@example.com");
    }

    /** A one-page PDF in the owner's root folder, shared with the signed-in user in the role; its id. */
    private String sharedBy(BackendServer.SeededUser owner, String name, String text, String role) {
        // createDocument takes the folder, name, MIME type, content and owner. minimalPdf builds a
        // one-page PDF showing the given text.
        String document = backend.server.createDocument(owner.rootFolderId(), name, "application/pdf",
                TestBackend.minimalPdf(text), owner.id());
        backend.server.share(document, backend.user.id(), "USER", role);
        return document;
    }
}
