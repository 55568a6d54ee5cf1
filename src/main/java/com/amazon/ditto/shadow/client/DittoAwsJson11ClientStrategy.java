/*
 * Adapts shadow checking to client calls in the AWS JSON 1.1 protocol by supplying metric names, a
 * serializer, request and reply transmuting proxies, and JSON views of raw bytes for comparison.
 * newSerializer routes serialization through AwsServiceMappedSerializer with the nested factory.
 * newRequestProxy and newReplyProxy each pair a Ditto proxy with the caller's delegate inside a
 * DittoFallbackProxy, and claim stores those proxies on the job's request and reply. getDittoValue
 * must resolve the job's service before deserializing, because the service id goes into the
 * value's feature config.
 */
package com.amazon.ditto.shadow.client;

import com.amazon.coral.json.util.JsonAssemblyMapper;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.UnknownOperationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.DittoJsonValue;
import com.amazon.coral.value.json.JsonValue;
import com.amazon.ditto.AwsServiceMappedSerializer;
import com.amazon.ditto.CoralConfig;
import com.amazon.ditto.CoralSerializerFactory;
import com.amazon.ditto.DittoBeanTransmutingProxy;
import com.amazon.ditto.DittoByteTransmutingProxy;
import com.amazon.ditto.DittoFallbackProxy;
import com.amazon.ditto.DittoValueTransmutingProxy;
import com.amazon.ditto.Serializer;
import com.amazon.ditto.feature.FeatureConfig;
import com.amazon.ditto.read.BasicDittoValue;
import com.amazon.ditto.read.DittoValue;
import com.amazon.ditto.shadow.DittoMode;
import com.amazon.ditto.shadow.DittoStrategy;

import java.nio.charset.StandardCharsets;

public class DittoAwsJson11ClientStrategy implements DittoStrategy {

