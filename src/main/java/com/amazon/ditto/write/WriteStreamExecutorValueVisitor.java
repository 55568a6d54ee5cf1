package com.amazon.ditto.write;

import com.amazon.coral.value.ValueVisitor;
import com.amazon.spicy.util.Throwables;

import java.lang.invoke.MethodHandle;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Replays a value tree into a WriteStreamExecutor. Complexes become objects, lists become arrays
 * and elements become scalar writes.
 */
public class WriteStreamExecutorValueVisitor implements ValueVisitor {
    final WriteStreamExecutor executor;

    public WriteStreamExecutorValueVisitor(WriteStreamExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean onComplexBegin() {
        // Unknown values have no type contexts, so both are null.
        executor.startObject(null, null);
        return true;
    }

    @Override
    public boolean onComplexElementBegin(CharSequence name) {
        executor.field(name.toString());
        return true;
    }

    /**
     * Nothing to close here; the value written after the name completes the field.
     */
    @Override
    public void onComplexElementEnd(CharSequence name) {

    }

    @Override
    public void onComplexEnd() {
        executor.endObject(null);
    }

    /**
     * Writes a basic element using the matching simple write handle, if any.
     *
     * @param value Value to write; can be null
     */
    @Override
    public void onElement(Object value) {
        if (value == null) {
            executor.nullValue();
            return;
        }

        // The lookup is by exact class. Subclasses, such as a concrete ByteBuffer or a Date
        // subclass, miss it and fall back below in the order Date, ByteBuffer, Number.
        MethodHandle methodHandle = (MethodHandle) ObjectWriteGenerator.SIMPLE_WRITE_HANDLES.get(value.getClass());

        // check by all object type first
        if (methodHandle == null) {
            // check for Date
            if (Date.class.isAssignableFrom(value.getClass())) {
                // treat as is.
                methodHandle = (MethodHandle) ObjectWriteGenerator.SIMPLE_WRITE_HANDLES.get(Date.class);
            }
            // check for ByteBuffer
            else if (ByteBuffer.class.isAssignableFrom(value.getClass())) {
                // treat as is.
                methodHandle = (MethodHandle) ObjectWriteGenerator.SIMPLE_WRITE_HANDLES.get(ByteBuffer.class);
            } // check for Generic Number type
            else if (Number.class.isAssignableFrom(value.getClass())) {
                methodHandle = (MethodHandle) ObjectWriteGenerator.SIMPLE_WRITE_HANDLES.get(Number.class);
            }
        }

        // A value with no exact or fallback handle writes nothing.
        if (methodHandle != null) {
            try {
                // Failures from the handle, checked ones included, propagate to the caller.
                methodHandle.invoke(executor, value);
            } catch (Throwable t) {
                throw Throwables.sneakyThrow(t);
            }
        }
    }

    /**
     * @return <code>true</code> to continue traversal
     */
    @Override
    public boolean onListBegin() {
        executor.startArray();
        return true;
    }

    /**
     * @return <code>true</code> to continue traversal
     */
    @Override
    public boolean onListElementBegin() {
        // Returning true keeps traversal going. No output is needed between elements here.
        return true;
    }

    @Override
    public void onListElementEnd() {
    }

    @Override
    public void onListEnd() {
        executor.endArray();
    }

}
