/*
 * Wraps an operation's input in an envelope while transmuting it. Bean values that already hold an
 * envelope pass through unchanged, and other bean objects go into a fresh envelope. Any other
 * value is serialized by the subclass's getBytes into a wire envelope, which the factory then
 * wraps. Subclasses supply only that byte serialization, and the factory given at construction
 * creates every envelope.
 */
package com.amazon.coral.service;

import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.envelope.WireEnvelope;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

import java.nio.ByteBuffer;

public abstract class AbstractEnvelopeStrategy extends AbstractTransmutingProxy {
    private final IncomingEnvelopeFactory factory;

    public AbstractEnvelopeStrategy(final IncomingEnvelopeFactory factory) {
        // Rejecting null here means getFactory never returns null.
        if (factory == null) {
            throw new IllegalArgumentException();
        }
        this.factory = factory;
    }

    public abstract byte[] getBytes(
        final ServiceModel serviceInterfaceModel,
        final OperationModel operationModel,
        final Model inputModel,
        final Value input) throws SerializationException;

    public IncomingEnvelopeFactory getFactory() {
        return this.factory;
    }

    @Override
    public Value doTransmute(
        final ServiceModel serviceInterfaceModel,
        final OperationModel operationModel,
        final Model inputModel,
        final Value input) throws SerializationException {
        Value result;
        // Returning envelope beans unchanged keeps an input that is already wrapped from being
        // wrapped a second time.
        if (input instanceof BeanValue) {
            final Object object = ((BeanValue) input).getObject();
            if (object instanceof Envelope) {
                result = input;
            } else {
                final Envelope envelope = getFactory().newEnvelope();
                envelope.set(object);
                result = new BeanValue(envelope);
            }
        } else {
            final WireEnvelope envelope = pack(serviceInterfaceModel, operationModel, inputModel, input);
            result = new BeanValue(getFactory().newEnvelope(envelope));
        }
        return result;
    }

    public WireEnvelope pack(
        final ServiceModel serviceInterfaceModel,
        final OperationModel operationModel,
        final Model inputModel,
        final Value input) throws SerializationException {
        final byte[] payload = getBytes(
            serviceInterfaceModel,
            operationModel,
            inputModel,
            input);

        final WireEnvelope result = new WireEnvelope();
        result.setPayload(ByteBuffer.wrap(payload));

        final Model.Id modelId = inputModel.getId();
        // The id is needed to name the wire envelope. Because it is checked after getBytes has
        // run, a missing id fails only after serialization.
        if (modelId == null) {
            throw new IllegalStateException();
        }

        // Namespace and name are joined with no separator, so namespace "ns" and name "Op" give
        // the id "nsOp".
        result.setId(modelId.getNamespace() + modelId.getName());
        return result;
    }
}