    @Override
    public String bytesDeserializedMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Bytes.Deserialized";
    }

    @Override
    public String bytesSerializedMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Bytes.Serialized";
    }

    @Override
    public boolean canClaim(Job job) {
        // Accepts every job; nothing in this class narrows which calls it handles.
        return true;
    }

    @Override
    public void claim(Job job, TransmutingProxy requestProxy, TransmutingProxy replyProxy) {
        // Stores the reply proxy first and then the request proxy, each under the
        // TransmutingProxy.INSTANCE attribute of its own message.
        installReplyTransmutingProxy(job, replyProxy);
        installRequestTransmutingProxy(job, requestProxy);
    }

    @Override
    public String criticalFailureMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Critical.Failure";
    }

    @Override
    public Value getCoralValue(Job job, ByteValue byteValue) {
        // Decodes the bytes as UTF-8 text into a JsonValue; the handler helper builds one of these
        // from the real bytes and one from the shadow bytes and compares them.
        return new JsonValue(new String(byteValue.getBytes(), StandardCharsets.UTF_8));
    }

    @Override
    public Value getDittoValue(
        Job job,
        ServiceHelper serviceHelper,
        Serializer serializer,
        ByteValue byteValue) {

        byte[] request = byteValue.getBytes();
        // A null or zero-length payload returns DittoValue.EMPTY_INPUT at once, without looking up
        // the service or calling the serializer.
        if (request == null || request.length == 0) {
            return DittoValue.EMPTY_INPUT;
        }

        Model serviceModel;
        // The qualified service name attribute is preferred, and the plain service name is used
        // only when it is absent. In both branches findExactService runs before
        // SERVICE_INTERFACE_MODEL is read from the job.
        CharSequence serviceNameAttr = job.getRequest().getAttribute(ServiceConstant.QUALIFIED_SERVICE_NAME);
        if (serviceNameAttr == null) {
            CharSequence serviceName = job.getRequest().getAttribute(ServiceConstant.SERVICE_NAME);
            serviceHelper.findExactService(job, serviceName);
            serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        } else {
            try {
                Model.Id id = Model.Id.makeId(serviceNameAttr);
                serviceHelper.findExactService(job, id);
                serviceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
            } catch (IllegalArgumentException ex) {
                throw new UnknownOperationException();
            }
        }

        // Starts from the serializer's defaults and adds the resolved service's id under
        // QUALIFIED_SERVICE_NAME, so the deserialized value carries the service it belongs to.
        FeatureConfig descriptorConfig = serializer
            .defaultConfigBuilder()
            .withFeature(CoralConfig.QUALIFIED_SERVICE_NAME, serviceModel.getId().getId())
            .build();
        DittoValue dittoValue = new BasicDittoValue(serializer.deserialize(request), descriptorConfig);
        return new DittoJsonValue(dittoValue, byteValue);
    }

    @Override
    public DittoMode getMode() {
        DittoMode mode = DittoMode.getMode();
        // SHADOW is returned unless the mode's source is APPLICATION; only then is the configured
        // mode passed through.
        if (DittoMode.DITTO_SOURCE != DittoMode.DittoModeSource.APPLICATION) {
            return DittoMode.SHADOW;
        }
        return mode;
    }

    @Override
    public String initFailureMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Init.Failure";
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
        // Builds the reply chain inside out: a bean proxy on the serializer's default config, then
        // a value proxy combining it with the serializer, the model index and a JsonAssemblyMapper
        // over that same index, then a fallback proxy pairing it with the delegate under the
        // client reply predicate.
        DittoBeanTransmutingProxy dittoBeanTransmutingProxy = new DittoBeanTransmutingProxy(
            valueSerializer.defaultConfigBuilder().build()
        );
        DittoValueTransmutingProxy dittoValueTransmutingProxy = new DittoValueTransmutingProxy(
            valueSerializer,
            dittoBeanTransmutingProxy,
            index,
            new JsonAssemblyMapper(index)
        );
        return new DittoFallbackProxy(dittoValueTransmutingProxy, delegate,
            new DittoFallbackProxy.ClientReplyFallbackPredicate());
    }

    @Override
    public TransmutingProxy newRequestProxy(Serializer valueSerializer, ModelIndex index, TransmutingProxy delegate) {
        // The request side is a single byte proxy over the serializer, paired with the delegate
        // under the client request predicate.
        DittoByteTransmutingProxy dittoByteTransmutingProxy = new DittoByteTransmutingProxy(valueSerializer, false);
        return new DittoFallbackProxy(dittoByteTransmutingProxy, delegate,
            new DittoFallbackProxy.ClientRequestFallbackPredicate());
    }

    @Override
    public Serializer newSerializer(ModelIndex modelIndex) {
        // Each call creates a new factory, and so a new default config, for its serializer.
        return new AwsServiceMappedSerializer(modelIndex, new DittoAwsJson11ClientSerializerFactory());
    }

    @Override
    public String shadowDeserializeSuccessMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Shadow.Deserialize.Success";
    }

    @Override
    public String shadowSerializeSuccessMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Shadow.Serialize.Success";
    }

    @Override
    public String shadowValueSuccessMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Shadow.Value.Success";
    }

    /**
     * Supplies AwsServiceMappedSerializer with JSON 1.1 serializers; the private constructor means
     * only the enclosing class creates it.
     */
    public static class DittoAwsJson11ClientSerializerFactory
        implements AwsServiceMappedSerializer.SerializerFactory {
        /**
         * Computed once per factory from a serializer over a newly detected model index; only that
         * serializer's default config is kept.
         */
        private final FeatureConfig config =
            CoralSerializerFactory
                .newCoralAwsJsonV11Serializer(new DetectedModelIndexFactory().newModelIndex(), "")
                .defaultConfigBuilder()
                .build();

        private DittoAwsJson11ClientSerializerFactory() {
        }

        @Override
        public FeatureConfig.Builder defaultConfigBuilder() {
            // Every call starts a builder from the same stored config.
            return config.builder();
        }

        @Override
        public Serializer newAwsSerializer(ModelIndex modelIndex, String clientVersionMajorMinor) {
            // Unlike the stored config, this serializer uses the model index and client version
            // the caller passes in.
            return CoralSerializerFactory.newCoralAwsJsonV11Serializer(modelIndex, clientVersionMajorMinor);
        }
    }
}
