package com.amazon.ditto.read;

import com.amazon.ditto.feature.FeatureConfig;

import java.lang.reflect.Type;

/**
 * Both overloads build an object of the target type from the program bytes.
 */
public interface ReadExecutor {
    /**
     * executes the program.
     * @param target type of the object to create
     * @param featureConfig config to use while reading
     * @return value that was extracted.
     */
    <T> T execute(Type target, FeatureConfig featureConfig, byte[] program);

    <T> T execute(Type target, FeatureConfig featureConfig, byte[] program, int offset);
}
