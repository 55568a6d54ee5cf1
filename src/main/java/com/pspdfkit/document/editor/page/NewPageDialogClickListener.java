/*
 * Forwards a click on a view in the new-page dialog to the matching NewPageDialog handler, chosen
 * by mode. Modes 0 to 3 route cancel, confirm, page size and orientation clicks to the dialog
 * itself. Any other mode treats the target as a color row holder. The clicked View is passed
 * through, so a handler receives the exact view that fired.
 */
package com.pspdfkit.document.editor.page;

import android.view.View;

public final class NewPageDialogClickListener implements View.OnClickListener {
    // A NewPageDialog, or a NewPageDialog.ColorViewHolder for the default mode.
    public final Object target;
    public final int mode;
    
    public NewPageDialogClickListener(final Object o, final int mode) {
        super();
        this.mode = mode;
        this.target = o;
    }
    
    @Override
    public final void onClick(final View view) {
        // The fields are copied to locals before the switch. The cast in each branch is what
        // enforces the target type, so a wrong pairing of mode and target throws
        // ClassCastException on the first click.
        final int mode = this.mode;
        final Object target = this.target;
        switch (mode) {
            default: {
                NewPageDialog.ColorViewHolder.onColorClick((NewPageDialog.ColorViewHolder) target, view);
                return;
            }
            case 3: {
                NewPageDialog.onOrientationClick((NewPageDialog) target, view);
                return;
            }
            case 2: {
                NewPageDialog.onPageSizeClick((NewPageDialog) target, view);
                return;
            }
            case 1: {
                NewPageDialog.onConfirmButtonClick((NewPageDialog) target, view);
                return;
            }
            case 0: {
                NewPageDialog.onCancelButtonClick((NewPageDialog)target, view);
            }
        }
    }
}
