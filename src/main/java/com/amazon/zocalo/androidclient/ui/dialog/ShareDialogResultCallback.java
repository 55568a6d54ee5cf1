/*
 * Drives the share dialog's send flow, with kind picking the step. Kind 0 takes the chosen
 * principals and sends up to two requests: feedback requests for users when the feedback box is
 * checked, and permission additions for everyone else. Each request reports back to a new instance
 * with kind 1 or 2. Those steps show an error and stop on an exception; otherwise they list the
 * failed principals, post a listener refresh when anything succeeded, and call submitShare.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import com.amazon.aws.gorillaboy.AddResourcePermissionsResponse;
import com.amazon.aws.gorillaboy.CreateFeedbackRequestResponse;
import com.amazon.aws.gorillaboy.SharePrincipal;
import com.amazon.aws.gorillaboy.ShareResult;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.service.AddResourcePermissions;
import com.amazon.zocalo.androidclient.service.CreateFeedbackRequest;
import com.amazon.zocalo.androidclient.service.ServiceRequestCall;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Handle the result returned from Share-related requests.
 */
public final class ShareDialogResultCallback implements BackgroundTask.ResultHandler
{
	public final int kind;
	public final ShareDialog.ShareClickListener dialogState;

	public ShareDialogResultCallback(final ShareDialog.ShareClickListener dialogState, final int kind)
	{
		this.kind = kind;
		this.dialogState = dialogState;
	}

	@Override
	public final void execute(Object result, Exception exception)
	{
		// For kind 0 the exception is not read, and result must be the list of principals.
		switch (kind)
		{
			case 0:
				onShareButtonClicked((List<SharePrincipal>) result);
				break;
			case 1:
				onCreateFeedbackRequestsCompleted((CreateFeedbackRequestResponse) result, exception);
				break;
			default:
				onAddResourcePermissionsCompleted((AddResourcePermissionsResponse) result, exception);
				break;
		}
	}

	private void onShareButtonClicked(final List<SharePrincipal> shares)
	{
		// An empty selection sends nothing and never reaches submitShare.
		if (!shares.isEmpty())
		{
			final String customMsg = dialogState.messageField.getText().toString();
			final List<SharePrincipal> groupShares = new ArrayList<>();
			final List<SharePrincipal> userShares = new ArrayList<>();
			List<SharePrincipal> actualShares = shares;

			// With the box unchecked, userShares stays empty, so no feedback request is made and
			// every principal, users included, goes to AddResourcePermissions.
			if (dialogState.feedbackBox.isChecked())
			{
				for (final SharePrincipal share : shares)
				{
					if (share.getType().equals("GROUP"))
					{
						groupShares.add(share);
					}
					else
					{
						userShares.add(share);
					}
				}
				// Users get a feedback request instead, so only groups are shared directly
				actualShares = groupShares;
			}

			if (!userShares.isEmpty())
			{
				final List<String> userIds = new ArrayList<>(userShares.size());
				for (final SharePrincipal share : userShares)
				{
					userIds.add(share.getId());
				}
				// The feedback request takes user ids only, and its result comes back as kind 1.
				new CreateFeedbackRequest(dialogState.dialog.resourceId, customMsg, userIds).callWithHandler(
						new ShareDialogResultCallback(dialogState, 1));
			}

			// When the box is checked and every pick is a user, only the feedback request runs;
			// with both kinds present, each completion calls submitShare on its own.
			if (!actualShares.isEmpty())
			{
				ShareDialog shareDialog = dialogState.dialog;
				AddResourcePermissions addPermissions = new AddResourcePermissions(shareDialog.resourceId, customMsg,
						actualShares, true);
				addPermissions.callWithHandler(new ShareDialogResultCallback(dialogState, 2));
			}
		}
	}

