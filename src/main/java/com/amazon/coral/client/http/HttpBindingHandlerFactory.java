/*
 * Maps a protocol format name to a configured HttpBindingHandler: "rest-xml" uses the default XML
 * handler, "aws-json-1.1" chains JSON proxies with assembly stripping and restoring, and
 * "rest-json" builds its serializers and proxies from Ditto classes loaded by reflection. Any
 * failure on the reflective path is rethrown as IllegalStateException. Each call builds a new
 * model index and new proxies.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.json.util.JsonAssemblyMapper;
import com.amazon.coral.json.util.JsonAssemblyRestoringTransmutingProxy;
import com.amazon.coral.json.util.JsonAssemblyStrippingTransmutingProxy;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.BeanJsonTransmutingProxy;
import com.amazon.coral.service.ByteJsonTransmutingProxy;
import com.amazon.coral.service.JsonBeanTransmutingProxy;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.json.EverynightByteTransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.bean.FilteredBeanValue;
import com.amazon.ditto.Serializer;

import java.lang.reflect.Method;

/**
 * Creates specific HttpBindingHandlers. The Ditto classes needed for rest-json are loaded reflectively.
 */
final class HttpBindingHandlerFactory {

    /**
     * Class names resolved at run time through loadDittoClass.
     */
    private static final String DITTO_CORAL_RPC_SUPPORT_FACTORY = "com.amazon.ditto.CoralRpcSerializerFactory";
    private static final String DITTO_FEATURE_CONFIG = "com.amazon.ditto.feature.FeatureConfig";

    private static final String DITTO_SERIALIZER = "com.amazon.ditto.Serializer";

    public HttpBindingHandlerFactory() {
    }

    /**
     * The request chain wraps BeanJsonTransmutingProxy in the assembly-stripping proxy and that in
     * EverynightByteTransmutingProxy. The response chain mirrors it with the restoring proxy and
     * JsonBeanTransmutingProxy, and both chains share one JsonAssemblyMapper over one model index.
     */
    private static HttpBindingHandler createAwsJson11Handler() {
        final ModelIndex modelIndex = ModelIndexes.createModelIndex();
        JsonAssemblyMapper jsonAssemblyMapper = new JsonAssemblyMapper(modelIndex);
        final TransmutingProxy requestProxy = new EverynightByteTransmutingProxy(
                new JsonAssemblyStrippingTransmutingProxy(
                        jsonAssemblyMapper,
                        new BeanJsonTransmutingProxy(modelIndex)));

        final TransmutingProxy responseProxy = new ByteJsonTransmutingProxy(
                new JsonAssemblyRestoringTransmutingProxy(
                        jsonAssemblyMapper,
                        new JsonBeanTransmutingProxy(modelIndex)));

        return new HttpBindingHandler(requestProxy, responseProxy, "application/x-amz-json-1.1");
    }

    /**
     * Matching is exact and case-sensitive. An unknown name throws UnsupportedOperationException,
     * and a null name throws NullPointerException from the String switch.
     */
    public static HttpBindingHandler createHttpBindingHandler(final String format) {
        switch (format) {
            case "rest-json":
                return createRestJsonHandler();
            case "rest-xml":
                return createRestXmlHandler();
            case "aws-json-1.1":
                return createAwsJson11Handler();
            default:
                throw new UnsupportedOperationException(String.format("Unknown format: %s", format));
        }
    }

