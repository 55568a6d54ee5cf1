/*
 * Converts bean values into JSON values by running an ObjectToJsonTransmuter and collecting its
 * output in a PermissiveJsonValueAdapter. The transmuter is built once per proxy from a model
 * index and, optionally, a polymorphism strategy. newInstance hands out one shared proxy built
 * over ModelIndexes.createModelIndex(); the public constructors build proxies over other indexes.
 * A null shape yields emptyValue() without transmuting.
 */
package com.amazon.coral.service;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.transmute.json.ObjectToJsonTransmuter;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.PermissiveJsonValueAdapter;

/**
 * A TransmutingProxy that transmutes bean values into JSON values.
 *
 */
public class BeanJsonTransmutingProxy extends AbstractTransmutingProxy {

    /** We can reuse the same proxy instance for all operations. */
    private static final BeanJsonTransmutingProxy instance =
            new BeanJsonTransmutingProxy(ModelIndexes.createModelIndex());

    /**
     * Built once in the constructor and reused by every doTransmute call on this proxy.
     */
    protected final Transmuter transmuter;

    public BeanJsonTransmutingProxy(final ModelIndex index) {
        super();
        if (index == null) {
            throw new IllegalArgumentException();
        }
        transmuter = new ObjectToJsonTransmuter(index);
    }

    /**
     * Both the index and the polymorphism strategy must be non-null, or IllegalArgumentException
     * is thrown.
     */
    public BeanJsonTransmutingProxy(final ModelIndex index, final PolymorphismStrategy polymorphismStrategy) {
        super();
        if (index == null) {
            throw new IllegalArgumentException();
        }
        if (polymorphismStrategy == null) {
            throw new IllegalArgumentException();
        }
        transmuter = new ObjectToJsonTransmuter(index, polymorphismStrategy);
    }

    /**
     * Gets a shared TransmutingProxy that transmutes bean values into JSON values.
     */
    public static BeanJsonTransmutingProxy newInstance() {
        // Returns the same static instance on every call rather than building a new one.
        return instance;
    }

    @Override
    public Value doTransmute(final ServiceModel serviceModel, final OperationModel operationModel,
            final Model shape, final Value value) throws SerializationException {

        if (shape == null) {
            return emptyValue();
        }

        // A fresh sink per call, so concurrent transmutations do not share output.
        final PermissiveJsonValueAdapter sink = new PermissiveJsonValueAdapter();
        transmuter.transmute(shape, value, sink);
        return sink.getValue();
    }
}
