package com.amazon.coral.client.http;

import amazon.platform.http.signing.AuthorizationScheme;

import com.amazon.coral.service.Identity;
import com.amazonaws.security.SignatureV4;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import kestrel.KConstants;
import kestrel.KestrelObject;
import kestrel.KestrelSerializer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.amazon.eventstream.HeaderValue;
import software.amazon.eventstream.Message;

/**
 * Used by Coral HTTP client for AWS V4 client signing
 */
public class AwsV4AuthorizationScheme implements AuthorizationScheme {

    private static final String ALGORITHM = "AWS4-HMAC-SHA256";

    static final String SIGV4_STREAMING_EVENTS = "STREAMING-AWS4-HMAC-SHA256-EVENTS";

    private static final String UNSIGNED_PAYLOAD = "UNSIGNED-PAYLOAD";

    private static final byte[] UNSIGNED_PAYLOAD_BYTES = UNSIGNED_PAYLOAD.getBytes(StandardCharsets.UTF_8);

    static final byte[] SIGV4_STREAMING_EVENTS_BYTES = SIGV4_STREAMING_EVENTS.getBytes(StandardCharsets.UTF_8);

    static final String X_AMZ_CONTENT_SHA_256 = "x-amz-content-sha256";

    private static final Logger log = LogManager.getLogger(AwsV4AuthorizationScheme.class);

    private final Identity identity;

    private final String region;

    private final String service;

    private static final String EVENT_STREAM_DATE = ":date";

    private static final String EVENT_STREAM_SIGNATURE = ":chunk-signature";

    /**
     * Size of the fixed fields written ahead of an event body. The position check at the end of
     * signAndSerializeKestrelEvent fails if the fields actually written do not add up to this.
     */
    private static final int FIXED_SIGv4_FRAME_OVERHEAD_BYTES = 43;

    /**
     * Payload checksum used for the terminal frame, which carries no body.
     */
    private static final byte[] EMPTY_CHECKSUM = AwsV4Helper.SHA256(new byte[0]);

    /**
     * Encoded length of the fixed-size terminal Kestrel event frame.
     */
    private static final long ENCODED_FINAL_FRAME_LENGTH = KConstants.encodeByteListLength(FIXED_SIGv4_FRAME_OVERHEAD_BYTES);

    /**
     * @param query the query parameters already associated with the http request
     * @param headers the headers already associated with the http request
     * @returns the SigV4 signing key derived from the provided query/headers (containing a timestamp), identity, region, and service
     */
    public byte[] deriveSigningKey(Map<CharSequence, Collection<CharSequence>> query, Map<CharSequence, Collection<CharSequence>> headers) {

        // Both credentials must be present, even though only the secret key feeds the derivation.
        // Either one missing throws IllegalStateException.
        String accessKey = identity.getAttribute("aws-access-key");
        String secretKey = identity.getAttribute("aws-secret-key");

        if (accessKey == null) {
            throw new IllegalStateException("Access Key not specified.");
        }
        if (secretKey == null) {
            throw new IllegalStateException("Secret Key not specified.");
        }

        // The timestamp comes from the X-Amz-Date query parameter, else the x-amz-date header,
        // else the Date header. The derivation date is its first 8 characters.
        String timestamp = AwsV4Helper.getTimestamp(query, headers).toString();
        String derivationDate = AwsV4Helper.derivationDateFromTimestamp(timestamp);
        if (log.isTraceEnabled()) {
            log.trace("Deriving signing key from headers: timestamp={}, derivationDate={}, region={}, service={}", timestamp, derivationDate, region, service);
        }
        return AwsV4Helper.deriveKey(secretKey, derivationDate, region, service);
    }

    public byte[] deriveSigningKey(Instant timestamp) {

        String accessKey = identity.getAttribute("aws-access-key");
        String secretKey = identity.getAttribute("aws-secret-key");

        if (accessKey == null) {
            throw new IllegalStateException("Access Key not specified.");
        }
        if (secretKey == null) {
            throw new IllegalStateException("Secret Key not specified.");
        }


        // The date stamp is the UTC day of the instant, e.g. "20120325".
        return AwsV4Helper.deriveKey(secretKey, AwsV4Helper.formatDateStamp(timestamp), region, service);
    }


