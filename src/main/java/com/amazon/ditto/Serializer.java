package com.amazon.ditto;

import com.amazon.ditto.feature.FeatureConfig;

import java.lang.reflect.Type;

/**
 * The main interface for serialization in ditto
 */
public interface Serializer {

    /**
     * Serialize this declared object into serialized bytes
     *
     * @param declared the declared type for serializing object
     * @param object   the object to serialize
     * @return the serialized object as bytes
     */
    byte[] serialize(Type declared, Object object);

    /**
     * Serialize object to the provided ByteConsumer
     *
     * @param declared the declared type for serializing object
     * @param object   the object to serialize
     * @param config   the config for feature
     * @param consumer the consumer itself
     */
    void serialize(Type declared, Object object, FeatureConfig config, ByteConsumer consumer);

    /**
     * Serialize this declared object with config
     *
     * @param declared the type to use for this object
     * @param object   the object to serialize
     * @param config   the feature config to use with this serialization
     * @return the serialized bytes
     */
    byte[] serialize(Type declared, Object object, FeatureConfig config);

    /**
     * Deserialize an object from a byte array represented as an untyped object
     *
     * @param bytes the bytes to deserialize
     * @return the returned untyped object
     */
    Untyped deserialize(byte[] bytes);

    /**
     * Generates a default builder for the FeatureConfig.
     *
     * @return the default feature config builder
     */
    @Deprecated
    FeatureConfig.Builder defaultConfigBuilder();
}
