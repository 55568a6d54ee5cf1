/*
 * Builds a DELETE request for one annotation on a document version, naming it both in the path and
 * in a serialized DeleteAnnotationRequest body. The call produces no result, so the response type
 * is Void. Sending is left to ServiceRequestCall on the getPool executor.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.DeleteAnnotationRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.util.Logger;
import app.util.TaskExecutors;

class DeleteAnnotation extends ServiceRequestCall<Void> {

    private static final String LOG_CLASS_NAME = DeleteAnnotation.class.getName();
    @Getter
    private final String documentId;
    @Getter
    private final String versionId;
    @Getter
    private final String annotationId;

    public DeleteAnnotation(final String documentId, final String versionId,
            final String annotationId) {

        super(Void.class);

        this.documentId = documentId;
        this.versionId = versionId;
        this.annotationId = annotationId;

        // For document d1, version v2 and annotation a3 the path is
        // gb/api/v1/document/d1/version/v2/annotation/a3.
        final ServiceRequest req = new ServiceRequest(RestVerb.DELETE,
                "gb/api/v1/document/" + documentId + "/version/" + versionId + "/annotation/" +
                        annotationId);
        final DeleteAnnotationRequest reqBody = new DeleteAnnotationRequest();

        // The body reads the just-assigned fields through their getters, so those fields must be
        // set before this point.
        reqBody.setDocumentId(getDocumentId());
        reqBody.setVersionId(getVersionId());
        reqBody.setAnnotationId(getAnnotationId());

        // Serialization errors are logged, and construction still ends with setRequest.
        try {
            String jsonBody = JsonMapper.getUppercaseMapper().serialize(reqBody);
            req.setRequest(jsonBody);
        } catch (IOException e) {
            Logger.error(LOG_CLASS_NAME, "serialize request failed " + e);
        }

        setRequest(req);


    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }

}
