/*
 * Lists the contents of one folder with a GET on that folder's path. sortBy, order and the paging
 * marker are added only when the caller supplies them, while includeDrafts and an exclude of
 * OLD_PERMISSIONS are always sent.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.GetFolderResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import app.util.TaskExecutors;

public class GetFolderContentsRequest extends ServiceRequestCall<GetFolderResponse> {

    public GetFolderContentsRequest(String folderId, String sort, String order, String marker, boolean includeDrafts) {
        super(GetFolderResponse.class);
        // File.separator is "/" on Android, so folder id f1 yields gb/api/v1/folder/f1.
        ServiceRequest serviceRequest = new ServiceRequest(RestVerb.GET, "gb/api/v1/folder" + File.separator + folderId);
        HashMap<String, String> params = new HashMap<String, String>();
        if (sort != null) {
            params.put("sortBy", sort);
        }
        if (order != null) {
            params.put("order", order);
        }
        if (marker != null) {
            params.put("marker", marker);
        }
        // Concatenating with an empty string turns the boolean into "true" or "false".
        params.put("includeDrafts", includeDrafts + "");
        params.put("exclude", "OLD_PERMISSIONS");
        serviceRequest.setParameterMap(params);
        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
