package com.amazon.coral.client;

import com.amazon.coral.service.CallConfiguration;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Identity;

/**
 * A collection of {@link Constant}s used by {@link Client}s and {@link CallVisitor}s.
 */
public class CallConstant {
    /** Associates an identity with a call.*/
    public static final Constant<Identity> CALLER_IDENTITY = new Constant<Identity>(Identity.class, "");


    /** Associates an {@link AuthTokenProxy} with a call. */
    public static final Constant<AuthTokenProxy> AUTH_TOKEN_PROXY = new Constant<AuthTokenProxy>(
            AuthTokenProxy.class, "");

    /** Allows automatic wrapping to be disabled. */
    public static final Constant<Boolean> WRAP = new Constant<>(Boolean.class, "");

    /**
     * Associates a {@link CallConfiguration} with a call.
     */
    public static final Constant<CallConfiguration> CONFIGURATION = new Constant<CallConfiguration>(
            CallConfiguration.class, "");
}
