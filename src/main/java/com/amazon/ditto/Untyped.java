package com.amazon.ditto;

import com.amazon.ditto.feature.FeatureConfig;

import java.lang.reflect.Type;

/**
 * Declares conversion to a target Class or reflective Type, each with an overload that also takes
 * a FeatureConfig.
 */
public interface Untyped {

    <T> T as(Class<T> target);

    <T> T as(Class<T> target, FeatureConfig config);

    <T> T as(Type target);

    <T> T as(Type target, FeatureConfig config);
}
