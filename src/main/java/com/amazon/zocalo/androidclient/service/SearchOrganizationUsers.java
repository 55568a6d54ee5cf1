package com.amazon.zocalo.androidclient.service;

import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.SearchOrganizationUsersResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

/**
 * Request that searches user's Directory service for Users that match the search key.
 * By default we look for active and pending users only
 */
public class SearchOrganizationUsers extends ServiceRequestCall<SearchOrganizationUsersResponse> {

    // By default include active and pending users
    private static final String DEFAULT_FILTER = "ACTIVE_PENDING";

    // The search query that will be used to do a partial match
    @Getter
    private final String query;
    // Number of Users that need to be returned. If the directory has less number of Users for the query,
    // then the marker in the response will be null indicating no more pages to show.
    @Getter
    private final int pageSize;
    // Marker points to the next page, this can be used to return the next batch of users in the directory.
    @Getter
    private final String marker;
    // Filter that defines the set of users that should match this search
    @Getter
    private final String filter;

    /**
     * @param query            search query that will be used to do a partial match against the directories
     * @param filterString     filter that defines the set of users that should match this search
     * @param pageSize         number of Users to be returned
     * @param marker           the marker to the next page of a previous query
     */
    public SearchOrganizationUsers(String query, String filterString, int pageSize, String marker) {
        super(SearchOrganizationUsersResponse.class);
        this.query = query;
        this.filter = filterString;
        this.pageSize = pageSize;
        this.marker = marker;
        ServiceRequest request = new ServiceRequest(RestVerb.GET, USER_SEARCH);
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        // The filter is always put in the map, so a null filter is passed as a null value.
        parameterMap.put("query", query);
        parameterMap.put("filter", filterString);
        parameterMap.put("pageSize", String.valueOf(pageSize));

        // The first page sends no marker. Later pages pass the marker from the previous response.
        if (marker != null) {
            parameterMap.put("marker", marker);
        }

        request.setParameterMap(parameterMap);
        setRequest(request);
    }

    /**
     * Defaults to active and pending users, a page of 5, starting from the first page.
     */
    public SearchOrganizationUsers(String query) {
        this(query, DEFAULT_FILTER, 5, null);
    }

    /**
     * Defaults to active and pending users and a page of 5, continuing from the given marker.
     */
    public SearchOrganizationUsers(String query, String marker) {
        this(query, DEFAULT_FILTER, 5, marker);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
