package com.amazon.coral.util;

import com.amazon.coral.value.FailingValueVisitor;
import com.amazon.coral.value.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Extracts element values from complex elements.
 *
 */
public class ElementExtractor {

    private final String[] keys;

    /**
     * Configures which keys our elements will end up being added to.
     *
     * @param keys the keys for this extractor. If named fields matches the keys it will be included in the output map
     */
    public ElementExtractor(final String... keys) {
        // Null keys are rejected here so getKeyIndex can call contentEquals on every entry. The
        // caller's array is kept as given.
        Objects.requireNonNull(keys, "keys");
        for (final String key : keys) {
            if (key == null) {
                throw new IllegalArgumentException();
            }
        }
        this.keys = keys;
    }

    /**
     * Returns the first index whose key equals the field exactly (case-sensitive), or -1 when no
     * key matches.
     */
    private int getKeyIndex(final CharSequence field) {
        int keyIdx = -1;

        for (int i = 0; i < keys.length; i++) {
            if (keys[i].contentEquals(field)) {
                keyIdx = i;
                break;
            }
        }

        return keyIdx;
    }

    /**
     * Extract element values from a complex {@link Value}.
     *
     * @param value complex value
     * @return key-value pairs
     */
    public Map<String, Object> extract(final Value value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        final Map<String, Object> extracted = new HashMap<>();

        value.accept(new FailingValueVisitor() {
            private int nesting = 0;
            private int key = -1;

            @Override
            public boolean onComplexBegin() {
                // Only the outermost complex value is entered. Nested complex values are skipped,
                // so their fields never reach the map.
                return nesting++ == 0;
            }

            @Override
            public boolean onComplexElementBegin(final CharSequence name) {
                key = getKeyIndex(name);
                // Unmatched fields are not entered, so onElement only runs with a valid key index.
                return key != -1;
            }

            @Override
            public void onComplexElementEnd(final CharSequence name) {
            }

            @Override
            public void onComplexEnd() {
            }

            @Override
            public void onElement(final Object element) {
                // If a field appears more than once, the last value replaces the earlier one.
                extracted.put(keys[key], element);
            }

            @Override
            public boolean onListBegin() {
                // Lists are never entered, so list-valued fields are absent from the result.
                return false;
            }

            @Override
            public void onListEnd() {
            }
        });

        return extracted;
    }
}
