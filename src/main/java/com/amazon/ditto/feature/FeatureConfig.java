package com.amazon.ditto.feature;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Represents configuration for set of features. This class is immutable. Default
 * instance contains no configured feature.
 */
public class FeatureConfig {
    /**
     * Null instead of an empty map when nothing is configured. Keys are compared by reference, not
     * by name.
     */
    private final IdentityHashMap<Feature<?>, Object> features;

    public FeatureConfig(Builder builder) {
        // A null builder gives a config with no features.
        this(builder != null ? builder.features : null);
    }

    private FeatureConfig(Map<Feature<?>, Object> features) {
        // Copies the map, so later withFeature calls on the builder never change this instance.
        this.features = features != null && !features.isEmpty() ? new IdentityHashMap<>(features) : null;
    }

    /**
     * Return {@link Builder} same as the given config.
     * @return new builder with custom configurations been set to builder
     */
    public Builder builder() {
        return new Builder(this);
    }

    /**
     * Read the value of feature in this instance. If the feature is not explicitly set, null
     * will be returned.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Feature<T> feature) {
        if (features == null) {
            return null;
        } else {
            // A feature explicitly set to null reads the same as one never set.
            return (T)features.get(feature);
        }
    }

    /**
     * Returns immutable set of features that has been explicitly set through {@link Builder#withFeature}.
     * @return immutable set of features that has been explicitly configured
     */
    @SuppressWarnings("unchecked")
    public Set<Feature<?>> getFeatures() {
        return Collections.unmodifiableSet(features != null ? features.keySet() : Collections.emptySet());
    }

    /**
     * Builder to create {@link FeatureConfig}. this class is not threadsafe.
     */
    public static class Builder {
        private FeatureConfig source;
        private IdentityHashMap<Feature<?>, Object> features;

        /**
         * Creates default builder whose build instance contains no custom configuration.
         */
        public Builder() {
        }

        private Builder(FeatureConfig source) {
            this.source = source;
        }

        /**
         * Returns {@link FeatureConfig} with custom configurations has been set to this
         * builder instance.
         * @return feature config with custom configurations
         */
        public FeatureConfig build() {
            // When no call changed a value, the source itself is returned, so
            // config.builder().build() gives back the same instance.
            return (modified || source == null) ? new FeatureConfig(features) : source;
        }

        private boolean modified = false;

        @SuppressWarnings("unchecked")
        public <T> T get(Feature<T> feature) {
            if (this.features == null) {
                // Until the first withFeature the builder reads through to the source config.
                return this.source != null ? this.source.get(feature) : null;
            }
            return (T)this.features.get(feature);
        }

        /**
         * Set custom value for a feature. If the feature has been set already, previous value
         * will be replaced.
         * @param value the value to set for the feature
         */
        public <T> Builder withFeature(Feature<T> feature, T value) {
            if (features == null) {
                if (this.source != null && this.source.features != null) {
                    // The source map is copied on the first write and never mutated.
                    this.features = new IdentityHashMap<>(this.source.features);
                } else {
                    this.features = new IdentityHashMap<>();
                }
            }
            // put returns the previous value. Setting a new feature to null compares equal to the
            // absent value and does not mark the builder modified.
            if (!Objects.equals(this.features.put(feature, value), value)) {
                modified = true;
            }

            return this;
        }
    }
}
