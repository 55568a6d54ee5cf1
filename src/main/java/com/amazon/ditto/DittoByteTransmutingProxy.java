/*
 * Serializes the object held in a BeanValue into a ByteValue through the injected Serializer.
 * determineDeclared picks the type handed to the serializer: the runtime class of a Throwable when
 * suppressExceptionTypeDenotation is set, the model's class when stripType is set and the object
 * is an instance of it, and Object otherwise. The only feature set per call is the qualified
 * service name, and only when a service model is present.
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
 * Defines a TransmutingProxy that will produce a ByteValue by serializing an object in a
 * BeanValue.
 */
public class DittoByteTransmutingProxy extends AbstractTransmutingProxy {

    private final Serializer serializer;
    private final boolean stripType;
    private final boolean suppressExceptionTypeDenotation;
    /**
     * Model-to-class lookups; consulted only on the stripType path.
     */
    private StructCache cache = new StructCache();

    public DittoByteTransmutingProxy(final Serializer serializer, final boolean stripType) {
        // Leaves suppressExceptionTypeDenotation off.
        this(serializer, stripType, false);
    }

    public DittoByteTransmutingProxy(final Serializer serializer, final boolean stripType,
                                     final boolean suppressExceptionTypeDenotation) {
        this.serializer = serializer;
        this.stripType = stripType;
        this.suppressExceptionTypeDenotation = suppressExceptionTypeDenotation;
    }

    private Class<?> determineDeclared(final Model model, final Object object) {
        // Checked first, so a Throwable is declared as its own runtime class even when stripType
        // is also set.
        if (this.suppressExceptionTypeDenotation && object instanceof Throwable) {
            return object.getClass();
        }

        // When stripping type, use the declared model class if the object is an instance of it
        if (this.stripType && object != null && !(object instanceof Throwable)) {
            Class<?> type = this.cache.getClassFor(model);
            // If the model resolves to a class Animal and the object is a Dog subclass, Animal is
            // declared. An object of an unrelated class falls through to Object.
            if (type.isAssignableFrom(object.getClass())) {
                return type;
            }
        }

        return Object.class;
    }

    /**
     * Use Ditto to Serialize the BeanModel to a byte array
     */
    @Override
    public Value doTransmute(ServiceModel serviceModel,
                             OperationModel operationModel,
                             Model model,
                             Value value) throws SerializationException {
        if (model == null) {
            // The model check runs before the value is cast, so with no model the value may be of
            // any type.
            return new ByteValue(new byte[0]);
        }

        // From here on, the value must be a BeanValue or the cast fails.
        final Object object = ((BeanValue) value).getObject();
        final Class<?> declared = determineDeclared(model, object);

        final FeatureConfig config;
        if (serviceModel != null) {
            config =
                new FeatureConfig.Builder().withFeature(CoralConfig.QUALIFIED_SERVICE_NAME,
                                                        serviceModel.getId().getId()).build();
        } else {
            // With no service model, a null config is passed to the serializer.
            config = null;
        }

        // This comes after determineDeclared, which returns Object for a null object, so a null
        // bean is rejected here, not during type selection.
        if (object == null) {
            throw new InternalFailure();
        }

        return new ByteValue(this.serializer.serialize(declared, object, config));
    }
}
