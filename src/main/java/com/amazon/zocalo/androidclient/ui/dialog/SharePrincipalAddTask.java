/*
 * Holds one principal chosen on the share link dialog. When addPrincipal runs, it sends that
 * principal as a one-item AddResourcePermissions request with no message and false as the last
 * argument, reporting to ShareResultCallback with kind 1. The save click either calls it directly
 * or passes it to the callback of an earlier removal.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import com.amazon.aws.gorillaboy.SharePrincipal;
import com.amazon.zocalo.androidclient.service.AddResourcePermissions;
import com.amazon.zocalo.androidclient.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public final class SharePrincipalAddTask implements Util.VoidLambda, Serializable
{
	public final ShareLinkDialog dialog;

	public final SharePrincipal principal;

	public SharePrincipalAddTask(final ShareLinkDialog dialog, final SharePrincipal principal)
	{
		this.dialog = dialog;
		this.principal = principal;
	}

	@Override
	public final void addPrincipal()
	{
		ArrayList<SharePrincipal> additions = new ArrayList<>(Arrays.asList(this.principal));
		new AddResourcePermissions(dialog.resourceId, null,
				additions, false).callWithHandler(new ShareResultCallback(dialog, 1));
	}
}
