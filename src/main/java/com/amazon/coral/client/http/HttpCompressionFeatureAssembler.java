/*
 * Builds the "httpCompression" feature as a list holding one CompressionHandler, configured from
 * the accept-encoding and content-encoding keys and, when it is set, the minimum-size key.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.Feature;
import com.amazon.coral.client.FeatureAssembler;
import com.amazon.coral.client.FeatureInfo;
import com.amazon.coral.client.PredefinedFeatureConstants;
import com.amazon.coral.config.ConfigKey;
import com.amazon.coral.config.Configuration;
import com.amazon.coral.service.Handler;

import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@FeatureInfo(name = "httpCompression")
public class HttpCompressionFeatureAssembler implements FeatureAssembler {
    private static final Logger log = LogManager.getLogger(HttpCompressionFeatureAssembler.class);
    private static final String acceptEncodingKey        = "httpCompression.acceptEncoding";
    private static final String contentEncodingKey       = "httpCompression.contentEncoding";
    private static final String compressionMinSizeKey    = "httpCompression.compressionMinSize";

    @Override
    public List<Handler> assemble(ConfigKey key, Configuration config) {

        final String acceptEncoding                = config.get(acceptEncodingKey);
        log.debug(acceptEncodingKey + ": " + acceptEncoding);

        final String contentEncoding               = config.get(contentEncodingKey);
        log.debug(contentEncodingKey + ": " + contentEncoding);

        final String compressionMinSize            = config.get(compressionMinSizeKey);

        // The minimum size is parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException. When the key is absent, the two-argument constructor is used
        // instead.
        if (compressionMinSize != null) {
            log.debug(compressionMinSizeKey + ": " + compressionMinSize );

            // Double-brace initialization creates an anonymous LinkedList subclass holding the
            // single handler.
            return new LinkedList<Handler>() {{
                add(new CompressionHandler(
                        acceptEncoding,
                        contentEncoding,
                        Integer.parseInt(compressionMinSize)
                ));
            }};
        }

        return new LinkedList<Handler>() {{
            add(new CompressionHandler(
                    acceptEncoding,
                    contentEncoding
            ));
        }};
    }

    public Feature.Id getId( ) {
        return PredefinedFeatureConstants.HTTP_COMPRESSION;
    }

}
