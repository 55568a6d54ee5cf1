/*
 * Compresses outgoing request payloads and decompresses incoming reply payloads as a handler in a
 * service call chain. before() adds an Accept-Encoding header. When request compression is
 * configured and the byte payload is large enough, it runs the payload through the configured
 * content codings via compress(), replaces the request value and adds a Content-Encoding header.
 * after() reads the reply's Content-Encoding header, picks one coding and hands the reply bytes to
 * decompress(), which replaces the reply value. contentEncoding and contentCodingSplits must
 * describe the same list, because before() compresses with the array but sends the string.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.ServiceFailure;
import com.amazon.coral.compression.CompressionEngine;
import com.amazon.coral.compression.CompressionSelectionException;
import com.amazon.coral.compression.ContentCoding;
import com.amazon.coral.compression.DecompressionEngine;
import com.amazon.coral.compression.Encoding;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.http.BasicHttpHeaders;
import com.amazon.coral.service.http.HttpHeaders;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CompressionHandler extends AbstractHandler {
    private static final Logger log = LogManager.getLogger(CompressionHandler.class);

    private static String CONTENT_ENCODING_HEADER = "Content-Encoding";

    private static String ACCEPT_ENCODING_HEADER = "Accept-Encoding";

    /**
     * Payloads shorter than this many bytes are sent uncompressed; with this default, a 1000-byte
     * request body stays as it is while a 2048-byte one is compressed.
     */
    private static int DEFAULT_COMPRESSION_MIN_SIZE = 2048;

    // Default Accept-Encoding to set on the request
    private String acceptEncoding = "gzip";

    // Default Content-Encoding on the request
    private String contentEncoding = "gzip";

    // Default compression to be applied over the request based on default
    // contentEncoding
    ContentCoding[] contentCodingSplits = { ContentCoding.select(new Encoding("gzip", 0)) };

    // Default Minimum size required before applying compression
    private int minCompressionSize = DEFAULT_COMPRESSION_MIN_SIZE;

    /**
     * Keeps the defaults: gzip for both headers and the 2048-byte threshold.
     */
    public CompressionHandler() {
    }

    /**
     * A null argument leaves the matching gzip default in place. A non-null one goes through its
     * setter, so it is trimmed and validated, and an empty or blank string turns that side off. An
     * unknown coding name throws IllegalArgumentException.
     */
    public CompressionHandler(final String acceptEncoding, final String contentEncoding) {
        if (acceptEncoding != null) {
            this.setAcceptEncoding(acceptEncoding);
        }
        if (contentEncoding != null) {
            this.setContentEncoding(contentEncoding);
        }
    }

    /**
     * The threshold is assigned directly rather than through setMinCompressionSize, so zero or a
     * negative value is accepted here; before() treats such a value as no threshold and compresses
     * every byte payload.
     */
    public CompressionHandler(final String acceptEncoding, final String contentEncoding, final int minCompressionSize) {
        this(acceptEncoding, contentEncoding);
        this.minCompressionSize = minCompressionSize;
    }

    /*
     * Parsing the comma separated string into an Array of individual
     * compression techniques
     */
    public static String[] parse(final CharSequence encoding) {
        // Empty input gives an empty array instead of one empty entry. Entries are not trimmed, so
        // "gzip, deflate" yields "gzip" and " deflate".
        if (encoding.length() == 0) {
            return new String[0];
        }
        return encoding.toString().split(",");
    }

    /*
     * Returns an array of valid compression techniques;
     * Throws IllegalArgumentException if an invalid compression technique was provided
     */
    public static ContentCoding[] validateGetContentCodingSplits(final String[] splits) {
        // Each entry is looked up with its position as the second Encoding argument. The result
        // keeps the input order, and the first unrecognised name aborts the whole call.
        final ContentCoding[] result = new ContentCoding[splits.length];

        for (int i = 0; i < splits.length; i++) {
            final ContentCoding contentCoding = ContentCoding.select(new Encoding(splits[i], i));
            if (contentCoding == null) {
                throw new IllegalArgumentException("Invalid compression technique : " + splits[i]);
            }
            result[i] = contentCoding;
        }
        return result;
    }

    // Response Decompression/de-encoding
    @Override
    public void after(final Job job) throws Throwable {

        // 1. Retrieves ContentEncoding
        final Reply reply = job.getReply();
        final Value responseValue = reply.getValue();

        // Added CompressionTime metrics
        final Metrics metrics = job.getMetrics();
        // Without HTTP headers on the reply there is no Content-Encoding to act on, so the reply
        // is left untouched.
        final HttpHeaders httpHeaders = reply.getAttribute(HttpConstant.HTTP_HEADERS);

        if (httpHeaders == null) {
            if (log.isDebugEnabled()) {
                log.debug("Response Http Header is NULL. Returning.");
            }
            return;
        }
        final Iterable<CharSequence> contentEncodingItr = httpHeaders
                .getSeparatedValues(CONTENT_ENCODING_HEADER);
        CharSequence contentEncoding = null;

        if (contentEncodingItr == null) {
            if (log.isDebugEnabled()) {
                log.debug("No Content-Encoding header found in the request");
            }
            return;
        }
        /**
         * Step 3: Select the first content encoding other than amz-1.0
         */
        for (final CharSequence encoding : contentEncodingItr) {
            // Skip if found "amz-1.0" Content encoding is present
            if (encoding.toString().equalsIgnoreCase("amz-1.0")) {
                // Entries equal to "amz-1.0" in any letter case are passed over. Only the first
                // other entry is used, so a reply listing two real codings is decoded with the
                // first one only.
                continue;
            }
            contentEncoding = encoding;
            break;
        }

        // Continue if a content-encoding is set
        if (contentEncoding == null) {
            if (log.isDebugEnabled()) {
                log.debug("Content-Encoding is empty. Returning.");
            }
            return;
        }

        // 2. Retrieves response bytes from responseValue
        if (!(responseValue instanceof ByteValue)) {
            // Replies whose value is not a ByteValue are passed on unchanged.
            log.debug("Response was not a compressed ByteValue. Skipping compression.");
            return;
        }
        final ByteValue byteValue = (ByteValue) responseValue;
        final byte[] responseBytes = byteValue.getBytes();
        // The chosen coding is resolved the same way the setters validate names; an unknown name
        // fails the call with a ServiceFailure instead of passing the bytes on undecoded.
        final ContentCoding codingSplit = ContentCoding.select(new Encoding(
                contentEncoding.toString(), 0));

        if (codingSplit == null) {
            final InternalFailure failure = new InternalFailure(
                    "Invalid compression technique for Response : "
                            + contentEncoding.toString());
            throw new ServiceFailure(failure);
        }

        // Identity and the wildcard coding mean the bytes are already plain, so no decoding
        // happens and no metrics are recorded.
        if (codingSplit == ContentCoding.IDENTITY || codingSplit == ContentCoding.ANY) {
            if (log.isDebugEnabled()) {
                log.debug("Identity encoding selected; skipping compression processing");
            }
            return;
        }

        /**
         * Step 5 & 6: Decompress the response payload after applying the coding
         * technique
         */
        final int beforeSize = responseBytes.length;
        // The size metrics and per-direction timing are recorded only when debug logging is
        // enabled, while the total time and the size delta further down are always recorded.
        if (log.isDebugEnabled()) {
            metrics.addCount("CompressedResponsePayload",
                    beforeSize,
                    Unit.ONE);
        }
        final long startAt = System.nanoTime();
        // decompress() writes its output into the reply rather than returning it, which is why the
        // new size is read back from the reply's value afterwards.
        this.decompress(job, codingSplit, responseBytes);
        final long takenFor = System.nanoTime() - startAt;

        final long afterSize = ((ByteValue) reply.getValue()).getBytes().length;

        // Added Response Decompress time metrics
        if (log.isDebugEnabled()) {
            metrics.addCount("UncompressedResponsePayload",
                    afterSize,
                    Unit.ONE);
            metrics.addTime("ResponseDecompressTime",
                    Math.max(0, takenFor),
                    SI.NANO(SI.SECOND));
        }

        // Elapsed time is clamped at zero so a negative nanoTime difference never reaches the
        // metrics.
        metrics.addTime("TotalCompressionTime",
                Math.max(0, takenFor),
                SI.NANO(SI.SECOND));

        // The delta is the growth from decoding: 500 compressed bytes that expand to 2000 record
        // 1500.
        metrics.addCount("DecompressPayloadDelta",
                afterSize - beforeSize,
                Unit.ONE);

    }

    // Request Compression/ encoding
    @Override
    public void before(final Job job) throws Throwable {
        final Request request = job.getRequest();
        final Metrics metrics = job.getMetrics();

        final HttpHeaders headersValue = (HttpHeaders) request.getAttribute(HttpConstant.HTTP_HEADERS);
        final HttpHeaders headers;

        // A request without headers gets a fresh header set stored on it, so the header values
        // added below travel with the request.
        if (headersValue == null) {
            if (log.isDebugEnabled()) {
                log.debug("Http Header is null. Creating new http header.");
            }
            headers = new BasicHttpHeaders();
            request.setAttribute(HttpConstant.HTTP_HEADERS, headers);
        } else {
            headers = headersValue;
        }

        // 1. Adds the AcceptEncoding to the request
        if (acceptEncoding != null) {
            if (log.isDebugEnabled()) {
                log.debug("Response Decompression Enabled. Adding Accept-Encoding = "
                        + acceptEncoding);
            }
            // Accept-Encoding is added even when request compression is off, since it concerns the
            // reply, which after() decodes.
            headers.addValue(ACCEPT_ENCODING_HEADER, acceptEncoding);
        }

        // contentEncoding is null only after an empty or blank string was set, which disables
        // request compression.
        if (contentEncoding == null) {
            if (log.isDebugEnabled()) {
                log.debug("Request compression Disabled. Returning.");
            }
            return;
        }

        // 2. Gets request value from Job
        final Value requestValue = request.getValue();

        if (!(requestValue instanceof ByteValue)) {
            if (log.isDebugEnabled()) {
                log.debug("Request != byte value. Skipping compression.");
            }
            return;
        }
        final ByteValue byteValue = (ByteValue) requestValue;
        // The size check below uses the raw payload length and is skipped entirely when the
        // threshold is zero or negative. With the default 2048, a 2047-byte payload is sent
        // uncompressed and a 2048-byte one is compressed.
        final byte[] payload = byteValue.getBytes();

        /**
         * Step 1: Check if we have reached Minimum size criteria for applying
         * encoding
         */

        if (minCompressionSize > 0 && payload.length < minCompressionSize) {
            if (log.isDebugEnabled()) {
                log.debug("Threshold not met to compress; Threshold: "
                        + minCompressionSize + "; Payload Size: " + payload.length);
            }
            // Skipping compression
            return;
        }
        // Timing starts after the size check, so the recorded time covers the coding loop and the
        // header and value updates.
        final long startAt = System.nanoTime();
        /**
         * Step 2: Compression according to content encoding algorithm
         */
        ByteValue compressedByteValue = byteValue;

        final int uncompressedSize = payload.length;

        if (log.isDebugEnabled()) {
            metrics.addCount("UncompressedRequestPayload",
                    uncompressedSize,
                    Unit.ONE);
        }

        // Codings are applied from the last listed to the first, each taking the previous step's
        // output. For "deflate,gzip" the bytes are gzip-compressed first and that result is then
        // deflate-compressed.
        for (int i = contentCodingSplits.length - 1; i >= 0; i--) {
            final ContentCoding codingSplit = contentCodingSplits[i];

            // Identity and wildcard entries contribute nothing, so a list made only of them leaves
            // the payload unchanged but still gets the Content-Encoding header.
            if (codingSplit == ContentCoding.IDENTITY || codingSplit == ContentCoding.ANY) {
                if (log.isDebugEnabled()) {
                    log.debug("Skipping : Identity");
                }
                continue;
            }

            /**
             * Step 3: Compress the request payload after applying the coding
             * technique
             */
            compressedByteValue = this.compress(job, codingSplit, compressedByteValue);
        }
        // The header carries the configured string verbatim, including any identity entries it
        // lists.
        headers.addValue(CONTENT_ENCODING_HEADER, contentEncoding);
        request.setValue(compressedByteValue);

        final long takenFor = System.nanoTime() - startAt;

        // Adding Request Compress Time metrics
        final int afterSize = compressedByteValue.getBytes().length;

        if (log.isDebugEnabled()) {
            metrics.addCount("CompressedRequestPayload",
                    afterSize,
                    Unit.ONE);
            metrics.addTime("RequestCompressTime",
                    Math.max(0, takenFor),
                    SI.NANO(SI.SECOND));
        }
        metrics.addTime("TotalCompressionTime",
                Math.max(0, takenFor),
                SI.NANO(SI.SECOND));

        // The delta counts bytes saved: a 4000-byte payload compressed to 1000 records 3000, and a
        // payload that grows records a negative value.
        metrics.addCount("CompressPayloadDelta",
                uncompressedSize - afterSize,
                Unit.ONE);
    }

    /**
     * Compresses the request data according to ContentCoding
     */
    public ByteValue compress(final Job job,
                              final ContentCoding codingSplit,
                              final ByteValue byteValue) throws IOException {
        final byte[] data = byteValue.getBytes();
        // The engine writes into this in-memory buffer, and the compressed bytes are copied out of
        // it once the engine is finished.
        final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        CompressionEngine compressionEngine = null;
        ByteValue result;
        try {
            compressionEngine = codingSplit.getCompressionEngine(byteOutput);
            // A coding that yields no engine is reported as an InternalFailure rather than
            // returning the input unchanged.
            if (compressionEngine == null) {
                throw new InternalFailure(
                        "Error compressing using : " + codingSplit.friendlyName());
            }
            if (log.isDebugEnabled()) {
                log.debug("Applying \"" + codingSplit.friendlyName()
                        + "\" compression on the payload");
            }
            compressionEngine.write(data);
            // finish() comes before toByteArray() so the engine's remaining output reaches the
            // buffer before it is copied.
            compressionEngine.finish();
            final byte[] tempCompressed = byteOutput.toByteArray();
            result = new ByteValue(tempCompressed);
        } catch (final CompressionSelectionException e) {
            // Selection errors surface as an InternalFailure carrying the cause, while
            // IOExceptions from writing propagate unchanged.
            throw new InternalFailure(
                    "Error compressing using : " + codingSplit.friendlyName(), e);
        } finally {
            // Once an engine exists it is closed on every path, including when writing fails.
            if (compressionEngine != null) {
                compressionEngine.close();
            }
        }
        return result;
    }

    /**
     * Decompress response data according to ContentCoding
     */
    public void decompress(final Job job,
                           final ContentCoding codingSplit,
                           final byte[] payload) throws IOException {
        // 3. Fetches input stream from data
        final ByteArrayInputStream byteInput = new ByteArrayInputStream(payload);
        // The whole decoded payload is gathered in memory before it replaces the reply value.
        final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        DecompressionEngine decompressionEngine = null;

        final byte[] buf = new byte[2048];
        int n;
        try {
            decompressionEngine = codingSplit.getDecompressionEngine(byteInput);

            // A missing engine fails the call with a ServiceFailure, the same way after() reports
            // an unknown coding.
            if (decompressionEngine == null) {
                final InternalFailure failure = new InternalFailure(
                        "Unable to select de-compression engine for response Content-Encoding : "
                                + codingSplit.friendlyName());
                throw new ServiceFailure(failure);
            }

            // Decoded chunks are copied until the engine reports end of stream with a negative
            // read count.
            while (decompressionEngine.available() >= 0
                    && (n = decompressionEngine.read(buf, 0, buf.length - 1)) >= 0) {
                byteOutput.write(buf, 0, n);
            }

            final byte[] tempUncompressed = byteOutput.toByteArray();
            // The decoded bytes replace the reply value, which after() reads back to measure the
            // new size.
            job.getReply().setValue(new ByteValue(tempUncompressed));

            if (log.isDebugEnabled()) {
                log.debug(
                        "Response Payload length after Decompression = " + tempUncompressed.length);
            }
        } catch (final CompressionSelectionException e) {
            // Engine-selection errors are wrapped the same way as a missing engine.
            final InternalFailure failure = new InternalFailure(e);
            throw new ServiceFailure(failure);
        } finally {
            // Errors while closing are logged and not rethrown, so they cannot replace the outcome
            // of the decoding itself.
            try {
                if (decompressionEngine != null) {
                    decompressionEngine.close();
                }
                byteOutput.close();
            } catch (final Throwable ioe) {
                log.error("", ioe);
            }
        }

    }

    /**
     * Getters and Setters
     */
    public String getAcceptEncoding() {
        return this.acceptEncoding;
    }

    public String getContentEncoding() {
        return this.contentEncoding;
    }

    public int getMinCompressionSize() {
        return this.minCompressionSize;
    }

    // Sets and validates the Accept-Encoding
    public void setAcceptEncoding(final String acceptEncoding) {
        if (acceptEncoding == null) {
            throw new NullPointerException("acceptEncoding must not be null");
        }
        // The trimmed value is checked by parsing and validating it, but the resulting codings are
        // not kept, since before() only sends this string. An empty or blank value turns the
        // header off.
        this.acceptEncoding = acceptEncoding.trim();
        if (this.acceptEncoding.isEmpty()) {
            this.acceptEncoding = null;
        } else {
            validateGetContentCodingSplits(parse(this.acceptEncoding));
        }
    }

    // Sets and validates the Content-Encoding
    public void setContentEncoding(final String contentEncoding) {
        if (contentEncoding == null) {
            throw new NullPointerException("contentEncoding must not be null");
        }
        this.contentEncoding = contentEncoding.trim();
        if (this.contentEncoding.isEmpty()) {
            this.contentEncoding = null;
            // Clearing the codings together with the string keeps before() from compressing with
            // an old list.
            this.contentCodingSplits = new ContentCoding[0];
        } else {
            // Both the string and its parsed codings are stored, since before() compresses with
            // the array and sends the string.
            contentCodingSplits = validateGetContentCodingSplits(parse(this.contentEncoding));
        }
    }

    // Sets the minimum payload size required before compressing
    public void setMinCompressionSize(final int minCompressionSize) {
        // Zero and negative values are rejected here, unlike in the three-argument constructor.
        if (minCompressionSize <= 0) {
            throw new IllegalArgumentException();
        }
        this.minCompressionSize = minCompressionSize;
    }
}
