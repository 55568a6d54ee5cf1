package com.amazon.coral.client.http;

import amazon.platform.http.signing.AbstractAuthorizationScheme;
import amazon.platform.http.signing.HttpRequestBytesToSign;
import amazon.platform.http.signing.SigningAlgorithm;

import com.amazon.coral.service.Identity;

import java.util.Base64;
import java.util.Collection;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sign {@link HttpRequestBytesToSign}. This is used for all requests except
 * those sent over SSL when the HTTPS scheme is permitted.
 */
public class AwsAuthSchemeHttp extends AwsAuthScheme {

    private static final Logger log = LogManager.getLogger(AwsAuthSchemeHttp.class);

    private static final Base64.Encoder encoder = Base64.getEncoder();

    public AwsAuthSchemeHttp(SigningAlgorithm signingAlgorithm, Identity identity)
    {
        super(signingAlgorithm, identity);
    }

    /**
     * @return name of authorization scheme
     */
    @Override
    public CharSequence getName()
    {
        // Distinguishes this scheme from "AWS3-HTTPS", which is used for SSL requests.
        return "AWS3";
    }

    /**
     * Sign {@link HttpRequestBytesToSign} constructed from given HTTP method,
     * uri, query string, headers and content.
     */
    @Override
    public AbstractAuthorizationScheme.SignOutput sign(CharSequence httpMethod, CharSequence uri,
                           Map<CharSequence, Collection<CharSequence>> queryParams,
                           Map<CharSequence, Collection<CharSequence>> headers,
                           byte[] content)
    {
        // Every header present at this point is signed, so headers added to the request later are
        // not covered by the signature.
        Collection<CharSequence> headersToSign = getHeadersToSign(headers);
        HttpRequestBytesToSign httpRequestBytesToSign =
                new HttpRequestBytesToSign(signingAlgorithm.getHashAlgorithm());
        byte[] b2s = httpRequestBytesToSign.getBytes(httpMethod, uri, queryParams,
                                                     headers, content, headersToSign);
        byte[] signedBytes = signer.sign(b2s);

        AbstractAuthorizationScheme.SignOutput signOutput =
                new AbstractAuthorizationScheme.SignOutput(signedBytes, headersToSign);

        // The Base64 signature is logged only when trace logging is enabled.
        if (log.isTraceEnabled()) {
            log.trace("Signature: " + encoder.encodeToString(signOutput.getSignature()));
        }

        return signOutput;
    }

    /**
     * @return the names of all given headers
     */
    @Override
    public Collection<CharSequence> getHeadersToSign(Map<CharSequence, Collection<CharSequence>> headersMap)
    {
        // Returns the map's live key view, not a copy, so later changes to the map show through.
        return headersMap.keySet();
    }

}
