/*
 * Builds the SigV4 signing handler from client configuration. assemble returns an empty list
 * unless the http-signing map exists and its scheme value matches this feature's id, ignoring
 * case. Region and service are read from that map. When either is absent, assemble falls back to
 * parts that AwsV4Helper.parseURL extracts from the http-endpoint url. If that url is also absent,
 * it throws FeatureAssemblyException. On success it returns a single AwsV4SigningClientHandler.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.Feature;
import com.amazon.coral.client.FeatureAssembler;
import com.amazon.coral.client.FeatureAssemblyException;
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
 * Feature support for AWS sigv4 signing scheme.
 */
@FeatureInfo(name="aws4-hmac-sha256")
public class AwsV4SigningFeatureAssembler implements FeatureAssembler {
    private static final Logger log = LogManager.getLogger(AwsV4SigningFeatureAssembler.class);

    @Override
    public List<Handler> assemble(ConfigKey key, Configuration config) {
        log.debug("Assembling v4 signature support");
        final String httpSigningId = PredefinedFeatureConstants.HTTP_SIGNING.getId();
        final String awsV4Id = getId().getId();
        final Map<String, String> httpSigningConfig =
                config.findMap(httpSigningId);
        if (httpSigningConfig == null) {
            return Collections.emptyList();
        }
        final String signingScheme = httpSigningConfig.get("scheme");
        // Any other scheme leaves this feature inactive without error.
        if (signingScheme == null ||
            !awsV4Id.equalsIgnoreCase(signingScheme)) {
            return Collections.emptyList();
        }

        final String scheme;
        final String signingHost;
        final Map<String, String> httpEndpointConfig =
                config.findMap(PredefinedFeatureConstants.HTTP_ENDPOINT.getId());
        final String systemHost;
        if (httpEndpointConfig != null &&
                (systemHost = httpEndpointConfig.get("url")) != null)
        {
            // Element 1 becomes the region fallback and element 0 the service fallback below; both
            // stay null when no endpoint url is configured.
            final String[] hostDetails = AwsV4Helper.parseURL(systemHost);
            scheme = hostDetails[0];
            signingHost = hostDetails[1];
        } else {
            scheme = null;
            signingHost = null;
        }
        String signingRegion = httpSigningConfig.get("region");

        if (signingRegion == null) {
            log.debug("No region specified in config; " +
                      "defaulting based upon the URL");
            if (signingHost != null) {
                signingRegion = signingHost;
            } else {
                throw new FeatureAssemblyException(
                        "No region specified in config, and " +
                        "unable to auto-detect from the service URL");
            }
        }

        String service = httpSigningConfig.get("service");
        if (service == null) {
            log.debug("No service specified in config; " +
                      "defaulting based upon the URL");
            if (scheme != null) {
                service = scheme;
            } else {
                throw new FeatureAssemblyException(
                        "No service specified in config, and " +
                        "unable to auto-detect from the service URL");
            }
        }

        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
        // other value makes signing mandatory.
        final boolean optional = Boolean.parseBoolean(httpSigningConfig.get("optional"));

        // A mutable list is returned here, unlike the empty lists of the early returns.
        List<Handler> handlers = new LinkedList<>();
        handlers.add(new AwsV4SigningClientHandler(signingRegion, service, optional));
        return handlers;
    }

    public Feature.Id getId() {
        return PredefinedFeatureConstants.AWS4_HMAC_SHA256;
    }
}
