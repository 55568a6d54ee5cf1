/*
 * Base for AWS authorization schemes: the constructor reads the access key and secret from the
 * caller identity, records the access key under the credential name AWSAccessKeyId, and builds a
 * MacSigner keyed by the secret with the algorithm's name. Concrete subclasses add the signing
 * step and choose which headers to sign through getHeadersToSign, using the shared signer,
 * credentials and encoding fields.
 */
package com.amazon.coral.client.http;

import amazon.platform.http.signing.AbstractAuthorizationScheme;
import amazon.platform.http.signing.SigningAlgorithm;

import com.amazon.coral.security.MacSigner;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.MissingAuthenticationTokenException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The AWS authorization scheme.
 */
public abstract class AwsAuthScheme extends AbstractAuthorizationScheme {

    private static final Logger log = LogManager.getLogger(AwsAuthScheme.class);

    protected Map<CharSequence, CharSequence> credentials =
        new HashMap<CharSequence, CharSequence>();

    protected static final String DEFAULT_ENCODING = "UTF-8";

    protected final SigningAlgorithm signingAlgorithm;

    protected final Identity identity;

    /**
     * Charset available to subclasses for turning text into the bytes to sign; it starts as UTF-8.
     */
    protected String encoding = DEFAULT_ENCODING;

    /**
     * The signer used by this AuthScheme.
     */
    protected MacSigner signer;

    /**
     * Constructs AWS authorization scheme.
     *
     * @param signingAlgorithm
     *            Signing algorithm.
     * @param identity
     *            Identity of the caller.
     */
    public AwsAuthScheme(SigningAlgorithm signingAlgorithm, Identity identity)
    {
        this.signingAlgorithm = signingAlgorithm;
        this.identity = identity;

        // The fields are assigned before this check, but a null identity is still rejected before
        // any attribute is read from it.
        if (signingAlgorithm == null || identity == null) {
            throw new IllegalArgumentException();
        }

        // A missing access key is stored as a null value in the HashMap without error, whereas a
        // missing secret below aborts construction.
        credentials.put("AWSAccessKeyId",
                        identity.getAttribute("aws-access-key"));

        CharSequence secret = identity.getAttribute("aws-secret-key");
        if (secret == null)
        {
            throw new MissingAuthenticationTokenException(
                    "No secret key found for signing the request");
        }

        // The key bytes come from the no-argument getBytes, so they use the platform default
        // charset rather than the encoding field; the algorithm name, such as HmacSHA256, comes
        // from signingAlgorithm.toString().
        signer = new com.amazon.coral.security.MacSigner(
                signingAlgorithm.toString(),
                secret.toString().getBytes());
    }

    /**
     * Returns the credentials we are signing with.
     */
    @Override
    public Map<CharSequence, CharSequence> getCredentials()
    {
        // Returns the field itself, so changes a caller makes to the map affect this scheme.
        return credentials;
    }

    /**
     * Returns Signing algorithm used by the AuthScheme
     */
    @Override
    public SigningAlgorithm getSigningAlgorithm()
    {
        return signingAlgorithm;
    }

    public abstract Collection<CharSequence> getHeadersToSign(Map<CharSequence, Collection<CharSequence>> headers);

}
