package com.amazon.ditto.read;

import com.amazon.ditto.util.ByteStack;
import com.amazon.ditto.util.IntStack;

/**
 * Read translator that encodes tags and symbol ids into a program. For each object it reserves
 * two type field slots and records in them where a recognized type field was found.
 */
public class TypeEncodingReadTranslator implements ReadTranslator {
    /** The backing stream of bytes. */
    private final ByteStack program;
    /** Stack of array/object start tags and used to verify that endArray/endObject are called correctly. */
    private final ByteStack beginElements = new ByteStack();
    /** Stack of indexes corresponding to where array/object have started in the {@link #program} stack. */
    private final IntStack starts = new IntStack();
    /** Stack of element counts for arrays/objects. */
    private final IntStack elements = new IntStack();
    /** Array of type symbol IDs recognized as type fields. */
    private final int[] typeSymbols;
    /** Size at which {@link #starts} and {@link #elements} are grown. See {@link #growContainerStacks()}. */
    private int containerCapacity;

    /**
     * Constructor.
     * @param typeSymbols  Type symbols recognized as type fields, checked in array order.
     *                     Array length must always be <= 2.
     * @throws IllegalArgumentException If typeSymbols array length > 2.
     */
    public TypeEncodingReadTranslator(int[] typeSymbols) {
        this.program = new ByteStack();
        this.typeSymbols = typeSymbols;
        if (typeSymbols.length > 2) {
            throw new IllegalArgumentException("Cannot provide more than two recognized type symbols.");
        }

        // The grow point starts at half the initial capacity of starts. startObject and startArray
        // compare against it before their unchecked pushes onto starts and elements.
        containerCapacity = starts.capacity() / 2;

        // Root entries, so that top-level values have an element count to increment.
        starts.push(0);
        elements.push(0);
    }

    public int getProgramCounter() {
        return program.size();
    }

    @Override
    public byte[] getProgram() {
        return program.getBuffer();
    }

    @Override
    public void startObject() {
        // Grow before the pushUnsafe calls below, which do no bounds checks on starts or elements.
        if (starts.size() == containerCapacity) {
            growContainerStacks();
        }

        // This tag lets endObject reject an endObject that closes an array.
        beginElements.push((byte) 1);
        starts.pushUnsafe(program.size());
        // 17 bytes: 1 tag, 4 length, 4 element count, 4 PRIMARY slot, 4 SECONDARY slot. The slots
        // sit at start+9 and start+13, matching TypeFields.index.
        program.ensureCapacity(17); // tag, length, element count, two type field slots
        program.pushUnsafe((byte) 1);
        program.pushUnsafe(Integer.MIN_VALUE); // Length, written in endObject
        program.pushUnsafe(Integer.MIN_VALUE); // Element count, written in endObject
        // Both slots start unset, so TypeFields.set can detect a second type field in the same
        // object.
        program.pushUnsafe(TypeFields.UNSET_TYPE_FIELD);
        program.pushUnsafe(TypeFields.UNSET_TYPE_FIELD);
        // Count this object as one element of its parent before opening its own counter.
        elements.unsafeIncrementFront();
        elements.pushUnsafe(0);
    }

    @Override
    public void endObject() {
        // The end tag is pushed first, so the stored length covers both tags. An empty object gets
        // 17 + 1 = 18.
        program.push((byte) 2);
        if (beginElements.pop() != 1) {
            throw new UnbalancedInputException("Invalid END_STRUCT");
        }

        int start = starts.pop();
        int length = program.size() - start;
        // Counts only direct children: values, nulls and nested containers. Field names do not
        // increment it.
        int elements = this.elements.pop();

        // Write length
        program.putIntUnsafe(length, start + 1);
        // Write elements
        program.putIntUnsafe(elements, start + 5);
    }

