package com.amazon.zocalo.androidclient.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;

/**
 * A OnCheckedChangeListener class, handling the state change
 * events of the share feedback request checkbox and the private comment
 * checkbox.
 */
public final class CompoundCheckListener
         implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object target;

    /**
     * The constructor for CompoundCheckListener, initializes the related
     * target object.
     *
     * @param target who owns this listener
     * @param kind identify the kind of the OnCheckedChange events
     */
    public CompoundCheckListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton checkbox, final boolean isChecked) {
        // Kind 0 expects a ShareDialog target and kind 1 a CommentsSheetView. A wrong target type
        // throws ClassCastException.
        switch (kind) {
            case 0: handleFeedbackRequested((ShareDialog)target, checkbox);
                    break;
            case 1: handlePrivateReplyFeedback(
                (CommentsSheetView)target, checkbox, isChecked);
                    break;
        }
    }

    private void handleFeedbackRequested(
        final ShareDialog target, final CompoundButton checkbox) {
        // This reads the button's state, which equals the isChecked argument.
        target.feedbackRequested = checkbox.isChecked();
    }

    private void handlePrivateReplyFeedback(
        final CommentsSheetView target, final CompoundButton checkbox,
        final boolean isChecked) {

        // Checkbox is checked
        if (isChecked) {
            // The flag and the indicator's visibility always change together.
            target.isPrivateComment = true;

            // With a reply context, the indicator names the person being replied to through the
            // format string.
            if (target.feedbackReplyContext != null) {
                // Update the private feedback indicator with the reply context
                target.privateIndicatorText.setText(
                    String.format(
                        target.getResources().getString(
                            R.string.private_feedback_reply_indicator),
                            target.feedbackReplyContext.contributorName));
            } else {
                // Update the private feedback indicator with a short sentence
                target.privateIndicatorText.setText(
                    R.string.private_feedback_indicator);
            }

            // Show the private indicator
            target.privateIndicatorText.setVisibility(View.VISIBLE);
        } else {
            target.isPrivateComment = false;

            // Hide the private feedback indicator
            target.privateIndicatorText.setVisibility(View.GONE);
            // The text is cleared so an old name is never shown before the next check sets it
            // again.
            target.privateIndicatorText.setText("");
        }
    }
}
