package com.amazon.coral.client;

import com.amazon.coral.config.ConfigKey;
import com.amazon.coral.config.Configuration;
import com.amazon.coral.service.Handler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * FeatureAssembler for timeouts.
 */
@FeatureInfo(name = "timeouts.operationTimeouts")
public class TimeoutFeatureAssembler implements FeatureAssembler {

   /**
    * Assemble the timeout handler and return it a list of handlers.
    *
    * @param configKey The configKey of this feature assembler.
    * @param configuration A base configuration to read the timeouts from.
    *
    * @return List of handlers containing the timeout handler.
    */
    @Override
    public List<Handler> assemble(final ConfigKey configKey,
                                  final Configuration configuration) {
        // Always exactly one handler, even when no timeouts are configured.
        final List<Handler> handlers = new LinkedList<Handler>();
        handlers.add(assembleTimeoutHandler(configKey, configuration));
        return handlers;
    }

    private Handler assembleTimeoutHandler(final ConfigKey configKey,
            final Configuration configuration) {

        // The map is looked up under the feature id; configKey is used only in the error text.
        final Map<String, String> operationTimeoutMap
            = configuration.findMap(getId().getId());

        final Map<String, Long> timeouts;
        if (operationTimeoutMap != null) {
            // A present but empty map is a configuration error. An absent map gives a handler that
            // relies on call attachments only.
            if (operationTimeoutMap.size() == 0) {
                throw new FeatureAssemblyException(getId().getId()
                        + " map must not be empty in config key: "
                        + configKey.toString());
            }

            timeouts = new HashMap<String, Long>();
            for (final String op : operationTimeoutMap.keySet()) {
                // Each value is parsed as a decimal long, so a non-numeric value throws
                // NumberFormatException out of assembly. Keys are kept as written.
                timeouts.put(op, Long.valueOf(operationTimeoutMap.get(op)));
            }
        } else {
            timeouts = null;
        }

        return new TimeoutHandler(timeouts);
    }

    public Feature.Id getId() {
        return PredefinedFeatureConstants.TIMEOUTS;
    }
}
