/*
 * Byte-valued sparse list in which each element is written as a length prefix, one header byte and
 * the value's varint.
 */
package kestrel;

import java.util.List;

public final class SparseByteList extends SparseVarintList<Byte> {
    /**
     * fromList returns this one shared instance for every empty input.
     */
    private static final SparseByteList EMPTY_LIST = SparseVarintList.emptyList(new SparseByteList(), new Byte[0]);

    @Override
    public Byte decode(KestrelDeserializer deserializer) {
        return deserializer.varB();
    }

    @Override
    public void encode(Byte value, KestrelSerializer serializer) {
        byte unboxed = value;
        // The prefix counts the header byte plus the varint, so a reader can check or skip the
        // entry by its length.
        serializer.writeVarUL(1 + KestrelSerializer.intSize(unboxed));
        serializer.writeRawByte(EXACTLY_ONE_VARINT_ENCODED);
        serializer.writeVarB(unboxed);
    }

    @Override
    public Byte[] newArray(int length) {
        return new Byte[length];
    }

    @Override
    public int size(Byte value) {
        // Counts one byte for the length prefix, one for the header byte, and the varint itself,
        // matching encode.
        return 2 + KestrelSerializer.intSize(value);
    }

    public static SparseByteList fromList(List<Byte> list) {
        if (list.size() == 0) return EMPTY_LIST;
        SparseByteList sparseList = new SparseByteList();
        // Stores the caller's list reference, so later changes to that list show through.
        sparseList.list = list;
        return sparseList;
    }
}
