/*
 * Builds a GET request for the document collection, turning the caller's sort choice into the
 * server's sortBy token and sending type, sortBy and order as query parameters. The request is
 * assembled once in the constructor and handed to the ServiceRequestCall base through setRequest.
 * It runs on the shared executor returned by getPool.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.GetDocumentCollectionResponse;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

public class GetDocumentCollection extends ServiceRequestCall<GetDocumentCollectionResponse> {

    public GetDocumentCollection(String type, CurrentUserModel.SortByState sortBy, String order) {
        super(GetDocumentCollectionResponse.class);
        String sortByString;
        // Switching on a null sortBy throws NullPointerException, so callers must pass a value.
        // Any constant not listed here falls to the default "DATE" token.
        switch (sortBy) {
            case NAME:
                sortByString = "NAME";
                break;
            case TYPE:
                sortByString = "TYPE";
                break;
            case REQUEST:
                sortByString = "FEEDBACK_REQUEST_TIMESTAMP";
                break;
            case DEADLINE:
                sortByString = "FEEDBACK_REQUEST_DEADLINE";
                break;
            default:
                sortByString = "DATE";
                break;
        }

        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET, "gb/api/v1/document");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("sortBy", sortByString);
        params.put("order", order);
        serviceRequest.setParameterMap(params);
        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
