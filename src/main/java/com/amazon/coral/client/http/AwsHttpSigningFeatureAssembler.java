/*
 * Adds the client signing handler when the configuration selects this feature's scheme, the same
 * way AwsHttpOnlySigningFeatureAssembler does except that the handler gets true. assemble reads
 * the map under the HTTP signing feature id and returns an empty list if that map is missing, or
 * if its "scheme" entry is null or differs from getId() ignoring case. Otherwise it returns a
 * single AwsAuthSchemeClientHandler, built from the signingConfig sub-map when present and from
 * defaults when not.
 */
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

@FeatureInfo(name = "aws3")
public class AwsHttpSigningFeatureAssembler implements FeatureAssembler {

    private static final Logger log = LogManager.getLogger(AwsHttpSigningFeatureAssembler.class);

    @SuppressWarnings("unchecked")
    @Override
    public List<Handler> assemble(final ConfigKey key, final Configuration configuration) {
        final String signing = PredefinedFeatureConstants.HTTP_SIGNING.getId();
        final String myName = getId().getId();
        final Map<String, Object> schemeMap = configuration.findMap(signing);
        if (schemeMap == null) {
            return Collections.emptyList();
        }
        final String scheme = (String) schemeMap.get("scheme");
        // The match ignores case, so a scheme differing from the feature id only in letter case
        // still selects this assembler.
        if (!(scheme != null && myName.equalsIgnoreCase(scheme))) {
            return Collections.emptyList();
        }
        final Map<String, Object> signingConfig = configuration.findMap(signing + ".signingConfig");
        final List<Handler> handlers = new LinkedList<>();
        if (signingConfig == null) {
            log.debug("No signingConfig map identified from config, intialized: " + scheme + " with defaults");
            handlers.add(new AwsAuthSchemeClientHandler(true));
        } else {
            handlers.add(new AwsAuthSchemeClientHandler(signingConfig, true));
        }
        return handlers;
    }

    public Feature.Id getId() {
        return PredefinedFeatureConstants.AWS3;
    }

}
