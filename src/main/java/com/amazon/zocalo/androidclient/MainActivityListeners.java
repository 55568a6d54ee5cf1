/*
 * Handles two MainActivity callbacks: window insets, which set the padding of the view they are
 * applied to, and bottom navigation taps, which open one of the activity's folder menus.
 */
package com.amazon.zocalo.androidclient;

import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.amazon.zocalo.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityListeners
        implements OnApplyWindowInsetsListener, BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainActivityListeners(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // In landscape the bottom system inset is moved to the right edge. With right padding 16
        // and a bottom inset of 48, the right padding becomes 48. Bottom padding is always set to
        // 0, and in portrait right padding is zeroed too.
        int windowInsetBottomSize = windowInsets.getSystemWindowInsetBottom();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                    Math.max(view.getPaddingRight(), windowInsetBottomSize), 0);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), 0, 0);
        }
        return windowInsets;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returns true for the four folder actions so the tap counts as handled; any other id
        // returns false and no menu is opened.
        switch (menuItem.getItemId()) {
            case R.id.folder_action_add:
                activity.showAddMenu();
                return true;
            case R.id.folder_action_list_grid:
                activity.showViewMenu();
                return true;
            case R.id.folder_action_sort:
                activity.showSortMenu();
                return true;
            case R.id.folder_action_filter:
                activity.showFilterMenu();
                return true;
            default:
                return false;
        }
    }
}
