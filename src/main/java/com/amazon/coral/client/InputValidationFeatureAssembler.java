package com.amazon.coral.client;

import com.amazon.coral.config.ConfigKey;
import com.amazon.coral.config.Configuration;
import com.amazon.coral.service.ChainComponent;

import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provide the {@link FeatureAssembler} for input structure validation.
 *
 * To disable input validation, set {@code inputValidation.enabled=false} in your client configuration
 *
 */
@FeatureInfo(name = "inputValidation")
public class InputValidationFeatureAssembler implements FeatureAssembler {

    /**
     * Property to completely disable validation, defaults to enabled
     */
    private static final String enabledKey = "inputValidation.enabled";

    private final static Logger log = LogManager.getLogger(InputValidationFeatureAssembler.class);

    public Feature.Id getId() {
        return PredefinedFeatureConstants.INPUT_VALIDATION;
    }

    @Override
    public List<? extends ChainComponent> assemble(final ConfigKey key, Configuration config) {
        // Only the exact string "false" disables validation; a missing key or any other value,
        // including "FALSE", keeps it enabled.
        if ("false".equals(config.get(enabledKey))) {
            return Collections.emptyList();
        }

        log.debug("Adding handler " + InputValidationHandler.class);
        // Each assembly creates a new handler, so each assembled chain holds its own validator
        // instance.
        return Collections.singletonList(new InputValidationHandler());
    }
}
