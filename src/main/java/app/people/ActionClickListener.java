/*
 * Handles a click by switching on an action code. Code 0 treats target as a PeopleAdapter, data as
 * a resource id and extra as a principal id, and shows a confirmation dialog whose OK button runs
 * a DialogClickAction built from those three values.
 */
package app.people;

import android.view.View;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ui.dialog.CustomDialog;

import app.upload.DialogClickAction;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object data;
    public final Object extra;
    public final Object target;

    public ActionClickListener(Object target, int action, Object data, Object extra) {
        this.action = action;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Any action code other than 0 falls through and does nothing.
        switch (this.action) {
            case 0:
                PeopleAdapter adapter = (PeopleAdapter) this.target;
                String resourceId = (String) this.data;
                String principalId = (String) this.extra;
                adapter.getClass();
                CustomDialog.Builder builder = new CustomDialog.Builder();
                builder.setTitle(AppUtils.getStringById(R.string.remove_permission_dialog_title));
                builder.setPositiveButton(R.string.alert_ok, new DialogClickAction(adapter, resourceId, principalId, 1));

                // adapter.activity is set only by the six-argument PeopleAdapter constructor; the
                // no-argument one leaves it null.
                builder.create().show(adapter.activity.getSupportFragmentManager(), "RemovePermissionDialog");
                return;
        }
    }
}
