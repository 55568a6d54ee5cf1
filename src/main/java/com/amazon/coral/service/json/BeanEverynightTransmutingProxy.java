/*
 * Serializes a bean-side value into permissive JSON and, when asked, tags the result with the
 * operation's output model. Construction rejects a null index or transmuter; stripType defaults to
 * true and the transmuter defaults to an ObjectToRpcTransmuter over the same index. Each
 * doTransmute call sets bean inputs to skip null fields, transmutes into an adapter from
 * newValueAdapter, and may then wrap the result in an ImplicitTypeValue.
 */
package com.amazon.coral.service.json;

import com.amazon.coral.json.value.ImplicitTypeValue;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.AbstractTransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.transmute.json.ObjectToRpcTransmuter;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueAdapter;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.json.PermissiveJsonValueAdapter;

public class BeanEverynightTransmutingProxy
  extends AbstractTransmutingProxy {

    private final Transmuter transmuter;
    private final ModelIndex index;
    private final boolean stripType;

    public BeanEverynightTransmutingProxy(ModelIndex index) {
        this(index, true);
    }

    public BeanEverynightTransmutingProxy(ModelIndex index, boolean stripType) {
        this(index, stripType, new ObjectToRpcTransmuter(index));
    }

    public BeanEverynightTransmutingProxy(ModelIndex index,
                                          boolean stripType,
                                          Transmuter transmuter) {
        if (index == null) {
            throw new IllegalArgumentException();
        }
        
        if (transmuter == null) {
            throw new IllegalArgumentException();
        }

        this.transmuter = transmuter;
        this.index = index;
        this.stripType = stripType;
    }

    @Override
    public Value doTransmute(ServiceModel service,
                             OperationModel operation,
                             Model model,
                             Value value) throws SerializationException {
        if (model == null) {
            return emptyValue();
        }

        // If this is a BeanValue, skip null fields
        if (value instanceof BeanValue) {
            ((BeanValue) value).setSkipNull(true);
        }

        ValueAdapter<?> adapter = newValueAdapter();
        transmuter.transmute(model, value, adapter);

        // The output model is looked up from the operation, not taken from the model argument. If
        // the index has no model for it, the plain adapter value is returned, just as when
        // stripType is false or no operation is given.
        if (operation != null && stripType) {
            Model upgradedModel = index.getModel(operation.getOutput());
            if (upgradedModel != null) {
                return new ImplicitTypeValue(adapter.getValue(), upgradedModel);
            }
        }

        return adapter.getValue();
    }

    /**
     * Called once per doTransmute, so each call gets a fresh adapter; a subclass can override it
     * to produce a different value representation without changing the rest of the flow.
     */
    public ValueAdapter<?> newValueAdapter() {
        return new PermissiveJsonValueAdapter();
    }
}
