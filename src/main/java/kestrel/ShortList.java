/*
 * Read-only list of shorts decoded eagerly from a counted run of varints into a primitive array
 * and boxed only when read.
 */
package kestrel;

import java.util.AbstractList;
import java.util.RandomAccess;

final class ShortList extends AbstractList<Short> implements RandomAccess {
    private final short[] list;

    public ShortList(KestrelDeserializer deserializer) {
        int length = KConstants.decodeVarintListLengthChecked(deserializer.varUL());
        short[] values = new short[length];

        for (int i = 0; i < length; i++) {
            values[i] = deserializer.varS();
        }

        list = values;
    }

    @Override
    public Short get(int index) {
        // Boxes on each read; an index out of range throws from the array access.
        return list[index];
    }

    @Override
    public int size() {
        return list.length;
    }
}
