/*
 * Base for sparse list types, holding a size field that is -1 until set, plus helpers that throw
 * ParseException for malformed entries.
 */
package kestrel;

import app.text.StringUtils;

import java.util.List;

public abstract class SparseList<T> implements KestrelObject {
    int size = -1;

    public abstract int elementCount();
    public abstract List<T> toList();

    public static void invalidFieldset(long fieldSet) {
        // Shows the offending header bits in binary so the field layout can be read from the
        // message.
        throw new ParseException("Expected exactly one varint, but got 0b" + Long.toBinaryString(fieldSet));
    }

    public static void wrongSize(long fieldSet) {
        throw new ParseException(StringUtils.appendLong("Sparse list entry is wrong size: ", fieldSet));
    }
}
