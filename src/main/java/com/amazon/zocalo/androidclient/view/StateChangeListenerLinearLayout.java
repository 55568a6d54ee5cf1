package com.amazon.zocalo.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of the left menu (layout left_menu_list_item). Tells its listener when the row's
 * activated state changes, so the row can restyle its title.
 */
public class StateChangeListenerLinearLayout extends LinearLayout {

    public interface StateChangeListener {
        void onStateChanged(int attribute, boolean set);
    }

    public StateChangeListener stateChangeListener;

    public StateChangeListenerLinearLayout(Context context) {
        super(context);
    }

    public StateChangeListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    @Override
    public void setActivated(boolean activated) {
        boolean changed = activated != isActivated();
        super.setActivated(activated);
        if (changed && stateChangeListener != null) {
            stateChangeListener.onStateChanged(android.R.attr.state_activated, activated);
        }
    }
}
