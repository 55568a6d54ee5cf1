package com.amazon.ditto.read;

import com.amazon.ditto.util.UnsafeUtil;

/**
 * Values to keep track of in a {@link TypeEncodingReadTranslator}.
 */
public enum TypeFields {
    /** First type field. */
    PRIMARY {
        /** Absolute position of this value. */
        @Override
        public int index(int start) { return start + ReadInstructionSet.STRUCT_TYPE_OPERAND_1; } // tag, length = int, int
    },
    /** Second type field. */
    SECONDARY {
        /** Absolute position of this value. */
        @Override
        public int index(int start) { return start + ReadInstructionSet.STRUCT_TYPE_OPERAND_2; } // tag, length = int, int, int
    };

    /** Value that signals this type field is unset. */
    public static final int UNSET_TYPE_FIELD = -1;

    /**
     * Gets the type field value from a program. This may return {@link #UNSET_TYPE_FIELD}.
     * @param program  Program to inspect
     * @param start    Where the relevant range starts
     */
    public int get(byte[] program, int start) {
        // Reads the 4-byte slot at the absolute offset from index(start). The result is -1 while
        // unset.
        return UnsafeUtil.getInt(program, index(start));
    }

    /**
     * Gets absolute position within program of this type field. See {@link #set}.
     * @param start     Where the relevant range starts
     */
    public abstract int index(int start);

    /**
     * Write to the associated slot in the provided program, using the provided value.
     * @throws IllegalStateException if attempting to set a slot that is already set.
     * @param program  Program to inspect
     * @param start    Where the relevant range starts
     * @param value    What to set the type field to.
     */
    public void set(byte[] program, int start, int value) {
        // Each slot is written at most once per container, and a second write throws.
        if (get(program, start) != UNSET_TYPE_FIELD) {
            throw new IllegalStateException("Duplicate type field detected (type field already set).");
        }
        UnsafeUtil.putInt(program, index(start), value);
    }

    /**
     * Gets a type value at an offset in the provided program. Returns a fully resolved position,
     * including start.
     * @param program  Program to inspect
     * @param start    Where the relevant range starts
     * @return int program counter positions.
     */
    public int value(byte[] program, int start) {
        final int value = get(program, start);
        // The unset marker is returned as is, without adding the container offset.
        if (value < 0) {
            return value;
        }
        // Example: stored 17 with start 100 resolves to 122. That is the value following the
        // 5-byte NAME entry at 117.
        return value + start + ReadInstructionSet.FIELD_SIZE; // position in program + (tag, length = int)
    }
}
