/*
 * Builds a POST search whose JSON body holds optional full text, an optional sort order, an
 * optional scope restriction, the paging marker and a fixed limit of 50 results. The parent
 * performs it on the shared executor and parses the reply into a SearchV2Response.
 */
package com.amazon.zocalo.androidclient.service;

import app.util.Logger;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.SearchResultSort;
import com.amazon.aws.gorillaboy.SearchV2Request;
import com.amazon.aws.gorillaboy.SearchV2Response;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

public class SearchV2 extends ServiceRequestCall<SearchV2Response> {
    private static final String LOG_CLASS_NAME = SearchV2.class.getName();

    public SearchV2(String fulltext, CurrentUserModel.SortByState sortBy, String scope, String marker) {
        super(SearchV2Response.class);
        ServiceRequest request = new ServiceRequest(RestVerb.POST, SEARCHV2);
        SearchV2Request searchRequest = new SearchV2Request();

        // A null or empty string leaves full text unset instead of sending "".
        if (fulltext != null && fulltext.length() > 0) {
            searchRequest.setFullText(fulltext);
        }

        // A null sortBy sends no ordering at all.
        if (sortBy != null) {
            SearchResultSort orderBy = new SearchResultSort();

            // NAME sorts by name ascending, DATE by modified timestamp with the newest first, and
            // any other state by relevance descending.
            switch (sortBy) {
                case NAME:
                    orderBy.setField("NAME");
                    orderBy.setOrder("ASC");
                    break;

                case DATE:
                    orderBy.setField("MODIFIED_TIMESTAMP");
                    orderBy.setOrder("DESC");
                    break;

                default:
                    orderBy.setField("RELEVANCE");
                    orderBy.setOrder("DESC");
                    break;
            }

            searchRequest.setOrderBy(orderBy);
        }

        if (scope != null) {
            // "OWNED" limits results to items under the current user's root folder, and "SHARED"
            // asks only for items shared with the user. Any other scope adds no restriction.
            if (scope.equals("OWNED")) {
                searchRequest.setAncestorIds(Arrays.asList(CurrentUserModel.getInstance().getRootFolderId()));
            } else if (scope.equals("SHARED")) {
                searchRequest.setSharedWithMe(true);
            }
        }

        // The marker is set even when null, as for a first page.
        searchRequest.setMarker(marker);
        searchRequest.setLimit(50);

        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(searchRequest));
        } catch (IOException e) {
            // On failure only a log entry is written, and the request is still attached below.
            Logger.error(LOG_CLASS_NAME, "empty request");
        }

        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
