/*
 * Builds a POST request that adds an overall comment to a document version. It turns an
 * OverallComment model into a CreateCommentRequest serialized with the uppercase JSON mapper.
 * Sending the request and parsing the reply into CreateCommentResponse are left to
 * ServiceRequestCall, on the executor getPool returns.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.CreateCommentRequest;
import com.amazon.aws.gorillaboy.CreateCommentResponse;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.util.Logger;
import app.util.TaskExecutors;

class CreateComment extends ServiceRequestCall<CreateCommentResponse> {

    private static final String LOG_CLASS_NAME = CreateComment.class.getName();
    @Getter
    private final OverallComment comment;


    public CreateComment(final OverallComment comment) {
        super(CreateCommentResponse.class);

        this.comment = comment;

        // Comments use the /comment path under the same document and version segments that
        // annotations use.
        final ServiceRequest req = new ServiceRequest(RestVerb.POST, "gb/api/v1/document/" +
                comment.getDocumentId() + "/version/" + comment.getVersionId() + "/comment");

        final CreateCommentRequest reqBody = new CreateCommentRequest();

        reqBody.setDocumentId(comment.getDocumentId());
        reqBody.setVersionId(comment.getVersionId());
        reqBody.setText(comment.getText());
        // Status and notification are fixed here, not taken from the model: every comment is sent
        // as PUBLISHED, and collaborators are not notified.
        reqBody.setStatus("PUBLISHED");
        reqBody.setNotifyCollaborators(false);
        reqBody.setParentId(comment.getParentId());
        reqBody.setThreadId(comment.getThreadId());
        reqBody.setVisibility(comment.getVisibility());

        // Serialization errors are only logged, and the request is still set afterward.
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
