/*
 * Client-side response proxy for text JSON. The constructor only hands the delegate to
 * ByteJsonTransmutingProxy.
 */
package com.amazon.coral.client.json;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.ByteJsonTransmutingProxy;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

/**
 * Extension of {@link ByteJsonTransmutingProxy} that lets a {@link BeanValue} pass through
 * unchanged; every other value is transmuted by the superclass.
 * 
 * @see ByteJsonTransmutingProxy
 * 
 */
public class JsonRpcClientResponseBeanTransmutingProxy extends ByteJsonTransmutingProxy {

    public JsonRpcClientResponseBeanTransmutingProxy(TransmutingProxy delegate) {
        super(delegate);
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics, ServiceModel model,
            OperationModel operation, Model source, Y value) throws SerializationException {
        // Unchecked cast: because of erasure, a bean not of the caller's type X surfaces as
        // ClassCastException at the caller, not here.
        if (value instanceof BeanValue) {
            @SuppressWarnings("unchecked") 
            X result = (X) value;
            return result;
        }
        // Any non-bean value, including null since instanceof is false for it, is converted by the
        // superclass.
        return super.transmute(metrics, model, operation, source, value);
    }
}
