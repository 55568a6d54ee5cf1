/*
 * Adapts shadow checking to client calls in the V0 binary RPC format: it supplies metric names, a
 * binary serializer, request and reply proxies built on the V0 Ditto proxies, and binary JSON
 * views of raw bytes. Outgoing requests are wrapped with their service and operation names before
 * the request proxy serializes them. claim stores both proxies on the job's messages, as the other
 * client strategies do.
 */
package com.amazon.ditto.shadow.client;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.BinaryJsonValue;
import com.amazon.coral.value.json.DittoBinaryJsonValue;
import com.amazon.ditto.CoralSerializerFactory;
import com.amazon.ditto.CoralWrapper;
import com.amazon.ditto.DittoFallbackProxy;
import com.amazon.ditto.DittoV0ByteTransmutingProxy;
import com.amazon.ditto.DittoV0ClientBeanTransmutingProxy;
import com.amazon.ditto.RequestWrapper;
import com.amazon.ditto.Serializer;
import com.amazon.ditto.read.DittoValue;
import com.amazon.ditto.read.V0RequestDittoValue;
import com.amazon.ditto.shadow.DittoMode;
import com.amazon.ditto.shadow.DittoStrategy;

public class DittoCoralRpcBinaryClientStrategy implements DittoStrategy {

    @Override
    public String bytesDeserializedMetric() {
        return "Ditto.R10.CoralRpc.V0BINARY.Bytes.Deserialized";
    }

    @Override
    public String bytesSerializedMetric() {
        return "Ditto.R10.CoralRpc.V0BINARY.Bytes.Serialized";
    }

    @Override
    public boolean canClaim(Job job) {
        return true;
    }

    @Override
    public void claim(Job job, TransmutingProxy requestProxy, TransmutingProxy replyProxy) {
        installReplyTransmutingProxy(job, replyProxy);
        installRequestTransmutingProxy(job, requestProxy);
    }

    @Override
    public String criticalFailureMetric() {
        return "Ditto.R10.CoralRpc.V0BINARY.Critical.Failure";
    }

    @Override
    public Value getCoralValue(Job job, ByteValue byteValue) {
        // Wraps the raw bytes in a BinaryJsonValue without decoding them as text, unlike the JSON
        // strategies.
        return new BinaryJsonValue(byteValue.getBytes());
    }

    @Override
    public Value getDittoValue(
        Job job,
        ServiceHelper serviceHelper,
        Serializer serializer,
        ByteValue byteValue) {
        // Deserializes the whole payload and wraps it as a V0RequestDittoValue; there is no
        // empty-input check or service lookup, so the job and service helper go unused.
        DittoValue dittoValue = new V0RequestDittoValue(serializer.deserialize(byteValue.getBytes()));
        return new DittoBinaryJsonValue(dittoValue, byteValue);
    }

    @Override
    public DittoMode getMode() {
        // Returns the configured mode as is; unlike the JSON strategies, the mode's source is not
        // checked.
        return DittoMode.getMode();
    }

    @Override
    public String initFailureMetric() {
        return "Ditto.R10.CoralRpc.V0BINARY.Init.Failure";
    }

    @Override
    public void installReplyTransmutingProxy(Job job, TransmutingProxy replyProxy) {
        job.getReply().setAttribute(TransmutingProxy.INSTANCE, replyProxy);
    }

    @Override
    public void installRequestTransmutingProxy(Job job, TransmutingProxy requestProxy) {
        job.getRequest().setAttribute(TransmutingProxy.INSTANCE, requestProxy);
    }

    @Override
    public TransmutingProxy newReplyProxy(Serializer valueSerializer, ModelIndex index, TransmutingProxy delegate) {
        // The reply side uses one V0 client bean proxy over the serializer and model index, paired
        // with the delegate under the client reply predicate.
        DittoV0ClientBeanTransmutingProxy dittoBeanTransmutingProxy = new DittoV0ClientBeanTransmutingProxy(
            valueSerializer,
            index
        );
        return new DittoFallbackProxy(dittoBeanTransmutingProxy, delegate,
            new DittoFallbackProxy.ClientReplyFallbackPredicate());
    }

    @Override
    public TransmutingProxy newRequestProxy(Serializer valueSerializer, ModelIndex index, TransmutingProxy delegate) {
        // Each request is wrapped as a RequestWrapper holding the service name, operation name and
        // modeled request, plus a constant string argument, before the byte proxy serializes it.
        DittoV0ByteTransmutingProxy.Wrapper wrapper = new DittoV0ByteTransmutingProxy.Wrapper() {
            @Override
            public CoralWrapper wrap(String serviceName, String operationName, Object modeledOperationRequest) {
                return new RequestWrapper(serviceName, operationName, modeledOperationRequest, "1.0");
            }
        };
        // Besides the serializer and wrapper, the byte proxy receives a zero-length ByteValue and
        // the flag false.
        DittoV0ByteTransmutingProxy dittoByteTransmutingProxy = new DittoV0ByteTransmutingProxy(
            valueSerializer,
            wrapper,
            new ByteValue(new byte[0]),
            false
        );
        return new DittoFallbackProxy(dittoByteTransmutingProxy, delegate,
            new DittoFallbackProxy.ClientRequestFallbackPredicate());
    }

    @Override
    public Serializer newSerializer(ModelIndex modelIndex) {
        return CoralSerializerFactory
            .newCoralRpcV0BinarySerializer(modelIndex);
    }

    @Override
    public String shadowDeserializeSuccessMetric() {
        // These two shadow success names lack the R10 segment that the other metric names in this
        // class carry, so a search by that prefix will not find them.
        return "Ditto.CoralRpc.V0BINARY.Shadow.Deserialize.Success";
    }

    @Override
    public String shadowSerializeSuccessMetric() {
        return "Ditto.CoralRpc.V0BINARY.Shadow.Serialize.Success";
    }

    @Override
    public String shadowValueSuccessMetric() {
        return "Ditto.R10.CoralRpc.V0BINARY.Shadow.Value.Success";
    }

}
