/*
 * Keeps the share link dialog's visible sections and its permissions model in step with two
 * switches, then calls bindPermissions so the views show the changed model.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;

import com.amazon.zocalo.androidclient.model.OrganizationModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;

import java.util.Calendar;

/**
 * Handle switches in the "Share link" dialog.
 */
public final class ShareLinkCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	public final int kind;
	public final ShareLinkDialog dialog;

	/**
	 * kind 0 handles the enable-access switch and any other value the expiry switch. Both read the
	 * switch's own checked state rather than isChecked.
	 */
	public ShareLinkCheckedListener(final ShareLinkDialog dialog, final int kind)
	{
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked)
	{
		switch (kind)
		{
			case 0:
				// Turning access on fills a principal only when none exists, defaulting to VIEWER
				// for the organization, so a principal loaded earlier survives. Turning access off
				// clears the principal, password and expiry date together.
				if (dialog.enableAccessSwitch.isChecked())
				{
					dialog.disabledContainer.setVisibility(View.GONE);
					dialog.enabledContainer.setVisibility(View.VISIBLE);
					ResourcePermissionsModel permissions = dialog.permissions;
					// permissions stays null until something assigns it, such as the dialog's
					// loading callback, so early toggles only change visibility.
					if (permissions != null && permissions.getDirectShareLinkPrincipal().size() == 0)
					{
						dialog.permissions.getDirectShareLinkPrincipal().put("VIEWER", OrganizationModel.getInstance().getOrganizationId());
						dialog.bindPermissions();
					}
				}
				else
				{
					dialog.disabledContainer.setVisibility(View.VISIBLE);
					dialog.enabledContainer.setVisibility(View.GONE);
					ResourcePermissionsModel permissions = dialog.permissions;
					if (permissions != null)
					{
						permissions.getDirectShareLinkPrincipal().clear();
						dialog.permissions.setPassword(null);
						dialog.permissions.setExpiryDate(null);
						dialog.bindPermissions();
					}
				}
				break;
			default:
				if (dialog.expiryDateSwitch.isChecked())
				{
					dialog.expiryDateView.setVisibility(View.VISIBLE);
					ResourcePermissionsModel permissions = dialog.permissions;
					if (permissions != null && permissions.getExpiryDate() == null)
					{
						// Default expiry is the end of today
						final Calendar calendar = Calendar.getInstance();
						// Only hour, minute and second are set, so the milliseconds stay from the
						// current time: 14:05:10.250 today becomes 23:59:59.250 today.
						calendar.set(Calendar.HOUR_OF_DAY, 23);
						calendar.set(Calendar.MINUTE, 59);
						calendar.set(Calendar.SECOND, 59);
						dialog.permissions.setExpiryDate(calendar.getTime());
						dialog.bindPermissions();
					}
				}
				else
				{
					// Switching expiry off clears the date, so switching it on again starts over
					// at the end-of-day default.
					dialog.expiryDateView.setVisibility(View.GONE);
					ResourcePermissionsModel permissions = dialog.permissions;
					if (permissions != null)
					{
						permissions.setExpiryDate(null);
						dialog.bindPermissions();
					}
				}
				break;
		}
	}
}
