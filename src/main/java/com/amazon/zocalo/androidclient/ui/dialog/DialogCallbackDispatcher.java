/*
 * Fills a share link dialog's permissions when its loading futures finish, and switches a
 * left-menu row's title font when the row's activated state changes. Which callback fires decides
 * how target and payload are cast: the dialog plus a saved-state Bundle or null for the futures
 * path, or the adapter plus a view holder for the state path. The futures path reads every result
 * first, then applies defaults, then saved values, and finally posts DispatchingRunnable with 7 to
 * the main thread; any exception posts TaskDispatcher with 11 instead.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;

import com.amazon.aws.gorillaboy.GetOrganizationResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.DispatchingRunnable;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.model.OrganizationModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuAdapter;
import com.amazon.zocalo.androidclient.view.StateChangeListenerLinearLayout;
import app.util.FutureWaiter;

import java.util.Date;
import java.util.concurrent.Future;

public final class DialogCallbackDispatcher implements FutureWaiter.FuturesCallback, StateChangeListenerLinearLayout.StateChangeListener
{
	@Override
	public final void onFuturesDone(Future[] futures)
	{
		ShareLinkDialog shareLinkDialog = (ShareLinkDialog) target;
		Bundle savedState = (Bundle) payload;
		try
		{
			for (Future future : futures)
			{
				// get() rethrows a failed future's error as an ExecutionException, which lands in
				// the catch below.
				Object argument = future.get();
				if (argument instanceof ResourcePermissionsModel)
				{
					shareLinkDialog.permissions = ((ResourcePermissionsModel) argument).clone();
				}
				else if (argument instanceof GetOrganizationResponse)
				{
					// The organization id is stored here, before the defaulting step below reads
					// it, which is why all results are consumed first.
					OrganizationModel.getInstance().setOrganizationId(((GetOrganizationResponse) argument).getOrganization().getId());
					OrganizationModel.getInstance().setSharingScope(((GetOrganizationResponse) argument).getOrganization().getSharingRule().getScope());
				}
			}

			// An empty link principal becomes VIEWER for the organization. Otherwise the existing
			// principal id is kept in defaultRole, which the save click later compares against to
			// decide whether the old principal must be removed.
			if (shareLinkDialog.permissions.getDirectShareLinkPrincipal().size() == 0)
			{
				shareLinkDialog.permissions.getDirectShareLinkPrincipal().put("VIEWER", OrganizationModel.getInstance().getOrganizationId());
			}
			else
			{
				shareLinkDialog.defaultRole = shareLinkDialog.permissions.getDirectShareLinkPrincipalId();
			}

			// Saved values are applied last, so they override both the server data and the
			// default. Role and id replace the principal only when both were saved.
			if (savedState != null)
			{
				shareLinkDialog.permissions.setExpiryDate((Date) savedState.getSerializable("ExpiryDateKey"));
				shareLinkDialog.permissions.setPassword(savedState.getString("AccessCodeKey"));
				String role = savedState.getString("RoleKey");
				String id = savedState.getString("PrincipalIdKey");
				if (role != null && id != null)
				{
					shareLinkDialog.permissions.getDirectShareLinkPrincipal().clear();
					shareLinkDialog.permissions.getDirectShareLinkPrincipal().put(role, id);
				}
			}
			AppUtils.postToMainThread(new DispatchingRunnable(shareLinkDialog, 7));
		}
		catch (Exception exception)
		{
			AppUtils.postToMainThread(new TaskDispatcher(11, shareLinkDialog, exception));
		}
	}

	public final int kind;
	public final Object target;
	public final Object payload;

	public DialogCallbackDispatcher(final int kind, Object target, Object payload)
	{
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	public final void onStateChanged(int attribute, boolean set)
	{
		LeftMenuAdapter adapter = (LeftMenuAdapter) target;
		LeftMenuAdapter.ViewHolder holder = (LeftMenuAdapter.ViewHolder) payload;
		// Activated items use the bold font, all others the light one
		if (attribute == android.R.attr.state_activated)
		{
			if (set)
			{
				Typeface typeface = ResourcesCompat.getFont(adapter.getContext(), R.font.amazon_ember_display_bd);
				holder.title.setTypeface(typeface);
			}
			else
			{
				Typeface typeface = ResourcesCompat.getFont(adapter.getContext(), R.font.amazon_ember_display_lt);
				holder.title.setTypeface(typeface);
			}
		}
	}
}
