/*
 * Focus listener that branches on an integer kind. Only kind 0 is handled: when the view gains
 * focus, the soft keyboard is forcibly shown for the target SearchFragment's search field. Other
 * kinds and focus loss do nothing.
 */
package com.amazon.zocalo.androidclient;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final
class FocusListener implements View.OnFocusChangeListener {
    /**
     * Selects the branch in onFocusChange; kind 0 requires target to be a SearchFragment.
     */
    public final int kind;
    public final Object target;

    public
    FocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public
    void onFocusChange(View view, boolean hasFocus) {
        // kind decides how target is cast, so target must match its kind or the cast throws.
        switch (kind) {
            case 0:
                SearchFragment searchFragment = (SearchFragment) this.target;
                if (hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            searchFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The fragment must still be attached, or getActivity returns null and this
                    // line throws.
                    inputMethodManager.showSoftInput(searchFragment.searchEditText, InputMethodManager.SHOW_FORCED);
                }
                break;
        }
    }
}
