package com.amazon.ditto.read;

import java.util.Arrays;

/**
 * Specialized, relatively high-performance int -> int map.
 */
public final class IntToIntMap {
    private static final int GROWTH_FACTOR = 4;
    /**
     * Keys and values sit in adjacent ints. Key 0 marks an empty slot, which is why 0 can never be
     * a key.
     */
    private int[] table;
    private int size;
    private int maxKey;
    private int growAt;
    private boolean readOnly;

    /**
     * Put an entry into the map.
     * @return the old value in the map.  0 if not mapped.
     */
    public int put(final int key, final int value) {
        if (key == 0) throw new IllegalArgumentException("invalid from value");
        if (readOnly) throw new IllegalStateException("map is read only");

        // Growth quadruples both the table and the threshold, so the table is never more than half
        // full: 16 slots grow at 8 entries, 64 slots at 32. That free room is what stops the probe
        // loop in findBucket.
        if (size >= growAt) {
            // grow at 4x
            growAt = growAt * GROWTH_FACTOR;
            final int[] newTable = new int[table.length * GROWTH_FACTOR];

            for (int i = 0; i < table.length; i+= 2) {
                if (table[i] != 0) {  // only move memory into the new table if there are values
                    int newIter = findBucket(newTable, table[i]);
                    put(newTable, newIter, table[i], table[i + 1]);
                }
            }

            table = newTable;
        }
        int newIter = findBucket(table, key);

        final int oldKey = table[newIter];
        final int oldValue = table[newIter + 1];

        put(table, newIter, key, value);

        // Only a new key adds to size; replacing the value of an existing key does not.
        if (oldKey == 0) size++;

        if (key > maxKey) maxKey = key;

        return oldValue;
    }

    private void put(final int[] table, final int iter, final int from, final int to) {
        table[iter] = from;
        table[iter + 1] = to;
    }

    public IntToIntMap() {
        // just 16 slots - 2 per slot; things grow at 1/4 to keep it small;
        table = new int[32];
        maxKey = Integer.MIN_VALUE;
        growAt = table.length / 4;
        readOnly = false;
    }

    private int findBucket(final int[] table, final int from) {
        // Integer.hashCode is the key itself. Masking by the slot count, a power of two, picks the
        // slot. Example: key 21 with 16 slots goes to slot 5, which is int index 10.
        int iter = ((Integer.hashCode(from) & ((table.length >> 1) - 1)) << 1);

        while (table[iter] != 0 && table[iter] != from) {
            iter += 2;
            // Linear probing wraps around to the start of the array.
            iter = iter & (table.length -1);
        }

        return iter;
    }

    /**
     * Number of entries at which the table grows
     */
    public int capactity() {
        return growAt;
    }

    /**
     * Clear the map
     */
    public void clear() {
        if (readOnly) throw new IllegalStateException("This table is read only");
        // Capacity and the growth threshold are kept; only the contents are reset.
        Arrays.fill(table, 0);
        maxKey = Integer.MIN_VALUE;
        size = 0;
    }

    /**
     * Returns value from map which is 0 if not found.
     */
    public int get(final int from) {
        if (from == 0) throw new IllegalArgumentException("invalid from value");

        final int newIter = findBucket(table, from);
        // A missing key lands on an empty slot whose value is 0. A stored value of 0 therefore
        // looks the same as an absent key.
        return table[newIter + 1];
    }

    /**
     * Is this in read only mode?
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Make this map effectively immutable.
     */
    public void makeReadOnly() {
        readOnly = true;
    }

    /**
     * maximum from value in the map.  Or Integer.MIN_VALUE when the map is empty
     */
    public int maxKey() {
        return maxKey;
    }

    /**
     * Number of tuples in the map.  Not capacity, that's capacity
     */
    public int size() {
        return size;
    }
}
