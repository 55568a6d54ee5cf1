/*
 * Builds the auto-complete suggestions for the share dialog's email field by searching
 * organization users and groups with the field's current token. Both searches are started before
 * either is awaited, so they run concurrently, and the users are processed before the groups.
 * Entries for the current user, the document creator, or anything already picked in the field are
 * dropped. A text hint is appended last when more result pages remain or the server answers 413.
 * Only creatorId, selectedUsers and selectedGroups are read from the owning ShareDialog.
 */
package com.amazon.zocalo.androidclient.ui.dialog;

import android.text.TextUtils;

import com.amazon.aws.gorillaboy.GroupMetadata;
import com.amazon.aws.gorillaboy.SearchGroupsResponse;
import com.amazon.aws.gorillaboy.SearchOrganizationUsersResponse;
import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.SearchOrganizationGroups;
import com.amazon.zocalo.androidclient.service.SearchOrganizationUsers;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.view.AsyncMultiAutoCompleteTextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * BackgroundTask to search autocomplete results for share collaborators.
 */
public final class SuggestionSearchTask implements BackgroundTask {
    /**
     * Read only: supplies creatorId and the picked-suggestion maps used to filter results.
     */
    public final ShareDialog dialog;
    public final AsyncMultiAutoCompleteTextView emailField;


    public SuggestionSearchTask(
            final ShareDialog dialog,
            final AsyncMultiAutoCompleteTextView emailField) {
        this.dialog = dialog;
        this.emailField = emailField;
    }

