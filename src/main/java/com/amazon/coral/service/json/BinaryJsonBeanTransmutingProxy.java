/*
 * Deserializes binary JSON into a bean value. One JsonToObjectTransmuter is built from the model
 * index at construction. Each doTransmute call picks a bean adapter based on the operation's
 * options, transmutes into it and returns the bean it built.
 */
package com.amazon.coral.service.json;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.AbstractTransmutingProxy;
import com.amazon.coral.service.TransmutingProxyDelegateOperationModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.transmute.json.JsonToObjectTransmuter;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.bean.BeanValueAdapter;
import com.amazon.coral.value.bean.UnknownEventsBeanValueAdapter;

/**
 * A <code>TransmutingProxy</code> implementation that transmutes bytes
 * input to Bean output.
 */
public class BinaryJsonBeanTransmutingProxy extends AbstractTransmutingProxy {
    private final Transmuter transmuter;
    /**
     * Shared by all instances and returned whenever no model is given, so callers get a bean
     * holding null rather than null itself.
     */
    private static final BeanValue EMPTY_VALUE = new BeanValue(null);
    
    /**
     * Constructor.
     * @param index The ModelIndex.
     */
    public BinaryJsonBeanTransmutingProxy(ModelIndex index) {
        if (index == null) {
            throw new IllegalArgumentException();
        }
        this.transmuter = new JsonToObjectTransmuter(index);
    }

    @Override
    public Value doTransmute(ServiceModel service,
                             OperationModel operation,
                             Model model,
                             Value value) throws SerializationException {
        if (model == null) {
            return EMPTY_VALUE;
        }
        
        BeanValueAdapter adapter;
        boolean handleUnknownEvents = false;
        // Only delegate operation models carry options. For any other operation, or a null one,
        // the plain adapter is used.
        if (operation instanceof TransmutingProxyDelegateOperationModel) {
            handleUnknownEvents =
                    ((TransmutingProxyDelegateOperationModel)operation).getOptions().getHandleUnknownEvents();
        }

        if (handleUnknownEvents) {
            adapter = new UnknownEventsBeanValueAdapter();
        } else {
            adapter = new BeanValueAdapter();
        }

        // A new adapter is created on every call because it accumulates the result of this one
        // transmutation.
        transmuter.transmute(model, value, adapter);
        return adapter.getValue();
    }
}
