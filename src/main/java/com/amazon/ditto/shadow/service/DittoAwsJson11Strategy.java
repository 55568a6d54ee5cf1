/*
 * Handles the server side of AWS JSON 1.1 Ditto shadowing. It claims only jobs whose request value
 * is exactly a ByteValue, reads the raw body both as Coral JSON and through a Ditto serializer,
 * and builds reply and request proxies that pair Ditto candidates with the caller's delegates. To
 * produce the Ditto reading, getDittoValue resolves the service model through the ServiceHelper
 * and records its id as the qualified service name in a feature config attached to the value.
 * newSerializer returns an AwsServiceMappedSerializer. Its nested factory creates AWS JSON 1.1
 * serializers per index and service name, all sharing one set of bad-array, duplicate-key and
 * UTF-8 decoder settings.
 */
package com.amazon.ditto.shadow.service;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.UnknownOperationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.json.DittoJsonValue;
import com.amazon.coral.value.json.JsonValue;
import com.amazon.ditto.AwsServiceMappedSerializer;
import com.amazon.ditto.CoralConfig;
import com.amazon.ditto.CoralSerializerFactory;
import com.amazon.ditto.DittoBeanTransmutingProxy;
import com.amazon.ditto.DittoByteTransmutingProxy;
import com.amazon.ditto.DittoFallbackProxy;
import com.amazon.ditto.Serializer;
import com.amazon.ditto.feature.FeatureConfig;
import com.amazon.ditto.read.BasicDittoValue;
import com.amazon.ditto.read.DittoValue;
import com.amazon.ditto.shadow.DittoMode;
import com.amazon.ditto.shadow.DittoStrategy;
import com.amazon.spicy.buffers.SpicyUTF8Decoder;

import java.nio.charset.StandardCharsets;

public class DittoAwsJson11Strategy implements DittoStrategy {

    /**
     * Fixed when the instance is created. Because getMode() maps every non-application source to
     * SHADOW, the result without a property override is TRANSMUTER_COMPATIBLE for the DEFAULT
     * source and STRICT for any other source, including APPLICATION.
     */
    private final SpicyUTF8Decoder.UTF8DecoderMode utf8DecoderMode = getUTF8DecoderMode(getMode(),
            "awsjson11.utf8DecoderMode");

    // A decoder mode set in the system property wins; otherwise shadow/enabled modes from the default
    // source use the transmuter-compatible decoder, everything else the strict one.
    public static SpicyUTF8Decoder.UTF8DecoderMode getUTF8DecoderMode(DittoMode mode, String modeSystemProperty) {
        String prop = System.getProperty(modeSystemProperty);
        SpicyUTF8Decoder.UTF8DecoderMode overriddenDecoderMode = SpicyUTF8Decoder.UTF8DecoderMode
                .getDecoderFromString(prop);
        // Only a non-null result from getDecoderFromString overrides the mode rules below.
        if (overriddenDecoderMode != null) {
            return overriddenDecoderMode;
        }

        // Both conditions are needed; for example, ENABLED from the APPLICATION source still gets
        // STRICT.
        if ((mode == DittoMode.SHADOW || mode == DittoMode.ENABLED)
                && DittoMode.DITTO_SOURCE == DittoMode.DittoModeSource.DEFAULT) {
            return SpicyUTF8Decoder.UTF8DecoderMode.TRANSMUTER_COMPATIBLE;
        }
        return SpicyUTF8Decoder.UTF8DecoderMode.STRICT;
    }

    private static boolean isDuplicatedKeyAllowed() {
        // Per Boolean.getBoolean, this is true only when the allowDittoDuplicatedKey system
        // property equals "true", ignoring case. It is read on each newSerializer call, not
        // cached.
        return Boolean.getBoolean("allowDittoDuplicatedKey");
    }

    /**
     * Creates AWS JSON 1.1 serializers for AwsServiceMappedSerializer; every serializer it makes
     * shares the three flags captured at construction.
     */
    public static class DittoAwsJson11SerializerFactory implements AwsServiceMappedSerializer.SerializerFactory {
        private final FeatureConfig config;
        private final boolean allowBadArrays;
        private final boolean allowDuplicatedKeys;
        private final SpicyUTF8Decoder.UTF8DecoderMode utf8DecoderMode;

