/*
 * Turns a transmuted value into a ByteValue holding its JSON text in UTF-8. afterTransmute passes
 * the value to getBytes, which maps a NullValue to zero bytes and renders anything else through a
 * PermissiveJsonValueAdapter.
 */
package com.amazon.coral.service.json;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.DelegatingTransmutingProxy;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.JsonValue;
import com.amazon.coral.value.json.PermissiveJsonValueAdapter;

import java.io.UnsupportedEncodingException;

/**
 * A <code>TransmutingProxy</code> implementation that converts the delegate's
 * result to a ByteValue holding its UTF-8 JSON text.
 */
public class EverynightByteTransmutingProxy extends DelegatingTransmutingProxy {

    /**
     * Constructor.
     * 
     * @param delegate the delegate
     */
    public EverynightByteTransmutingProxy(TransmutingProxy delegate) {
        super(delegate);
    }

    private <X extends Value> byte[] getBytes(X v) {
        // An empty result stays empty as bytes rather than being rendered as JSON text.
        if (v instanceof NullValue) {
            return new byte[0];
        }
        
        // A value whose JSON text is {"a":1} yields 7 bytes; each non-ASCII character takes more
        // than one byte.
        PermissiveJsonValueAdapter adapter = new PermissiveJsonValueAdapter();

        v.accept(adapter);
        JsonValue value = adapter.getValue();

        try {
            return value.getJson().toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public <X extends Value, Y extends Value> X afterTransmute(X value, Metrics metrics, ServiceModel service,
            OperationModel operation, Model model, Y input) {
        byte[] bytes = getBytes(value);
        return (X) new ByteValue(bytes);
    }
}
