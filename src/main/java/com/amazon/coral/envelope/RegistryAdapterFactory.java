package com.amazon.coral.envelope;

import com.amazon.coral.serialize.Descriptor;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is an adapter factory backed by a map.
 */
public class RegistryAdapterFactory implements AdapterFactory {

    private final Map<String, AdapterFactory> factoryMap;

    /**
     * Constructor.
     *
     * @param factories The adapter factories.
     */
    public RegistryAdapterFactory(
            final AdapterFactory... factories) {
        factoryMap = new HashMap<>();
        if (factories == null) {
            throw new IllegalArgumentException();
        }
        for (final AdapterFactory factory : factories) {
            if (factory == null) {
                throw new IllegalArgumentException();
            }
        }
        for (final AdapterFactory factory : factories) {
            final String name = factory.getAdapterName();
            if (factoryMap.put(name, factory) != null) {
                throw new IllegalArgumentException("Duplicate factories for class " + name);
            }
        }
    }

    /**
     * Gets the adapter factory by the factory name.
     *
     * @param name The adapter name.
     * @return An adapter factory.
     */
    public AdapterFactory findByName(String name) {
        return factoryMap.get(name);
    }

    /**
     * This method is not implemented.
     *
     * @throws UnsupportedOperationException This method throws an exception.
     */
    @Override
    public String getAdapterName() {
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     * <p>
     * If {@code null} is returned, by contract the object is not wrapped.
     * </p>
     */
    @Override
    public Adapter newAdapter(final Descriptor descriptor) {
        if (descriptor == null) {
            throw new IllegalArgumentException();
        }
        AdapterFactory factory = findByName(descriptor.getName());
        if (factory == null) {
            return null;
        }
        return factory.newAdapter(descriptor);
    }

}
