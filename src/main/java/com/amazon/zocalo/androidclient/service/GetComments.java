/*
 * Fetches one page of overall comments for a document version, with replies, continuing from an
 * optional marker. The static mapResponse converts the reply into an OverallCommentCollection,
 * stamping each comment with the ids it is given. The requested marker is kept on the object and
 * readable through its getter.
 */
package com.amazon.zocalo.androidclient.service;

import app.text.StringUtils;
import app.util.TaskExecutors;
import com.amazon.aws.gorillaboy.CommentMetadata;
import com.amazon.aws.gorillaboy.GetCommentsResponse;
import com.amazon.zocalo.androidclient.model.FeedbackFactory;
import com.amazon.zocalo.androidclient.model.OverallCommentCollection;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

public class GetComments extends ServiceRequestCall<GetCommentsResponse> {

    @Getter
    private final String documentId;

    @Getter
    private final String versionId;

    /**
     * Lombok derives the getter name from this field, giving getGetPageMarker.
     */
    @Getter
    private final String getPageMarker;

    public GetComments(String documentId, String versionId, String pageMarker) {
        super(GetCommentsResponse.class);
        this.documentId = documentId;
        this.versionId = versionId;
        this.getPageMarker = pageMarker;

        ServiceRequest request = new ServiceRequest(RestVerb.GET, StringUtils.concat5("gb/api/v1/document/", documentId, "/version/", versionId, "/comment"));

        Map<String, String> parameterMap = new HashMap<String, String>();
        // Pages hold at most 50 entries with replies, the same settings as the annotation request.
        parameterMap.put("max", "50");
        parameterMap.put("includeReplies", "true");

        // A null marker requests the first page.
        if (pageMarker != null) {
            parameterMap.put("marker", pageMarker);
        }

        request.setParameterMap(parameterMap);
        setRequest(request);
    }

    public static OverallCommentCollection mapResponse(String documentId, String versionId, GetCommentsResponse response) {
        OverallCommentCollection collection = new OverallCommentCollection();

        for (CommentMetadata commentMetadata : response.getCommentMetadataList()) {
            // Skips only deleted replies, meaning entries with a non-empty parent id and status
            // DELETED. A deleted top-level comment, whose parent id is null or "", is still added.
            if ((commentMetadata.getParentId() != null) && (commentMetadata.getParentId().length() > 0) && (commentMetadata.getCommentStatus().equals("DELETED"))){
                continue;
            }
            collection.add(FeedbackFactory.newOverallComment(commentMetadata, documentId, versionId));
        }
        return collection;
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
