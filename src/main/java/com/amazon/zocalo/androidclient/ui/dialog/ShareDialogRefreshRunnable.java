/*
 * Posted to the main thread after a share or feedback request finishes, it calls onShareSent on
 * the dialog's listener; each kind gives the same call, and callers check the listener for null
 * before posting.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

/**
 * Notifies the share dialog's listener after shares were added.
 */
public final class ShareDialogRefreshRunnable implements Runnable
{
	public final int kind;
	public final ShareDialog.ShareClickListener dialogState;

	public ShareDialogRefreshRunnable(final ShareDialog.ShareClickListener dialogState, final int kind)
	{
		this.kind = kind;
		this.dialogState = dialogState;
	}

	@Override
	public final void run()
	{
		switch (kind)
		{
			case 0:
				dialogState.dialog.listener.onShareSent();
				break;
			default:
				dialogState.dialog.listener.onShareSent();
				break;
		}
	}
}
