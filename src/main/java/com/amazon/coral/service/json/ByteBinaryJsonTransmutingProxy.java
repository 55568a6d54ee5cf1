package com.amazon.coral.service.json;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.BinaryJsonValue;

/**
 * A <code>TransmutingProxy</code> implementation that wraps
 * byte[] in a NullValue or BinaryJsonValue before delegating to the
 * inner TransmutingProxy.
 */
public class ByteBinaryJsonTransmutingProxy implements TransmutingProxy {

    private final TransmutingProxy delegate;

    /**
     * Constructor.
     * @param delegate delegate transmuting proxy that accepts a
     * binary json value.
     */
    public ByteBinaryJsonTransmutingProxy(TransmutingProxy delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        this.delegate = delegate;
    }

    /**
     * Wrap the input bytes as a BinaryJsonValue and then delegate to the
     * inner TransmutingProxy.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics,
                                                          ServiceModel service,
                                                          OperationModel operation,
                                                          Model model,
                                                          Y value) throws SerializationException {

        // Get the byte[] from the ByteValue
        ByteValue byteValue = (ByteValue)value;
        byte[] bytes = byteValue.getBytes();

        // If an empty byte[], convert to a NullValue
        Value valueToUse;
        if (bytes.length == 0) {
            valueToUse = new NullValue();
        } else {
            // Encapsulate in a BinaryJsonValue
            valueToUse = new BinaryJsonValue(bytes);
        }

        return delegate.transmute(metrics, service, operation, model,
                                  (Y)valueToUse);
    }
}
