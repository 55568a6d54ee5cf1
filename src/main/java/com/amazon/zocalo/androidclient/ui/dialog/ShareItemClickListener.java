package com.amazon.zocalo.androidclient.ui.dialog;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amazon.zocalo.androidclient.view.AsyncMultiAutoCompleteTextView;

/**
 * An ItemClickListener class, handling the item click events
 * of both email auto-complete suggestions and permission level drop-down selections.
 */
public final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final ShareDialog owner;
    public final TextView anchorView;

    /**
     * The constructor for ShareItemClickListener, initializes the related dialog
     * owner and anchor view object.
     *
     * @param owner who owns this listener(dialog)
     * @param anchorView the view which has the auto-complete suggestions or drop-down entries
     * @param kind identify the kind of the onItemClick events
     */
    public ShareItemClickListener(final ShareDialog owner, final TextView anchorView,
        final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.anchorView = anchorView;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     *
     * @param parent the AdapterView where the click happened.
     * @param view the view within the AdapterView that was clicked (this
     *            will be a view provided by the adapter)
     * @param position the position of the view in the adapter.
     * @param id the row id of the item that was clicked.
     */
    @Override
    public final void onItemClick(
        final AdapterView<?> parent, final View view, final int position, final long id) {

        // Kind 0 means the anchor is the feedback CheckBox and clicks come from the permission
        // drop-down; any other kind means the anchor is the email field. A mismatched anchor type
        // throws ClassCastException at the cast.
        switch (kind) {
            case 0: handleFeedbackCheckbox(owner, (CheckBox)anchorView, position);
                    break;
            default : handleUserInfoFillIn(owner, (AsyncMultiAutoCompleteTextView)anchorView,
                    parent, position);
                    break;
        }

    }

    private void handleUserInfoFillIn(
        final ShareDialog owner, final AsyncMultiAutoCompleteTextView anchorView,
        final AdapterView<?> parent, final int position) {

        // The adapter must hold ShareSuggestion items, or this cast fails.
        final ShareSuggestion suggestion =
                (ShareSuggestion)parent.getAdapter()
                                        .getItem(position);

        // Picks are keyed by display text so that ShareDialog's onClick accepts the token without
        // email validation and SuggestionSearchTask skips it. A repeated display text overwrites
        // the earlier entry.
        if (suggestion instanceof ShareUserSuggestion) {
            owner.selectedUsers.put(
                suggestion.toString(), (ShareUserSuggestion)suggestion);
        } else if (suggestion instanceof ShareGroupSuggestion) {
            owner.selectedGroups.put(
                suggestion.toString(), (ShareGroupSuggestion)suggestion);
        } else {
            // In case of ShareTextSuggestion,
            // remove its text and the separator
            // from the end of the email field.
            final String suggestionText = ((ShareTextSuggestion)suggestion).getText();
            final Editable emailText = anchorView.getText();
            // This relies on the hint text being at the very end of the field.
            emailText.delete(
               emailText.length() - (suggestionText.length() + 3), emailText.length());
        }

    }

    private void handleFeedbackCheckbox(
        final ShareDialog owner, final CheckBox anchorView, final int position) {


        // The drop-down position indexes PERMISSION_LEVELS directly, so both must list the levels
        // in the same order.
        owner.permissionIndex = position;

        // Only documents change the checkbox; folders never show it.
        if (owner.resourceType.equals("DOCUMENT")) {
            if (ShareDialog.PERMISSION_LEVELS[position].equals(
                    "VIEWER")) {
                // Hide feedback checkbox for VIEWER
                anchorView.setVisibility(View.GONE);
                // Unchecking fires the checkbox's CompoundCheckListener, which clears
                // feedbackRequested, so a hidden box never requests feedback.
                anchorView.setChecked(false);
            } else if (ShareDialog.PERMISSION_LEVELS[position]
                        .equals("CONTRIBUTOR")) {

                // Show feedback checkbox, enabled only when feedback is known to be allowed
                anchorView.setVisibility(View.VISIBLE);
                // Null means the setting is not yet known. It is tested first so the Boolean is
                // never unboxed as null, and the box stays disabled until false is known.
                if (owner.feedbackDisabled == null
                        || owner.feedbackDisabled == true) {
                    anchorView.setEnabled(false);
                } else {
                    anchorView.setEnabled(true);
                }
            } else if (ShareDialog.PERMISSION_LEVELS[position]
                        .equals("COOWNER")) {
                // Hide feedback checkbox for COOWNER
                anchorView.setVisibility(View.GONE);
                anchorView.setChecked(false);
            }
        }

    }

}
