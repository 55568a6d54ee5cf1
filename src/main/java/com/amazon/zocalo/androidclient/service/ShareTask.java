/*
 * Runs one of three requests from a comma-separated email string and a role. Kinds 0 and 1 fetch
 * overall comments or annotations with the emails, the role and an id string. Kind 2, set by the
 * listener constructor, turns each entry into a SharePrincipal carrying that role. Entries already
 * picked in the share dialog become USER or GROUP principals. The rest are looked up with
 * SearchOrganizationUsers: an email that matches exactly one user becomes that user, and any other
 * becomes an INVITE addressed to the email.
 */
package com.amazon.zocalo.androidclient.service;

import android.text.TextUtils;

import com.amazon.aws.gorillaboy.SearchOrganizationUsersResponse;
import com.amazon.aws.gorillaboy.SharePrincipal;
import com.amazon.zocalo.androidclient.ui.dialog.AlertDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.ShareDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ShareGroupSuggestion;
import com.amazon.zocalo.androidclient.ui.dialog.ShareUserSuggestion;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import app.util.Logger;

public final class ShareTask implements BackgroundTask
{
    public final int kind;
    /**
     * An id String for kinds 0 and 1, and the ShareDialog.ShareClickListener for kind 2; call
     * casts it according to kind.
     */
    public final Object payload;
    public final String emails;
    public final String role;

    public ShareTask(final String emails, final String role, final String userOrGroupId, final int kind)
    {
        this.kind = kind;
        this.emails = emails;
        this.role = role;
        this.payload = userOrGroupId;
    }

    public ShareTask(final ShareDialog.ShareClickListener listener, final String emails, final String role)
    {
        this.kind = 2;
        this.payload = listener;
        this.emails = emails;
        this.role = role;
    }

    @Override
    public Object call()
    {
        switch (kind)
        {
            case 0:
                return CoralFeedbackService.fetchOverallComments(emails, role, (String) payload);
            case 1:
                return CoralFeedbackService.fetchAnnotations(emails, role, (String) payload);
            default:
                ShareDialog.ShareClickListener listener = (ShareDialog.ShareClickListener)payload;
                Map<String, SharePrincipal> sharePrincipalMap = new HashMap<>();
                ArrayList<String> emailsArray = new ArrayList<>();
                // Known users and groups map directly; other entries are looked up by email
                for (String email : emails.split(","))
                {
                    email = email.trim();
                    if(!TextUtils.isEmpty(email)) {
                        SharePrincipal sharePrincipal = new SharePrincipal();
                        sharePrincipal.setRole(role);
                        if (listener.dialog.selectedUsers.containsKey(email) || listener.dialog.selectedGroups.containsKey(email))
                        {
                            if (listener.dialog.selectedUsers.containsKey(email))
                            {
                                ShareUserSuggestion user = listener.dialog.selectedUsers.get(email);
                                String userName = user.getUsername();
                                sharePrincipal.setId(user.getUserId());
                                sharePrincipal.setType("USER");
                                sharePrincipalMap.put(userName, sharePrincipal);
                            }
                            else
                            {
                                ShareGroupSuggestion group = listener.dialog.selectedGroups.get(email);
                                String groupName = group.getName();
                                sharePrincipal.setId(group.getGroupId());
                                sharePrincipal.setType("GROUP");
                                sharePrincipalMap.put(groupName, sharePrincipal);
                            }
                        }
                        else
                        {
                            // Skipped only when a principal from the dialog already uses this text
                            // as its name. A repeated email is still queued again, and its later
                            // put overwrites the earlier principal.
                            if (!sharePrincipalMap.containsKey(email))
                            {
                                emailsArray.add(email);
                            }
                        }
                    }
                }
                // Every lookup is started before any is awaited. Futures are filled in emailsArray
                // order, so index i pairs each email with its own lookup.
                final ArrayList<Future<SearchOrganizationUsersResponse>> futures = new ArrayList<Future<SearchOrganizationUsersResponse>>();
                for (String email : emailsArray)
                {
                    SearchOrganizationUsers task = new SearchOrganizationUsers(email);
                    final Future<SearchOrganizationUsersResponse> future = task.callAsync();
                    futures.add(future);
                }

                // An email matching exactly one user becomes that user, anything else an invite
                for (int i = 0; i < futures.size(); ++i)
                {
                    final String email = emailsArray.get(i);
                    final Future<SearchOrganizationUsersResponse> future = futures.get(i);
                    final SharePrincipal sharePrincipal = new SharePrincipal();
                    sharePrincipal.setRole(role);
                    SearchOrganizationUsersResponse searchOrganizationUsersResponse = null;
                    try
                    {
                        // A lookup that throws is logged and leaves the response null, which falls
                        // through to an INVITE.
                        searchOrganizationUsersResponse = future.get();
                    }
                    catch (final Exception e)
                    {
                        Logger.error(AlertDialogFragment.class.getName(), "SearchOrganizationUsers failed", e);
                    }
                    // The match needs exactly one returned user whose email equals the entered
                    // text exactly, case included. Zero or several results, or a different
                    // address, give an INVITE whose id is the email itself.
                    if (searchOrganizationUsersResponse != null && searchOrganizationUsersResponse.getUsers().size() == 1 && searchOrganizationUsersResponse.getUsers().get(0).getEmailAddress().equals(email))
                    {
                        sharePrincipal.setId(searchOrganizationUsersResponse.getUsers().get(0).getId());
                        sharePrincipal.setType("USER");
                        sharePrincipalMap.put(email, sharePrincipal);
                    }
                    else
                    {
                        sharePrincipal.setId(email);
                        sharePrincipal.setType("INVITE");
                        sharePrincipalMap.put(email, sharePrincipal);
                    }
                }
                // Values come from a HashMap, so the list order does not follow the input order.
                return new ArrayList<SharePrincipal>(sharePrincipalMap.values());
        }
    }
}
