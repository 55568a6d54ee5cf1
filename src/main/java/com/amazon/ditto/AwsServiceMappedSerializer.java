/*
 * Routes serialization and deserialization to a per-service serializer, chosen by the qualified
 * service name carried in a FeatureConfig. Each service's serializer is built on first use through
 * the SerializerFactory and cached in a concurrent map. A default serializer, built in the
 * constructor with a null service name, handles the byte-array serialize overloads when the config
 * or the name is absent. The streaming overload and deserialization throw instead when no service
 * name is given. Deserialization returns a deferred Untyped that picks a serializer only when
 * as(...) is called.
 */
package com.amazon.ditto;

import com.amazon.coral.model.ModelIndex;
import com.amazon.ditto.feature.FeatureConfig;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service-aware wrapper for {@link com.amazon.ditto.Serializer} implementations, which respects
 * service-specific AWS-related configuration and is able to apply it correctly appropriate to the
 * service being serialized or deserialized with.
 */
public class AwsServiceMappedSerializer implements Serializer {

    /**
     * Cache of serializers keyed by qualified service name; an entry is never replaced once
     * stored.
     */
    private final Map<String, Serializer> serializers = new ConcurrentHashMap<>();
    private final ModelIndex index;
    private final SerializerFactory factory;
    private final Serializer defaultSerializer;

    @Override
    public byte[] serialize(Type type, Object object) {
        // A null config has no service name, so this always uses the default serializer.
        return serialize(type, object, null);
    }

    @Override
    public byte[] serialize(Type type, Object object, FeatureConfig config) {
        String service =
                config != null ? config.get(CoralConfig.QUALIFIED_SERVICE_NAME) : null;
        return getSerializer(service).serialize(type, object, config);
    }

    @Override
    public void serialize(
            Type type,
            Object object,
            FeatureConfig config,
            ByteConsumer consumer) {

        String service =
                config != null ? config.get(CoralConfig.QUALIFIED_SERVICE_NAME) : null;
        // Unlike the byte-array overload, streaming never falls back to the default serializer.
        if (service == null) {
            throw new IllegalStateException("Service name must be provided");
        }

        getSerializer(service).serialize(type, object, config, consumer);
    }

    public interface SerializerFactory {
        FeatureConfig.Builder defaultConfigBuilder();
        Serializer newAwsSerializer(ModelIndex index, String qualifiedServiceName);
    }


    /**
     * Constructor.
     *
     * @param index model index
     */
    public AwsServiceMappedSerializer(
            ModelIndex index, SerializerFactory factory) {
        this.index = index;
        this.factory = factory;
        // Built eagerly with a null service name; getSerializer returns it for any null name.
        this.defaultSerializer = factory.newAwsSerializer(this.index, null);
    }

    private Serializer getSerializer(String qualifiedServiceName) {
        if (qualifiedServiceName == null) {
            return defaultSerializer;
        }

        Serializer serializer = serializers.get(qualifiedServiceName);
        if (serializer == null) {
            // Two threads missing the cache at once may each build a serializer here; putIfAbsent
            // keeps the first one stored, the loser adopts it, and the extra instance is dropped.
            serializer = factory.newAwsSerializer(index, qualifiedServiceName);
            synchronized (serializers) {
                Serializer old = serializers.putIfAbsent(qualifiedServiceName, serializer);
                if (old != null) {
                    serializer = old;
                }
            }
        }

        return serializer;
    }

    @Override
    public FeatureConfig.Builder defaultConfigBuilder() {
        return factory.defaultConfigBuilder();
    }


    @Override
    public Untyped deserialize(byte[] serialized) {
        return new Untyped() {
        @Override
        public <T> T as(Type type) {
            // Without a FeatureConfig there is no service name to route by, so this always throws.
            throw new UnsupportedOperationException(
            "Service name must be provided using FeatureConfig");
        }

        @Override
        public <T> T as(Class<T> clazz) {
            return as((Type) clazz);
        }

        @Override
        public <T> T as(Type type, FeatureConfig config) {
            String service = config == null
                         ? null : config.get(CoralConfig.QUALIFIED_SERVICE_NAME);
            if (service == null) {
                throw new IllegalStateException("Service name must be provided");
            }

            // The captured bytes are handed to the service's serializer only now, once the config
            // names the service.
            return getSerializer(service).deserialize(serialized).as(type, config);
        }

        @Override
        public <T> T as(Class<T> clazz, FeatureConfig config) {
            return as((Type) clazz, config);
        }
    };
    }
}
