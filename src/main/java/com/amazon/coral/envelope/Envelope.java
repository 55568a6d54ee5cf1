package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.schema.Identifier;

import java.io.Serializable;

/**
 * An interface providing a simplistic view of serialization.
 */
public interface Envelope extends Serializable {

    /**
     * Sets the specified buffer onto this envelope. The serializer specified
     * by the content holder will parse and store this buffer directly, so
     * it is unnecessary to call the set method prior to this call.
     * @param buffer The buffer; may not be null.
     */
    public void fromBuffer(final Buffer buffer);

    /**
     * Returns the content of this holder.
     * @param <T> The content type.
     * @return The content.
     */
    public <T> T get();

    /**
     * Returns the content of this holder as the specified id.
     * @param id The identifier; may not be null.
     * @param <T> The class.
     * @return The content, converted to the specified class; never null.
     */
    public <T> T get(final Identifier id);

    /**
     * Returns the content of this holder as the specified class.
     * @param postcondition The class; may not be null.
     * @param <T> The class.
     * @return The content, converted to the specified class; never null.
     */
    public <T> T get(final Class<T> postcondition);

    /**
     * Returns the type of the content, or null if the content was deserialized.
     * @return The class; null if the content type is from a deserialized object.
     */
    public Class<?> getContentClass();

    /**
     * Returns the identifier of this holder; may be null.
     * @return The identifier; may be null.
     */
    public Identifier getId();

    /**
     * Puts the specified object after an optional conversion using an object
     * index that determines if the specified object's class is assignable from
     * the class of this object holder.
     * @param id The postcondition identifier.
     * @param content The content.
     * @param <T> The expected type.
     */
    public <T> void set(final Identifier id, final T content);

    /**
     * Puts the specified object after an optional conversion using an object
     * index that determines if the specified class is assignable from the
     * class of this object holder.
     * @param postcondition The postcondition class.
     * @param content The content.
     * @param <T> The expected type.
     */
    public <T> void set(final Class<T> postcondition, final T content);

    /**
     * Puts the specified object after an optional conversion using an object
     * index that determines if the specified object's class is assignable from
     * the class of this object holder.
     * @param content The content.
     * @param <T> The expected type.
     */
    public <T> void set(final T content);

    /**
     * Streams this content holder to an output buffer using the configured
     * serializer and adapter factories.
     * @return The output buffer; never null.
     */
    public Buffer toBuffer();

}
