package com.amazon.coral.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Set of client runtime features deemed internal.
 *
 * If you don't know what this is you can ignore it.
 *
 * @deprecated This class should only by used internally by Coral code. Clients should not depend on this.
 */
@Deprecated
public enum InternalClientRuntimeFeature {
    PROTOCOL_URI;

    private static final Set<InternalClientRuntimeFeature> FEATURES_SUPPORTED_BY_ALL_RUNTIMES =
            findFeaturesSupportedByAllRuntimes();

    /**
     * Find the set of client runtime features supported by all client runtimes
     */
    private static Set<InternalClientRuntimeFeature> findFeaturesSupportedByAllRuntimes() {
        // Starts from every feature and narrows per handler found, so with no known handler on the
        // class path every feature counts as supported.
        final Set<InternalClientRuntimeFeature> result = EnumSet.allOf(InternalClientRuntimeFeature.class);

        final List<String> httpHandlerClassNames = Arrays.asList(
                "com.amazon.coral.client.netty4.Netty4HttpHandler",
                "com.amazon.coral.client.ApacheHttpHandler",
                "com.amazon.coral.client.AsyncHttpHandler",
                "com.amazon.coral.client.AwsCrtHandler"
        );

        /* Look up each known handler reflectively; handlers that are not on the class path are skipped.
         */
        for (final String className : httpHandlerClassNames) {
            final Class<?> handlerClass;
            try {
                handlerClass = Class.forName(
                        className,
                        false, /* initialize; we don't need the class, we just want to examine its annotation */
                        InternalClientRuntimeFeature.class.getClassLoader()
                );
            } catch (final ClassNotFoundException e) {
                continue;
            }

            final InternalClientRuntimeFeatures annotation =
                    handlerClass.getAnnotation(InternalClientRuntimeFeatures.class);
            if (annotation == null) {
                /* If any components lack the annotation, we can't make any assumptions about what they might not
                 * support.
                 */
                return Collections.emptySet();
            }

            /* Retain only the elements supported by *both* the previous result set and the current component. */
            result.retainAll(new HashSet<>(Arrays.asList(annotation.value())));
        }

        // Computed once at class initialization into a read-only set; handlers added to the class
        // path later are not seen.
        return Collections.unmodifiableSet(result);
    }

    /**
     * Returns true if and only if the feature is supported by each client runtime module in the class path.
     *
     * @return Whether or not the feature is supported
     */
    public boolean isSupportedByAllClientRuntimes() {
        // One unannotated handler on the class path makes this false for every feature.
        return FEATURES_SUPPORTED_BY_ALL_RUNTIMES.contains(this);
    }
}
