/*
 * Builds the single HTTP binding handler for a client chain from the configured format. assemble()
 * reads httpBinding.format, passes it to HttpBindingHandlerFactory and returns a one-element list.
 * Any failure, including a missing format, is rethrown as a FeatureAssemblyException naming the
 * feature id and config key.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.Feature;
import com.amazon.coral.client.FeatureAssembler;
import com.amazon.coral.client.FeatureAssemblyException;
import com.amazon.coral.client.FeatureInfo;
import com.amazon.coral.client.PredefinedFeatureConstants;
import com.amazon.coral.config.ConfigKey;
import com.amazon.coral.config.Configuration;
import com.amazon.coral.service.ChainComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Creates the HTTP binding handler based on the configured format.
 * <p>
 * The top-level subtree for the feature is:
 * <pre>
 *     httpBinding: {
 *         format: &lt;format-name&gt;
 *     }
 * </pre>
 *
 */
@FeatureInfo(
        name = "httpBinding"
)
public class HttpBindingFeatureAssembler implements FeatureAssembler {

    @Override
    public List<? extends ChainComponent> assemble(final ConfigKey configKey, final Configuration configuration) {
        try {
            final List<ChainComponent> list = new ArrayList<ChainComponent>();

            final String format = (String) configuration.getValue("httpBinding.format");
            // A missing format throws here, so it is reported through the same wrapped exception
            // as errors from the factory.
            Objects.requireNonNull(format, "httpBinding.format");

            // The factory picks the handler for the format; on success the list holds exactly that
            // one handler.
            list.add(HttpBindingHandlerFactory.createHttpBindingHandler(format));

            return list;
        } catch (final Exception e) {
            // The original exception is kept as the cause, so the underlying reason stays visible
            // behind the feature-level message.
            throw new FeatureAssemblyException(String.format("Assembling handlers for: %s failed for config key: %s",
                                                             getId(),
                                                             configKey.toString()),
                                               e);
        }
    }

    public Feature.Id getId() {
        return PredefinedFeatureConstants.HTTP_BINDING;
    }
}
