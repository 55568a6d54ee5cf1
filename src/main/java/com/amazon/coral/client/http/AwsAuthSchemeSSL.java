package com.amazon.coral.client.http;

import amazon.platform.http.signing.AbstractAuthorizationScheme;
import amazon.platform.http.signing.SigningAlgorithm;

import com.amazon.coral.service.Identity;
import com.amazon.coral.service.http.AwsAuthSchemeSSLCanonicalizer;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sign canonicalized header values which should be a part of any HTTP request
 * sent over HTTPS.
 *
 * For the AWS3-HTTPS scheme, canonicalized headers are signed instead of the
 * full HTTP request.
 */
public class AwsAuthSchemeSSL extends AwsAuthScheme {

    private static final Logger log = LogManager.getLogger(AwsAuthSchemeSSL.class);

    public AwsAuthSchemeSSL(SigningAlgorithm signingAlgorithm, Identity identity)
    {
        super(signingAlgorithm, identity);
    }

    /**
     * @return name of authorization scheme
     */
    @Override
    public CharSequence getName()
    {
        return "AWS3-HTTPS";
    }

    /**
     * @return no values because canonicalized headers will be put into signToken
     */
    @Override
    public Collection<CharSequence> getHeadersToSign(Map<CharSequence, Collection<CharSequence>> headers)
    {
        // The signature covers the canonicalized headers themselves, so no header names are
        // reported.
        return Collections.emptySet();
    }

    /**
     * Sign the canonicalized headers following the AWS3-HTTPS scheme.
     * Returns null if the configured encoding is not supported.
     */
    @Override
    public AbstractAuthorizationScheme.SignOutput sign(CharSequence httpMethod,
                           CharSequence uri,
                           Map<CharSequence, Collection<CharSequence>> queryParams,
                           Map<CharSequence, Collection<CharSequence>> headers,
                           byte[] content)
    {
        // Only the headers feed the signature. The method, URI, query parameters and content
        // passed in are not used.
        CharSequence challenge = new AwsAuthSchemeSSLCanonicalizer(headers).getCanonicalized();
        AbstractAuthorizationScheme.SignOutput signature = null;

        try {
            // With the default UTF-8 encoding this always succeeds, because every Java platform
            // supports UTF-8.
            byte [] signedBytes = signer.sign(challenge.toString().getBytes(encoding));
            signature = new AbstractAuthorizationScheme.SignOutput(signedBytes, Collections.<CharSequence>emptySet());
        } catch (UnsupportedEncodingException e) {
            // On an unsupported encoding the error is logged and null is returned instead of
            // throwing.
            log.error(e);
            signature = null;
        }

        return signature;
    }
}
