/*
 * One listener class serves every clickable control in the share link dialog, and kind chooses the
 * action. The actions are copying the link text, setting the single link principal to a role and
 * target, opening the expiry date picker, or saving. Saving compares the chosen principal id with
 * the one loaded earlier and removes the old principal when it changed or when access was switched
 * off. Any addition is handed to SharePrincipalAddTask, and the dialog is dismissed at once
 * without waiting for these requests.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.amazon.aws.gorillaboy.SharePrincipal;
import com.amazon.aws.gorillaboy.ShareSettings;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.model.OrganizationModel;
import com.amazon.zocalo.androidclient.service.RemovePermissionRequest;
import com.amazon.zocalo.androidclient.service.ResultCallback;
import app.util.ToastMessage;

import java.util.Date;
import java.util.Map;

/**
 * Handle clicking on views that change the state of the settings on the "Share link" dialog.
 */
public final class ShareLinkClickListener implements View.OnClickListener
{
	public final int kind;
	public final ShareLinkDialog dialog;

	public ShareLinkClickListener(final ShareLinkDialog dialog, final int kind)
	{
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view)
	{
		switch (kind)
		{
			case 0:
				// Copies whatever the link view currently shows, labelled with the clipboard title
				// string.
				final ClipboardManager clipboard = (ClipboardManager) dialog.getContext().getSystemService(Context.
						CLIPBOARD_SERVICE);
				final ClipData clip = ClipData.newPlainText(dialog.getResources().getString(R.string.
								share_link_clipboard_title), dialog.linkTextView.getText());
				clipboard.setPrimaryClip(clip);

				final Resources resources = dialog.getResources();
				ToastMessage.showShort(resources.getString(R.string.share_link_link_copied));
				break;
			case 1:
				// Clearing first keeps exactly one entry in the principal map, with the role as
				// key and the id as value. Kinds 1, 5 and 8 pick CONTRIBUTOR for the organization,
				// and kinds 4, 7 and any unlisted value pick VIEWER.
				Map<String, String> principal = dialog.permissions.getDirectShareLinkPrincipal();
				principal.clear();
				principal.put("CONTRIBUTOR", OrganizationModel.getInstance().getOrganizationId());
				dialog.bindPermissions();
				break;
			case 2:
				String id;
				String role;
				if (dialog.enableAccessSwitch.isChecked())
				{
					id = dialog.permissions.getDirectShareLinkPrincipalId();
					role = dialog.permissions.getDirectShareLinkRole();
					// The id "anonymous", set by kind 6, marks a public link; any other id is sent
					// as an organization principal.
					final String type = (id.equals("anonymous")) ? "ANONYMOUS" : "ORGANIZATION";
					SharePrincipal sharePrincipal = new SharePrincipal();
					sharePrincipal.setRole(role);
					sharePrincipal.setId(id);
					sharePrincipal.setType(type);
					final ShareSettings shareSettings = new ShareSettings();
					shareSettings.setExpirationDate(dialog.permissions.getExpiryDate());
					shareSettings.setPassword(dialog.permissions.getPassword());
					sharePrincipal.setShareSettings(shareSettings);
					final SharePrincipalAddTask addPrincipalTask = new SharePrincipalAddTask(dialog, sharePrincipal);
					// defaultRole holds the principal id loaded with the dialog. When the id has
					// changed, the add task is given to the removal's callback instead of being
					// run here.
					if (dialog.defaultRole != null && !dialog.defaultRole.equals(id))
					{
						// The previous principal has to be removed before the new one is added
						String defaultType = "";
						if (dialog.defaultRole.equals("anonymous"))
						{
							defaultType = "ANONYMOUS";
						}
						else
						{
							defaultType = "ORGANIZATION";
						}

						RemovePermissionRequest request = new RemovePermissionRequest(dialog.resourceId, dialog.defaultRole, defaultType);
						request.callWithHandler(new ResultCallback(addPrincipalTask, 4));
					}
					else
					{
						// If the id is the same as the one loaded, or nothing was loaded, the
						// principal is added straight away with its new role and settings.
						addPrincipalTask.addPrincipal();
					}
				}
				else if (dialog.defaultRole != null)
				{
					id = dialog.defaultRole;
					role = "";
					if (id != null && id.equals("anonymous"))
					{
						role = "ANONYMOUS";
					}
					else
					{
						role = "ORGANIZATION";
					}

					RemovePermissionRequest request = new RemovePermissionRequest(dialog.resourceId, dialog.defaultRole, role);
					request.callWithHandler(new ShareResultCallback(dialog, 0));
				}

				// Dismissal happens on every save path, before any request completes.
				dialog.dismiss();
				break;
			case 3:
				final Date createdInitialDate = dialog.permissions.getExpiryDate();
				final Bundle args = new Bundle();
				// The arguments carry the current expiry, which may be null, along with tags
				// naming the expiry field and this dialog as the parent.
				args.putSerializable("DateKey", createdInitialDate);
				args.putString("TagKey", "ExpiryDate");
				args.putString("ParentFragmentTagKey", "ShareLinkDialog");
				final DatePickerDialogFragment dialogFragment = new DatePickerDialogFragment();
				dialogFragment.setArguments(args);
				dialogFragment.show(dialog.getActivity().getSupportFragmentManager(), "DatePickerDialog");
				break;
			case 4:
				principal = dialog.permissions.getDirectShareLinkPrincipal();
				principal.clear();
				principal.put("VIEWER", OrganizationModel.getInstance().getOrganizationId());
				dialog.bindPermissions();
				break;
			case 5:
				principal = dialog.permissions.getDirectShareLinkPrincipal();
				principal.clear();
				principal.put("CONTRIBUTOR", OrganizationModel.getInstance().getOrganizationId());
				dialog.bindPermissions();
				break;
			case 6:
				principal = dialog.permissions.getDirectShareLinkPrincipal();
				principal.clear();
				principal.put("VIEWER", "anonymous");
				dialog.bindPermissions();
				break;
			case 7:
				principal = dialog.permissions.getDirectShareLinkPrincipal();
				principal.clear();
				principal.put("VIEWER", OrganizationModel.getInstance().getOrganizationId());
				dialog.bindPermissions();
				break;
			case 8:
				principal = dialog.permissions.getDirectShareLinkPrincipal();
				principal.clear();
				principal.put("CONTRIBUTOR", OrganizationModel.getInstance().getOrganizationId());
				dialog.bindPermissions();
				break;
			default:
				principal = dialog.permissions.getDirectShareLinkPrincipal();
				principal.clear();
				principal.put("VIEWER", OrganizationModel.getInstance().getOrganizationId());
				dialog.bindPermissions();
				break;
		}
	}
}
