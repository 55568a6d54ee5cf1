/*
 * Turns a v0-format byte response into a BeanValue on the client side. The bytes are deserialized
 * into an Untyped and wrapped in a V0ResponseDittoValue. The RPC client proxy then picks the model
 * the response maps to, the cache resolves that model's class, and the Untyped is converted with a
 * config whose unknown-event handling can be overridden per operation. A deserialized
 * InternalFailure is rewrapped as a ServiceFailure.
 */
package com.amazon.ditto;

import com.amazon.coral.client.ServiceFailure;
import com.amazon.coral.client.__Private_RpcClientTransmutingProxy;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.AbstractTransmutingProxy;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.TransmutingProxyDelegateOperationModel;
import com.amazon.coral.service.TransmutingProxyOptions;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.ditto.feature.FeatureConfig;
import com.amazon.ditto.read.DittoValue;
import com.amazon.ditto.read.V0ResponseDittoValue;

public class DittoV0ClientBeanTransmutingProxy extends AbstractTransmutingProxy {
    /**
     * A single shared empty bean, returned whenever no model is resolved for the response.
     */
    private static final BeanValue NULL_VALUE = new BeanValue(null);
    private final Serializer serializer;
    private final FeatureConfig config;
    private final StructCache cache;
    /**
     * Captured once so that a per-operation override can be compared against it, and a new config
     * is built only when the two differ.
     */
    private final boolean configuredHandleUnknownEvents;
    private final __Private_RpcClientTransmutingProxy clientProxy;

    public DittoV0ClientBeanTransmutingProxy(Serializer serializer,
                                              ModelIndex index) {
        this.serializer = serializer;
        this.config = serializer.defaultConfigBuilder().build();
        this.cache = new StructCache();
        this.clientProxy = new __Private_RpcClientTransmutingProxy(index);

        this.configuredHandleUnknownEvents =
            this.config.get(CoralConfig.HANDLE_UNKNOWN_EVENTS);
    }

    /**
     * Use Ditto to deserialize a received byte array to a BeanValue
     */
    @Override
    public Value doTransmute(final ServiceModel serviceModel,
                             final OperationModel operationModel,
                             final Model standardModel,
                             Value value) throws SerializationException {
        // passthrough
        if (value instanceof BeanValue) {
            return value;
        }

        boolean handleUnknownEvents = this.configuredHandleUnknownEvents;

        if (operationModel instanceof TransmutingProxyDelegateOperationModel) {
            final TransmutingProxyOptions o = ((TransmutingProxyDelegateOperationModel) operationModel).getOptions();
            handleUnknownEvents = o.getHandleUnknownEvents();
        }

        // Any non-bean input is assumed to be a ByteValue.
        final ByteValue byteValue = (ByteValue) value;

        final DittoValue dittoValue =
            new V0ResponseDittoValue(this.serializer.deserialize(byteValue.getBytes()));

        // Only the model field of the client proxy's result is used. It decides which class the
        // payload is converted into.
        final Model model =
            this.clientProxy.transmute(serviceModel, operationModel, standardModel, dittoValue).model;

        if (model == null) {
            return NULL_VALUE;
        }

        final Untyped untyped = dittoValue.getInputUntyped();
        final Class<?> type = this.cache.getClassFor(model);

        FeatureConfig deserializeConfig = this.config;
        // If the defaults say true and the operation options say false, a new config is built for
        // this call. When they match, the shared config is reused without building.
        if (handleUnknownEvents != this.configuredHandleUnknownEvents) {
            deserializeConfig =
                deserializeConfig.builder()
                                 .withFeature(
                                     CoralConfig.HANDLE_UNKNOWN_EVENTS,
                                     handleUnknownEvents).build();
        }

        // A null untyped payload gives a null object, which ends up as a BeanValue holding null.
        final Object object = untyped == null ? null : untyped.as(type, deserializeConfig);
        if (object instanceof InternalFailure) {
            // An InternalFailure is rewrapped as a ServiceFailure before it is handed back in the
            // bean.
            return new BeanValue(new ServiceFailure((InternalFailure) object));
        } else {
            return new BeanValue(object);
        }
    }
}
