/*
 * Serves a request inline without wire serialization. before() resolves the named service and
 * operation, copies the caller's identity into the slot IdentityHelper reads, and installs a
 * pass-through proxy and envelope strategy. after() records the models ServiceHelper holds for the
 * job on the reply. The pass-through objects are static, so every job and every handler instance
 * share them.
 */
package com.amazon.coral.service;

import com.amazon.coral.client.CallConstant;
import com.amazon.coral.envelope.BlobSerializerFactory;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.envelope.EnvelopeImpl;
import com.amazon.coral.envelope.WireEnvelope;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.serialize.Descriptor;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;

public class InlineHandler extends AbstractHandler {

    /**
     * Every envelope this factory makes names the blob serializer: the no-argument form wraps a
     * new WireEnvelope, and the other sets the serializer descriptor on the given wire before
     * wrapping it.
     */
    private static final IncomingEnvelopeFactory ieFactory = new IncomingEnvelopeFactory() {
        private final BlobSerializerFactory blob = new BlobSerializerFactory();

        @Override
        public Envelope newEnvelope() {
            return newEnvelope(new WireEnvelope());
        }

        @Override
        public Envelope newEnvelope(WireEnvelope incomingWire) {
            // Double-brace initialization: an anonymous Descriptor subclass whose instance
            // initializer sets the name.
            incomingWire.setSerializer(new Descriptor() {{
                setName(blob.getSerializerName());
            }});
            return new EnvelopeImpl(incomingWire);
        }
    };
    private static final NoopTransmutingProxy noopProxy = new NoopTransmutingProxy();
    private static final NoOpServiceEnvelopeStrategy noopStrategy = new NoOpServiceEnvelopeStrategy(ieFactory);

    @Override
    public void after(Job job) throws Throwable {
        ServiceModel serviceModel = ServiceHelper.getServiceModel(job);
        OperationModel opModel = ServiceHelper.getOperationModel(job);

        job.getReply().setAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL,
                serviceModel);
        job.getReply().setAttribute(ServiceConstant.SERVICE_OPERATION_MODEL,
                opModel);
    }

    @Override
    public void before(final Job job) throws Throwable {
        Request r = job.getRequest();
        CharSequence serviceName = r.getAttribute(ServiceConstant.SERVICE_NAME);
        CharSequence operationName = r
                .getAttribute(ServiceConstant.SERVICE_OPERATION_NAME);

        // The service must be found before the operation is looked up; either miss throws the same
        // UnknownOperationException naming service.operation, e.g. "Could not find Foo.Bar".
        if (!ServiceHelper.findService(job, serviceName)) {
            throw new UnknownOperationException("Could not find " + serviceName
                    + "." + operationName);
        }

        if (!ServiceHelper.findOperation(job, operationName)) {
            throw new UnknownOperationException("Could not find " + serviceName
                    + "." + operationName);
        }

        //Simply copy CALLER_IDENTITY attribute to IdentityHelper.IDENTITY.
        job.getRequest().setAttribute(IdentityHelper.IDENTITY,
                job.getRequest().getAttribute(CallConstant.CALLER_IDENTITY));

        // The casts match the proxy to the attribute's TransmutingProxy type. Request and reply
        // share one no-op proxy, and only the request gets the envelope strategy.
        job.getRequest().setAttribute(TransmutingProxy.INSTANCE, (TransmutingProxy) noopProxy);
        job.getRequest().setAttribute(ServiceEnvelopeStrategy.INSTANCE, noopStrategy);
        job.getReply().setAttribute(TransmutingProxy.INSTANCE, (TransmutingProxy) noopProxy);
    }
    /**
     * Envelope strategy that leaves values unchanged: doTransmute returns its input, and getBytes
     * expects the value to already be a ByteValue and throws ClassCastException otherwise.
     */
    public static class NoOpServiceEnvelopeStrategy extends ServiceEnvelopeStrategy {

        /**
         * Create a handler with the strategy of using {@code factory} to
         * create Envelope and WireEnvelope objects.
         *
         *
         * @param factory the IncomingEnvelopeFactory used to
         *                   create WireEnvelope and Envelope objects.
         */
        public NoOpServiceEnvelopeStrategy(IncomingEnvelopeFactory factory) {
            super(factory);
        }

        @Override
        public Value doTransmute(ServiceModel serviceModel,
                                    OperationModel opModel,
                                    Model shape,
                                    Value value) throws SerializationException {
            return value;
        }

        @Override
        public byte[] getBytes(ServiceModel serviceModel,
                                  OperationModel opModel,
                                  Model shape,
                                  Value value) throws SerializationException {
            return ((ByteValue)value).getBytes();
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }
}
