/*
 * Enumerates four authentication types; DeviceAuthenticator is marked deprecated.
 */
package com.amazon.identity.auth.device.api;

public enum AuthenticationType {
    None,
    @Deprecated DeviceAuthenticator,
    ADPAuthenticator,
    OAuth;
}
