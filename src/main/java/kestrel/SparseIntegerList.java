/*
 * Integer-valued sparse list in which each element is a length prefix, one header byte and the
 * signed varint written by writeVarI.
 */
package kestrel;

import java.util.List;

public final class SparseIntegerList extends SparseVarintList<Integer> {
    /**
     * Shared empty instance; fromList hands it out for any empty input, so empty results are the
     * same object.
     */
    private static final SparseIntegerList EMPTY_LIST = SparseVarintList.emptyList(new SparseIntegerList(), new Integer[0]);

    @Override
    public Integer decode(KestrelDeserializer deserializer) {
        return deserializer.varI();
    }

    @Override
    public void encode(Integer value, KestrelSerializer serializer) {
        int unboxed = value;
        // The prefix counts the header byte plus the varint, so a reader can validate the entry
        // length before decoding it.
        serializer.writeVarUL(1 + KestrelSerializer.intSize(unboxed));
        serializer.writeRawByte(EXACTLY_ONE_VARINT_ENCODED);
        serializer.writeVarI(unboxed);
    }

    @Override
    public Integer[] newArray(int length) {
        return new Integer[length];
    }

    @Override
    public int size(Integer value) {
        // Adds two bytes, the prefix and the header, to the varint length, so size stays equal to
        // what encode writes.
        return 2 + KestrelSerializer.intSize(value);
    }

    public static SparseIntegerList fromList(List<Integer> list) {
        if (list.size() == 0) return EMPTY_LIST;
        SparseIntegerList sparseList = new SparseIntegerList();
        // Holds the caller's list itself rather than a copy.
        sparseList.list = list;
        return sparseList;
    }
}
