package com.amazon.coral.service.http;

import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.RequestAbortedException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A handler which provides support for RESTful payload compression.
 * 
 * This handler looks for "Content-Encoding" header in the HTTP request. If found, it decompresses
 * the payload. The decompressed payload is then set in the Request object. If header is not found,
 * de-compression is skipped.
 *
 * For the Reply, this handler inspects the "Accept-Encoding" header for the HTTP request and compresses 
 * the reply payload with the preferred engine. Table below outlines different possibilities and their 
 * interpretation and outcome.
 *
 * Accept-Encoding   |  Compression Engine
 * "gzip"            |  GZIP compression engine will be applied
 * "unknown"         |  No Compression
 * "*"               |  No Compression; *  (star) header is handled specifically as a no-op
 * "identity"        |  No Compression
 * "gzip, *"         |  GZIP compression engine will be applied
 * "gzip, unknown"   |  GZIP compression engine will be applied
 * Missing           |  No Compression
 * quality set to 0  |  No Compression
 *
 * In deployment, the order in which compression processor and authentication handlers are installed
 * is important.  Deploying this compression handler before any handler that is dependent on the 
 * integrity of the bytes being sent, such as the authentication handler, is prudent. 
 *
 */
public class CompressionHandler extends AbstractHandler {

    private static final Logger log = LogManager.getLogger(CompressionHandler.class);
    private int minCompressionSize = -1;
    private boolean disableDecompression = false;
    private final CompressionHelper compressionHelper;
    
    /**
     * Returns a new instance of this class.
     */
    public CompressionHandler() {
    	compressionHelper = new CompressionHelper();
    }
    
    /**
     * Returns a new instance of this class.
     * @param maxUncompressedBytes the maximum size for a decompressed RPC
     */
    public CompressionHandler(long maxUncompressedBytes) {
    	compressionHelper = new CompressionHelper(maxUncompressedBytes);
    }

    /**
     * Processes a Reply message.
     *
     * @param job
     */
    @Override
    public void after(Job job) throws Throwable {
        Request request = job.getRequest();
    
        Reply output = job.getReply();
        Value value = output.getValue();
        if(!(value instanceof ByteValue)) {
            if(log.isDebugEnabled()) {
                log.debug("Reply doesn't contain a byte value. Skipping compression processing");
            }

            return;
        }
        
        HttpHeaders requestHeaders = request.getAttribute(HttpConstant.HTTP_HEADERS);
        if(requestHeaders == null) {
            return;
        }

        CharSequence acceptEncoding = requestHeaders.getValue("Accept-Encoding");
        if(acceptEncoding == null) {
            // don't log when it is not present. It is just too verbose.
            return;
        }

        HttpHeaders replyHeaders = output.getAttribute(HttpConstant.HTTP_HEADERS);
        if(replyHeaders == null) {
            replyHeaders = new BasicHttpHeaders();
            output.setAttribute(HttpConstant.HTTP_HEADERS, replyHeaders);
        }

        byte[] compressedBytes = compressionHelper.compress(replyHeaders, acceptEncoding, (ByteValue) value, minCompressionSize);
        output.setValue(new ByteValue(compressedBytes));
    }

    /**
     * Processed an Incoming message.
     * Decompresses the Request if compression was applied.
     *
     * @param job
     * @throws Throwable
     */
    @Override
    public void before(Job job) throws Throwable {
        if (disableDecompression) {
            if(log.isDebugEnabled()) {
                log.debug("Request decompression not enabled, returning.");
            }

            return;
        }

        Request request = job.getRequest();
        HttpHeaders headers = request.getAttribute(HttpConstant.HTTP_HEADERS);
        if(headers == null) {
            return;
        }

        Iterable<CharSequence> contentEncoding = headers.getSeparatedValues("Content-Encoding");
        if (contentEncoding == null) {
            if(log.isDebugEnabled()) {
                log.debug("No Content-Encoding header found in the request");
            }

            return;
        }

        final String AMZ_CODING = "amz-1.0";
        CharSequence contentEncodingString = null;
        // find the first value that is not amz-1.0 and use that value, return when nothing is found.
        for (CharSequence t : contentEncoding) {
            if(!t.toString().equalsIgnoreCase(AMZ_CODING)) {
                contentEncodingString = t;
                break;
            }
        }

        if (contentEncodingString == null) {
            if(log.isDebugEnabled()) {
                log.debug("No Content-Encoding header found in the request");
            }

            return;
        }

        final Value requestValue = request.getValue();
        if (!(requestValue instanceof ByteValue)) {
            log.debug("Request does not contain a ByteValue, skipping decompression processing");
            return;
        }

        ByteValue byteValue = (ByteValue)requestValue;

        if(log.isDebugEnabled()) {
            log.debug("Payload length before decompression: " + byteValue.getBytes().length);
        }
        
        ByteValue decompressedValue;
        try {
        	decompressedValue = compressionHelper.decompress(job, contentEncodingString, byteValue);
        } catch (IllegalArgumentException argException) {
        	log.info("Error in decompression", argException);
        	throw new RequestAbortedException("Uncompressed request exceeds max size.");
        }
        if(log.isDebugEnabled()) {
            log.debug("Payload length after decompression: " + decompressedValue.getBytes().length);
        }
        request.setValue(decompressedValue);
        
    }

    /**
     * Specifies the minimum compression size. If the Reply payload
     * is smaller than the specified value, it will not be compressed
     *
     * @throws IllegalArgumentException if the specified value is 0 or -ve
     */
    public void setCompressionMinSize(final int minCompressionSize) {
        if (minCompressionSize <= 0) {
            throw new IllegalArgumentException();
        }
        this.minCompressionSize = minCompressionSize;
    }

    /**
     * Sets the flag for disabling request de-compression; it is
     * <code>false</code> by default. When this flag is set to
     * <code>true</code> request payloads are not decompressed.
     * 
     * @param disableDecompression
     */
    public void setDisableRequestDecompression(boolean disableDecompression) {
        this.disableDecompression = disableDecompression;
    }
    
}
