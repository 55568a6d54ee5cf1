package com.amazon.zocalo.androidclient;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that clears the search text when its clear icon is touched.
 */
public final class SearchTouchListener implements View.OnTouchListener {

    /** Kind of the listener. */
    public final int kind;

    /** Target that will be used to cast in the listener. */
    public final Object target;

    /**
     * Creates a new listener of a given {@code kind}.
     * @param target Target that will be used to cast in the listener.
     * @param kind Kind of the listener.
     */
    public SearchTouchListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(final View view,
                           final MotionEvent event) {
        switch (this.kind) {
            default:
                // Kind 0 needs target to be a SearchFragment.
                return handleTouchEvent(event);
        }
    }

    /**
     * Handles Touch event on the clear icon.
     * @param event Touch event.
     * @return {@code true} is event is handled, otherwise {@code false}.
     */
    private boolean handleTouchEvent(final MotionEvent event) {
        boolean isEventHandled = false;
        final SearchFragment searchFragment = (SearchFragment) target;
        // Index 2 of getCompoundDrawables is the right-hand drawable. SearchFragment sets it only
        // while the search text is non-empty.
        final boolean hasCloseIcon =
                searchFragment.searchEditText.getCompoundDrawables()[2] != null;
        final int[] eventLocation = new int[2];
        searchFragment.searchEditText.getLocationInWindow(eventLocation);
        if (hasCloseIcon) {
            // check whether event is on closeIcon location
            final float eventX = event.getRawX() - eventLocation[0];
            final int rightCornerX = searchFragment.searchEditText.getWidth() - searchFragment.searchEditText.
                    getCompoundDrawables()[2].getBounds().width();
            // Only the horizontal position is tested. Returning false elsewhere leaves the event
            // to the EditText.
            if (eventX >= rightCornerX) {
                // if its on closeLocation clear the text in search bar and set flag as true
                searchFragment.searchEditText.setText("");
                isEventHandled = true;
            }
        }
        return isEventHandled;
    }
}
