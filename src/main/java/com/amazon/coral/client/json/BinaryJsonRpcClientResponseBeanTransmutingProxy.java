/*
 * Transmutes client responses through the binary JSON superclass unless the value is already a
 * BeanValue, which is returned as it is.
 */
package com.amazon.coral.client.json;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.json.ByteBinaryJsonTransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

public class BinaryJsonRpcClientResponseBeanTransmutingProxy extends ByteBinaryJsonTransmutingProxy {

    public BinaryJsonRpcClientResponseBeanTransmutingProxy(TransmutingProxy delegate) {
        super(delegate);
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics, ServiceModel model,
            OperationModel operation, Model source, Y value) throws SerializationException {
        // The cast is unchecked because of erasure, so a bean that does not match the caller's X
        // fails with ClassCastException where the result is used. A null value fails instanceof
        // and goes to the superclass.
        if (value instanceof BeanValue) {
            @SuppressWarnings("unchecked") 
            X result = (X) value;
            return result;
        }
        return super.transmute(metrics, model, operation, source, value);
    }
}
