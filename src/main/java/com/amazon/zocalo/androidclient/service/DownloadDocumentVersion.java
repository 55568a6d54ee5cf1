/*
 * Builds a GET for one version of a document, asking for its source field and excluding old
 * permissions. The reply decodes into a document version response, and the call runs on the shared
 * executor.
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

public class DownloadDocumentVersion extends ServiceRequestCall<GetDocumentVersionResponse> {
    private static final String LOG_CLASS_NAME = DownloadDocumentVersion.class.getName();

    public DownloadDocumentVersion(String id, String docVerId) {
        super(GetDocumentVersionResponse.class);

        // create a request
        ServiceRequest request = new ServiceRequest(RestVerb.GET, StringUtils.concat4("api/v1/documents/", id, "/versions/", docVerId));

        Map<String, String> parameterMap = new HashMap<String, String>();
        // The fields value selects what the reply carries. The underlay request hits the same path
        // and differs only in asking for preview here.
        parameterMap.put("fields", "source");
        parameterMap.put("exclude", "OLD_PERMISSIONS");
        request.setParameterMap(parameterMap);

        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
