/*
 * Double-valued sparse list that reads each element with d8 and writes it with writeDouble, with
 * no per-element prefix or header added here.
 */
package kestrel;

import java.util.List;

public final class SparseDoubleList extends SparseDoubleListBase<Double> {
    private static final SparseDoubleList EMPTY_LIST;

    static {
        EMPTY_LIST = new SparseDoubleList();
        // The shared empty instance is backed by an unmodifiable empty array list.
        EMPTY_LIST.list = new UnmodifiableArrayList<>(new Double[0]);
        ((SparseList<Double>) EMPTY_LIST).size = 0;
    }

    @Override
    public Double decode(KestrelDeserializer deserializer) {
        return deserializer.d8();
    }

    @Override
    public void encode(Double value, KestrelSerializer serializer) {
        serializer.writeDouble(value);
    }

    @Override
    public Double[] newArray(int length) {
        return new Double[length];
    }

    public static SparseDoubleList fromList(List<Double> list) {
        if (list.size() == 0) return EMPTY_LIST;
        SparseDoubleList sparseList = new SparseDoubleList();
        // Wraps the caller's list by reference; any empty input gets the shared empty instance
        // instead.
        sparseList.list = list;
        return sparseList;
    }
}
