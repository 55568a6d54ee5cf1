/*
 * Checks that LegacyServiceProvider, once initialized without any legacy binder present, falls
 * back to SLF4J's no-op logger factory, basic marker factory and no-op MDC adapter.
 */
package org.slf4j.impl;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.NOPLoggerFactory;
import org.slf4j.helpers.NOPMDCAdapter;

public class LegacyServiceProviderTest {

    @Test
    public void withoutLegacyBindersItFallsBackToNoOpFactories() {
        LegacyServiceProvider provider = new LegacyServiceProvider();
        provider.initialize();
        assertTrue(provider.getLoggerFactory() instanceof NOPLoggerFactory);
        assertTrue(provider.getMarkerFactory() instanceof BasicMarkerFactory);
        assertTrue(provider.getMDCAdapter() instanceof NOPMDCAdapter);
    }
}
