package com.amazon.coral.service.http;

import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.MalformedHttpRequestException;
import com.amazon.coral.value.ByteValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A helper class that provides compression infrastructure.
 *
 */
public class CompressionHelper {

	private static final Logger log = LogManager.getLogger(CompressionHelper.class);
	public CompressionHelper() {
		this.maxUncompressedBytes = Long.MAX_VALUE;
	}
	
	/**
	 * Instantiates the CompressionHelper with the given max bytes.
	 * @param maxUncompressedBytes the max size the decompressed byte stream may reach.
	 */
	public CompressionHelper(long maxUncompressedBytes) {
		this.maxUncompressedBytes = maxUncompressedBytes;
	}


    /**
     * Compresses a reply
     *
     * @param outHeaders the list of headers to apply to the reply
     * @param acceptEncoding the accept-encoding header from the http request
     * @param byteValue the value of the http responses.
     * @param minCompressionSize the minimum size the payload must be for compression to be applied.
     * @return the Compressed data.
     */
    public byte[] compress(HttpHeaders outHeaders, CharSequence acceptEncoding,ByteValue byteValue, int minCompressionSize) {
        byte[] compressedPayLoad = byteValue.getBytes();
        if (minCompressionSize > 0 && compressedPayLoad.length < minCompressionSize) {
            if(log.isDebugEnabled()) {
                // since this will get triggered for every response
                // that needs to be processed, this message
                // may get too verbose. Thus, do a
                // isDebugEnabled( ) check.
                final String message = "Threshold not met to trigger compression; Threshold: " +
                    minCompressionSize + "; Payload Size: " + compressedPayLoad.length;

                log.debug(message);
            }

            return compressedPayLoad;
        }

        String[] acceptEncodingString = parse(acceptEncoding);
        int ordering = 0;
        List<Encoding> acceptEncodingEncodings = new ArrayList<Encoding>();
        for(String s : acceptEncodingString) {
            Encoding e = new Encoding(s, ordering);
            ordering++;
            acceptEncodingEncodings.add(e);
        }

        ContentCoding contentCoding = ContentCoding.select(acceptEncodingEncodings);

        if (contentCoding == null) {
            if(log.isDebugEnabled()) {
                log.debug("Accept-Encoding value: " + acceptEncoding + 
                        " doesn't contain a content coding that's supported by this compression engine");            
            }

            return compressedPayLoad;
        }

        if ((contentCoding == ContentCoding.IDENTITY) || 
                (contentCoding == ContentCoding.ANY)) {
            if(log.isDebugEnabled()) {
                log.debug("Identity encoding selected; skipping compression processing");
            }

            return compressedPayLoad;
        }

        return compress(outHeaders, contentCoding, compressedPayLoad);

    }
    
    /**
     * Decompresses a request.
     * 
     * @param job the current request.
     * @param contentEncodingString the comma-delimited list of ContentCoding
     * @param byteValue the payload data being decompressed
     * @return decompressed data.
     * @throws UnsupportedMediaTypeException if one of the encodings is unsupported.
     */
    public ByteValue decompress(Job job, CharSequence contentEncodingString, 
                                 ByteValue byteValue) {
    	Boolean decompressed = job.getAttribute(HttpConstant.HTTP_DECOMPRESSION);
        if (Boolean.TRUE.equals(decompressed)) {
        	// Request payload has already been processed
        	return byteValue;
        }
        
        String[] encodingStrings = parse(contentEncodingString);
        
        for (int i = 0; i < encodingStrings.length; i++) {
            Encoding contentEncoding = new Encoding(encodingStrings[i], i);
            ContentCoding contentCoding = ContentCoding.select(contentEncoding);

            if (contentCoding == null) {
                throw new UnsupportedMediaTypeException("Content Encoding value: " + 
                        contentEncoding.getName() + " is not recognized.");
            }
            if ((contentCoding == ContentCoding.IDENTITY) ||
                    (contentCoding == ContentCoding.ANY)) {
                continue;
            }
            
            byteValue = decompress(contentCoding, byteValue);
        }
        
        // mark job to not re-process a request
        job.setAttribute(HttpConstant.HTTP_DECOMPRESSION, Boolean.TRUE);
        
    	return byteValue;
    }

    public static String[] parse(CharSequence s) {
        if (s.length() == 0) {
            return new String[0];
        } 

        return s.toString().split(",");
    }

    /**
     * @param contentCoding the compression algorithm
     * @param incomingByteVal the payload to decompress.
     * @return the decompressed payload, or the given payload if no engine is available.
     */
    public ByteValue decompress(ContentCoding contentCoding, 
                                ByteValue incomingByteVal) {

        byte[] incomingBytes = incomingByteVal.getBytes();
        ByteArrayInputStream bais = new ByteArrayInputStream(incomingBytes);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(incomingBytes.length);
        byte[] buffer = new byte[2048];
        DecompressionEngine dEngine = null;
        try {
            dEngine = contentCoding.getDecompressionEngine(bais);
            if (dEngine == null) {
                 if(log.isDebugEnabled()) {
                     log.debug("Unable to select de-compression engine for content-coding: " + 
                             contentCoding.friendlyName() + "; Skipping de-compression");
                 }

                 return incomingByteVal;
            }

            long total = 0L;
            final int mark = buffer.length - 1;
            while (true) {
                int readNum = dEngine.read(buffer, 0, mark);
                if (readNum < 0) {
                    break;
                }
                total += readNum;
                if(total > maxUncompressedBytes) {
                	throw new IllegalArgumentException("Uncompressed request exceeds max size of " + maxUncompressedBytes + " bytes");
                }
                baos.write(buffer, 0, readNum);
            }
            
            return new ByteValue(baos.toByteArray());
            
        } catch (IOException ioe) {
            log.debug("Error in decompression; Request not decompressed", ioe);
            throw new MalformedHttpRequestException("Decompression error", ioe);
        } finally {
            try {
                if(dEngine != null) {
                    dEngine.close();
                }

                baos.close();
            } catch (Throwable t) {
                log.error("", t);
            }
        }

    }

    public byte[] compress(HttpHeaders outHeaders, ContentCoding contentCoding, 
                             byte[] payload) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(payload.length);

        boolean applied = true;
        CompressionEngine cEngine = null;
        try {
            cEngine = contentCoding.getCompressionEngine(baos);
            if (cEngine == null) {
                applied = false;
                if(log.isDebugEnabled()) {
                    log.debug("Unable to select compression engine for content-coding: " + 
                              contentCoding.friendlyName() + "; Skipping compression");
                }
            } else {
                if(log.isDebugEnabled()) {
                    log.debug("Applying \"" + contentCoding.friendlyName() + "\" compression on the payload");
                }

                cEngine.write(payload);
                cEngine.finish();
                payload = baos.toByteArray();
            }        
        } catch (IOException ioe) {
            applied = false;
            log.error("Error in compression; Response not compressed", ioe);
        } finally {
            try {
            	if (cEngine != null) {
            		cEngine.close();
            	}
            } catch (Throwable t) {
            	log.error("");
            }
        }

        // if all was good, then add the Content-Encoding header to the response
        if(applied) {
            outHeaders.addValue("Content-Encoding", contentCoding.friendlyName());
        }

        return payload;
    }
    
    private final long maxUncompressedBytes;
    
}
