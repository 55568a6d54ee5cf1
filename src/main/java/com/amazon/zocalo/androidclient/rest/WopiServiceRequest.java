package com.amazon.zocalo.androidclient.rest;

import com.amazon.zocalo.androidclient.model.EndpointModel;

/**
 * Represents a single service request to the WOPI web service endpoint.
 */
public class WopiServiceRequest extends ServiceRequest {

    private static final String LOG_CLASS_NAME =
        WopiServiceRequest.class.getName();

    public WopiServiceRequest(RestVerb verb, String endpoint) {
        super(verb, endpoint);
    }

    /**
     * Same retry and throttling behaviour as ServiceRequest, but sent to the WOPI endpoint. A null
     * WOPI endpoint fails perform.
     */
    @Override
    public String getAPIEndpoint() {
        return EndpointModel.getInstance().getWopiEndpoint();
    }
}