    /**
     * @param identity the user making the request
     * @param region the AWS region the request will be sent to
     * @param service the AWS service the request will be sent to
     */
    public AwsV4AuthorizationScheme(Identity identity, String region, String service) {

        // All three arguments are required up front, so signing methods can use them without null
        // checks.
        if (identity == null) {
            throw new IllegalArgumentException("Identity not specified.");
        }
        if (region == null) {
            throw new IllegalArgumentException("Region not specified.");
        }
        if (service == null) {
            throw new IllegalArgumentException("Service not specified.");
        }

        this.identity = identity;
        this.region = region;
        this.service = service;
    }

    /**
     * String comparison method for Event Stream message headers placing <code>:chunk-signature</code> last.
     *
     * @param left the first string being compared against
     * @param right the second string being compared against
     *
     * @return 0 if left and right are equal, a positive integer if left is greater than right, or a negative integer
     *         if left is less than right.
     */
    public static int compareHeaderKeys(String left, String right) {
        // Any key equal to ":chunk-signature" sorts after every other key. All other keys compare
        // in plain String order.
        if (left.equals(right)) {
            return 0;
        } else if (left.equals(EVENT_STREAM_SIGNATURE)) {
            return 1;
        } else if (right.equals(EVENT_STREAM_SIGNATURE)) {
            return -1;
        } else {
            return left.compareTo(right);
        }
    }

    /**
     * Event string-to-sign has six newline-separated lines: the literal algorithm tag, the
     * timestamp, the scope, the prior signature, the hex SHA-256 of the sorted encoded headers,
     * and the hex SHA-256 of the payload. Chaining the prior signature ties each frame to the one
     * before it.
     */
    private byte[] computeEventSignature(String priorSignature, byte[] signingKey, Instant timestamp, Map<String, HeaderValue> headers, byte[] payload) {
        String formattedTimestamp = AwsV4Helper.formatTimestamp(timestamp);
        String dateStamp = AwsV4Helper.formatDateStamp(timestamp);
        String scope = AwsV4Helper.createScope(dateStamp, this.region, this.service);

        // The headers are sorted so that the header hash does not depend on HashMap iteration
        // order.
        TreeMap<String, HeaderValue> sortedHeaders = sortHeaders(headers);

        StringBuilder sb = new StringBuilder().append("AWS4-HMAC-SHA256-PAYLOAD").append("\n")
            .append(formattedTimestamp).append("\n")
            .append(scope).append("\n")
            .append(priorSignature).append("\n")
            .append(AwsV4Helper.hex(AwsV4Helper.SHA256(Message.encodeHeaders(sortedHeaders.entrySet())))).append("\n")
            .append(AwsV4Helper.hex(AwsV4Helper.SHA256(payload)));

        String stringToSign = sb.toString();
        if (log.isTraceEnabled()) {
            log.trace("Event stream string-to-sign: timestamp={}, dateStamp={}, scope={}, stringToSign='{}'"
                , formattedTimestamp, dateStamp, scope, stringToSign.replace("\n", "\\n"));
        }

        return AwsV4Helper.hmac(stringToSign.getBytes(StandardCharsets.UTF_8), signingKey);
    }

    /**
     * Copies each value collection into an array in iteration order. A key with an empty
     * collection maps to an empty array.
     */
    private Map<String, String[]> convertMap(Map<CharSequence, Collection<CharSequence>> map) {
        Map<String, String[]> target = new HashMap<String, String[]>();
        for (Map.Entry<CharSequence, Collection<CharSequence>> entry : map.entrySet()) {
            String[] values = new String[entry.getValue().size()];
            Iterator<CharSequence> iter = entry.getValue().iterator();
            int i = 0;
            while (iter.hasNext()) {
                values[i] = iter.next().toString();
                i++;
            }
            target.put(entry.getKey().toString(), values);
        }
        return target;
    }

    private static int compareWithSignatureLast(String left, String right) {
        if (left.equals(EVENT_STREAM_SIGNATURE)) {
            return 1;
        } else if (right.equals(EVENT_STREAM_SIGNATURE)) {
            return -1;
        } else {
            return left.compareTo(right);
        }
    }

