/*
 * Looks up a document by name within a folder with a GET on that folder's document path. The name,
 * a drafts flag and the old-permissions exclusion go as query parameters, and the reply decodes
 * into a document response on the shared executor. The two-argument constructor passes
 * includeDrafts as true.
 */
package com.amazon.zocalo.androidclient.service;

import app.text.StringUtils;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.GetDocumentResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class GetDocumentByName extends ServiceRequestCall<GetDocumentResponse> {

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

    public GetDocumentByName(String name, String folderId) {
        this(name, folderId, true);
    }

    public GetDocumentByName(String name, String folderId, boolean includeDrafts) {
        super(GetDocumentResponse.class);

        // create a request
        ServiceRequest request = new ServiceRequest(RestVerb.GET, StringUtils.appendTwo("api/v1/folder/", folderId, "/document"));

        Map<String, String> parameterMap = new HashMap<String, String>();
        // Only the folder id goes into the path. The name travels as a query parameter, alongside
        // includeDrafts sent as "true" or "false".
        parameterMap.put("name", name);
        parameterMap.put("includeDrafts", String.valueOf(includeDrafts));
        parameterMap.put("exclude", "OLD_PERMISSIONS");
        request.setParameterMap(parameterMap);

        setRequest(request);
    }
}
