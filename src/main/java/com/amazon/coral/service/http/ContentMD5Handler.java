package com.amazon.coral.service.http;

import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.util.security.MessageDigestHelper;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A Handler that checks and generates the Content-MD5 header. On a response,
 * the Content-MD5 is added to the HttpHeaders. On a request, the Content-MD5
 * and the body are compared. The reply is required to be a ByteValue, otherwise
 * no digest is computed for it.
 *
 */
public class ContentMD5Handler extends AbstractHandler {
    /**
     * The message digest algorithm to be used when computing the digest over the
     * payload bytes.
     */
    private static final String MESSAGE_DIGEST_ALGORITHM = "MD5";

    /**
     * The encoding to be used when computing the digest over the payload bytes.
     */
    private static final String MESSAGE_ENCODING = "BASE64";

    private static final Logger log = LogManager.getLogger(ContentMD5Handler.class);

    /**
     * Whether the message digest is required when making the request.
     */
    private boolean enforceIntegrityCheck = false;

    /**
     * Whether a message digest is computed for the response payload.
     */
    private boolean computeDigest = true;

    @Override
    public void after(Job job) throws Throwable {
        if (!computeDigest) {
            return;
        }

        final Reply reply = job.getReply();
        final Value replyValue = reply.getValue();

        if (!(replyValue instanceof ByteValue)) {
            log.error("Cannot compute message digest, reply is not a byte value");
            return;
        }

        final byte[] responseBytes = ((ByteValue)replyValue).getBytes();

        if (responseBytes.length == 0) {
            if (log.isDebugEnabled()) {
                log.debug("Response payload is empty (0 bytes in length). Returning without computing Content-MD5 header");
            }
            return;
        }

        final CharSequence digest = new MessageDigestHelper(MESSAGE_DIGEST_ALGORITHM).computeHash(responseBytes, MESSAGE_ENCODING);
        HttpHeaders headers = reply.getAttribute(HttpConstant.HTTP_HEADERS);

        if (headers == null) {
            headers = new BasicHttpHeaders();
            reply.setAttribute(HttpConstant.HTTP_HEADERS, headers);
        }

        headers.addValue("Content-MD5", digest);
    }

    @Override
    public void before(Job job) throws Throwable {
        final Request request = job.getRequest();
        final HttpHeaders headers = request.getAttribute(HttpConstant.HTTP_HEADERS);
        final CharSequence clientDigest = headers.getValue("Content-MD5");

        if (clientDigest == null) {
            if (enforceIntegrityCheck) {
                throw new MissingMessageDigestException("No Content-MD5 header found in the request");
            }
            return;
        }

        final byte[] payloadBytes = request.getAttribute(HttpConstant.HTTP_PAYLOAD_BYTES).getBytes();
        final int payloadLength = payloadBytes.length;

        if (clientDigest != null && payloadLength == 0 && enforceIntegrityCheck) {
            throw new InvalidMessageDigestException("Found a Content-MD5 header in request, however, payload is zero bytes.");
        }

        final MessageDigestHelper md = new MessageDigestHelper(MESSAGE_DIGEST_ALGORITHM);
        if (!MessageDigestHelper.compare(clientDigest, md.computeHash(payloadBytes), MESSAGE_ENCODING)) {
            if (log.isDebugEnabled()) {
                log.debug("Content-MD5 of the incoming request doesn't match the digest computed over the payload bytes.");
                log.debug("Expected digest: " + clientDigest);
                log.debug("Actual digest: " + md.computeHash(payloadBytes, MESSAGE_ENCODING));
            }

            throw new InvalidMessageDigestException("Content-MD5 of the incoming request doesn't match the digest computed over the payload bytes.");
        }
    }

    public void setComputeDigest(boolean computeDigest) {
        this.computeDigest = computeDigest;
    }

    public void setEnforceIntegrityCheck(boolean enforceIntegrityCheck) {
        this.enforceIntegrityCheck = enforceIntegrityCheck;
    }
}
