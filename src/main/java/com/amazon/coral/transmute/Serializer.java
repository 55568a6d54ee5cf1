package com.amazon.coral.transmute;

/**
 * Provides serialization capabilities for custom types or for serializing explicitly in code.
 */
public interface Serializer {

    /**
     * Callback indicating the beginning of a new complex type, like a Structure, Union or Map -- but NOT List.
     *
     * @param ct The {@link Transmuter.Context}
     * @return true if the serializer can serialize complex types.
     */
    boolean onComplexBegin(Transmuter.Context ct);

    /**
     * Callback indicating the beginning of a new element within a complex type.
     *
     * @see #onNullComplexElementBegin(Transmuter.Context, CharSequence)
     *
     * @param ct The {@link Transmuter.Context}
     * @param name The name of the element.
     *
     * @return true if the element should be visited.
     */
    boolean onComplexElementBegin(Transmuter.Context ct, CharSequence name);

    /**
     * Callback indicating the beginning of a new element within a complex type which contains an explicitly null value.
     *
     * The default implementation of this method behaves the same as onComplexElementBegin().
     *
     * @see #onComplexElementBegin(Transmuter.Context, CharSequence)
     *
     * @param ct The {@link Transmuter.Context}
     * @param name The name of the element.
     *
     * @return true if the element should be visited.
     */
    default boolean onNullComplexElementBegin(Transmuter.Context ct, CharSequence name) {
        // Override this to treat an explicit null differently from an ordinary element; otherwise
        // a null element is announced exactly like a non-null one, and the returned flag alone
        // decides whether it is visited.
        return onComplexElementBegin(ct, name);
    }

    /**
     * Callback indicating the end of a particular element within a complex type.
     *
     * @param ct The {@link Transmuter.Context}
     * @param name The name of the element.
     */
    void onComplexElementEnd(Transmuter.Context ct, CharSequence name);

    /**
     * Callback indicating the end of a Structure, Union or Map -- but NOT List.
     *
     * @param ct The {@link Transmuter.Context}
     */
    void onComplexEnd(Transmuter.Context ct);

    /**
     * Callback indicating the beginning of a List type.
     *
     * @param ct The {@link Transmuter.Context}
     * @return true if the list should be visited.
     */
    boolean onListBegin(Transmuter.Context ct);

    /**
     * Callback indicating the beginning of a particular element within a List.
     *
     * @param ct The {@link Transmuter.Context}
     * @return true if the element should be visited.
     */
    boolean onListElementBegin(Transmuter.Context ct);

    /**
     * Callback indicating the end of a particular element within a List.
     *
     * @param ct The {@link Transmuter.Context}
     */
    void onListElementEnd(Transmuter.Context ct);

    /**
     * Callback indicating the end of a List type.
     *
     * @param ct The {@link Transmuter.Context}
     */
    void onListEnd(Transmuter.Context ct);

    /**
     * Callback that passes in a simple (serializable) value.
     *
     * @param ct The {@link Transmuter.Context}
     * @param value       The actual value.
     */
    void onElement(Transmuter.Context ct, Object value);

    /**
     * Creates a new {@link Serializer} instance.
     *
     * @return The newly created {@link Serializer} instance.
     */
    Serializer newInstance();
}
