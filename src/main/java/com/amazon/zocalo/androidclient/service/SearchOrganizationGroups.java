package com.amazon.zocalo.androidclient.service;

import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.SearchGroupsResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

/**
 * Request that searches user's Directory service for groups that match the query (partially).
 */
public class SearchOrganizationGroups extends ServiceRequestCall<SearchGroupsResponse> {

    private static final String DEFAULT_FILTER = "ACTIVE_PENDING";

    // The search query that will be used to do a partial match
    @Getter
    private final String query;
    // Number of groups that need to be returned.
    @Getter
    private final int pageSize;
    // Marker points to the next page, this can be used to return the next batch of groups in the directory.
    @Getter
    private final String marker;

    /**
     * @param query            search query that will be used to do a partial match against the directories
     * @param pageSize         number of groups to be returned
     * @param marker           the marker to the next page of a previous query
     */
    public SearchOrganizationGroups(String query, int pageSize, String marker) {
        super(SearchGroupsResponse.class);
        this.query = query;
        this.pageSize = pageSize;
        this.marker = marker;
        // The vendor is fixed to the directory service for every group search.
        ServiceRequest request = new ServiceRequest(RestVerb.GET, GROUP_SEARCH);
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("query", query);
        parameterMap.put("pageSize", String.valueOf(pageSize));
        parameterMap.put("vendor", "DIRECTORY_SERVICE");

        // The first page sends no marker. Later pages pass the marker from the previous response.
        if (marker != null) {
            parameterMap.put("marker", marker);
        }

        request.setParameterMap(parameterMap);
        setRequest(request);
    }

    /**
     * Defaults to a page of 5 groups, starting from the first page.
     */
    public SearchOrganizationGroups(String query) {
        this(query, 5, null);
    }

    /**
     * Defaults to a page of 5 groups, continuing from the given marker.
     */
    public SearchOrganizationGroups(String query, String marker) {
        this(query, 5, marker);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
