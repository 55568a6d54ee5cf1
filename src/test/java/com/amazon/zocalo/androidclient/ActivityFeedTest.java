/*
 * Drives the app under Robolectric against a TestBackend that is started before and stopped after
 * each test. A second user is given access to the welcome document, which is opened from the
 * folder list in the PDF viewer. That user is then removed through the people panel and its
 * confirm dialog. The test waits for the activity feed to show the removal, turns on the
 * new-content filter, and expects fewer feed items, while the server still lists the upload among
 * the document's activities.
 */
package com.amazon.zocalo.androidclient;

import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.model.ActivityFilter;
import com.amazon.zocalo.androidclient.ui.activity.ActivityItem;
import com.amazon.zocalo.androidclient.ui.dialog.ActivityFilterDialog;
import com.amazon.zocalo.androidclient.ui.dialog.AlertDialogFragment;
import com.amazon.zocalo.androidclient.ui.people.PeopleBaseItem;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;
import com.amazon.zocalo.androidclient.viewer.audioplay.MediaPlayerService;

import app.activity.ActivityFragment;
import app.people.PeopleAdapter;
import app.people.PeopleFragment;
import documentlist.BrowseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The activity feed of a document (the viewer's Activity tab) and its filter, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedTest {
    /**
     * A fresh backend per test supplies the seeded organisation, user, folders and documents that
     * the ids below refer to.
     */
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void activityFeedAndItsFilter() {
        // Only the new user's id is kept; it is used to share the document with them.
        String bob = backend.server.createUser(backend.orgId, "bob", "Bob", "Builder", "bob@example.com").id();
        // The share is made before signing in, so the people list the viewer loads already
        // includes the second user.
        backend.server.share(backend.welcomeDocumentId, bob, "USER", "VIEWER");
        MainActivity main = (MainActivity) backend.startSignedIn();
        // The device's part of binding the viewer's audio service.
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        // Robolectric does not start services on bindService. This registration makes a bind to
        // MediaPlayerService deliver the binder of the service built above.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlayerService.class),
                service.onBind(new Intent()));
        FolderListFragment page = (FolderListFragment) main.getCurrentFragment();
        // position returns -1 while the adapter is null or the row is missing, so this polls until
        // the first listing has loaded.
        TestBackend.waitFor(() -> position(page, "Welcome.pdf") >= 0);
        ListView list = page.listView;
        int row = position(page, "Welcome.pdf");
        // The row view is built from the adapter and the same row number is passed as both
        // position and id.
        list.performItemClick(page.folderListAdapter.getView(row, null, list), row, row);
        // Takes the activity the click started, by class name, and casts it to the viewer.
        PDFViewer viewer = (PDFViewer) backend.startNextActivity(PDFViewer.class.getName());
        // Two drawer pages are expected: the people panel at 0 and the activity feed at 1, the
        // indexes used below.
        TestBackend.waitFor(() -> viewer.drawerPagerAdapter.getCount() == 2);

        // The people panel, where Bob is removed, then its Activity tab, which names him.
        assertTrue(viewer.toolbar.getMenu().performIdentifierAction(R.id.action_add_people, 0));
        // Page 0 becomes a PeopleFragment only after the menu action, and its adapter fills only
        // after loading. row returns -1 while the adapter is null.
        TestBackend.waitFor(() -> viewer.drawerPagerAdapter.fragments.get(0) instanceof PeopleFragment
                && row(((PeopleFragment) viewer.drawerPagerAdapter.fragments.get(0)).peopleAdapter, "Bob Builder") >= 0);
        PeopleAdapter people = ((PeopleFragment) viewer.drawerPagerAdapter.fragments.get(0)).peopleAdapter;
        // A holder for the second user's row is created and bound directly from the adapter, with
        // a throwaway FrameLayout as parent, so its delete button carries that row's data.
        RecyclerView.ViewHolder bobRow = people.onCreateViewHolder(new FrameLayout(viewer),
                people.getItemViewType(row(people, "Bob Builder")));
        people.onBindViewHolder(bobRow, row(people, "Bob Builder"));
        bobRow.itemView.findViewById(R.id.people_list_item_delete_button).performClick();
        // The delete asks for confirmation in a dialog found by tag, and its positive button
        // confirms.
        TestBackend.waitFor(() -> viewer.getSupportFragmentManager().findFragmentByTag("RemovePermissionDialog") != null);
        ((AlertDialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("RemovePermissionDialog"))
                .positiveButton.performClick();
        // Switches the drawer to the activity tab and takes the feed fragment at index 1.
        viewer.drawerTabs.getTabAt(1).select();
        ActivityFragment feed = (ActivityFragment) viewer.drawerPagerAdapter.getItem(1);
        // Polls until the feed's adapter exists and one item's version text is the removal
        // message.
        TestBackend.waitFor(() -> feed.adapter != null && feed.adapter.items.stream()
                .anyMatch(item -> "You stopped sharing with bob.".equals(((ActivityItem) item).version)));
        // The unfiltered count, which the filtered feed must drop below.
        int all = feed.adapter.getItemCount();

        // Filter: leave out new content (the upload of the document).
        viewer.filterButton.performClick();
        TestBackend.waitFor(() -> viewer.getSupportFragmentManager().findFragmentByTag("ActivityFilterDialog") != null);
        ActivityFilterDialog dialog = (ActivityFilterDialog)
                viewer.getSupportFragmentManager().findFragmentByTag("ActivityFilterDialog");
        // The dialog's adapter and positive button are polled for, since the dialog is found
        // before they are set.
        TestBackend.waitFor(() -> dialog.filterAdapter != null && dialog.positiveButton != null);
        // For the NEW_CONTENT filter, a holder is created and bound, and its view is clicked to
        // toggle that filter. No other filter is touched.
        for (int i = 0; i < dialog.filterAdapter.filters.size(); i++) {
            if (dialog.filterAdapter.filters.get(i).filterType == ActivityFilter.FilterType.NEW_CONTENT) {
                RecyclerView.ViewHolder holder = dialog.filterAdapter.onCreateViewHolder(new FrameLayout(viewer), 0);
                dialog.filterAdapter.onBindViewHolder(holder, i);
                holder.itemView.performClick();
            }
        }
        dialog.positiveButton.performClick();
        // A smaller count means at least one item was filtered out.
        TestBackend.waitFor(() -> feed.adapter.getItemCount() < all);
        // The server did record the upload, so the drop comes from the filter and not from a
        // missing entry.
        assertTrue(backend.server.activities(backend.welcomeDocumentId).contains("DOCUMENT_VERSION_UPLOADED"));
    }

    /**
     * Index of the first people row with this display name, or -1. The null check sits in the loop
     * condition, so a null adapter also gives -1.
     */
    private static int row(PeopleAdapter people, String name) {
        for (int i = 0; people != null && i < people.items.size(); i++) {
            if (name.equals(((PeopleBaseItem) people.items.get(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first folder-list row with this title, or -1 while the adapter is still null.
     */
    private static int position(FolderListFragment page, String title) {
        if (page.folderListAdapter == null) {
            return -1;
        }
        for (int i = 0; i < page.folderListAdapter.getCount(); i++) {
            if (((BrowseItem) page.folderListAdapter.getItem(i)).getTitle().equals(title)) {
                return i;
            }
        }
        return -1;
    }
}
