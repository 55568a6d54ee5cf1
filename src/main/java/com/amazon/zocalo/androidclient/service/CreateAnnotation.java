/*
 * Builds a POST request that creates an annotation on one version of a document. It copies the
 * fields of an Annotation model into a CreateAnnotationRequest body and serializes it with the
 * uppercase JSON mapper. The constructor does all the work; the inherited ServiceRequestCall sends
 * the request on the executor from getPool and maps the reply to CreateAnnotationResponse.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.CreateAnnotationRequest;
import com.amazon.aws.gorillaboy.CreateAnnotationResponse;
import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.RegionAnnotation;
import com.amazon.zocalo.androidclient.model.TextHighlightAnnotation;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.util.Logger;
import app.util.TaskExecutors;

class CreateAnnotation extends ServiceRequestCall<CreateAnnotationResponse> {

    private static final String LOG_CLASS_NAME = CreateAnnotation.class.getName();
    /**
     * The model the request was built from, kept after construction and exposed through the
     * generated getter.
     */
    @Getter
    private final Annotation annotation;

    public CreateAnnotation(final Annotation annotation) {
        super(CreateAnnotationResponse.class);

        this.annotation = annotation;

        // The document and version IDs go into the path as well as the body; for document d1 and
        // version v2 the path is gb/api/v1/document/d1/version/v2/annotation.
        final ServiceRequest req = new ServiceRequest(RestVerb.POST,
                "gb/api/v1/document/" + annotation.getDocumentId() + "/version/"
                        + annotation.getVersionId() + "/annotation");

        final CreateAnnotationRequest reqBody = new CreateAnnotationRequest();

        reqBody.setDocumentId(annotation.getDocumentId());
        reqBody.setVersionId(annotation.getVersionId());
        reqBody.setText(annotation.getText());
        reqBody.setStartPageNumber(annotation.getStartPageNumber());
        reqBody.setParentId(annotation.getParentId());
        reqBody.setThreadId(annotation.getThreadId());
        reqBody.setVisibility(annotation.getVisibility());

        // Only these two subclasses set a type; any other kind of Annotation leaves the type field
        // untouched.
        if (annotation instanceof RegionAnnotation) {
            reqBody.setAnnotationType("REGION");
        } else if (annotation instanceof TextHighlightAnnotation) {
            reqBody.setAnnotationType("HIGHLIGHT");
        }

        reqBody.setRegions(annotation.getRegions());

        // A serialization failure is logged rather than thrown, so the constructor still finishes
        // and setRequest runs.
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
