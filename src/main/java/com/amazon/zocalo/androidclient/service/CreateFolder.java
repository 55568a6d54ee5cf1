/*
 * Builds a POST to gb/api/v1/folder that creates a folder named folderName under parentFolderId,
 * sent as a CreateFolderRequest serialized with the uppercase mapper. Unlike the document calls,
 * both values travel only in the body and never in the path. ServiceRequestCall sends the request
 * on the getPool executor and maps the reply to CreateFolderResponse.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.CreateFolderRequest;
import com.amazon.aws.gorillaboy.CreateFolderResponse;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.util.Logger;
import app.util.TaskExecutors;

public class CreateFolder extends ServiceRequestCall<CreateFolderResponse> {

    private static final String LOG_CLASS_NAME = CreateFolder.class.getName();
    @Getter
    private final String parentFolderId;
    @Getter
    private final String folderName;


    public CreateFolder(final String parentFolderId, final String folderName) {
        super(CreateFolderResponse.class);

        this.parentFolderId = parentFolderId;
        this.folderName = folderName;

        final ServiceRequest req = new ServiceRequest(RestVerb.POST, "gb/api/v1/folder");

        final CreateFolderRequest reqBody = new CreateFolderRequest();
        reqBody.setParentFolderId(parentFolderId);
        reqBody.setFolderName(folderName);

        // A serialization failure is logged, not thrown, so the object is still built and its
        // request is set.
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