    /**
     * Searches users and groups matching the current auto-complete text.
     * @return List<ShareSuggestion> of autocomplete suggestions
     */
    @Override
    public final Object call()
            throws HttpsStatusCodeException, IOException, InterruptedException, ExecutionException {

        // Ends up empty when both searches fail with errors other than interruption and no hint is
        // added.
        final List<ShareSuggestion> resultList = new ArrayList<>();
        // Set when a search response still carries a marker after paging, or when a search future
        // fails with HTTP 413.
        boolean exceedRateLimit = false;

        // callAsync returns at once, so the group search below starts before this one is awaited.
        final Future<SearchOrganizationUsersResponse> searchUsersFuture =
                new SearchOrganizationUsers(emailField.getCurrentAutoCompleteText().toString())
                        .callAsync();
        final Future<SearchGroupsResponse> searchGroupsFuture =
                new SearchOrganizationGroups(emailField.getCurrentAutoCompleteText().toString())
                        .callAsync();

        try {
            // Populate the suggestions of users
            SearchOrganizationUsersResponse searchUsersResponse = searchUsersFuture.get();

            // Keep requesting further pages while the current page is empty
            // and more results remain.
            while (searchUsersResponse.getMarker() != null &&
                    searchUsersResponse.getUsers().isEmpty()) {
                // Follow-up pages are fetched synchronously with the last marker until a page has
                // users or no marker is left. For example, an empty page with marker m1, then an
                // empty page with m2, then 5 users with m3 means those 5 users are used and the
                // flag is set because m3 remains.
                searchUsersResponse = new SearchOrganizationUsers(
                        emailField.getCurrentAutoCompleteText().toString(),
                        searchUsersResponse.getMarker())
                        .call();
            }
            // Show warning if not get all the possible search results
            if (searchUsersResponse.getMarker() != null) {
                exceedRateLimit = true;
            }

            final List<com.amazon.aws.gorillaboy.User> users =
                    searchUsersResponse.getUsers();

            for (int index = 0; index < users.size(); index++) {
                final com.amazon.aws.gorillaboy.User user = users.get(index);

                // Use user ids to test for equality:
                // remove the current user from the share list
                // Remove the document creator from the share list
                if (!user.getId().equals(CurrentUserModel.getInstance().getUserId()) &&
                        ((dialog.creatorId == null) || !user.getId().equals(dialog.creatorId))) {

                    // Reset for each user. It turns true when a token already in the field was
                    // picked as this same user id.
                    boolean found = false;
                    // Check if the user have been added already
                    final String[] initialTokens =
                            emailField.getText().toString().split(",");
                    for (String item : initialTokens) {
                        // Skip empty items
                        if (TextUtils.isEmpty(item = item.trim())) {
                            continue;
                        }
                        final ShareUserSuggestion share =
                                dialog.selectedUsers.get(item);
                        if (share != null && share.getUserId().equals(user.getId())) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        resultList.add(new ShareUserSuggestion(user));
                    }
                }
            }

        } catch (Exception exception) {
            // Future.get wraps search failures in ExecutionException, and only a wrapped 413
            // raises the flag. Interruption is rethrown. Any other error is dropped, so a failed
            // user search still lets the group search below add its results.
            if (exception instanceof ExecutionException &&
                    exception.getCause() != null &&
                    exception.getCause() instanceof HttpsStatusCodeException) {
                final HttpsStatusCodeException cause = (HttpsStatusCodeException)exception.getCause();
                if (cause.getCode() == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    exceedRateLimit = true;
                }
            } else if (exception instanceof InterruptedException) {
                // Rethrown so that interrupting the task ends call() instead of silently returning
                // partial results.
                throw (InterruptedException)exception;
            }
        }

        // Mirrors the user block, with the same paging, flagging and error rules, but without
        // excluding the current user or creator.
        try {
            // Append the suggestions of groups
            SearchGroupsResponse searchGroupsResponse = searchGroupsFuture.get();

            // Keep requesting further pages while the current page is empty
            // and more results remain.
            while (searchGroupsResponse.getMarker() != null &&
                    searchGroupsResponse.getGroups().isEmpty()) {
                searchGroupsResponse = new SearchOrganizationGroups(
                        emailField.getCurrentAutoCompleteText().toString(),
                        searchGroupsResponse.getMarker())
                        .call();
            }
            // Show warning if not get all the possible search results
            if (searchGroupsResponse.getMarker() != null) {
                exceedRateLimit = true;
            }

            final List<GroupMetadata> groups =
                    searchGroupsResponse.getGroups();

            for (int index = 0; index < groups.size(); index++) {
                final GroupMetadata group = groups.get(index);

                // Reset for each group. It turns true when a token in the field maps in
                // selectedGroups to this group's id.
                boolean found = false;
                // Check if the group have been added already
                final String[] initialTokens =
                        emailField.getText().toString().split(",");
                for (String item : initialTokens) {
                    // Skip empty items
                    if (TextUtils.isEmpty(item = item.trim())) {
                        continue;
                    }
                    final ShareGroupSuggestion groupShare =
                            dialog.selectedGroups.get(item);
                    // Ids are compared rather than names, so a different group whose display text
                    // matches the token is still offered.
                    if (groupShare != null && groupShare.getGroupId().equals(group.getId())) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    resultList.add(new ShareGroupSuggestion(group));
                }
            }

        } catch (Exception exception) {
            if (exception instanceof ExecutionException &&
                    exception.getCause() != null &&
                    exception.getCause() instanceof HttpsStatusCodeException) {
                final HttpsStatusCodeException cause = (HttpsStatusCodeException)exception.getCause();
                if (cause.getCode() == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    exceedRateLimit = true;
                }
            } else if (exception instanceof InterruptedException) {
                throw (InterruptedException)exception;
            }
        }

        // The hint is always last. When it is picked, ShareItemClickListener deletes its text plus
        // three more trailing characters from the email field instead of recording a selection.
        if (exceedRateLimit) {
            // Hint that not all matching results are shown
            resultList.add(new ShareTextSuggestion("Refine search for missing results"));
        }


        // Returned as Object to fit BackgroundTask. The list holds any user suggestions, then any
        // group suggestions, then the optional hint.
        return resultList;
    }

}
