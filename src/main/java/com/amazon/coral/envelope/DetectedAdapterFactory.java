package com.amazon.coral.envelope;

import com.amazon.coral.reflect.ResourceIndex;
import com.amazon.coral.serialize.Descriptor;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A conjugate adapter factory that queries all adapter factories on the
 * path as part of its initialization, and attempts to use a registry of
 * adapters as returned by {@link #createRegistry()}.
 */
public class DetectedAdapterFactory implements AdapterFactory {

    /** The logger to use for logging; never null. */
    private static final Logger log = LogManager.getLogger(DetectedAdapterFactory.class);

    /**
     * A holder for lazy initialization of the shared registry.
     */
    public static class InitializationOnDemand {
        private InitializationOnDemand() { }
        /**
         * The JVM runs this initializer once, thread-safely, on first use. All
         * DetectedAdapterFactory instances share the registry. If createRegistry throws, class
         * initialization fails and later constructions fail too.
         */
        final static AdapterFactory instance = DetectedAdapterFactory.createRegistry();
    }

    /**
     * Creates an adapter factory registry and populates it with all available
     * instances of {@link AdapterFactory}.
     * @return A registry with all available instances of {@link AdapterFactory}; never null.
     */
    public static RegistryAdapterFactory createRegistry() {
        return new RegistryAdapterFactory(detectAdapterFactories());
    }

    /**
     * Detects all adapter factories on the path and returns them.
     * Failures while registering a single factory are suppressed.
     * @return An array of all detected adapter factories; never null.
     */
    private static AdapterFactory[] detectAdapterFactories() {
        List<AdapterFactory> factories = new ArrayList<AdapterFactory>();
        ResourceIndex<AdapterFactory> index = new ResourceIndex<AdapterFactory>(AdapterFactory.class, "envelope");
        for (AdapterFactory factory : index) {
            try {
                // The factory is added before getAdapterName() is called, so a factory whose name
                // lookup throws is still registered; only its debug log is lost.
                factories.add(factory);
                if (log.isDebugEnabled()) {
                    String message =
                            "Detected adapter factory [" +
                                    "name=" + factory.getAdapterName() + "," +
                                    "class=" + factory.getClass().getCanonicalName() + "]";
                    log.debug(message);
                }
            } catch (Throwable e) {
                // NOTE: Failures for a single adapter factory are ignored.
            }
        }

        return factories.toArray(new AdapterFactory[factories.size()]);
    }

    /** The delegate adapter factory for this instance; never null. */
    private final AdapterFactory delegate;

    /**
     * Constructs an instance.
     */
    public DetectedAdapterFactory() {
        this.delegate = InitializationOnDemand.instance;
    }

    @Override
    public String getAdapterName() {
        // The registry aggregates many factories and has no single name, so this always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Adapter newAdapter(final Descriptor descriptor) {
        return delegate.newAdapter(descriptor);
    }

}
