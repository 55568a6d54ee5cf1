/*
 * Serializes a bean-side value into binary JSON for a given model. The constructor builds one
 * ObjectToJsonTransmuter from the model index. Each doTransmute call walks the value against the
 * model into a fresh BinaryJsonValueAdapter and returns what that adapter collected.
 */
package com.amazon.coral.service.json;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.AbstractTransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.transmute.json.ObjectToJsonTransmuter;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.BinaryJsonValueAdapter;

/**
 * A <code>TransmutingProxy</code> implementation that transmutes Bean input
 * to bytes output.
 */
public class BeanBinaryJsonTransmutingProxy extends AbstractTransmutingProxy {

    /**
     * Built once per proxy and reused on every call; the state of a single call lives only in the
     * adapter.
     */
    private final Transmuter transmuter;

    /**
     * Constructor.
     * @param index The ModelIndex.
     */
    public BeanBinaryJsonTransmutingProxy(ModelIndex index) {
        if (index == null) {
            throw new IllegalArgumentException();
        }
        this.transmuter = new ObjectToJsonTransmuter(index);
    }

    @Override
    public Value doTransmute(ServiceModel service,
                             OperationModel operation,
                             Model model,
                             Value value) throws SerializationException {
        // A null model means there is nothing to serialize, so the base class's empty value is
        // returned instead.
        if (model == null) {
            return emptyValue();
        }

        BinaryJsonValueAdapter adapter = new BinaryJsonValueAdapter();
        transmuter.transmute(model, value, adapter);
        return adapter.getValue();
    }
}
