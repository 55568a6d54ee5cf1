package com.amazon.coral.client.http;

import amazon.platform.http.signing.SigningAlgorithm;

import com.amazon.coral.client.AuthTokenProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Client handler to sign client side requests.
 */
public class AwsAuthSchemeClientHandler extends AbstractHttpSigningClientHandler
{
    /**
     * Constructs an AwsAuthSchemeClientHandler using the default signing config.
     */
    public AwsAuthSchemeClientHandler() {
        // Signs every operation with HmacSHA256.
        this(DEFAULT_SIGNING_CONFIG_MAP);
    }

    /**
     * The default signing map configuration, which uses the default signing
     * algorithm for every operation.
     */
    private static Map<String, String> DEFAULT_SIGNING_CONFIG_MAP = new HashMap<String, String>() {{
        // A single static map shared by every handler built from the default config. The
        // superclass constructor only reads it.
        put("*/*", SigningAlgorithm.HmacSHA256.toString());
    }};

    /**
     * Create an AwsAuthSchemeClientHandler using the default signing config and the given
     * isHttpsSchemePermitted flag.
     * @param isHttpsSchemePermitted
     *            Whether the HTTPS signing scheme may be used for requests
     *            that are sent over SSL
     */
    public AwsAuthSchemeClientHandler (boolean isHttpsSchemePermitted) {
        this(DEFAULT_SIGNING_CONFIG_MAP, isHttpsSchemePermitted);
    }

    public AwsAuthSchemeClientHandler(Map<String, String> signingCfg)
    {
        // The HTTPS scheme is permitted unless stated otherwise.
        this(signingCfg, true);
    }

    public AwsAuthSchemeClientHandler(Map<String, String> signingCfg, boolean isHttpsSchemePermitted) {
        super(signingCfg);
        this.isHttpsSchemePermitted = isHttpsSchemePermitted;
    }

    private final boolean isHttpsSchemePermitted;

    @Override
    public SigningAlgorithm getDefaultSigningAlgorithm()
    {
        return SigningAlgorithm.HmacSHA256;
    }

    @Override
    public AuthTokenProxy newAuthProxy(SigningAlgorithm signingAlg) {
        // The superclass constructor calls this once per distinct configured algorithm.
        return new AwsAuthSchemeProxy(signingAlg, isHttpsSchemePermitted);
    }
}
