/*
 * Wraps the bean's object, together with operation and service names, in a CoralWrapper built by
 * the injected Wrapper, then serializes that envelope. A non-empty nullResponse short-circuits
 * calls that have no declared model. serializeNull decides whether a missing object with a
 * declared model is still wrapped or rejected with InternalFailure. The serializer's default
 * config is built once and reused for every call.
 */
package com.amazon.ditto;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.AbstractTransmutingProxy;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.ditto.feature.FeatureConfig;

/**
 * Defines a TransmutingProxy that will produce a ByteValue in the coral v0
 * serialization format by serializing an object in a BeanValue inside a wrapper.
 */
public class DittoV0ByteTransmutingProxy extends AbstractTransmutingProxy {
    private final Wrapper wrapper;
    private final Serializer serializer;
    private final FeatureConfig config;
    private final ByteValue nullResponse;
    private final boolean serializeNull;

    public DittoV0ByteTransmutingProxy(final Serializer serializer,
                                       final Wrapper wrapper,
                                       final ByteValue nullResponse,
                                       final boolean serializeNull) {
        this.serializer = serializer;
        this.wrapper = wrapper;
        // Built once at construction and reused for every call, so no per-service feature is ever
        // added.
        this.config = serializer.defaultConfigBuilder().build();
        // A zero-length ByteValue is treated like null, which turns the no-model short-circuit
        // off. Such calls go on to wrap whatever the bean holds.
        this.nullResponse = (nullResponse == null || nullResponse.getBytes().length == 0) ?
            null : nullResponse;
        this.serializeNull = serializeNull;
    }

    /**
     * Use Ditto to Serialize the BeanModel to a byte array
     */
    @Override
    public Value doTransmute(final ServiceModel serviceModel,
                             final OperationModel operationModel,
                             final Model declaredModel,
                             Value value) throws SerializationException {

        if (declaredModel == null && this.nullResponse != null) {
            // no declared model: answer with the configured null response
            return this.nullResponse;
        }

        // A null value passes the cast and leads to a null object below.
        final BeanValue beanValue = (BeanValue) value;
        
        final String operationName;
        if (operationModel == null) {
            operationName = null;
        } else {
            final Model.Id id = operationModel.getId();
            // Namespace and name are joined with no separator: a namespace "ns" and a name "Op"
            // give "nsOp". A missing operation model leaves the name null.
            operationName = id.getNamespace() + id.getName();
        }
        
        final Object object = beanValue == null ? null : beanValue.getObject();

        final String serviceName;
        if (serviceModel == null) {
            serviceName = null;
        } else {
            final Model.Id id = serviceModel.getId();
            serviceName = id.getNamespace() + id.getName();
        }
        

        // With no declared model and no nullResponse, a null object is wrapped regardless of
        // serializeNull.
        if (object == null && declaredModel != null && !this.serializeNull) {
            throw new InternalFailure();
        }

        // Null operation or service names are passed to the Wrapper as they are when the models
        // are absent.
        CoralWrapper wrapped = this.wrapper.wrap(operationName, serviceName, object);
        // serialize exact wrapper class
        return new ByteValue(this.serializer.serialize(wrapped.getClass(), wrapped, this.config));
    }

    /**
     * Interface for possible Coral protocol wrappers.
     */
    public interface Wrapper {
        CoralWrapper wrap(final String operation,
                                             final String service,
                                             final Object contents);
    }
}