    private TreeMap<String, HeaderValue> sortHeaders(Map<String, HeaderValue> headers) {
        // A TreeMap keeps keys in comparator order, so ":chunk-signature", if present, is encoded
        // last.
        TreeMap<String, HeaderValue> sortedHeaders = new TreeMap<>(AwsV4AuthorizationScheme::compareWithSignatureLast);
        sortedHeaders.putAll(headers);
        return sortedHeaders;
    }

    /**
     * Computes the signature of a Kestrel event from its precomputed payload checksum.
     */
    public byte[] computeKestrelEventSignature(String priorSignature, byte[] signingKey, Instant timestamp, byte[] checksum) {

        String formattedTimestamp = AwsV4Helper.formatTimestamp(timestamp);
        String dateStamp = AwsV4Helper.formatDateStamp(timestamp);
        String scope = AwsV4Helper.createScope(dateStamp, this.region, this.service);

        StringBuilder sb = new StringBuilder().append("AWS4-HMAC-SHA256-PAYLOAD").append("\n")
                                              .append(formattedTimestamp).append("\n")
                                              .append(scope).append("\n")
                                              .append(priorSignature).append("\n")
                                              .append(AwsV4Helper.hex(checksum));

            String stringToSign = sb.toString();
           if (log.isTraceEnabled()) {
               log.trace("Kestrel event string-to-sign: timestamp={}, dateStamp={}, scope={}, stringToSign='{}'"
                   , formattedTimestamp, dateStamp, scope, stringToSign.replace("\n", "\\n"));
           }

        return AwsV4Helper.hmac(stringToSign.getBytes(StandardCharsets.UTF_8), signingKey);
    }

    /**
     * @param method HTTP method
     * @param path request path
     * @param query query parameters
     * @param headers request headers (including a timestamp)
     * @param body body of http request
     * @returns A completed authorization header that can be included with the http request
     */
    @Override
    public CharSequence getAuthorizationHeader(CharSequence method,
                                               CharSequence path,
                                               Map<CharSequence, Collection<CharSequence>> query,
                                               Map<CharSequence, Collection<CharSequence>> headers,
                                               byte[] body) {

        // A. Verify identity exists
        String accessKey = identity.getAttribute("aws-access-key");
        String secretKey = identity.getAttribute("aws-secret-key");

        if (accessKey == null) {
            throw new IllegalStateException("Access Key not specified.");
        }
        if (secretKey == null) {
            throw new IllegalStateException("Secret Key not specified.");
        }

        // B. Create the various components
        // B.1. Create scope
        String timestamp = AwsV4Helper.getTimestamp(query, headers).toString();
        String derivationDate = AwsV4Helper.derivationDateFromTimestamp(timestamp);
        // Scope format is day/region/service/aws4_request, e.g.
        // "20120325/us-east-1/s3/aws4_request".
        String scope = AwsV4Helper.createScope(derivationDate, this.region, this.service);

        // B.1. Derive key
        byte[] signingKey = AwsV4Helper.deriveKey(secretKey, derivationDate, region, service);

        // B.2. Create Signed headers string
        String signedHeaders = AwsV4Helper.createSignedHeadersString(headers.keySet());

        // B.3. Digest the body
        byte[] digest;
        // The payload hash is replaced by a literal only when this header holds exactly one value
        // equal to that literal. Any other value, or none, hashes the body.
        final Collection<CharSequence> contentSha256Values = headers.get(X_AMZ_CONTENT_SHA_256);
        // List.equals matches only another List. Values held in a non-List collection therefore
        // fall through to hashing the body.
        if (Collections.singletonList(UNSIGNED_PAYLOAD).equals(contentSha256Values)) {
            digest = UNSIGNED_PAYLOAD_BYTES;
        } else if (Collections.singletonList(SIGV4_STREAMING_EVENTS).equals(contentSha256Values)) {
            digest = SIGV4_STREAMING_EVENTS_BYTES;
        } else {
            // Lowercase hex SHA-256 of the body: 64 ASCII bytes.
            digest = AwsV4Helper.HEX(AwsV4Helper.SHA256(body));
        }

        // B.4. Generate canonical request
        byte[] canonicalRequest = SignatureV4.canonicalize(
                method.toString(),
                path.toString(),
                convertMap(query),
                convertMap(headers),
                digest);
        if (log.isDebugEnabled()) {
            log.debug("Canonical request: '" + (new String(canonicalRequest)) + "'");
        }

        // C. Create a string to sign object
        String stringToSign = AwsV4Helper.createStringToSign(ALGORITHM, timestamp, scope, canonicalRequest);
        if (log.isDebugEnabled()) {
            log.debug("String to sign: '" + stringToSign + "'");
        }

        // D. Generate the final signature for the string to sign
        byte[] signature = AwsV4Helper.hmac(stringToSign, signingKey);
        StringBuilder s = new StringBuilder();
        // Produces e.g. "AWS4-HMAC-SHA256 Credential=KEY/20120325/us-east-1/s3/aws4_request,
        // SignedHeaders=host;x-amz-date, Signature=<64 hex>".
        s.append(ALGORITHM)
                .append(" ")
                .append("Credential=").append(accessKey).append("/").append(scope).append(", ")
                .append("SignedHeaders=").append(signedHeaders).append(", ")
                .append("Signature=").append(AwsV4Helper.hex(signature));

        return s.toString();
    }

