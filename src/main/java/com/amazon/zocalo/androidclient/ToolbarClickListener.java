/*
 * Routes a toolbar click to MainActivity according to the mode fixed at construction. Modes 0 to 2
 * open the view, sort or filter menus, and mode 3 or any other value toggles the drawer.
 */
package com.amazon.zocalo.androidclient;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public ToolbarClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.showViewMenu();
                break;
            case 1:
                activity.showSortMenu();
                break;
            case 2:
                activity.showFilterMenu();
                break;
            case 3:
            default:
                // A drawer that is visible, even partly open, is closed. Otherwise the soft
                // keyboard is hidden first, using the content view's window token, and then the
                // start drawer is opened.
                if (activity.drawerLayout.isDrawerVisible(Gravity.START)) {
                    activity.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    // Hide the soft keyboard before opening the drawer
                    View contentView = activity.findViewById(android.R.id.content);
                    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
                    activity.drawerLayout.openDrawer(Gravity.START);
                }
                break;
        }
    }
}
