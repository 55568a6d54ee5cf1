package com.amazon.coral.envelope;

import com.amazon.coral.serialize.Attribute;

/**
 * For internal use only.
 * 
 * Collection of attributes.
 */
final class Attributes {

    /**
     * Holds attribute constants only and always throws if constructed. Each attribute is a
     * distinct anonymous instance, so they differ by identity alone.
     */
    private Attributes() {
        throw new UnsupportedOperationException();
    }

    ///////////////////
    // - Instances - //
    ///////////////////

    /**
     * This attribute represents an envelope index.
     */
    static final Attribute ENVELOPE_INDEX = new Attribute() { };

    /**
     * This attribute represents a factory for serializers.
     */
    static final Attribute SERIALIZER_FACTORY = new Attribute() { };

    /**
     * This attribute represents a factory for adapters.
     */
    static final Attribute ADAPTER_FACTORY = new Attribute() { };

}