        private DittoAwsJson11SerializerFactory(final boolean allowBadArrays,
                final boolean allowDuplicatedKeys,
                final SpicyUTF8Decoder.UTF8DecoderMode utf8DecoderMode) {
            // The default feature config is taken once from a serializer built on a detected model
            // index with the same flags. That serializer is not kept, so defaultConfigBuilder does
            // not depend on the index later passed to newAwsSerializer.
            this.config = CoralSerializerFactory
                    .newCoralAwsJsonV11Serializer(new DetectedModelIndexFactory().newModelIndex(), "",
                            allowBadArrays, allowDuplicatedKeys, utf8DecoderMode)
                    .defaultConfigBuilder().build();
            this.allowBadArrays = allowBadArrays;
            this.allowDuplicatedKeys = allowDuplicatedKeys;
            this.utf8DecoderMode = utf8DecoderMode;
        }

        @Override
        public FeatureConfig.Builder defaultConfigBuilder() {
            // Returns a builder from the config computed in the constructor.
            return config.builder();
        }

        @Override
        public Serializer newAwsSerializer(final ModelIndex index, final String qualifiedServiceName) {
            // Builds a new serializer on each call, for the given index and service name, with the
            // factory's fixed flags.
            return CoralSerializerFactory
                    .newCoralAwsJsonV11Serializer(index, qualifiedServiceName, allowBadArrays, allowDuplicatedKeys,
                            utf8DecoderMode);
        }
    }

    @Override
    public DittoMode getMode() {
        final DittoMode mode = DittoMode.getMode();
        // Only an application-set mode is honoured; for example, ENABLED from the DEFAULT source
        // still returns SHADOW.
        return DittoMode.DITTO_SOURCE == DittoMode.DittoModeSource.APPLICATION ? mode : DittoMode.SHADOW;
    }

