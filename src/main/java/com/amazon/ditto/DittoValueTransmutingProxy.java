/*
 * Client-side entry that turns raw ByteValue replies into DittoValues and hands them to a delegate
 * proxy that yields a BeanValue. The delegate is the given JSON bean proxy, wrapped by default in
 * an EverynightClientTransmutingProxy built from the model index and the assembly mapper. Inputs
 * that are not byte values reach the delegate unchanged. After delegation, an InternalFailure in
 * the reply is converted into a ServiceFailure.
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
import com.amazon.ditto.read.BasicDittoValue;
import com.amazon.ditto.read.DittoValue;
import com.amazon.ditto.read.ParseException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This proxy will take in a DITTO serialized object and will emit a corresponding java object representation of it
 */
public class DittoValueTransmutingProxy implements TransmutingProxy {
    /**
     * Used only to log parse failures at debug level.
     */
    private static final Logger LOG = LogManager.getLogger(DittoValueTransmutingProxy.class);

    private final Serializer serializer;
    private final TransmutingProxy delegate;
    
    public DittoValueTransmutingProxy(Serializer serializer,
                                      TransmutingProxy jsonBeanProxy,
                                      ModelIndex rpcv2Index,
                                      JsonAssemblyMapper everyNightRuns) {
        // Turns the Everynight wrapping on.
        this(serializer, jsonBeanProxy, rpcv2Index, everyNightRuns, true);
    }
    
    public DittoValueTransmutingProxy(Serializer serializer,
                                      TransmutingProxy jsonBeanProxy,
                                      ModelIndex rpcv2Index,
                                      JsonAssemblyMapper everyNightRuns,
                                      boolean wrapWithEverynight) {
        this.serializer = serializer;
        // When wrapping is off, the model index and mapper are ignored.
        this.delegate = wrapWithEverynight ? new EverynightClientTransmutingProxy(jsonBeanProxy, rpcv2Index, everyNightRuns)
                                           : jsonBeanProxy;
    }
    
    @Override
    public <X extends Value, Y extends Value> X transmute(Metrics metrics,
                                                          ServiceModel service,
                                                          OperationModel operation,
                                                          Model model,
                                                          Y y) throws SerializationException {
        if (y instanceof ByteValue) {
            final byte[] bytes = ((ByteValue) y).getBytes();

            // Starts from the serializer's default features. The qualified service name is added
            // only when a service model is given.
            final FeatureConfig.Builder fBuilder = this.serializer.defaultConfigBuilder();
            if (service != null) {
                fBuilder.withFeature(CoralConfig.QUALIFIED_SERVICE_NAME, service.getId().getId());
            }

            try {
                // An empty body maps to the shared DittoValue.EMPTY_INPUT without calling the
                // parser.
                if (bytes.length == 0) {
                    y = (Y) DittoValue.EMPTY_INPUT;
                } else {
                    // The built config travels with the value, so the later conversion sees the
                    // service name.
                    y = (Y) new BasicDittoValue(this.serializer.deserialize(bytes),
                                                fBuilder.build());
                }
            } catch (ParseException ex) {
                LOG.debug("Failed to parse JSON data from request.", ex);
                // The ParseException becomes a SerializationException for callers, and the
                // original is kept as the cause.
                throw new SerializationException("Unable to parse request body", ex);
            }
        }

        // The delegate's result must be a BeanValue or null, or this cast fails.
        final BeanValue beanReply = (BeanValue) this.delegate.transmute(metrics, service, operation, model, y);
        // A null reply is returned as null, and a reply holding any object other than an
        // InternalFailure is returned unchanged.
        if (beanReply != null && beanReply.getObject() instanceof InternalFailure) {
            return (X) new BeanValue(new ServiceFailure((InternalFailure) beanReply.getObject()));
        }
        return (X) beanReply;
    }
}
