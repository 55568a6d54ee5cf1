/*
 * Fetches a single folder's description with a GET on the folders path followed by the folder id.
 * No query parameters are sent, and the call runs on the shared executor returned by getPool.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.GetFolderResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.concurrent.ExecutorService;

import app.text.StringUtils;
import app.util.TaskExecutors;

public class GetFolderRequest extends ServiceRequestCall<GetFolderResponse> {
    public GetFolderRequest(String folderId) {
        super(GetFolderResponse.class);

        ServiceRequest serviceRequest =
                new ServiceRequest(RestVerb.GET, StringUtils.concat("api/v1/folders/", folderId));
        setRequest(serviceRequest);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
