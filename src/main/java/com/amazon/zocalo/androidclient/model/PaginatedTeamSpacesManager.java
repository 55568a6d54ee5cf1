/*
 * Loads team spaces page by page, shows them as folder items in a list adapter and a grid adapter,
 * and then fills in each folder's owner. onSuccess runs off the main thread, turns each
 * TeamSpaceMetadata into a FolderItem, and posts addFolderPage to the main thread. addFolderPage
 * drops pages whose request id is not the current one, clears everything on the first page,
 * appends and sorts the items, and stores the returned marker. A non-null marker schedules
 * awaitWorkersThenRequestNextPage on the shared executor. A null marker schedules an owner lookup
 * over all loaded metadata: cached users come from DocumentStore, the rest come from
 * GetAndCacheUsersRequest, and the merged map is applied to the fragment's adapters on the main
 * thread.
 */
package com.amazon.zocalo.androidclient.model;

import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.aws.gorillaboy.UnauthorizedOperationException;
import com.amazon.aws.gorillaboy.User;
import com.amazon.gbteamspaceservice.TeamSpaceMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.FolderListFragment;
import com.amazon.zocalo.androidclient.ListUpdateTask;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.GetAndCacheUsersRequest;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import documentlist.BrowseItem;
import documentlist.FolderItem;
import app.folderlist.FolderGridAdapter;
import app.folderlist.FolderListAdapter;
import app.folderlist.ListBackedAdapter;
import app.util.FutureWaiter;
import app.util.Logger;
import app.util.TaskExecutors;
import app.metrics.FixedDeviceMetrics;
import app.storage.DocumentStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutionException;

import lombok.Getter;
import lombok.Setter;

/**
 * It does paginated fetch for team spaces
 */
public abstract class PaginatedTeamSpacesManager extends PaginatedManager {
    private static final String LOG_CLASS_NAME = PaginatedTeamSpacesManager.class.getName();

    /**
     * Both adapters receive the same FolderItem list in addFolderPage, and both are re-sorted with
     * the fragment's current sort key after every page.
     */
    @Getter
    protected FolderListAdapter folderListAdapter;
    @Getter
    protected FolderGridAdapter folderGridAdapter;
    // Metadata for TeamSpaces managed by this TeamSpacePageManager.
    protected List<TeamSpaceMetadata> teamSpaceFolderMetadata;
    @Getter @Setter protected String folderId;
    @Getter protected FolderListFragment fragment;

    /**
     * Passed to ListUpdateTask after every page and after owners are applied.
     */
    @Setter
    private String successEmptyMessage = AppUtils.getStringById(R.string.folder_list_empty_folder);

    /**
     * Shown by onError and onServiceError unless the error maps to a more specific message.
     */
    @Setter
    private String errorEmptyMessage = AppUtils.getStringById(R.string.folder_list_generic_error);

    /**
     * Only the list adapter is exposed through the base-class contract; the grid adapter is
     * reached through its getter.
     */
    @Override
    public ListBackedAdapter getListAdapter ()
    {
        return folderListAdapter;
    }

    /**
     * The adapters and the metadata list are created here, so addFolderPage can clear and append
     * to them without null checks.
     */
    public PaginatedTeamSpacesManager(FolderListFragment fragment)
    {
        this.fragment = fragment;
        folderListAdapter = new FolderListAdapter();
        folderGridAdapter = new FolderGridAdapter();
        teamSpaceFolderMetadata = new ArrayList<>();
    }

    /**
     * Sends request to back-end to get User data for the owners of the given team spaces.
     */
    private void getUsersForDocumentMetadataList(final List<TeamSpaceMetadata> documentMetadata) {
        // Owners already stored locally are resolved here without a network call; only the
        // remaining ids go into the request.
        DocumentStore dal = ServiceLocator.resolve(DocumentStore.class);
        // <User id, User>
        final Hashtable<String, User> usersById = new Hashtable<String, User>();

        // Ids of users that are not stored locally
        final HashSet<String> idsOfUsersToRequest = new HashSet<String>();

        // Null owners are skipped, and an owner value already in either collection is looked up
        // only once. For team spaces owned by "a", "a" and "b", the store is queried for "a" once
        // and for "b" once.
        for (TeamSpaceMetadata teamSpaceMetadata : documentMetadata) {
            String userIdOrEmailAddress = teamSpaceMetadata.getOwnedById();
            if (userIdOrEmailAddress == null
                    || usersById.containsKey(userIdOrEmailAddress)
                    || idsOfUsersToRequest.contains(userIdOrEmailAddress)) {
                continue;
            }

            User user = dal.getUser(userIdOrEmailAddress);
            if (user != null) {
                // Cached users are keyed by getId(), not by the owner value used for the lookup.
                usersById.put(user.getId(), user);
            } else {
                idsOfUsersToRequest.add(userIdOrEmailAddress);
            }
        }

        // The request is built even when every owner was found locally; the id set is copied into
        // a list in no particular order.
        GetAndCacheUsersRequest getUsers = new GetAndCacheUsersRequest(new ArrayList<>(idsOfUsersToRequest));

        // The callback receives either the fetched users or an error, and merges them with the
        // users already found locally.
        getUsers.callWithHandler(
                (result, error) -> onUsersFetchComplete(usersById, result, error));
    }


