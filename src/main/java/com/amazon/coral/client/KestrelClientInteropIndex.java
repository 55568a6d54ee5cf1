/*
 * Maps service ids to Kestrel client interop factories; a shared default index is built once at
 * class load from every factory found by ServiceLoader, keyed by the id made from each factory's
 * service name, and lookups return null for unknown services.
 */
package com.amazon.coral.client;

import com.amazon.coral.model.Model;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * An index of client interop factories.
 */
public final class KestrelClientInteropIndex {
    private static final KestrelClientInteropIndex DEFAULT;

    static {
        Map<Model.Id, KestrelClientInteropFactory> factories = new HashMap<>();
        for (KestrelClientInteropFactory factory: ServiceLoader.load(KestrelClientInteropFactory.class)) {
            // Two factories with the same service name share a key, so the one loaded later
            // replaces the earlier.
            factories.put(Model.Id.makeId(factory.serviceName()), factory);
        }
        DEFAULT = new KestrelClientInteropIndex(factories);
    }

    private final Map<Model.Id, KestrelClientInteropFactory> factories;

    public KestrelClientInteropIndex(Map<Model.Id, KestrelClientInteropFactory> factories) {
        this.factories = factories;
    }

    public static KestrelClientInteropIndex defaultIndex() {
        return DEFAULT;
    }

    public KestrelClientInteropFactory getFactory(Model.Id service) {
        return factories.get(service);
    }
}
