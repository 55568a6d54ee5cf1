/*
 * Builds a PUT request that publishes the annotations on one version of a document; the response
 * is typed Void. Both the path and the PublishAnnotationsRequest body carry the document and
 * version ids.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.PublishAnnotationsRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import app.util.Logger;
import app.util.TaskExecutors;
import app.text.StringUtils;

/**
 * Service call to publish annotations to a document
 */
public class PublishAnnotation extends ServiceRequestCall<Void> {
    private static final String LOG_CLASS_NAME = PublishAnnotation.class.getName();

    public PublishAnnotation(final String documentId, final String versionId) {
        super(Void.class);
        // The path is joined from five pieces in order, so document d1 with version v2 gives
        // gb/api/v1/document/d1/version/v2/annotation.
        final ServiceRequest request = new ServiceRequest(RestVerb.PUT,
                StringUtils.concat5("gb/api/v1/document/", documentId, "/version/", versionId,
                        "/annotation"));
        final PublishAnnotationsRequest cmd = new PublishAnnotationsRequest();
        cmd.setDocumentId(documentId);
        cmd.setVersionId(versionId);
        // A serialization failure logs only the exception message, and the request is still
        // attached without a body.
        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(cmd));
        } catch (IOException ex) {
            Logger.error(LOG_CLASS_NAME, ex.getMessage());
        }
        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
