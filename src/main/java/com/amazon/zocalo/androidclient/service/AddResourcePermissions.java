/*
 * Builds a POST to api/v1/resources/{resourceId}/permissions that adds the given principals to a
 * resource. The share options carry a visibility flag and, when a message is given, an email
 * option holding that message. The resource id, message and principals are kept for the Lombok
 * getters, and the body is serialized once in the constructor.
 */
package com.amazon.zocalo.androidclient.service;

import com.amazon.aws.gorillaboy.AddResourcePermissionsRequest;
import com.amazon.aws.gorillaboy.AddResourcePermissionsResponse;
import com.amazon.aws.gorillaboy.EmailOption;
import com.amazon.aws.gorillaboy.ShareOptions;
import com.amazon.aws.gorillaboy.SharePrincipal;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

import app.text.StringUtils;
import app.util.Logger;
import app.util.TaskExecutors;

/**
 * Share a resource with the specified users.
 */
@Getter
public class AddResourcePermissions
    extends ServiceRequestCall<AddResourcePermissionsResponse> {

    static final String LOG_CLASS_NAME = AddResourcePermissions.class.getName();

    private final String resourceId;

    private final String message;

    private final List<SharePrincipal> principals;

    public AddResourcePermissions(String resourceId, String message, List<SharePrincipal> principals, boolean visible) {
        super(AddResourcePermissionsResponse.class);

        this.resourceId = resourceId;
        this.message = message;
        // Stores the caller's list reference, not a copy, so later changes to that list show
        // through getPrincipals.
        this.principals = principals;

        ServiceRequest request =
            new ServiceRequest(RestVerb.POST, StringUtils.appendTwo("api/v1/resources/",
                    resourceId, "/permissions"));

        AddResourcePermissionsRequest addResourcePermissionsRequest = new
                AddResourcePermissionsRequest();
        addResourcePermissionsRequest.setResourceId(resourceId);
        addResourcePermissionsRequest.setPrincipals(principals);

        ShareOptions shareOptions = new ShareOptions();
        // The boolean maps to the two strings the options accept: true gives "VISIBLE", false
        // gives "INVISIBLE".
        shareOptions.setVisibility(visible ? "VISIBLE" : "INVISIBLE");

        // Only null skips the email option; an empty message still attaches one with an empty
        // text.
        if (message != null) {
            EmailOption emailOption = new EmailOption();
            emailOption.setMessage(message);
            shareOptions.setEmail(emailOption);
        }

        addResourcePermissionsRequest.setOptions(shareOptions);

        try {
            request.setRequest(JsonMapper.getUppercaseMapper().serialize(addResourcePermissionsRequest));
        } catch (IOException ioex) {
            // If serialization fails this is logged at info level only, and the request is
            // registered with no body.
            Logger.info(LOG_CLASS_NAME, "serialize request failed " + ioex);
        }

        setRequest(request);
    }

    @Override
    public ExecutorService getPool() {
        return TaskExecutors.getExecutor();
    }
}
