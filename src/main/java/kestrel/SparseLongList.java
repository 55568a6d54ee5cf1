/*
 * Long-valued sparse list in which each element is a length prefix, one header byte and the varint
 * written by writeVarL.
 */
package kestrel;

import java.util.List;

public final class SparseLongList extends SparseVarintList<Long> {
    /**
     * Shared empty instance built through SparseVarintList.emptyList and returned for any empty
     * input.
     */
    private static final SparseLongList EMPTY_LIST = SparseVarintList.emptyList(new SparseLongList(), new Long[0]);

    @Override
    public Long decode(KestrelDeserializer deserializer) {
        return deserializer.varL();
    }

    @Override
    public void encode(Long value, KestrelSerializer serializer) {
        long unboxed = value;
        // Uses longSize rather than intSize because the value may need the full 64-bit varint
        // width.
        serializer.writeVarUL(1 + KestrelSerializer.longSize(unboxed));
        serializer.writeRawByte(EXACTLY_ONE_VARINT_ENCODED);
        serializer.writeVarL(unboxed);
    }

    @Override
    public Long[] newArray(int length) {
        return new Long[length];
    }

    @Override
    public int size(Long value) {
        // Prefix byte plus header byte plus the long varint, kept in step with encode.
        return 2 + KestrelSerializer.longSize(value);
    }

    public static SparseLongList fromList(List<Long> list) {
        if (list.size() == 0) return EMPTY_LIST;
        SparseLongList sparseList = new SparseLongList();
        // Wraps the given list by reference without copying it.
        sparseList.list = list;
        return sparseList;
    }
}
