/*
 * Marks its SendFileController as cancelled and unregisters it from the bus when the progress
 * dialog closes, so later download events no longer reach the controller.
 */
package share;

import com.amazon.zocalo.androidclient.ui.dialog.ProgressDialogFragment;

import java.io.Serializable;

/**
 * Callback invoked when the progress dialog is dismissed.
 */
public final class ProgressDismissListener implements ProgressDialogFragment.OnDismissListener, Serializable {

    public final SendFileController controller;

    public ProgressDismissListener(final SendFileController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss() {
        this.controller.cancelled = true;
        this.controller.bus.unregister(controller);
    }
}
