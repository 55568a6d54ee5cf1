package com.amazon.coral.value.json;

import com.amazon.coral.value.ValueAdapter;

import java.io.ByteArrayOutputStream;

/**
 * A ValueAdapter that supports creating byte-array representations of JSON data. The binary format
 * contains the JSON data in a compact way and is thus suitable for persisting
 * JSON data or transferring it across various services.
 */

public class BinaryJsonValueAdapter implements ValueAdapter<BinaryJsonValue> {

    /**
     * Collects the encoding of every event since construction. It is never reset, so one adapter
     * builds one value.
     */
    private final ByteArrayOutputStream baos = new ByteArrayOutputStream();
    private final BinaryJsonValueVisitor visitor = new BinaryJsonValueVisitor(baos);

    /**
     * Returns a copy of the bytes written so far. Calling it before the outermost end event yields
     * an incomplete encoding.
     */
    @Override
    public BinaryJsonValue getValue() {
        return new BinaryJsonValue(baos.toByteArray());
    }

    /**
     * The wrapped visitor always returns true, so the caller is never asked to skip a subtree.
     */
    @Override
    public boolean onComplexBegin() {
        return visitor.onComplexBegin();
    }

    @Override
    public boolean onComplexElementBegin(final CharSequence key) {
        return visitor.onComplexElementBegin(key);
    }

    @Override
    public void onComplexElementEnd(final CharSequence key) {
        visitor.onComplexElementEnd(key);
    }

    @Override
    public void onComplexEnd() {
        visitor.onComplexEnd();
    }

    @Override
    public void onElement(final Object o) {
        visitor.onElement(o);
    }

    @Override
    public boolean onListBegin() {
        return visitor.onListBegin();
    }

    @Override
    public boolean onListElementBegin() {
        return visitor.onListElementBegin();
    }

    @Override
    public void onListElementEnd() {
        visitor.onListElementEnd();
    }

    @Override
    public void onListEnd() {
        visitor.onListEnd();
    }
}
