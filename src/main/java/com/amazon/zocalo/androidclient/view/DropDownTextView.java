package com.amazon.zocalo.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * A text field that works as a drop-down list (layout share_dialog, share_permission_dropdown):
 * touching it shows all the adapter's entries.
 */
public class DropDownTextView extends AutoCompleteTextView {

    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showDropDown();
            }
            return false;
        }
    };

    public DropDownTextView(Context context) {
        super(context);
        setOnTouchListener(touchListener);
    }

    public DropDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(touchListener);
    }
}
