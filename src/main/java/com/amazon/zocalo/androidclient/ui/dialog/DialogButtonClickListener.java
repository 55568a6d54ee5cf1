/*
 * Handles the activity filter dialog's buttons. Action 0 only closes the dialog. Any other action
 * first posts the filter adapter's current filters to the application bus as an ActivityFilterList
 * event, then closes the dialog.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.view.View;

import com.amazon.zocalo.androidclient.WorkDocsApplication;

import payloads.ActivityFilterList;

public final class DialogButtonClickListener implements View.OnClickListener
{
    public final int action;
    public final ActivityFilterDialog owner;

    public DialogButtonClickListener(ActivityFilterDialog owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action) {
            case 0:
                owner.dismiss();
                return;
            default:
                // Publish the selected filter before closing the dialog.
                WorkDocsApplication.bus.post(new ActivityFilterList(owner.filterAdapter.filters));
                owner.dismiss();
                return;
        }
    }
}
