/*
 * Converts incoming DittoValue inputs into BeanValue objects for a declared model. It resolves the
 * Java class through a StructCache and converts the untyped payload with a per-operation
 * FeatureConfig. The overridden doTransmute passes BeanValue input straight through, gets a
 * FeatureConfig for the service and operation, then calls the three-argument doTransmute, which
 * turns every failure into a SerializationException. Configs whose options equal the base settings
 * are cached per service id in a concurrent map, while operations with differing delegate options
 * get a freshly built config on each call. The Metrics overload times the same conversion in
 * nanoseconds.
 */
package com.amazon.ditto;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.AbstractTransmutingProxy;
import com.amazon.coral.service.TransmutingProxyDelegateOperationModel;
import com.amazon.coral.service.TransmutingProxyOptions;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.NullValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.ditto.feature.FeatureConfig;
import com.amazon.ditto.read.DittoValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.measure.unit.SI;

public class DittoBeanTransmutingProxy extends AbstractTransmutingProxy {

    /**
     * Source of the default map-entry limit and unknown-event flag; every per-operation config is
     * derived from its builder.
     */
    private final FeatureConfig baseConfig;
    /**
     * Maps declared models to the Java classes that untyped payloads are converted into; shared by
     * all calls on this proxy.
     */
    private final StructCache cache;
    /**
     * Keyed by the service id string. Only configs whose two options match the base are stored
     * here, so one entry per service is enough.
     */
    private final Map<String, FeatureConfig> featureConfigsWithServiceId;

    public DittoBeanTransmutingProxy(final FeatureConfig baseConfig) {
        this.cache = new StructCache();
        this.baseConfig = baseConfig;
        this.featureConfigsWithServiceId = new ConcurrentHashMap<>();
    }

    public <X extends Value, Y extends Value> X doTransmute(final Metrics metrics,
                                                            final Model declared,
                                                            final DittoValue value,
                                                            final FeatureConfig config) {
        // The time is read before the call, and the finally block records the elapsed nanoseconds
        // even when the conversion throws.
        final long stime = System.nanoTime();
        try {
            return doTransmute(declared, value, config);
        } finally {
            metrics.addTime("TransmuterTime", System.nanoTime() - stime, SI.NANO(SI.SECOND));
        }
    }

    @Override
    public Value doTransmute(ServiceModel serviceModel,
                             OperationModel operationModel,
                             Model declared,
                             Value input) throws SerializationException {
        // already a bean value; pass it through
        if (input instanceof BeanValue) {
            return input;
        }

        // Without a declared model there is no class to resolve, so an empty bean is returned and
        // the input is not inspected.
        if (declared == null) {
            return new BeanValue(null);
        }

        final FeatureConfig config = getFeatureConfig(serviceModel, operationModel);

        if (input instanceof NullValue) {
            // an empty value is not expected here
            throw new SerializationException("Got an unexpected empty value.");
        }

        // Any input reaching this point that is neither a BeanValue nor a NullValue is cast to
        // DittoValue, so other Value types fail the cast.
        return doTransmute(declared, (DittoValue) input, config);
    }

    public <X extends Value, Y extends Value> X doTransmute(final Model declared,
                                                            final DittoValue input,
                                                            final FeatureConfig config) {

        final Untyped untyped = input.getInputUntyped();
        // The class is resolved even when the payload is null, so an unresolvable model id still
        // raises an exception before the null check below.
        final Class<?> type = this.cache.getClassFor(declared);

        try {
            return (X) (untyped == null ? new BeanValue(null) : new BeanValue(untyped.as(type, config)));
        } catch (SerializationException e) {
            // Rethrown unchanged so that the generic Exception catch below does not wrap an
            // existing SerializationException a second time.
            throw e;
        } catch (Model.InvalidModelIdException e) {
            // The declared model id could not be resolved
            throw new SerializationException("Invalid model id", e);
        } catch (IllegalArgumentException|IllegalStateException e) {
            // Invalid deserialization attempt
            throw new SerializationException(e.getMessage(), e);
        } catch (Exception e) {
            // Some sort of internal error - or an exception we didn't figure.
            throw new SerializationException(e);
        }
    }

