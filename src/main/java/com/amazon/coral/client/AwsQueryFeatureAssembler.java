/*
 * Builds the ordered handler chain for the awsQuery feature from configuration. The query handler
 * comes first, then the optional signing group, then the URI handler. The URI handler reads the
 * query-string map that the query handler stores on the request, so this order must be kept.
 * Signing is added only when the awsQuery.signing map exists, and its version picks the signature
 * handler. A missing or unknown version fails assembly with a RuntimeException.
 */
package com.amazon.coral.client;

import com.amazon.coral.config.ConfigKey;
import com.amazon.coral.config.Configuration;
import com.amazon.coral.service.Handler;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Assembles the AwsQuery client handlers: the AwsQueryClientHandler, then,
 * when an "awsQuery.signing" map is configured, a timestamp handler and the
 * signature handler for its "version" (v0, v1, v2 or v4; v2 takes an optional
 * "algorithm"), and finally the AwsQueryUriClientHandler.
 */
@FeatureInfo(name = "awsQuery")
public class AwsQueryFeatureAssembler implements FeatureAssembler {
    private static final Logger log = LogManager.getLogger(AwsQueryFeatureAssembler.class);

    private static Handler assembleAwsQueryClientHandler(ConfigKey configKey, Configuration globalConfig) {
        if (log.isTraceEnabled()) {
            log.trace("Adding " + AwsQueryClientHandler.class.getCanonicalName());
        }
        // Uses the no-argument constructor, so the handler works over the default model index;
        // configKey and globalConfig are not used here.
        return new AwsQueryClientHandler();
    }

    private static Handler assembleAwsQueryUriClientHandler(ConfigKey configKey, Configuration globalConfig) {
        if (log.isTraceEnabled()) {
            log.trace("Adding " + AwsQueryUriClientHandler.class.getCanonicalName());
        }
        return new AwsQueryUriClientHandler();
    }

    private static List<Handler> assembleAwsSignatureHandler(ConfigKey configKey, Configuration globalConfig,
                                                                Map<String, String> signingConfig) {
        final LinkedList<Handler> handlers = new LinkedList<Handler>();
        // The timestamp handler is added before the version is checked, so it always leads the
        // signing group.
        handlers.add(assembleAwsTimestampClientHandler(configKey, globalConfig));

        String signatureVersion = signingConfig.get("version");
        if (signatureVersion == null) {
            // A signing map without a version fails assembly with the config key in the message.
            throw new RuntimeException("Signing version is not specified for config key: " + configKey);
        }
        if (log.isTraceEnabled()) {
            log.trace("Adding signature handler for version: " + signatureVersion);
        }
        // Version names match without regard to case, so V2 and v2 select the same handler.
        if ("v0".equalsIgnoreCase(signatureVersion)) {
            handlers.add(new AwsV0SignatureClientHandler());
        } else if ("v1".equalsIgnoreCase(signatureVersion)) {
            handlers.add(new AwsV1SignatureClientHandler());
        } else if ("v2".equalsIgnoreCase(signatureVersion)) {
            String algorithm = signingConfig.get("algorithm");
            if (algorithm != null) {
                AwsV2SignatureClientHandler.Algorithm algo =
                    AwsV2SignatureClientHandler.Algorithm.valueOf(algorithm);
                if (log.isTraceEnabled()) {
                    log.trace("Configuring v2 signature handler with "
                                + "algorithm: " + algo.name());
                }
                handlers.add(new AwsV2SignatureClientHandler(algo));
            } else {
                // With no algorithm configured, the handler's no-argument constructor makes the
                // choice.
                handlers.add(new AwsV2SignatureClientHandler());
            }
        // v4 is accepted but adds no signature handler here
        } else if (!"v4".equalsIgnoreCase(signatureVersion)) {
            throw new RuntimeException("Unknown signature version: "
                + signatureVersion + " in config key: " + configKey);
        }
        return handlers;
    }

    private static Handler assembleAwsTimestampClientHandler(ConfigKey configKey, Configuration globalConfig) {
        if (log.isTraceEnabled()) {
            log.trace("Adding " + AwsTimestampClientHandler.class.getCanonicalName());
        }
        return new AwsTimestampClientHandler();
    }

    @Override
    public List<Handler> assemble(ConfigKey configKey, Configuration globalConfig) {
        final LinkedList<Handler> handlers = new LinkedList<Handler>();
        handlers.add(assembleAwsQueryClientHandler(configKey, globalConfig));
        // A null map means no signing entry is configured; the chain then holds only the two query
        // handlers.
        Map<String, String> signingConfig = globalConfig.findMap("awsQuery.signing");
        if (signingConfig != null) {
            handlers.addAll(assembleAwsSignatureHandler(configKey, globalConfig, signingConfig));
        }
        handlers.add(assembleAwsQueryUriClientHandler(configKey, globalConfig));
        return handlers;
    }

    /**
     * Returns the feature Id
     */
    public Feature.Id getId() {
        return PredefinedFeatureConstants.AWS_QUERY;
    }
}
