/*
 * Short-valued sparse list in which each element is a length prefix, one header byte and the
 * varint written by writeVarS.
 */
package kestrel;

import java.util.List;

public final class SparseShortList extends SparseVarintList<Short> {
    /**
     * Shared empty instance that fromList returns whenever the input list has no elements.
     */
    private static final SparseShortList EMPTY_LIST = SparseVarintList.emptyList(new SparseShortList(), new Short[0]);

    @Override
    public Short decode(KestrelDeserializer deserializer) {
        return deserializer.varS();
    }

    @Override
    public void encode(Short value, KestrelSerializer serializer) {
        short unboxed = value;
        // A short is measured with intSize, so the prefix equals one header byte plus that varint
        // length.
        serializer.writeVarUL(1 + KestrelSerializer.intSize(unboxed));
        serializer.writeRawByte(EXACTLY_ONE_VARINT_ENCODED);
        serializer.writeVarS(unboxed);
    }

    @Override
    public Short[] newArray(int length) {
        return new Short[length];
    }

    @Override
    public int size(Short value) {
        // Two fixed bytes, the prefix and the header, plus the varint, matching the bytes encode
        // produces.
        return 2 + KestrelSerializer.intSize(value);
    }

    public static SparseShortList fromList(List<Short> list) {
        if (list.size() == 0) return EMPTY_LIST;
        SparseShortList sparseList = new SparseShortList();
        // Keeps the caller's list reference, so changes to that list are visible through this
        // wrapper.
        sparseList.list = list;
        return sparseList;
    }
}
