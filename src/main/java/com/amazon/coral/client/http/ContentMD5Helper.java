package com.amazon.coral.client.http;

import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.http.BasicHttpHeaders;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.util.security.MessageDigestHelper;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class to facilitate 'Content-MD5' header computation.
 * Computation is based on Base64 representation of md5 hash of the payload.
 */
public class ContentMD5Helper {
    /**
     * Supported message digest algorithm.
     */
    private static final String MESSAGE_DIGEST_ALGORITHM = "MD5";

    /**
     * Supported message encoding
     */
    private static final String MESSAGE_ENCODING = "BASE64";

    /** Declare commonly used Loggers here. */
    private static final Logger log = LogManager.getLogger(ContentMD5Helper.class);

    /** Declare MessageDigestHelper */
    private static final MessageDigestHelper mdHelper =
            new MessageDigestHelper(MESSAGE_DIGEST_ALGORITHM);

    /**
     * Computes the MD5 hash of the payload. This method returns 'null' if the
     * payload is empty.
     */
    private static String compute(final ByteValue byteValue) {
        final byte[] payload = byteValue.getBytes();

        // Check to make sure the byte array not empty.
        if (payload != null && payload.length == 0) {
            // An empty body gets no digest, so computeAndSet leaves out both the attribute and the
            // header.
            return null;
        }

        final String md5 = mdHelper.computeHash(payload, MESSAGE_ENCODING);

        if (log.isDebugEnabled()) {
            log.debug("Content-MD5 of the payload: " + md5);
        }

        return md5;
    }

    /**
     * Computes the MD5 of the payload and sets it as the Content-MD5 request
     * attribute and the 'Content-MD5' header.
     * <p>
     * This method performs computation and sets the results only if the payload
     * is of {@link ByteValue} type.
     */
    public static void computeAndSet(final Request request) {
        // Check to ensure the request Value is a byte value.
        final Value requestValue = request.getValue();

        // Non-ByteValue payloads are left without Content-MD5, and nothing is thrown.
        if (!(requestValue instanceof ByteValue)) {
            if (log.isDebugEnabled()) {
                log.debug("Payload value is not a ByteValue. Returning.");
            }

            return;
        }

        // Compute MD5.
        final ByteValue byteValue = (ByteValue) requestValue;
        final String md5 = compute(byteValue);

        if (md5 != null) {
            // Add the Content-MD5 attribute to the request.
            request.setAttribute(HttpConstant.HTTP_CONTENT_MD5, md5);

            // Add Content-MD5 to the HTTP headers.
            HttpHeaders headers = (HttpHeaders) request.getAttribute(HttpConstant.HTTP_HEADERS);

            // Headers are created and attached when absent, so the digest always has a header set
            // to go into.
            if (headers == null) {
                headers = new BasicHttpHeaders();
                request.setAttribute(HttpConstant.HTTP_HEADERS, headers);
            }

            // The same Base64 string goes into the HTTP_CONTENT_MD5 attribute and the header, so
            // the two always agree.
            headers.addValue("Content-MD5", md5);
        }
    }
}