    /**
     * Signs `evtHeader` (if it exists, otherwise performs final frame signing) and produces a final bytearray representing the event stream frame
     * @param evtHeader event header (null for final event stream frame)
     * @param timestamp the timestamp to derive signing info from
     * @param priorSignatureReference most recently computed signature
     * @param signingKeyCache cache for storing previously derived signing keys to prevent over-computation
     * @return `evtHeader` signed + serialized to a ByteBuffer
     */
    public ByteBuffer signAndSerializeKestrelEvent(final KestrelObject evtHeader,
                                                   final Instant timestamp,
                                                   final AtomicReference<String> priorSignatureReference,
                                                   final SigningKeyCache signingKeyCache) {
        // A null header marks the terminal frame. That frame has no body and keeps the prior
        // signature unchanged.
        final boolean hasBody = evtHeader != null;

        int position = 0;
        final int payloadLength;
        final byte[] toSerialize;
        final boolean isTerminalEvent;
        final KestrelSerializer ks;
        final byte[] checksum;
        final long encodedFrameSize;

        if (hasBody) {
            final int size = evtHeader.size();
            // Buffer layout is [frame length varint][fixed fields][body length prefix + body].
            // bodySize counts the length prefix plus the encoded body.
            final int bodySize = KestrelSerializer.ulongSize(KConstants.encodeByteListLength(size)) + size;
            final int frameSize = bodySize + FIXED_SIGv4_FRAME_OVERHEAD_BYTES;
            encodedFrameSize = KConstants.encodeByteListLength(frameSize);
            final int encodedFrameSizeSize = KestrelSerializer.ulongSize(encodedFrameSize);
            // position is where the body starts, right after the frame length and the fixed
            // fields.
            position = encodedFrameSizeSize + FIXED_SIGv4_FRAME_OVERHEAD_BYTES;
            // The total buffer adds the width of the frame-length varint to the frame itself.
            payloadLength = frameSize + encodedFrameSizeSize;

            toSerialize = new byte[payloadLength];
            isTerminalEvent = false;
            ks = new KestrelSerializer(toSerialize);

            ks.setPosition(position);

            // The body is written first, at its final offset. Its checksum must exist before the
            // signature that is written in front of it.
            evtHeader.encodeTo(ks);

            ks.checkFull();

            // The checksum covers the body's length prefix and bytes, not the frame header.
            checksum = AwsV4Helper.SHA256(toSerialize, position, bodySize);

            // Rewind so the header fields fill the gap before the body.
            ks.setPosition(0);
        } else {
            encodedFrameSize = ENCODED_FINAL_FRAME_LENGTH;
            // the encoded final frame length takes a single byte
            payloadLength = position = 1 + FIXED_SIGv4_FRAME_OVERHEAD_BYTES;

            toSerialize = new byte[payloadLength];
            isTerminalEvent = true;
            ks = new KestrelSerializer(toSerialize);
            checksum = EMPTY_CHECKSUM;
        }

        if (log.isTraceEnabled()) {
            log.trace("Signing Kestrel event: timestamp={}, derivationDate={}, priorSignature={}, isTerminalEvent={}",
                AwsV4Helper.formatTimestamp(timestamp), AwsV4Helper.formatDateStamp(timestamp), priorSignatureReference.get(), isTerminalEvent);
        }

        // sign frame
        byte[] signature = computeKestrelEventSignature(
                priorSignatureReference.get(),
                signingKeyCache.getSigningKey(timestamp),
                timestamp,
                checksum
        );
        if (log.isTraceEnabled()) {
            log.trace("Kestrel event signature computed: newSignature={}", AwsV4Helper.hex(signature));
        }
        // The prior signature advances before serialization, so the next frame chains from this
        // one. The terminal frame does not advance it.
        if (!isTerminalEvent) { // set next cached signature eagerly
            priorSignatureReference.set(AwsV4Helper.hex(signature));
        }

        // serialize a `KEvent`
        ks.writeVarUL(encodedFrameSize);
        // time
        ks.writeVarUL(11);
        // Seconds since the epoch with fractional milliseconds, e.g. 1500 ms becomes 1.5.
        ks.writeDouble(timestamp.toEpochMilli() / (double) 1000);
        // signature
        ks.writeVarUL(isTerminalEvent ? 8 : 24);
        ks.writeBytes(signature);

        // The header must end exactly where the body begins, or at the buffer end for the terminal
        // frame. Otherwise it would overwrite the body or leave a gap.
        if (ks.position() != position) {
            throw new RuntimeException("Buffer under/overwrite: offset " + ks.position() + ", payloadStart " + position + ", notTerminal " + !isTerminalEvent);
        }

        return ByteBuffer.wrap(toSerialize);
    }

