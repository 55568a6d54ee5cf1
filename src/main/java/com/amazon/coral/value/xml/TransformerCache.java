/*
 * Gives each thread its own Transformer from the default TransformerFactory, created on that
 * thread's first get and then reused. With no stylesheet, it copies its source to its result
 * unchanged.
 */
package com.amazon.coral.value.xml;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

/**
 * One identity {@link Transformer} per thread, since a transformer is not thread-safe.
 */
final class TransformerCache {

    private static final ThreadLocal<Transformer> TRANSFORMER = ThreadLocal.withInitial(() -> {
        try {
            return TransformerFactory.newInstance().newTransformer();
        } catch (TransformerConfigurationException e) {
            // Reaches the caller of get unchecked; nothing is stored, so the next get retries.
            throw new IllegalStateException(e);
        }
    });

    private TransformerCache() {
    }

    static Transformer getCachedTransformer() {
        return TRANSFORMER.get();
    }
}
