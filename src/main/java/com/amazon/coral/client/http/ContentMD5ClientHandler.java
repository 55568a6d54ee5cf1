/*
 * Adds a Content-MD5 header to outgoing byte payloads and checks that header on replies. before()
 * delegates to ContentMD5Helper.computeAndSet unless computeDigest has been switched off. after()
 * recomputes a Base64 MD5 over the reply bytes and compares it with the header.
 * enforceIntegrityCheck decides whether a missing header on a non-empty reply is an error.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.service.Handler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.service.http.InvalidMessageDigestException;
import com.amazon.coral.service.http.MissingMessageDigestException;
import com.amazon.coral.util.security.MessageDigestHelper;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContentMD5ClientHandler implements Handler {
    private static final Logger log = LogManager.getLogger(ContentMD5ClientHandler.class);

    /**
     * One static helper is shared by every handler instance for hashing reply bytes.
     */
    private static final MessageDigestHelper mdHelper = new MessageDigestHelper("MD5");

    // The flag to require a Content-MD5 header on responses with a
    // non-empty payload.
    private boolean enforceIntegrityCheck = false;

    // The flag to turn on/off computation of MessageDigest hash on request
    // payload. When enabled, Content-MD5 header is added to HTTP request.
    private boolean computeDigest = true;

    @Override
    public void after(final Job job) throws Throwable {
        final Reply reply = job.getReply();
        final Value replyValue = reply.getValue();

        // A reply without a value is let through with only a debug message.
        if (replyValue == null) {
            log.debug("No reply payload found in response, can't check message digest");
            return;
        }

        // Replies that are not a ByteValue are logged and let through rather than failed.
        if (!(replyValue instanceof ByteValue)) {
            log.error("Reply does not contain a byte value. Cannot compute message digest.");
            return;
        }

        final byte[] replyMessage = ((ByteValue) replyValue).getBytes();
        final int replyMessageLen = replyMessage.length;

        final HttpHeaders headers = (HttpHeaders) reply.getAttribute(
                HttpConstant.HTTP_HEADERS);
        final CharSequence digest = headers.getValue("Content-MD5");

        // There are four cases. No header and an empty body passes. No header and a non-empty body
        // fails only when enforcement is on. A header with an empty body always fails. Otherwise
        // the header must match the recomputed hash.
        if (digest == null) {
            if (replyMessageLen == 0) {
                return;
            }

            if (this.enforceIntegrityCheck) {
                throw new MissingMessageDigestException(
                        "No Content-MD5 header was found in the response.");
            }
        } else if (replyMessageLen == 0) {
            throw new InvalidMessageDigestException(
                    "Found a valid Content-MD5 header in response, however, payload is zero bytes.");
        } else {
            // The hash is Base64-encoded so it can be compared with the header in the same
            // encoding.
            final String expected = mdHelper.computeHash(replyMessage, "BASE64");

            if (!MessageDigestHelper.compare(digest, expected, "BASE64")) {
                throw new InvalidMessageDigestException(
                        "Checksum computed over the response bytes does not match content-md5 header");
            }
        }
    }

    @Override
    public void before(final Job job) throws Throwable {
        // if computing integrity check is globally disabled, return.
        if (!this.computeDigest) {
            return;
        }

        final Request request = job.getRequest();

        // The helper hashes only ByteValue payloads and adds the header only when the payload is
        // non-empty.
        ContentMD5Helper.computeAndSet(request);
    }

    public void setComputeDigest(final boolean computeDigest) {
        this.computeDigest = computeDigest;
    }

    public void setEnforceIntegrityCheck(final boolean enforceIntegrityCheck) {
        this.enforceIntegrityCheck = enforceIntegrityCheck;
    }
}
