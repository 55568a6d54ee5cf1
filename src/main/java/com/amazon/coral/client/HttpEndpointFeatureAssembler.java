/*
 * Builds the handler list for the httpEndpoint feature: assemble reads the endpoint URL from the
 * configuration and returns a one-element list holding an HTTP destination handler for it, failing
 * when the URL is absent.
 */
package com.amazon.coral.client;

import com.amazon.coral.config.ConfigKey;
import com.amazon.coral.config.Configuration;
import com.amazon.coral.service.Handler;

import java.util.LinkedList;
import java.util.List;

/**
 * An assembler that creates an HTTP client handler for the configured endpoint url.
 */
@FeatureInfo(name = "httpEndpoint")
public class HttpEndpointFeatureAssembler implements FeatureAssembler {

    public static final String URL_KEY = "httpEndpoint.url";

    public Feature.Id getId() {
        return PredefinedFeatureConstants.HTTP_ENDPOINT;
    }


    @Override
    public List<Handler> assemble(ConfigKey configKey, Configuration config) {
        List<Handler> out = new LinkedList<>();

        out.add(assembleHttpDestinationHandler(configKey, config));
        return out;
    }

    private static Handler assembleHttpDestinationHandler(ConfigKey configKey, Configuration config) {
        // A missing URL key fails assembly with the config key in the message, rather than
        // creating a handler with a null endpoint.
        String endpoint = config.get(URL_KEY);
        if (endpoint == null) {
            throw new FeatureAssemblyException("HTTP endpoint url must not be null  in config key: " + configKey.toString());
        }
        return new HttpDestinationClientHandler(endpoint);
    }
}