    /**
     * Builds the configuration for an operation.
     *
     * @param service service operation belongs to
     * @param operation operation to get parameters for
     * @return a builder for the output configuration. Generally, the baseConfig passed into the
     *         constructor, but with some values replaced (such as the maximum number of map entries
     *         or whether unknown event handling is on).
     */
    public FeatureConfig.Builder getConfiguration(ServiceModel service, OperationModel operation) {
        // Applies the same override rule as getFeatureConfig, but returns an unbuilt builder on
        // every call and never touches the cache.
        int maxMapEntries = this.baseConfig.get(CoralConfig.MAX_MAP_ENTRIES);
        boolean handleUnknownEvents = this.baseConfig.get(CoralConfig.HANDLE_UNKNOWN_EVENTS);

        // When the operation carries delegate options, both values come from those options and
        // replace the base values entirely.
        if (operation instanceof TransmutingProxyDelegateOperationModel) {
            final TransmutingProxyOptions o = ((TransmutingProxyDelegateOperationModel) operation).getOptions();
            handleUnknownEvents = o.getHandleUnknownEvents();
            maxMapEntries = o.getMaxMapEntries();
        }

        return this.baseConfig.builder()
                .withFeature(CoralConfig.MAX_MAP_ENTRIES, maxMapEntries)
                .withFeature(CoralConfig.HANDLE_UNKNOWN_EVENTS, handleUnknownEvents)
                .withFeature(CoralConfig.QUALIFIED_SERVICE_NAME, service.getId().getId());
    }

    private FeatureConfig getFeatureConfig(ServiceModel service, OperationModel operation) {
        int maxMapEntries = this.baseConfig.get(CoralConfig.MAX_MAP_ENTRIES);
        boolean handleUnknownEvents = this.baseConfig.get(CoralConfig.HANDLE_UNKNOWN_EVENTS);

        if (operation instanceof TransmutingProxyDelegateOperationModel) {
            final TransmutingProxyOptions o = ((TransmutingProxyDelegateOperationModel) operation).getOptions();
            handleUnknownEvents = o.getHandleUnknownEvents();
            maxMapEntries = o.getMaxMapEntries();
        }

        // For example, with base values of 100 entries and false, options of 100 and false take
        // the cached branch, while 200 and false build a new config on every call.
        if (handleUnknownEvents == this.baseConfig.get(CoralConfig.HANDLE_UNKNOWN_EVENTS) &&
            maxMapEntries == this.baseConfig.get(CoralConfig.MAX_MAP_ENTRIES)) {
            final String serviceName = service.getId().getId();
            final FeatureConfig featureConfigForService = this.featureConfigsWithServiceId.get(serviceName);
            if (featureConfigForService == null) {
                final FeatureConfig.Builder builder =
                        this.baseConfig.builder()
                                .withFeature(CoralConfig.MAX_MAP_ENTRIES, maxMapEntries)
                                .withFeature(CoralConfig.HANDLE_UNKNOWN_EVENTS, handleUnknownEvents)
                                .withFeature(CoralConfig.QUALIFIED_SERVICE_NAME, service.getId().getId());
                final FeatureConfig config = builder.build();
                // If two threads miss at once, both build a config, only the first insert is kept,
                // and the get below returns that stored instance to both threads.
                this.featureConfigsWithServiceId.putIfAbsent(serviceName, config);
            }
            return this.featureConfigsWithServiceId.get(serviceName);

        } else {
            return
                    this.baseConfig.builder()
                            .withFeature(CoralConfig.MAX_MAP_ENTRIES, maxMapEntries)
                            .withFeature(CoralConfig.HANDLE_UNKNOWN_EVENTS, handleUnknownEvents)
                            .withFeature(CoralConfig.QUALIFIED_SERVICE_NAME, service.getId().getId())
                            .build();
        }

    }
}
