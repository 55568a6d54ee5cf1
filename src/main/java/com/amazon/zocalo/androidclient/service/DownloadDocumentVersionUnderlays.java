/*
 * Uses the same document version path as the source download, but asks the service for the preview
 * field, excluding old permissions. The reply decodes into the same document version response type
 * on the shared executor.
 */
package com.amazon.zocalo.androidclient.service;

import app.text.StringUtils;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.GetDocumentVersionResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class DownloadDocumentVersionUnderlays extends ServiceRequestCall<GetDocumentVersionResponse> {

    public DownloadDocumentVersionUnderlays(String id, String docVerId) {
        super(GetDocumentVersionResponse.class);

        // create a request
        ServiceRequest request = new ServiceRequest(RestVerb.GET, StringUtils.concat4("api/v1/documents/", id, "/versions/", docVerId));

        Map<String, String> parameterMap = new HashMap<String, String>();
        // This value is the only difference from the source download request.
        parameterMap.put("fields", "preview");
        parameterMap.put("exclude", "OLD_PERMISSIONS");
        request.setParameterMap(parameterMap);

        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
