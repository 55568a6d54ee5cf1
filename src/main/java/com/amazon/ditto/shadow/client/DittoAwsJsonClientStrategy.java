/*
 * Adapts shadow checking to client calls in the AWS JSON protocol, giving metric names, a
 * serializer from CoralSerializerFactory, request and reply proxies, and JSON views of raw bytes.
 * claim stores the two proxies on the job's reply and request, and the handler helper then uses
 * getCoralValue and the proxies to compare real and shadow results. Unlike the AWS JSON 1.1
 * strategy, it deserializes without resolving the service and builds its value proxy without an
 * assembly mapper.
 */
package com.amazon.ditto.shadow.client;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.DittoJsonValue;
import com.amazon.coral.value.json.JsonValue;
import com.amazon.ditto.CoralSerializerFactory;
import com.amazon.ditto.DittoBeanTransmutingProxy;
import com.amazon.ditto.DittoByteTransmutingProxy;
import com.amazon.ditto.DittoFallbackProxy;
import com.amazon.ditto.DittoValueTransmutingProxy;
import com.amazon.ditto.Serializer;
import com.amazon.ditto.read.BasicDittoValue;
import com.amazon.ditto.read.DittoValue;
import com.amazon.ditto.shadow.DittoMode;
import com.amazon.ditto.shadow.DittoStrategy;

import java.nio.charset.StandardCharsets;

public class DittoAwsJsonClientStrategy implements DittoStrategy {

    @Override
    public String bytesDeserializedMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON.Bytes.Deserialized";
    }

    @Override
    public String bytesSerializedMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON.Bytes.Serialized";
    }

    @Override
    public boolean canClaim(Job job) {
        // Accepts every job.
        return true;
    }

    @Override
    public void claim(Job job, TransmutingProxy requestProxy, TransmutingProxy replyProxy) {
        // Reply proxy first, then request proxy, each under its own message's
        // TransmutingProxy.INSTANCE attribute.
        installReplyTransmutingProxy(job, replyProxy);
        installRequestTransmutingProxy(job, requestProxy);
    }

    @Override
    public String criticalFailureMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON.Critical.Failure";
    }

    @Override
    public Value getCoralValue(Job job, ByteValue byteValue) {
        // Reads the bytes as UTF-8 JSON text so the helper can compare serialized output as JSON
        // values.
        return new JsonValue(new String(byteValue.getBytes(), StandardCharsets.UTF_8));
    }

    @Override
    public Value getDittoValue(
        Job job,
        ServiceHelper serviceHelper,
        Serializer serializer,
        ByteValue byteValue) {

        // Passes the bytes straight to the serializer: there is no empty-input check and no
        // service lookup here, so the job and service helper go unused.
        DittoValue dittoValue = new BasicDittoValue(serializer.deserialize(byteValue.getBytes()));
        return new DittoJsonValue(dittoValue, byteValue);
    }

    @Override
    public DittoMode getMode() {
        DittoMode mode = DittoMode.getMode();
        // Returns SHADOW unless the mode's source is APPLICATION, in which case the configured
        // mode is returned.
        if (DittoMode.DITTO_SOURCE != DittoMode.DittoModeSource.APPLICATION) {
            return DittoMode.SHADOW;
        }
        return mode;
    }

    @Override
    public String initFailureMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON.Init.Failure";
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
        DittoBeanTransmutingProxy dittoBeanTransmutingProxy = new DittoBeanTransmutingProxy(
            valueSerializer.defaultConfigBuilder().build()
        );
        // The value proxy gets null where the JSON 1.1 strategy passes an assembly mapper; the
        // bean proxy inside it uses the serializer's default config.
        DittoValueTransmutingProxy dittoValueTransmutingProxy = new DittoValueTransmutingProxy(
            valueSerializer,
            dittoBeanTransmutingProxy,
            index,
            null
        );
        // The fallback proxy pairs the value proxy with the delegate under the client reply
        // predicate.
        return new DittoFallbackProxy(dittoValueTransmutingProxy, delegate,
            new DittoFallbackProxy.ClientReplyFallbackPredicate());
    }

    @Override
    public TransmutingProxy newRequestProxy(Serializer valueSerializer, ModelIndex index, TransmutingProxy delegate) {
        // Request side: one byte proxy over the serializer, paired with the delegate under the
        // client request predicate.
        DittoByteTransmutingProxy dittoByteTransmutingProxy = new DittoByteTransmutingProxy(valueSerializer, false);
        return new DittoFallbackProxy(dittoByteTransmutingProxy, delegate,
            new DittoFallbackProxy.ClientRequestFallbackPredicate());
    }

    @Override
    public Serializer newSerializer(ModelIndex modelIndex) {
        return CoralSerializerFactory.newCoralAwsJsonSerializer(modelIndex);
    }

    @Override
    public String shadowDeserializeSuccessMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON.Shadow.Deserialize.Success";
    }

    @Override
    public String shadowSerializeSuccessMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON.Shadow.Serialize.Success";
    }

    @Override
    public String shadowValueSuccessMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON.Shadow.Value.Success";
    }

}
