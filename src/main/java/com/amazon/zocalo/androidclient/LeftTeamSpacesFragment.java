/*
 * Shows the user's team spaces in the left pane as a folder list, loaded page by page through
 * TeamSpacesLoader. When the activity is created, the fragment builds the loader, hooks its scroll
 * loader to both views and the pull-to-refresh layout, and takes the list and grid adapters from
 * it. Each page's response is filtered against teamSpacesById, which loadFirstPage empties, so a
 * team space already shown is not added again by a later page. The fragment is registered on the
 * app event bus from onViewCreated until onDestroyView.
 */
package com.amazon.zocalo.androidclient;

import android.os.Bundle;
import android.view.View;

import com.amazon.gbteamspaceservice.DescribeTeamSpacesResponse;
import com.amazon.gbteamspaceservice.TeamSpaceMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.adapter.FolderAdapter;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.PaginatedTeamSpacesManager;
import com.amazon.zocalo.androidclient.service.GetTeamSpacesRequest;
import com.amazon.zocalo.androidclient.service.PaginatedResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

/**
 * User's team spaces in the left pane
 */
public final class LeftTeamSpacesFragment extends FolderListFragment {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Ids of team spaces already passed to the list since the last first-page load; the page
     * handler both reads and fills it.
     */
    public WeakHashMap<String, TeamSpaceMetadata> teamSpacesById;

    @Override
    public Operation getOperation() {
        return Operation.LOAD_TIME_TEAMSPACES;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewName = getString(R.string.left_menu_teamspaces);
        final TeamSpacesLoader loader = new TeamSpacesLoader(this);
        paginatedTeamSpacesManager = loader;

        // One scroll loader object is shared by the list view, the grid view and the refresh
        // layout.
        loader.getScrollLoader().setSwipeRefreshLayout(swipeRefreshLayout);
        listView.setOnScrollListener(loader.getScrollLoader());
        gridView.setOnScrollListener(loader.getScrollLoader());

        folderListAdapter = loader.getFolderListAdapter();
        if (listView != null) {
            listView.setAdapter(folderListAdapter);
        }

        folderListAdapter.dropdownEnabled = allowSingleFileActions;
        folderListAdapter.documentsEnabled = adapterDocItemsEnabled;
        folderListAdapter.dropdownClickListener = itemMenuListener;

        // sortable is set only after asserting the main thread; the grid adapter below gets the
        // same flag value.
        final FolderAdapter listAdapter = loader.getFolderListAdapter();
        AppUtils.assertOnMainThread();
        listAdapter.sortable = showAuthor;

        folderGridAdapter = loader.getFolderGridAdapter();
        if (gridView != null) {
            gridView.setAdapter(folderGridAdapter);
        }

        folderGridAdapter.menuClickListener = itemMenuListener;
        folderGridAdapter.documentsEnabled = adapterDocItemsEnabled;
        folderGridAdapter.menuEnabled = allowSingleFileActions;

        final FolderAdapter gridAdapter = loader.getFolderGridAdapter();
        AppUtils.assertOnMainThread();
        gridAdapter.sortable = showAuthor;
    }

    @Override
    public void onDestroyView() {
        WorkDocsApplication.bus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WorkDocsApplication.bus.register(this);
    }

    @Override
    public void loadFirstPage() {
        // clear the set of loaded teamspaces.
        teamSpacesById = new WeakHashMap<>();

        super.loadFirstPage();
    }

    /**
     * Class to handle pagination in TeamSpaces view
     */
    public final class TeamSpacesLoader extends PaginatedTeamSpacesManager {
        public TeamSpacesLoader(final FolderListFragment fragment) {
            super(fragment);
        }

        @Override
        public Future<DescribeTeamSpacesResponse> createWorker() {
            // Each call starts a fresh request. The handler reaches the loader through
            // managerWeakRef, and the page is dropped if that reference has been cleared.
            return new GetTeamSpacesRequest().callWithHandler(new PaginatedResponseHandler(
                    this, requestId) {
                @Override
                public void onSuccess(final Object o) {
                    final DescribeTeamSpacesResponse result = (DescribeTeamSpacesResponse) o;
                    super.onSuccess(result);

                    PaginatedTeamSpacesManager manager = (TeamSpacesLoader) managerWeakRef.get();

                    if (manager != null) {
                        final List<TeamSpaceMetadata> pageTeamSpaces = result.getTeamSpaces();
                        // Filter out teamSpaces which were loaded earlier.
                        List<TeamSpaceMetadata> filteredTeamSpaces = new ArrayList<TeamSpaceMetadata>();
                        for (TeamSpaceMetadata teamSpace : pageTeamSpaces) {
                            if (!getOuter().teamSpacesById.containsKey(teamSpace.getId())) {
                                getOuter().teamSpacesById.put(teamSpace.getId(), teamSpace);
                                filteredTeamSpaces.add(teamSpace);
                            }
                        }
                        // The marker from the response is passed on unchanged, even when filtering
                        // emptied the list.
                        manager.onSuccess(manager.getFragment().getOperation(),
                                requestId,
                                filteredTeamSpaces,
                                result.getMarker());
                    }
                }
            });
        }

        /**
         * Lets the anonymous handler reach the enclosing fragment's map.
         */
        final LeftTeamSpacesFragment getOuter() {
            return LeftTeamSpacesFragment.this;
        }
    }
}
