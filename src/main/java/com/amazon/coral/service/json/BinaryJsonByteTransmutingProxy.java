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
 * A <code>TransmutingProxy</code> implementation that converts a
 * {@link BinaryJsonValue} response to a {@link ByteValue}.
 */
public class BinaryJsonByteTransmutingProxy implements TransmutingProxy {

    private static final byte[] EMPTY_BYTES = new byte[0];
    
    private final TransmutingProxy delegate;

    /**
     * Constructor.
     * @param delegate delegate transmuting proxy that produces a 
     * binary json response.
     */
    public BinaryJsonByteTransmutingProxy(TransmutingProxy delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException();
        }
        this.delegate = delegate;
    }

    /**
     * Transmute input model and value to an output value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics,
                                                          ServiceModel service,
                                                          OperationModel operation,
                                                          Model model,
                                                          Y value) throws SerializationException {

        // Get the returned value after delegating. The returned value
        // may be a BinaryJsonValue or NullValue
        Value v = delegate.transmute(metrics, service, operation, model, value);

        // If the encapsulated Value is BinaryJsonValue, convert to ByteValue
        if (v instanceof BinaryJsonValue) {

            // Get the encapsulated bytes
            byte[] bytes = ((BinaryJsonValue) v).getBytes();

            // Encapsulate in a ByteValue
            ByteValue byteValue = new ByteValue(bytes);
            return (X) byteValue;

        } else if (v instanceof NullValue) {
            // A NullValue becomes an empty ByteValue
            return (X) new ByteValue(EMPTY_BYTES);
        }

        throw new SerializationException("BinaryJsonByteTransmutingProxy: " + 
                                         "Unexcecpted Value type encountered: " +
                                         String.valueOf(v.getClass()));
    }
}
