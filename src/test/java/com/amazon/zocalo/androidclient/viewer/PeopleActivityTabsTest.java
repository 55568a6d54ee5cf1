/*
 * Chooses Add people from the viewer menu and waits for the drawer's first page to hold an added
 * People fragment, with the filter button hidden. Selecting the second tab then moves the pager to
 * page 1, shows the filter button and waits for an Activity fragment on that page.
 */
package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.amazon.zocalo.R;

import org.junit.Test;

/** Add people opens the drawer on the People tab; the Activity tab shows its filter button. */
public class PeopleActivityTabsTest extends CommandJobs {
    @Test
    public void peopleAndActivityTabsOpenInTheDrawer() {
        viewer = session.open();

        assertTrue(ViewerSession.choose(viewer, R.id.action_add_people));
        // The drawer slides open on the People tab.
        ViewerSession.waitFor(() -> viewer.drawerPagerAdapter.fragments.get(0) instanceof app.people.PeopleFragment
                && viewer.drawerPagerAdapter.fragments.get(0).isAdded());
        assertEquals(0, viewer.drawerViewPager.getCurrentItem());
        assertEquals(View.GONE, viewer.filterButton.getVisibility());
        // The drawer's adapter holds exactly two pages: People at index 0 and Activity at index 1.
        assertEquals(2, viewer.drawerPagerAdapter.getCount());

        viewer.drawerTabs.getTabAt(1).select();
        // The condition holds at once, so this only lets the tab selection's queued work run
        // before the pager and button are read.
        ViewerSession.waitFor(() -> true);
        assertEquals(1, viewer.drawerViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.filterButton.getVisibility());
        // The Activity fragment may be created after the page switch, so it is awaited rather than
        // asserted.
        ViewerSession.waitFor(() -> viewer.drawerPagerAdapter.fragments.get(1) instanceof app.activity.ActivityFragment);
    }
}
