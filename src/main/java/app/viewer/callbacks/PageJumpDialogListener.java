/*
 * Handles the go-to-page dialog button. It reads a 1-based page number from the field, then either
 * moves the PDF fragment to that page or shows an invalid-number toast, and dismisses the dialog.
 * `showingGoToBox` is cleared on every path.
 */
package app.viewer.callbacks;

import android.app.Dialog;
import android.text.Editable;
import android.widget.EditText;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;

import java.io.Serializable;

import app.util.ToastMessage;

public final class PageJumpDialogListener implements CustomDialog.OnClickListener, Serializable {

    public final PDFViewer viewer;
    public final EditText pageField;

    public PageJumpDialogListener(final PDFViewer viewer, final EditText pageField) {
        this.viewer = viewer;
        this.pageField = pageField;
    }

    @Override
    public final void onClick(final Dialog dialog, final int which) {
        final PDFViewer viewer = this.viewer;
        viewer.getClass();
        final EditText pageField = this.pageField;
        final Editable text = pageField.getText();
        if (text != null && !text.toString().isEmpty()) {
            Integer value;
            try {
                value = Integer.valueOf(pageField.getText().toString());
            } catch (Exception ignored) {
                // Unparseable or too-large input becomes `Integer.MAX_VALUE`, so it fails the
                // page-count check and shows the toast.
                value = Integer.MAX_VALUE;
            }
            // Typing 1 gives index 0. Typing 0 or a negative number gives a negative index and the
            // toast.
            final int index = value - 1;
            if (index < 0 || index >= viewer.pdfDocument.getPageCount()) {
                ToastMessage.showShortResource(R.string.invalid_page_number);
            } else {
                viewer.pdfFragment.setPageIndex(index);
            }
            dialog.dismiss();
            viewer.showingGoToBox = false;
            return;
        }
        // An empty field leaves the dialog open and only clears the flag.
        viewer.showingGoToBox = false;
    }
}