    /**
     * Creates two serializers, one for clients and one for payloads, with false passed to the
     * payload factory. Each is wrapped in a byte proxy, and RequestTransmutingProxy chooses
     * between them per value. On the response side, a bean proxy configured from the client
     * serializer's default feature config is wrapped by DittoValueTransmutingProxy, with a null
     * assembly mapper.
     */
    private static HttpBindingHandler createRestJsonHandler() {
        Class modelIndexClass = ModelIndex.class;
        @SuppressWarnings("deprecation")
        final ModelIndex modelIndex = ModelIndexes.createModelIndex();
        try {
            final Object requestSerializer =
                    loadDittoClass(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                            .getMethod("newCoralRestJsonSerializerForClients", modelIndexClass)
                            .invoke(null, modelIndex);

            final Object responseSerializer =
                    loadDittoClass(DITTO_CORAL_RPC_SUPPORT_FACTORY)
                            .getMethod("newCoralRestJsonSerializerForPayloads", modelIndexClass, boolean.class)
                            .invoke(null, modelIndex, false);

            final TransmutingProxy clientByteProxy = getDittoByteTransmutingProxy(requestSerializer);

            final TransmutingProxy payloadByteProxy = getDittoByteTransmutingProxy(responseSerializer);

            final TransmutingProxy requestProxy = new RequestTransmutingProxy(clientByteProxy, payloadByteProxy);

            final Object filterConfig = getFilterConfig(requestSerializer);

            final TransmutingProxy responseProxy = (TransmutingProxy) loadDittoClass("com.amazon.ditto.DittoBeanTransmutingProxy")
                    .getConstructor(loadDittoClass(DITTO_FEATURE_CONFIG))
                    .newInstance(filterConfig);

            final TransmutingProxy requestToDdbBeanProxy = (TransmutingProxy) loadDittoClass("com.amazon.ditto.DittoValueTransmutingProxy")
                    .getConstructor(loadDittoClass(DITTO_SERIALIZER), TransmutingProxy.class, modelIndexClass, JsonAssemblyMapper.class)
                    .newInstance(requestSerializer, responseProxy, modelIndex, null);

            // The DittoValueTransmutingProxy built above serves as the response proxy.
            return new HttpBindingHandler(requestProxy, requestToDdbBeanProxy, "application/json");

        } catch (final Throwable th) {
            throw new IllegalStateException("Could not load class from DittoCoralSupport package. Please make sure DittoCoralSupport-1.1 is on your classpath.", th);
        }
    }

    private static HttpBindingHandler createRestXmlHandler() {
        return new HttpBindingHandler();
    }

    /**
     * The class is loaded by name, but the constructor is looked up by the directly imported
     * Serializer type, with the boolean flag set to true.
     */
    private static TransmutingProxy getDittoByteTransmutingProxy(Object serializer) throws ReflectiveOperationException {
            return (TransmutingProxy) HttpBindingHandlerFactory.class.getClassLoader()
                    .loadClass("com.amazon.ditto.DittoByteTransmutingProxy")
                    .getConstructor(Serializer.class, boolean.class)
                    .newInstance(serializer, true);
    }

    /**
     * Builds the FeatureConfig from the default config builder of the Serializer instance we are already using.
     */
    private static Object getFilterConfig(Object serializer) throws ReflectiveOperationException {
        Method defaultConfigBuilder = serializer.getClass().getMethod("defaultConfigBuilder");

        // getMethod returns public methods only; setAccessible lets the call succeed even when the
        // serializer's class itself is not public.
        defaultConfigBuilder.setAccessible(true);

        Object configBuilder = defaultConfigBuilder.invoke(serializer);

        return configBuilder.getClass().getMethod("build").invoke(configBuilder);

    }

    /**
     * Loads through this class's own class loader; a ClassNotFoundException propagates to
     * createRestJsonHandler.
     */
    private static Class<?> loadDittoClass(String ditto_coral_rpc_support_factory) throws ClassNotFoundException {
        return HttpBindingHandlerFactory.class.getClassLoader()
                .loadClass(ditto_coral_rpc_support_factory);
    }

    /**
     * Sends filtered bean values through the client serializer (unfiltered) and plain bean values through the
     * payload serializer.
     */
    public static final class RequestTransmutingProxy implements TransmutingProxy {

        private TransmutingProxy clientByteProxy;
        private TransmutingProxy payloadByteProxy;

        public RequestTransmutingProxy(TransmutingProxy clientByteProxy, TransmutingProxy payloadByteProxy) {
            this.clientByteProxy = clientByteProxy;
            this.payloadByteProxy = payloadByteProxy;
        }

        @Override
        public <X extends Value, Y extends Value> X transmute(Metrics metricsFactory, ServiceModel serviceModel,
                                                              OperationModel operationModel, Model rootType, Y from) throws
                SerializationException {
            // Filtered values are unwrapped and sent through the client proxy, and plain beans go
            // through the payload proxy. Any other value, including null, throws
            // IllegalArgumentException.
            if (from instanceof FilteredBeanValue) {
                BeanValue beanValue = ((FilteredBeanValue) from).getUnfilteredBeanValue();
                return clientByteProxy.transmute(metricsFactory, serviceModel, operationModel, rootType, beanValue);
            } else if (from instanceof BeanValue) {
                return payloadByteProxy.transmute(metricsFactory, serviceModel, operationModel, rootType, from);
            }

            throw new IllegalArgumentException("Expected BeanValue or FilteredBeanValue, got " + from);
        }
    }
}