    /**
     * Signs the provided `ByteBuffer` data to a `Message` stream element sent to the server as part of an event stream
     * @param events byte buffer carrying event payload
     * @param priorSignatureReference most recently computed signature
     * @param timestamp the timestamp to generate signature from
     * @param signingKeyCache cache of derived signing keys
     * @return A signed `Message` containing `events` as payload
     */
    public Message signStreamBytes(ByteBuffer events,
                                   AtomicReference<String> priorSignatureReference,
                                   Instant timestamp,
                                   SigningKeyCache signingKeyCache) {
        Map<String, HeaderValue> headers = new HashMap<>();

        int eventSize = events.remaining();
        byte[] payload = new byte[eventSize];
        // Reads through a duplicate, so the caller's buffer position is left unchanged. Only the
        // remaining bytes are sent.
        events.duplicate().get(payload);

        // Only ":date" is signed, because the signature header cannot cover itself.
        headers.put(EVENT_STREAM_DATE, HeaderValue.fromTimestamp(timestamp));

        if (log.isTraceEnabled()) {
            log.trace("Signing stream bytes frame: timestamp={}, derivationDate={}, priorSignature={}, payloadSize={}",
                AwsV4Helper.formatTimestamp(timestamp), AwsV4Helper.formatDateStamp(timestamp), priorSignatureReference.get(), eventSize);
        }

        byte[] signature = computeEventSignature(priorSignatureReference.get(), signingKeyCache.getSigningKey(timestamp), timestamp,
                                                 headers, payload);

        // Unlike Kestrel framing, every call here advances the chain.
        priorSignatureReference.set(AwsV4Helper.hex(signature));

        if (log.isTraceEnabled()) {
            log.trace("Stream bytes frame signature computed: newSignature={}", AwsV4Helper.hex(signature));
        }

        // The signature goes into a copy, so the signed header set stays without it.
        Map<String, HeaderValue> newHeaders = new HashMap<>(headers);
        newHeaders.put(EVENT_STREAM_SIGNATURE, HeaderValue.fromByteArray(signature));

        return new Message(newHeaders, payload);
    }

}