    /**
     * Only a FolderItem with non-null folderMetadata is changed. An owner is set only when none is
     * present, looked up by creator id, so an existing owner is kept. The method returns null in
     * every case.
     */
    private static Object assignOwner(Hashtable<String, User> usersById, Object object) {
        FolderMetadata folder = null;

        if (object instanceof FolderItem) {
                FolderItem folderItem = (FolderItem)object;
                folder = folderItem.folderMetadata;
        }

        if (folder == null) {
            return null;
        }

        if(folder.getOwner() == null) {
            User owner = usersById.get(folder.getCreatorId());
            if(owner != null) {
                folder.setOwner(owner) ;
            }
        }
        return null;
    }


    /**
     * Runs on the main thread because it mutates the fragment's adapters. An empty map leaves the
     * items untouched and triggers no refresh.
     */
    public void applyUsersToFragment(Hashtable<String, User> usersById) {
        // If the number of Users retrieved is at least one, update the ListAdapter with
        // the User data
        if (usersById.size() > 0) {
            for( BrowseItem doc : fragment.folderListAdapter.items) {
                assignOwner(usersById, doc);
            }

            for( BrowseItem doc : fragment.folderGridAdapter.items) {
                assignOwner(usersById, doc);
            }


            fragment.folderListAdapter.notifyDataChanged();
            fragment.folderGridAdapter.notifyDataChanged();
            AppUtils.postToMainThread(new ListUpdateTask(fragment, successEmptyMessage, 1));
        }
    }


    /**
     * Adds the result of a GetUsers request to the known users and applies them
     * to the folder items on the main thread.
     *
     * @param usersById The users already known, by id.
     * @param users The users returned by the request, if any.
     * @param e Exception generated (if any) while making the GetUsers request.
     */
    private void onUsersFetchComplete(Hashtable<String, User> usersById, List<User> users,
                                      Exception e) {
        BackgroundTask.logFailure(LOG_CLASS_NAME, "GetAndCacheUsersRequest failed", e);

        // On failure users may be null; the locally found users are still applied, so owners
        // cached on the device still appear.
        if(users != null) {
            //add retrieved users
            for(User user: users) {
                usersById.put(user.getId(), user);
            }
        }
        // Adapter changes must happen on the main thread, so the merged map is handed over there.
        AppUtils.postToMainThread(() -> applyUsersToFragment(usersById));
    }


    /**
     * Blocks until the inherited worker futures finish, so it only runs on the executor. Execution
     * and interrupt failures are logged and swallowed, and the next page is requested regardless.
     */
    void awaitWorkersThenRequestNextPage()
    {
        try {
            FutureWaiter.awaitAll(worker);
        }
        catch(ExecutionException e) {
            Logger.error(LOG_CLASS_NAME, "FutureUtil.waitForFutures throws ExecutionException");
        }
        catch(InterruptedException e) {
            Logger.error(LOG_CLASS_NAME,"FutureUtil.waitForFutures throws InterruptedException");
        }

        requestNextPage();
    }


    /**
     * Sends request to back-end to get User data for the loaded team space folders.
     */
    void getUsersForTeamSpaceFolders() {
        // Passes the live metadata list rather than the copy taken on the last page.
        getUsersForDocumentMetadataList(teamSpaceFolderMetadata);
    }

