package com.amazon.coral.client.http;

import com.amazon.coral.client.Feature;
import com.amazon.coral.client.FeatureAssembler;
import com.amazon.coral.client.FeatureInfo;
import com.amazon.coral.client.PredefinedFeatureConstants;
import com.amazon.coral.config.ConfigKey;
import com.amazon.coral.config.Configuration;
import com.amazon.coral.service.Handler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Internal feature assembler to create the handlers needed in order to carry
 * out authentication via HTTP.
 * <p>
 * The top-level subtree for the feature is:
 * <pre>
 *     httpAuth: {
 *         scheme: &lt;scheme-name&gt;
 *     }
 * </pre>
 * A missing or empty scheme value has the effect of no handlers being
 * added to the chain.  There is no default value.
 */
@FeatureInfo(
        name = "httpAuth"
)
public class HttpAuthFeatureAssembler implements FeatureAssembler {
    /** Declare commonly used Loggers here. */
    private static final Logger log = LogManager.getLogger(HttpAuthFeatureAssembler.class);

    @Override
    public List<Handler> assemble(final ConfigKey configKey, final Configuration configuration) {
        final String name = getId().getId();

        // The subtree is looked up under the feature id's name. An absent map or scheme means no
        // handlers.
        final Map config = configuration.findMap(name);

        if (config == null) {
            return Collections.emptyList();
        }

        final String scheme = (String) config.get("scheme");

        if (scheme == null) {
            return Collections.emptyList();
        }

        log.debug("httpAuth scheme: " + scheme);

        // Only kerberos, in any letter case, adds a handler. Any other scheme is ignored without
        // error, just like a missing one.
        if (scheme.equalsIgnoreCase("kerberos")) {
            // This path returns a mutable list, while every other path returns an immutable empty
            // one.
            return new LinkedList<Handler>() {
                {
                    this.add(new KrbAuthSchemeClientHandler());
                }
            };
        } else {
            return Collections.emptyList();
        }
    }

    public Feature.Id getId() {
        return PredefinedFeatureConstants.HTTP_AUTH;
    }
}
