package com.amazon.coral.envelope;

/**
 * Collection of known serializer identifiers.
 */
public abstract class SerializerIdentifiers {

    /**
     * ID for the blob serializer.
     */
    public static final int BLOB = 0;

    /**
     * ID for the Codigo BSF serializer.
     */
    public static final int CODIGO_BSF = 1;

    /**
     * ID for the ordering document Amazon commons serializer.
     */
    public static final int ORDERING_DOCUMENT_AMAZON_COMMONS = 2;

}
