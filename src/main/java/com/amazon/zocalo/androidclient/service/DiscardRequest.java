/*
 * Builds a DELETE call against a resource's lock path, with a JSON body holding the resource id
 * and an optional reason, and runs it on the shared task executor. The two static helpers are used
 * once the call has finished. They pick between discard and unlock wording for a failure or
 * success toast, and the same boolean selects the wording in both.
 */
package com.amazon.zocalo.androidclient.service;

import app.text.StringUtils;
import app.util.Logger;
import app.util.TaskExecutors;
import app.util.ToastMessage;
import com.amazon.aws.gorillaboy.RevertCheckoutResourceRequest;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.rest.RestVerb;
import com.amazon.zocalo.androidclient.rest.ServiceRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import lombok.Getter;

public class DiscardRequest extends ServiceRequestCall<Void> {
    static final String LOG_CLASS_NAME = DiscardRequest.class.getName();
    
    @Getter
    private final String resourceId;
    
    @Getter
    private final String reason;

    @Override
    public ExecutorService getPool() {return TaskExecutors.getExecutor();}
    
    public DiscardRequest(String resourceId, String reason) {
        super(Void.class);
        
        this.resourceId = resourceId;
        this.reason = reason;
        
        // The path joins the resources prefix, the resource id and the lock suffix.
        ServiceRequest request = new ServiceRequest(RestVerb.DELETE, StringUtils.appendTwo("api/v1/resources/", resourceId, "/lock"));

        RevertCheckoutResourceRequest modeledRequest = new RevertCheckoutResourceRequest();
        
        modeledRequest.setResourceId(resourceId);
        
        // A null reason is simply not set on the modeled request.
        if (reason != null) {
            modeledRequest.setReason(reason);
        }
        
        try {
            String requestBody = JsonMapper.getUppercaseMapper().serialize(modeledRequest);
            request.setRequest(requestBody);
        } catch (IOException e) {
            Logger.error(LOG_CLASS_NAME,"serialize request failed " + e);
        }
        
        setRequest(request);
    }

    public static boolean showErrorOnException(Exception e, boolean isDiscard) {
        // A null exception counts as success: no toast is shown and false is returned. Otherwise
        // the matching failure toast is shown and true is returned.
        if (e == null) {
            return false;
        }
        if(isDiscard) {
            ServiceRequestCall.showErrorOnException(e, R.string.discard_failure);
        } else {
            ServiceRequestCall.showErrorOnException(e, R.string.unlock_failure);
        }
        return true;
    }
    
    public static void showSuccessMessage(boolean isDiscard) {
        if(isDiscard) {
            ToastMessage.showShortResource(R.string.discard_success);
        } else {
            ToastMessage.showShortResource(R.string.unlock_success);
        }
    }
}
