/*
 * Fetches one page of annotations for a document version, with replies, continuing from an
 * optional marker. The static mapResponse turns the reply into an app-level annotation collection.
 * The ids are kept on the request so they can be handed to mapResponse, which stamps them on each
 * annotation. The reply's marker is carried into the collection so the next page can be asked for.
 */
package com.amazon.zocalo.androidclient.service;

import app.text.StringUtils;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.Annotation;
import com.amazon.aws.gorillaboy.GetAnnotationsResponse;
import com.amazon.zocalo.androidclient.model.AnnotationCollection;
import com.amazon.zocalo.androidclient.model.FeedbackFactory;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

public class GetAnnotations extends ServiceRequestCall<GetAnnotationsResponse> {

    @Getter
    private final String documentId;

    @Getter
    private final String versionId;

    public GetAnnotations(String documentId, String versionId, String pageMarker) {
        super(GetAnnotationsResponse.class);
        this.documentId = documentId;
        this.versionId = versionId;

        ServiceRequest request = new ServiceRequest(RestVerb.GET, StringUtils.concat5("gb/api/v1/document/", documentId, "/version/", versionId, "/annotation"));

        Map<String, String> parameterMap = new HashMap<String, String>();
        // Each page holds at most 50 entries, and replies are included.
        parameterMap.put("max", "50");
        parameterMap.put("includeReplies", "true");

        // A null marker requests the first page.
        if (pageMarker != null) {
            parameterMap.put("marker", pageMarker);
        }

        request.setParameterMap(parameterMap);
        setRequest(request);
    }

    public static AnnotationCollection mapResponse(String documentId, String versionId, GetAnnotationsResponse response) {
        AnnotationCollection collection = new AnnotationCollection();

        for (Annotation annotation : response.getAnnotationList()) {
            // Skips only deleted replies, meaning entries with a non-empty parent id and status
            // DELETED. For example, an entry with parent id "" and status DELETED is still added,
            // because the length check fails.
            if ((annotation.getParentId() != null) && (annotation.getParentId().length() > 0) && (annotation.getAnnotationStatus().equals("DELETED"))){
                continue;
            }
            collection.add(FeedbackFactory.newAnnotation(annotation, documentId, versionId));
        }

        // This marker is what callers pass back as pageMarker to get the following page.
        collection.setPageMarker(response.getMarker());
        return collection;
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