    @Override
    public void startArray() {
        if (starts.size() == containerCapacity) {
            growContainerStacks();
        }

        beginElements.push((byte) 3);
        starts.pushUnsafe(program.size());
        // 9 bytes: 1 tag, 4 length, 4 element count. Arrays have no type field slots.
        program.ensureCapacity(9); // tag, length, element count
        program.pushUnsafe((byte) 3);
        program.pushUnsafe(Integer.MIN_VALUE, Integer.MIN_VALUE); // Length and element count, written in endArray
        elements.unsafeIncrementFront();
        elements.pushUnsafe(0);
    }

    @Override
    public void endArray() {
        // The length includes this end tag, so an empty array gets 9 + 1 = 10.
        program.push((byte) 4);
        if (beginElements.pop() != 3) {
            throw new UnbalancedInputException("Invalid END_ARRAY");
        }

        int start = starts.popUnsafe();
        int abspos = program.size();
        int length = abspos - start;
        int elements = this.elements.popUnsafe();

        // Write length
        program.putIntUnsafe(length, start + 1);
        // Write elements
        program.putIntUnsafe(elements, start + 5);
    }

    @Override
    public void field(int nameId) {
        // Room for the NAME entry: 1 tag plus a 4-byte nameId. Reserving before getProgram() means
        // the slot write and the pushes below use the same buffer.
        program.ensureCapacity(5);
        TypeFields field = getTypeField(nameId);
        if (field != null) {
            int current = starts.peek();
            // Offset of the NAME entry from the innermost open container. The first field of a
            // fresh object gets 17.
            int position = program.size() - current;
            // Throws IllegalStateException if this object already had a field matching the same
            // type symbol.
            field.set(getProgram(), current, position);
        }
        // Push the NAME variant, w/ nameId
        program.pushUnsafe((byte) 5);
        program.pushUnsafe(nameId);
    }

    @Override
    public void nullValue() {
        program.ensureCapacity(1);
        // A null is one byte and still counts as one element of its container.
        program.pushUnsafe((byte) 7);
        elements.unsafeIncrementFront();
    }

    @Override
    public void value(int typeId, int valueId) {
        value((byte) 0, typeId, valueId);
    }

    @Override
    public void value(byte annotationBits, int typeId, int valueId) {
        // 9 bytes: 1 tag plus 4-byte typeId and 4-byte valueId.
        program.ensureCapacity(9);
        // Annotation bits above the 3-bit value tag
        program.pushUnsafe((byte) (annotationBits << 3 | 6));
        program.pushUnsafe(typeId, valueId);
        elements.unsafeIncrementFront();
    }

    /**
     * Gets a TypeField object corresponding to the provided nameId.
     * @param nameId nameId to look for in {@link #typeSymbols}
     * @return A {@link TypeFields} enum or null if there was no match.
     */
    private TypeFields getTypeField(int nameId) {
        // PRIMARY is checked first. If both symbols are equal, a field only ever matches PRIMARY.
        if (typeSymbols.length > 0 && typeSymbols[0] == nameId) {
            return TypeFields.PRIMARY;
        } else if (typeSymbols.length > 1 && typeSymbols[1] == nameId) {
            return TypeFields.SECONDARY;
        }
        return null;
    }

    /**
     * Doubles {@link #containerCapacity} and expands {@link #starts} and {@link #elements} appropriately.
     */
    private void growContainerStacks() {
        // Doubling keeps the number of grow calls logarithmic in nesting depth.
        containerCapacity *= 2;
        starts.ensureCapacity(containerCapacity);
        elements.ensureCapacity(containerCapacity);
    }

    /**
     * Exception specific to conveying unbalanced/un-matched endX calls and inputs.
     */
    public static final class UnbalancedInputException extends IllegalStateException {
        public UnbalancedInputException(String msg) {
            super(msg);
        }

        /**
         * Skipping stack capture keeps throwing cheap when input is malformed.
         */
        @Override
        public synchronized Throwable fillInStackTrace() {
            // No stack trace is recorded
            return this;
        }
    }
}
