/*
 * Builds a model index at construction time: for each Translation that ResourceIndex lists for the
 * Translation class under the "envelope" name, it adds that translation's model.
 */
package com.amazon.coral.envelope;

import com.amazon.coral.model.basic.BasicModelIndex;
import com.amazon.coral.reflect.ResourceIndex;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A translation index.
 */
class TranslationIndex extends BasicModelIndex {

    private static final Logger log
            = LogManager.getLogger(TranslationIndex.class);

    /**
     * Constructor
     */
    public TranslationIndex() {
        super();
        for (final Object resource : new ResourceIndex(Translation.class, "envelope")) {
            final Translation translation = (Translation) resource;
            // The guard skips building the message string when debug logging is off.
            if (log.isDebugEnabled()) {
                log.debug("Adding translation " + translation);
            }
            addModel(translation.getTranslationModel());
        }
    }

}