    @Override
    public String initFailureMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Init.Failure";
    }

    @Override
    public String criticalFailureMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Critical.Failure";
    }

    @Override
    public String shadowValueSuccessMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Shadow.Value.Success";
    }

    @Override
    public String shadowSerializeSuccessMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Shadow.Serialize.Success";
    }

    @Override
    public String shadowDeserializeSuccessMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Shadow.Deserialize.Success";
    }

    @Override
    public String bytesSerializedMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Bytes.Serialized";
    }

    @Override
    public String bytesDeserializedMetric() {
        return "Ditto.R10.CoralRpc.AWSJSON11.Bytes.Deserialized";
    }

    @Override
    public boolean canClaim(final Job job) {
        final Value value = job.getRequest().getValue();
        // The class must match exactly, so null request values and ByteValue subclasses are not
        // claimed.
        return value != null && ByteValue.class.equals(value.getClass());
    }

    @Override
    public void claim(final Job job, final TransmutingProxy requestProxy, final TransmutingProxy replyProxy) {
        // Only the reply proxy is installed here, whereas the client strategies install both.
        installReplyTransmutingProxy(job, replyProxy);
    }

    @Override
    public Value getCoralValue(final Job job, final ByteValue value) {
        final byte[] bytes = value.getBytes();
        // Null and zero-length bodies both map to NullValue; other bodies are read as UTF-8 JSON
        // text.
        if (bytes == null) {
            return new NullValue();
        }

        return bytes.length == 0 ? new NullValue() : new JsonValue(new String(bytes, StandardCharsets.UTF_8));
    }

    @Override
    public Value getDittoValue(final Job job, final ServiceHelper helper, final Serializer ditto,
            final ByteValue value) {
        final byte[] bytes = value.getBytes();

        // Empty input returns before any service lookup, so no model is needed and no decoder-mode
        // metric is counted.
        if (bytes == null || bytes.length == 0) {
            return DittoValue.EMPTY_INPUT;
        }

        // The qualified name is used when present; otherwise the unqualified service name is
        // looked up.
        final CharSequence qualifiedServiceName =
                job.getRequest().getAttribute(ServiceConstant.QUALIFIED_SERVICE_NAME);
        final Model serviceInterfaceModel;

        if (qualifiedServiceName == null) {
            final CharSequence unqualifiedServiceName = job.getRequest().getAttribute(ServiceConstant.SERVICE_NAME);
            // The return value of findExactService is not used; the model is read back afterwards
            // from the job's SERVICE_INTERFACE_MODEL attribute.
            helper.findExactService(job, unqualifiedServiceName);
            serviceInterfaceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        } else {
            try {
                // An IllegalArgumentException thrown by either makeId or findExactService is
                // reported as an unknown operation.
                Model.Id serviceModelId = Model.Id.makeId(qualifiedServiceName);
                helper.findExactService(job, serviceModelId);
                serviceInterfaceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
            } catch (IllegalArgumentException e) {
                throw new UnknownOperationException();
            }
        }

        // Both lookup paths end here, so a missing model or model id also fails as an unknown
        // operation.
        if (serviceInterfaceModel == null || serviceInterfaceModel.getId() == null) {
            throw new UnknownOperationException();
        }

        // Per-request config made of the serializer defaults plus the resolved model id as
        // QUALIFIED_SERVICE_NAME; it is attached to the BasicDittoValue below.
        FeatureConfig config = ditto.defaultConfigBuilder().
                withFeature(CoralConfig.QUALIFIED_SERVICE_NAME, serviceInterfaceModel.getId().getId()).build();

        // Counts which UTF-8 decoder mode handled the body, for example
        // Ditto.R10.Shadow.DecoderMode.STRICT.
        job.getMetrics().addCount("Ditto.R10.Shadow.DecoderMode." + utf8DecoderMode.name(), true);

        // Deserialization happens only after the lookup succeeds, so an unknown service fails
        // before any bytes are parsed.
        return new DittoJsonValue(new BasicDittoValue(ditto.deserialize(bytes), config), value);
    }

    @Override
    public void installReplyTransmutingProxy(final Job job, final TransmutingProxy replyProxy) {
        job.getReply().setAttribute(TransmutingProxy.INSTANCE, replyProxy);
    }

    @Override
    public void installRequestTransmutingProxy(final Job job, final TransmutingProxy requestProxy) {
        job.getRequest().setAttribute(TransmutingProxy.INSTANCE, requestProxy);
    }

    @Override
    public TransmutingProxy newReplyProxy(final Serializer ditto, final ModelIndex serviceInterfaceModelIndex,
            final TransmutingProxy delegate) {
        // The reply side serializes through the byte proxy with its flag true; the client request
        // side passes false.
        final DittoByteTransmutingProxy candidate = new DittoByteTransmutingProxy(ditto, true);
        return new DittoFallbackProxy(candidate, delegate, new DittoFallbackProxy.ServiceReplyFallbackPredicate());
    }

    @Override
    public TransmutingProxy newRequestProxy(final Serializer ditto, final ModelIndex serviceInterfaceModelIndex,
            final TransmutingProxy delegate) {
        // The request side uses a bean proxy built from the serializer's default config, combined
        // with the delegate under the service request predicate.
        final DittoBeanTransmutingProxy dittoBeanTransmutingProxy =
                new DittoBeanTransmutingProxy(ditto.defaultConfigBuilder().build());
        return new DittoFallbackProxy(dittoBeanTransmutingProxy, delegate,
                new DittoFallbackProxy.ServiceRequestFallbackPredicate());
    }

    @Override
    public Serializer newSerializer(final ModelIndex serviceInterfaceModelIndex) {
        final DittoMode dittoMode = DittoMode.getMode();
        // Only ENABLED set by the application passes false for bad arrays; every other mode and
        // source combination passes true.
        final boolean isApplicationEnabled = dittoMode.equals(DittoMode.ENABLED)
                && DittoMode.DITTO_SOURCE == DittoMode.DittoModeSource.APPLICATION;
        // Hands the model index and the factory to the mapped serializer. The duplicate-key
        // property is read at this call, while the decoder mode is the instance's fixed value.
        return new AwsServiceMappedSerializer(serviceInterfaceModelIndex,
                new DittoAwsJson11SerializerFactory(!isApplicationEnabled, isDuplicatedKeyAllowed(),
                        utf8DecoderMode));
    }
}
