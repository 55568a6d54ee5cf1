/*
 * Builds a DELETE request for one comment on a document version; the IDs appear in the path and
 * again in a serialized DeleteCommentRequest body. No result is expected, hence Void, and
 * ServiceRequestCall sends the request on the executor from getPool.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.DeleteCommentRequest;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.util.Logger;
import app.util.TaskExecutors;

class DeleteComment extends ServiceRequestCall<Void> {

    private static final String LOG_CLASS_NAME = DeleteComment.class.getName();
    @Getter
    private final String documentId;
    @Getter
    private final String versionId;
    @Getter
    private final String commentId;

    public DeleteComment(final String documentId, final String versionId, final String commentId) {
        super(Void.class);

        this.documentId = documentId;
        this.versionId = versionId;
        this.commentId = commentId;

        // For document d1, version v2 and comment c3 the path ends in /version/v2/comment/c3.
        final ServiceRequest req = new ServiceRequest(RestVerb.DELETE,
                "gb/api/v1/document/" + documentId + "/version/" + versionId + "/comment/" +
                        commentId);
        final DeleteCommentRequest reqBody = new DeleteCommentRequest();

        // These values come from the getters, which read the fields assigned above, so this step
        // must follow those assignments.
        reqBody.setDocumentId(getDocumentId());
        reqBody.setVersionId(getVersionId());
        reqBody.setCommentId(getCommentId());

        // A failure to serialize is logged, and the request is set anyway.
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
