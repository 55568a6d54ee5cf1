package com.amazon.zocalo.androidclient.viewer;

import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

// Hides the menu item once its action view is expanded.
public final class HideOnExpandListener implements MenuItemCompat.OnActionExpandListener {
    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        menuItem.setVisible(false);
        return false;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return false;
    }
}
