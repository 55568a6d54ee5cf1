/*
 * Builds a POST request that asks the given users for feedback on a document. The document ID goes
 * in the path, and the ID, user list and message go in a JSON body from the uppercase mapper. The
 * inputs are kept in getter-exposed fields. ServiceRequestCall sends the request on the executor
 * from getPool and maps the reply to CreateFeedbackRequestResponse.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.CreateFeedbackRequestRequest;
import com.amazon.aws.gorillaboy.CreateFeedbackRequestResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.text.StringUtils;
import app.util.Logger;
import app.util.TaskExecutors;

public class CreateFeedbackRequest extends ServiceRequestCall<CreateFeedbackRequestResponse> {

    private static final String LOG_CLASS_NAME = CreateFeedbackRequest.class.getName();
    @Getter
    private final String documentId;
    @Getter
    private final String message;
    @Getter
    private final List<String> userIds;

    /**
     * CreateFeedbackRequest
     *
     * @param documentId The ID of the document for which feedback is requested.
     * @param message    A message for the reviewer.
     * @param userIds    A list of IDs of the users from whom you want feedback.
     */
    public CreateFeedbackRequest(final String documentId, final String message,
            final List<String> userIds) {
        super(CreateFeedbackRequestResponse.class);

        this.documentId = documentId;
        this.message = message;
        this.userIds = userIds;

        // The path is built from the document ID alone; no version takes part in this request.
        final ServiceRequest req =
                new ServiceRequest(RestVerb.POST, StringUtils.appendTwo("gb/api/v1/document/",
                        documentId, "/feedback_request"));
        final CreateFeedbackRequestRequest reqBody = new CreateFeedbackRequestRequest();
        reqBody.setDocumentId(documentId);
        // The user list is handed to the body as given, with no check here for null or empty.
        reqBody.setUserIds(userIds);
        reqBody.setMessage(message);

        // If serialization throws, the error goes to the log and construction still continues to
        // setRequest.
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
