/*
 * Robolectric tests for sharing a document from its row menu: with people by typed suggestion or
 * address, with a group, through the collaborators list, and through a share link. The share
 * helper drives the row's dropdown menu, then its Share submenu, and returns the dialog found by
 * fragment tag. Tests then act on that dialog's views and poll the test server's state
 * (permissions, feedback reviewers, share links) or the latest toast until the expected result
 * appears. setUp seeds a second user in the organisation before signing in, and waits for the
 * document list, so every test starts on a loaded folder page.
 */
package com.amazon.zocalo.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ui.dialog.AlertDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.PeopleDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.ShareDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ShareLinkDialog;
import com.amazon.zocalo.androidclient.view.AsyncMultiAutoCompleteTextView;
import com.amazon.zocalo.androidclient.view.DropDownTextView;

import app.people.PeopleAdapter;
import com.amazon.zocalo.androidclient.ui.people.InheritedUserPeopleItem;
import com.amazon.zocalo.androidclient.ui.people.PeopleBaseItem;
import backend.BackendServer;
import documentlist.BrowseItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a document: with people and groups, managing its collaborators and its share link;
 * each started from the item menu's Share entry, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private TestBackend backend;
    private MainActivity main;
    /**
     * Seeded before sign-in so the account already exists when suggestions are requested and when
     * permissions are granted to it.
     */
    private BackendServer.SeededUser bob;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        bob = backend.server.createUser(backend.orgId, "bob", "Bob", "Builder", "bob@example.com");
        main = (MainActivity) backend.startSignedIn();
        TestBackend.waitFor(() -> position("Welcome.pdf") >= 0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private FolderListFragment page() {
        return (FolderListFragment) main.getCurrentFragment();
    }

    /**
     * Returns -1 while the fragment or its adapter is missing, so it can be polled before the list
     * loads; otherwise a linear scan returns the first row whose title matches exactly.
     */
    private int position(String title) {
        FolderListFragment page = page();
        if (page == null || page.folderListAdapter == null) {
            return -1;
        }
        for (int i = 0; i < page.folderListAdapter.getCount(); i++) {
            if (((BrowseItem) page.folderListAdapter.getItem(i)).getTitle().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /** Item menu of the row, Share, then the entry of the share menu. */
    private <T extends DialogFragment> T share(String title, int entry, String tag) {
        ListView list = page().listView;
        // The row view is built from the adapter instead of taken from the ListView's children, so
        // the row does not have to be laid out on screen.
        View row = page().folderListAdapter.getView(position(title), null, list);
        row.findViewById(R.id.folder_list_file_item_dropdown).performClick();
        Menu menu = page().popupMenu.getMenu();
        // The row's popup menu is filled asynchronously, so the Share item is awaited before it is
        // invoked.
        TestBackend.waitFor(() -> menu.findItem(R.id.action_share) != null);
        assertTrue(menu.performIdentifierAction(R.id.action_share, 0));
        // Invoking Share creates the second-level popup, whose entry id chooses which dialog
        // opens.
        TestBackend.waitFor(() -> page().sharePopup != null);
        assertTrue(page().sharePopup.getMenu().performIdentifierAction(entry, 0));
        // The cast is unchecked: the caller must pass a type that matches the fragment registered
        // under the tag.
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T dialog = (T) main.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog;
    }

    // ------------------------------------------------------------------ J27

    @Test
    public void shareWithSuggestionAndFeedbackRequest() {
        ShareDialog dialog = share("Welcome.pdf", R.id.action_add_collaborators, "ShareDialog");
        AsyncMultiAutoCompleteTextView email = dialog.customView.findViewById(R.id.share_email_field);
        CheckBox feedback = dialog.customView.findViewById(R.id.share_request_feedback_checkbox);
        // Typing: each character goes in at the cursor.
        email.requestFocus();
        // The text is set to one character and the second is inserted at the cursor, so the field
        // sees an edit as from typing; the suggestion adapter is filled asynchronously.
        email.setText("b");
        email.setSelection(1);
        email.getText().insert(1, "o");
        TestBackend.waitFor(() -> email.getAdapter().getCount() > 0);
        assertEquals("Bob Builder (bob)", email.getAdapter().getItem(0).toString());
        TestBackend.waitFor(email::isPopupShowing);
        email.setListSelection(0);
        // Completing with the first suggestion records the recipient in selectedUsers, keyed by
        // the displayed suggestion text.
        email.performCompletion();
        assertTrue(dialog.selectedUsers.containsKey("Bob Builder (bob)"));

        // The checkbox is clicked only once it is enabled; the request is then confirmed on the
        // server, where the seeded user appears among the document's feedback reviewers.
        TestBackend.waitFor(feedback::isEnabled);
        feedback.performClick();
        dialog.positiveButton.performClick();
        TestBackend.waitFor(() -> backend.server.feedbackReviewers(backend.welcomeDocumentId).contains(bob.id()));
        TestBackend.waitFor(() -> main.getString(R.string.file_share_success).equals(ShadowToast.getTextOfLatestToast()));

        // The reviewer may comment: the collaborators list shows Bob as a contributor.
        PeopleDialogFragment people = share("Welcome.pdf", R.id.action_manage_collaborators, "PeopleDialog");
        TestBackend.waitFor(() -> people.peopleFragment != null && people.peopleFragment.peopleAdapter != null
                && people(people.peopleFragment.peopleAdapter).contains("Bob Builder"));
        PeopleAdapter adapter = people.peopleFragment.peopleAdapter;
        assertEquals(main.getString(R.string.people_list_permission_contributor),
                ((PeopleBaseItem) adapter.items.get(people(adapter).indexOf("Bob Builder"))).getDescription());
    }

    @Test
    public void shareWithAnUnknownAddressInvitesIt() {
        ShareDialog dialog = share("Notes.txt", R.id.action_add_collaborators, "ShareDialog");
        AsyncMultiAutoCompleteTextView email = dialog.customView.findViewById(R.id.share_email_field);
        // An address with no account: the server gains an account for it, and the test waits until
        // that account holds the contributor role on the document.
        email.setText("carol@example.org");
        dialog.positiveButton.performClick();
        TestBackend.waitFor(() -> backend.server.userIdOf("carol@example.org") != null);
        String carol = backend.server.userIdOf("carol@example.org");
        TestBackend.waitFor(() -> "CONTRIBUTOR".equals(backend.server.permissions(backend.notesDocumentId).get(carol)));

        ShareDialog again = share("Notes.txt", R.id.action_add_collaborators, "ShareDialog");
        AsyncMultiAutoCompleteTextView field = again.customView.findViewById(R.id.share_email_field);
        // Text that is not an address produces a toast quoting it, and the permission count stays
        // 1, the invited account only.
        field.setText("not an address");
        again.positiveButton.performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("not an address"));
        assertEquals(1, backend.server.permissions(backend.notesDocumentId).size());
    }

    @Test
    public void shareWithAGroupPickedBeforeARotation() {
        // The group has the seeded user as its member; typing "Q" then "u" makes the group the
        // first suggestion.
        String team = backend.server.createGroup(backend.orgId, "Quality team", bob.id());
        ShareDialog dialog = share("Welcome.pdf", R.id.action_add_collaborators, "ShareDialog");
        AsyncMultiAutoCompleteTextView email = dialog.customView.findViewById(R.id.share_email_field);
        email.requestFocus();
        email.setText("Q");
        email.setSelection(1);
        email.getText().insert(1, "u");
        TestBackend.waitFor(() -> email.getAdapter().getCount() > 0);
        assertEquals("Quality team", email.getAdapter().getItem(0).toString());
        TestBackend.waitFor(email::isPopupShowing);
        email.setListSelection(0);
        email.performCompletion();

        // After rotation the dialog is found again by its tag; its button exists only once its
        // view is rebuilt, and a successful share to the group id shows that the picked group
        // outlived the rotation.
        main = (MainActivity) backend.rotate(main);
        ShareDialog turned = (ShareDialog) main.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        TestBackend.waitFor(() -> turned.positiveButton != null);
        turned.positiveButton.performClick();
        TestBackend.waitFor(() -> "CONTRIBUTOR".equals(backend.server.permissions(backend.welcomeDocumentId).get(team)));
        TestBackend.waitFor(() -> main.getString(R.string.file_share_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ J28

    private List<String> people(PeopleAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.items) {
            names.add(((PeopleBaseItem) item).getName());
        }
        return names;
    }

    @Test
    public void manageCollaboratorsListChangeAndRemove() {
        // The viewer role is granted on the server directly, so the list starts with that user
        // present.
        backend.server.share(backend.welcomeDocumentId, bob.id(), "USER", "VIEWER");
        PeopleDialogFragment dialog = share("Welcome.pdf", R.id.action_manage_collaborators, "PeopleDialog");
        TestBackend.waitFor(() -> dialog.peopleFragment != null && dialog.peopleFragment.peopleAdapter != null
                && people(dialog.peopleFragment.peopleAdapter).contains("Bob Builder"));
        PeopleAdapter adapter = dialog.peopleFragment.peopleAdapter;
        int row = people(adapter).indexOf("Bob Builder");

        // Change the role: Add opens the share dialog, where the role is picked.
        dialog.peopleFragment.addButton.performClick();
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        ShareDialog shareDialog = (ShareDialog) main.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        ((AsyncMultiAutoCompleteTextView) shareDialog.customView.findViewById(R.id.share_email_field))
                .setText("bob@example.com");
        DropDownTextView role = shareDialog.customView.findViewById(R.id.share_permission_dropdown);
        // The role dropdown's click listener is called with a fresh ListView that carries the
        // dropdown's own adapter; picking position 2 is expected to give the co-owner role on the
        // server.
        ListView choices = new ListView(main);
        choices.setAdapter(role.getAdapter());
        role.getOnItemClickListener().onItemClick(choices, null, 2, 2);
        shareDialog.positiveButton.performClick();
        TestBackend.waitFor(() -> "COOWNER".equals(backend.server.permissions(backend.welcomeDocumentId).get(bob.id())));

        // Remove: the row's delete button, then the confirmation.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), adapter.getItemViewType(row));
        adapter.onBindViewHolder(holder, row);
        View delete = holder.itemView.findViewById(R.id.people_list_item_delete_button);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("RemovePermissionDialog") != null);
        ((AlertDialogFragment) main.getSupportFragmentManager().findFragmentByTag("RemovePermissionDialog"))
                .positiveButton.performClick();
        TestBackend.waitFor(() -> !backend.server.permissions(backend.welcomeDocumentId).containsKey(bob.id()));
        // After the permission is gone on the server, the same adapter must also drop the user.
        TestBackend.waitFor(() -> !people(adapter).contains("Bob Builder"));
    }

    /**
     * Index of the first inherited-user item, or -1 while none is loaded, so it can be polled.
     */
    private int inheritedUserRow(PeopleAdapter adapter) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i) instanceof InheritedUserPeopleItem) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void manageCollaboratorsShowsInheritedRolesWithoutEmptySlots() {
        // Welcome.pdf sits in Alice's own folder, so she also has the owner role there, inherited.
        PeopleDialogFragment dialog = share("Welcome.pdf", R.id.action_manage_collaborators, "PeopleDialog");
        TestBackend.waitFor(() -> dialog.peopleFragment != null && dialog.peopleFragment.peopleAdapter != null
                && inheritedUserRow(dialog.peopleFragment.peopleAdapter) >= 0);
        PeopleAdapter adapter = dialog.peopleFragment.peopleAdapter;
        int row = inheritedUserRow(adapter);

        // Binding that row must show the owner's name with the owner permission label.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), adapter.getItemViewType(row));
        adapter.onBindViewHolder(holder, row);
        assertEquals("Alice Example", ((TextView) holder.itemView.findViewById(R.id.people_list_item_name)).getText().toString());
        assertEquals(main.getString(R.string.people_list_permission_owner),
                ((TextView) holder.itemView.findViewById(R.id.people_list_item_permission)).getText().toString());
    }

    // ------------------------------------------------------------------ J29

    @Test
    public void shareLinkCreateWithRoleExpiryPasswordThenRemove() {
        ShareLinkDialog dialog = share("Welcome.pdf", R.id.action_manage_share_link, "ShareLinkDialog");
        // Ready only once the link's permissions are loaded and the progress overlay is hidden.
        TestBackend.waitFor(() -> dialog.permissions != null && dialog.progressOverlayContainer.getVisibility() == View.GONE);
        // The link is on when the dialog opens; the comment role is picked.
        assertTrue(dialog.enableAccessSwitch.isChecked());
        // The comment role is saved on the server as CONTRIBUTOR, keyed by the organisation id;
        // enabling the expiry switch and selecting a date sets the link's expiry.
        dialog.organizationCommentView.performClick();
        dialog.expiryDateSwitch.performClick();
        dialog.onDateSelected(2031, 0, 15);
        dialog.accessCodeView.setText("s3cret");
        assertTrue(dialog.linkTextView.getText().toString().contains(backend.welcomeDocumentId));
        dialog.positiveButton.performClick();
        TestBackend.waitFor(() -> "CONTRIBUTOR".equals(backend.server.shareLinks(backend.welcomeDocumentId).get(backend.orgId)));

        // Reopening must show the saved state: access on, expiry set, and the same access code;
        // switching access off and saving removes every link for the document.
        ShareLinkDialog again = share("Welcome.pdf", R.id.action_manage_share_link, "ShareLinkDialog");
        TestBackend.waitFor(() -> again.permissions != null && again.progressOverlayContainer.getVisibility() == View.GONE);
        assertTrue(again.enableAccessSwitch.isChecked());
        assertTrue(again.expiryDateSwitch.isChecked());
        assertEquals("s3cret", again.accessCodeView.getText().toString());
        assertNotNull(again.permissions.getExpiryDate());
        again.enableAccessSwitch.performClick();
        again.positiveButton.performClick();
        TestBackend.waitFor(() -> backend.server.shareLinks(backend.welcomeDocumentId).isEmpty());
    }
}
