package com.amazon.zocalo.androidclient.login;

import java.util.Map;

import lombok.Data;

/**
 * Login model containing endpoint information for various organizations.
 */
@Data
public class CommonLoginModel
{
    /**
     * Stored as read from the common document and not used by the builder.
     */
    private String loginEndpointTemplate;
    private String regionJsonTemplate;
    /**
     * The "Service" endpoint mapped by region.
     */
    private Map<String, String> serviceEndpoints;
    /**
     * The "Wopi" endpoint mapped by region.
     */
    private Map<String, String> wopiEndpoints;
}
