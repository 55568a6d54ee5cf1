/*
 * Issues a GET to the search endpoint with query, orderBy and filter as URL parameters, and parses
 * the reply into a SearchResponse.
 */
package com.amazon.zocalo.androidclient.service;

import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.SearchResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class Search extends ServiceRequestCall<SearchResponse> {
    public Search(String query, String orderBy, String filterstring) {
        super(SearchResponse.class);
        ServiceRequest request = new ServiceRequest(RestVerb.GET, SEARCH);
        HashMap<String, String> parameterMap = new HashMap<String, String>();

        parameterMap.put("query", query);

        // The client's "NAME" sort is sent as "ALPHABETICAL", and any other value passes through
        // unchanged. orderBy must be non-null because equals is called on it.
        if (orderBy.equals("NAME")) {
            orderBy = "ALPHABETICAL";
        }

        parameterMap.put("orderBy", orderBy);
        // Null query or filter values go into the map as they are.
        parameterMap.put("filter", filterstring);

        request.setParameterMap(parameterMap);
        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
