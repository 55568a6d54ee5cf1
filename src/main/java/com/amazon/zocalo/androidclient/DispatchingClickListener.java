package com.amazon.zocalo.androidclient;

import android.view.Gravity;
import android.view.View;

import com.amazon.zocalo.androidclient.model.ActivityFilter;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.ui.dialog.ActivityFilterDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ProgressDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.WhatsNewDialogFragment;
import app.people.PeopleAdapter;

/**
 * Click listener that runs one of several actions on its target, chosen by kind.
 */
public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * Selects both the action and the type that target is cast to. A mismatched target throws
     * ClassCastException on click. Any kind outside 0 to 5 does nothing.
     */
    public final int kind;
    public final Object target;

    public DispatchingClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((MainActivity) ((LeftActivityFragment) target).getActivity())
                        .drawerLayout.closeDrawer(Gravity.START);
                break;
            // Toggles text-to-speech.
            case 1:
                ((NativeTTSFragment) target).togglePlayback();
                break;
            case 2:
                ActivityFilterDialog.FilterAdapter.toggleFilter((ActivityFilter) target, view);
                break;
            // Dismisses before calling the optional cancel listener.
            case 3: {
                final ProgressDialogFragment fragment = (ProgressDialogFragment) target;
                fragment.dismiss();
                final ProgressDialogFragment.OnCancelListener cancelListener = fragment.onCancelListener;
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
            }
            // The handled flag is saved only when shouldMarkHandled is set. The dialog closes either
            // way.
            case 4: {
                final WhatsNewDialogFragment fragment = (WhatsNewDialogFragment) target;
                if (fragment.shouldMarkHandled) {
                    fragment.whatsNewData.setHandled(true);
                    CurrentUserModel.getInstance().updateWhatsNewData(fragment.whatsNewData);
                }
                fragment.dismiss();
                break;
            }
            case 5: {
                final PeopleAdapter adapter = (PeopleAdapter) target;
                final ResourcePermissionsModel permissions = adapter.permissionsModel;
                // The click is ignored until permissions are present. Otherwise it flips the
                // collapsed state of the inherited folders and rebinds.
                if (permissions != null) {
                    adapter.foldersCollapsed = !adapter.foldersCollapsed;
                    adapter.updatePermissions(permissions);
                }
                break;
            }
        }
    }
}
