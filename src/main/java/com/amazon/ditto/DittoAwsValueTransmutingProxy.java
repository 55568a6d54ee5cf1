/*
 * Adapts a client-side TransmutingProxy so that raw response bytes are decoded before the usual
 * conversion. transmute turns a ByteValue into a DittoValue: a shared empty-input value for zero
 * bytes, otherwise the serializer's parsed result wrapped with the service's qualified name and
 * the JSON mapper. It then hands the value to an EverynightClientTransmutingProxy wrapping the
 * decorated proxy, and rewraps an InternalFailure result as a ServiceFailure.
 */
package com.amazon.ditto;

import com.amazon.coral.client.EverynightClientTransmutingProxy;
import com.amazon.coral.client.ServiceFailure;
import com.amazon.coral.json.util.JsonAssemblyMapper;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.InternalFailure;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.ditto.feature.FeatureConfig;
import com.amazon.ditto.read.AwsJsonV11ResponseDittoValue;
import com.amazon.ditto.read.DittoValue;

public class DittoAwsValueTransmutingProxy implements TransmutingProxy {
    private final Serializer serializer;
    private final JsonAssemblyMapper mapper;
    private final TransmutingProxy delegate;

    public DittoAwsValueTransmutingProxy(Serializer serializer, TransmutingProxy toDecorate, ModelIndex modelIndex,
                                         JsonAssemblyMapper mapper) {
        this.serializer = serializer;
        this.mapper = mapper;
        this.delegate = new EverynightClientTransmutingProxy(toDecorate, modelIndex);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <X extends Value, Y extends Value> X transmute(
            Metrics metrics, ServiceModel service, OperationModel operation,
            Model toType, Y value) throws SerializationException {
        // Values of any other type reach the delegate unchanged.
        if (value instanceof ByteValue) {
            final byte[] buff = ((ByteValue) value).getBytes();
            final FeatureConfig featureConfig = serializer.defaultConfigBuilder()
                    .withFeature(CoralConfig.QUALIFIED_SERVICE_NAME, service.getId().getId())
                    .build();

            // Zero bytes are not parsed; they map to the shared EMPTY_INPUT value.
            if (buff.length == 0) {
                value = (Y) DittoValue.EMPTY_INPUT;
            } else {
                value = (Y) new AwsJsonV11ResponseDittoValue(serializer.deserialize(buff),
                                                             featureConfig, mapper);
            }
        }
        // The result is cast to BeanValue, so a delegate returning another Value type fails here
        // with ClassCastException.
        BeanValue result = (BeanValue) delegate.transmute(metrics, service, operation, toType, value);
        if (result != null && result.getObject() instanceof InternalFailure) {
            // an InternalFailure result is wrapped in a Coral ServiceFailure
            result = new BeanValue(new ServiceFailure((InternalFailure) result.getObject()));
        }
        return (X) result;
    }
}
