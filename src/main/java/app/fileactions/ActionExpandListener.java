/*
 * Hides a menu item whose action view is asked to expand; returning false blocks both expansion
 * and collapse.
 */
package app.fileactions;

import android.view.MenuItem;

public final class ActionExpandListener implements MenuItem.OnActionExpandListener {
    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        return false;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        item.setVisible(false);
        return false;
    }
}
