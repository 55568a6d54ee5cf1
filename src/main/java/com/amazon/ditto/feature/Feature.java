package com.amazon.ditto.feature;

/**
 * A typed feature whose value is set per {@link FeatureConfig}.
 */
public final class Feature<T> {
    /**
     * There is no equals or hashCode override; configs key features by identity, so two features
     * with the same name stay distinct.
     */
    private final String name;
    private final boolean overridable;

    /**
     * This constructor will build an unnamed feature that can be overridden when merging configs.
     */
    public Feature() {
        this(null);
    }

    /**
     * This constructor will build a feature that can be overridden when merging configs.
     * @param name name of the feature
     */
    public Feature(String name) {
        this(name, true);
    }

    /**
     * @param name name of the feature
     * @param overridable when set to false, merging configs fails if the
     *                    feature's values differ between the configs
     */
    public Feature(String name, boolean overridable) {
        this.name = name;
        this.overridable = overridable;
    }

    public boolean isOverridable() {
        return overridable;
    }

    @Override
    public String toString() {
        return name;
    }
}