    /**
     * Runs on the main thread, posted by onSuccess. The order matters: the request-id check, then
     * the first-page reset, then the marker update, then the append, then scheduling either the
     * next page or the owner lookup.
     */
    void addFolderPage(String requestId,  String newMarker,
                              List<TeamSpaceMetadata> listTeamSpacesMetadata, List<FolderItem> teamSpaceFolderItems, Operation op) {

        // With no fragment the page is dropped, and neither the next page nor the owner lookup is
        // scheduled.
        if(fragment == null) {
            return;
        }

        // A null current request id means the request was cancelled. If the current id is "r2" and
        // a page for "r1" arrives, it is dropped without touching the adapters or the marker.
        if(this.requestId == null ||  (this.requestId != null && !this.requestId.equals(requestId))) {
            //request was cancelled or it does not match current request id - ignore
            return;
        }

        // The marker is still null only before the first page of a request is stored, so stale
        // items from an earlier load are cleared exactly once.
        if(this.marker == null) {
            // initial request, remove all data from adapters
            folderListAdapter.clearItems();
            folderGridAdapter.clearItems();
            teamSpaceFolderMetadata.clear();
        }

        // The server's marker replaces the old one; null signals that this was the last page.
        this.marker = newMarker;

        if(listTeamSpacesMetadata != null && !listTeamSpacesMetadata.isEmpty()) {
            // process data

            Logger.error(LOG_CLASS_NAME, "Adding: " + listTeamSpacesMetadata.size() + " folders");
            // Adding with a null second argument and then sorting keeps both views in the
            // fragment's chosen order across pages.
            folderListAdapter.addItems(teamSpaceFolderItems, null);
            folderListAdapter.sortBy(fragment.getCurrentSortBy());
            folderGridAdapter.addItems(teamSpaceFolderItems, null);
            folderGridAdapter.sortBy(fragment.getCurrentSortBy());
            teamSpaceFolderMetadata.addAll(listTeamSpacesMetadata);
        }

        // The fragment is refreshed after every page, including an empty one, so an empty result
        // still shows the success message.
        AppUtils.postToMainThread(new ListUpdateTask(fragment, successEmptyMessage, 1));

        if(this.marker != null) {
            // more pages to come - wait for the workers, then fetch the next page
            TaskExecutors.getExecutor().submit(() -> awaitWorkersThenRequestNextPage());
        }
        else {
            // last page - fetch the owners of all loaded team spaces
            final List<TeamSpaceMetadata> loadedMetadata = new ArrayList<>(teamSpaceFolderMetadata);
            // A copy is taken so the background lookup does not see the list being cleared by a
            // later first page.
            TaskExecutors.getExecutor().submit(() -> getUsersForDocumentMetadataList(loadedMetadata));
        }

        // Counts only this page; a null page records "0". The metric is recorded even for pages
        // that were empty.
        op.putMetadata("NUM_FOLDERS_LOADED",Integer.toString(listTeamSpacesMetadata == null ? 0 : listTeamSpacesMetadata.size()));
        ServiceLocator.resolve( FixedDeviceMetrics.class ).recordOperation(op, 1);

    }

    /**
     * The failure metric is recorded before the interrupt check, so an interrupted load is counted
     * but shows no message.
     */
    @Override
    public void onError(Exception error) {
        // results are ignored once the fragment is gone
        if(fragment == null) {
            return;
        }

        String emptyMessage = errorEmptyMessage;

        ServiceLocator.resolve( FixedDeviceMetrics.class )
                      .recordOperation(Operation.GET_TEAMSPACES_FAILURE,1);

        if(error instanceof UnauthorizedOperationException) {
            // Unauthorized access gets its own message; every other error except an interrupt
            // shows errorEmptyMessage.
            emptyMessage = AppUtils.getStringById(R.string.folder_list_service_error_unauthorized_access);
        }
        else if(error instanceof InterruptedException) {
            return;
        }
        fragment.showErrorMessage(emptyMessage);
    }

    /**
     * Unlike the other error paths, this one records no failure metric.
     */
    @Override
    public void onLostNetworkConnectionError() {
        if(fragment != null) {
            fragment.showErrorMessage(AppUtils.getStringById(R.string.no_internet_error));
        }
    }

    @Override
    public void onServiceError(HttpsStatusCodeException exception)
    {
        // results are ignored once the fragment is gone
        if(fragment == null) {
            return;
        }

        String emptyMessage = errorEmptyMessage;

        ServiceLocator.resolve( FixedDeviceMetrics.class )
                      .recordOperation(Operation.GET_TEAMSPACES_FAILURE,1);

        // A throttled response shows the servers-busy message; other status codes show
        // errorEmptyMessage.
        if (exception.wasThrottled()) {
            emptyMessage = WorkDocsApplication.instance.getString(R.string.servers_busy_retry_later);
        }
        fragment.showErrorMessage(emptyMessage);
    }


    /**
     * Converts the received team spaces to folder items and adds them to the
     * adapters on the main thread.
     */
    public void onSuccess(
            final Operation op,
            final String requestIdArg,
            final List<TeamSpaceMetadata> teamSpacesMetadata,
            final String newMarker) {

        // Callers must invoke this off the main thread; the item conversion happens here, and only
        // the adapter update moves to the main thread.
        AppUtils.assertNotOnMainThread();

        // An empty list is still posted when the page has no team spaces, so addFolderPage
        // advances or ends the pagination.
        ArrayList<FolderItem> teamSpaceFolderItems = new ArrayList<>();

        if(teamSpacesMetadata != null && !teamSpacesMetadata.isEmpty()) {
            teamSpaceFolderItems.ensureCapacity(teamSpacesMetadata.size());
            for(TeamSpaceMetadata teamSpaceMetadata : teamSpacesMetadata) {
                teamSpaceFolderItems.add(new FolderItem(teamSpaceMetadata));
            }
        }

        AppUtils.postToMainThread(() -> addFolderPage(requestIdArg, newMarker,
                                                      teamSpacesMetadata, teamSpaceFolderItems, op));
    }

    @Override
    public void requestFirstPage(){
        // Adds nothing to the inherited next-page request; addFolderPage treats a page as the
        // first one while the marker is still null.
        super.requestNextPage();
    }

    @Override
    public void requestNextPage(){
        super.requestNextPage();
    }
}