	private void onCreateFeedbackRequestsCompleted(final CreateFeedbackRequestResponse response, final Exception exception)
	{
		if (!ServiceRequestCall.showErrorOnException(exception, R.string.share_dialog_failure_generic))
		{
			final Map<String, String> feedbackRequestResponse = response.getFeedbackRequestResponse();
			final List<String> failedUsernames = new LinkedList<>();
			int currentUserCount = 0;
			// The response maps user id to status, and only FAILED counts as a failure.
			for (Map.Entry<String, String> feedbackRequestResult : feedbackRequestResponse.entrySet())
			{
				String username = feedbackRequestResult.getKey();
				final String status = feedbackRequestResult.getValue();
				if (status.equals("FAILED"))
				{
					// The current user's own failure is counted but not listed in the message.
					if (username.equals(CurrentUserModel.getInstance().getUserId()))
					{
						currentUserCount += 1;
					}
					else
					{
						// A failed id that matches a selected user is shown by that user's
						// username; an unmatched id is shown as is.
						for (ShareUserSuggestion userSuggestion : dialogState.dialog.selectedUsers.values())
						{
							if (username.equals(userSuggestion.getUserId()))
							{
								username = userSuggestion.getUsername();
								break;
							}
						}
						failedUsernames.add(username);
					}
				}
			}

			if (!failedUsernames.isEmpty())
			{
				ShareDialog.ShareClickListener.showShareFailure(failedUsernames);
			}

			// A refresh is posted only if at least one entry did not fail. For example, 3 entries
			// with one other-user failure and one current-user failure give 2 < 3, so the refresh
			// is posted; 3 failures give none.
			int failureCount = failedUsernames.size() + currentUserCount;
			if (failureCount < feedbackRequestResponse.entrySet().size())
			{
				if (dialogState.dialog.listener != null)
				{
					if (failedUsernames.size() > 0)
					{
						try
						{
							// The three-second pause runs on the thread executing this handler,
							// only after a failure message was shown, and comes before the refresh
							// is posted.
							Thread.sleep(3000);
						}
						catch (InterruptedException ignored)
						{
						}
					}

					AppUtils.postToMainThread(new ShareDialogRefreshRunnable(dialogState, 1));
				}
			}

			dialogState.submitShare();
		}
	}

	private void onAddResourcePermissionsCompleted(final AddResourcePermissionsResponse response, final Exception exception)
	{
		if (!ServiceRequestCall.showErrorOnException(exception, R.string.share_dialog_failure_generic))
		{
			final List<ShareResult> shareResultList = response.getShareResults();
			final List<String> failedUsernames = new LinkedList<>();
			int currentUserCount = 0;
			for (final ShareResult shareResult : shareResultList)
			{
				final String status = shareResult.getStatus();
				// Unlike feedback results, any status other than SUCCESS counts as a failure here.
				if (!status.equals("SUCCESS"))
				{
					String userId = shareResult.getPrincipalId();
					if (userId.equals(CurrentUserModel.getInstance().getUserId()))
					{
						currentUserCount += 1;
						continue;
					}
					String username = null;

					// The name lookup checks selected users, then selected groups; if neither
					// matches, the principal id itself is reported.
					for (ShareUserSuggestion userSuggestion : dialogState.dialog.selectedUsers.values())
					{
						if (userId.equals(userSuggestion.getUserId()))
						{
							username = userSuggestion.getUsername();
							break;
						}
					}

					if (username == null)
					{
						for (ShareGroupSuggestion groupSuggestion : dialogState.dialog.selectedGroups.values())
						{
							if (userId.equals(groupSuggestion.getGroupId()))
							{
								username = groupSuggestion.getName();
								break;
							}
						}
					}

					if (username != null)
					{
						userId = username;
					}

					failedUsernames.add(userId);
				}
			}

			if (!failedUsernames.isEmpty())
			{
				ShareDialog.ShareClickListener.showShareFailure(failedUsernames);
			}

			int failureCount = failedUsernames.size() + currentUserCount;
			if (failureCount < shareResultList.size())
			{
				if (dialogState.dialog.listener != null)
				{
					if (failedUsernames.size() > 0)
					{
						try
						{
							Thread.sleep(3000);
						}
						catch (InterruptedException ignored)
						{
						}
					}

					AppUtils.postToMainThread(new ShareDialogRefreshRunnable(dialogState, 0));
				}
			}

			dialogState.submitShare();
		}
	}
}
