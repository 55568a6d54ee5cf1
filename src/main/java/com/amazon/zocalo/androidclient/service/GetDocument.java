/*
 * Builds a GET for one document's metadata by id, with a drafts flag and old permissions excluded.
 * The reply decodes into a document response on the shared executor. The one-argument constructor
 * passes includeDrafts as true.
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

public class GetDocument extends ServiceRequestCall<GetDocumentResponse> {

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

    public GetDocument(String id) {
        this(id, true);
    }

    public GetDocument(String id, boolean includeDrafts) {
        super(GetDocumentResponse.class);

        // create a request
        ServiceRequest request = new ServiceRequest(RestVerb.GET, StringUtils.concat("api/v1/documents/", id));

        Map<String, String> parameterMap = new HashMap<String, String>();
        // The flag is sent as the text "true" or "false".
        parameterMap.put("includeDrafts", String.valueOf(includeDrafts));
        parameterMap.put("exclude", "OLD_PERMISSIONS");
        request.setParameterMap(parameterMap);

        setRequest(request);
    }
}
