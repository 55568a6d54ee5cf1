/*
 * Holds one optional byte-buffer field whose presence is a bit in a presence mask, and reads and
 * writes it as a length-prefixed body of field-set headers. decodeFrom reads the body length, then
 * reads headers until that many bytes are consumed, and passes list field set 0 to a helper that
 * stores the mask and reads the bytes. encodeTo writes the length taken from size(), then the mask
 * and the item. size() caches its result in cachedSize, and setItem resets that cache to -1 so the
 * next call recomputes it.
 */
package kestrel;

import app.text.StringUtils;

import java.nio.ByteBuffer;
import java.util.Objects;

public final class OptionalBlob implements KestrelObject {
    private long presenceBits = 0L;
    private ByteBuffer item;

    /**
     * Starts at 0, which size() accepts as a valid cached length; that is correct for a new object
     * with no item, whose body is empty.
     */
    private int cachedSize;

    public boolean hasItem() { return (presenceBits & FIELD_ITEM) != 0; }
    public ByteBuffer getItem() { return item; }
    public void setItem(ByteBuffer item) {
        if (item == null) {
            // Clearing the bit on null keeps hasItem() false, so the size and write paths never
            // touch a null buffer.
            presenceBits &= ~FIELD_ITEM;
        } else {
            presenceBits |= FIELD_ITEM;
        }
        this.item = item;
        cachedSize = -1;
    }

    private void decodeListFieldSet0(KestrelDeserializer deserializer, long presenceBits) {
        // Only reached when the index flag and type bits are clear, so the header value is exactly
        // the field mask.
        this.presenceBits = presenceBits;
        if (hasItem()) item = deserializer.bytes();
    }

    private int sizeListFields() {
        int size = 0;
        if (hasItem()) size += KestrelSerializer.byteListLengthEncodedSize(item.remaining());
        return size;
    }

    private void writeListFields(KestrelSerializer serializer) {
        long fieldSet = presenceBits;
        // An all-zero mask writes nothing, so an object with no item encodes as just a zero
        // length.
        if (fieldSet != REQUIRED_LIST_0) {
            serializer.writeVarUL(fieldSet);
            if (hasItem()) serializer.writeBytes(item);
        }
    }

    /**
     * Bit 3 is the lowest bit above the two type bits and the index flag in bit 2.
     */
    private static final long FIELD_ITEM = 1L << 3;

    private static final long REQUIRED_LIST_0 = 0L;

    @Override
    public void decodeFrom(KestrelDeserializer deserializer) {
        int byteListLength = KConstants.decodeElementCount(deserializer.varUI());
        // Keeping the decoded length as the cached size lets a just-decoded object be re-encoded
        // without recomputing it.
        cachedSize = byteListLength;

        int mark = deserializer.pos();
        while ((deserializer.pos() - mark) < byteListLength) {
            long fieldSet = deserializer.varUL();
            // bit 2 marks a field set index that follows as a varint
            int fieldSetIdx = ((fieldSet & 4L) == 0)
                    ? 0
                    : (1 + deserializer.varUI());

            // the low two bits hold the field set type; only list field sets (0) are expected
            int fieldsType = (int) (fieldSet & 3L);
            if (fieldsType != 0) {
                throw new RuntimeException(StringUtils.appendInt("Unexpected field set type: ", fieldsType));
            }

            switch (fieldSetIdx) {
            case 0: decodeListFieldSet0(deserializer, fieldSet); break;
            default: throw new IllegalArgumentException(StringUtils.appendInt("unknown fieldSetIdx ", fieldSetIdx));
            }
        }
    }

    @Override
    public void encodeTo(KestrelSerializer serializer) {
        int listLength = size();
        serializer.writeVarUL(KConstants.encodeByteListLength(listLength));

        writeListFields(serializer);
    }

    @Override
    public int size() {
        int cached = cachedSize;
        if (cached >= 0) return cached;

        // The body is the mask varint plus the item's length-prefixed bytes; an empty mask
        // contributes no bytes, which matches writeListFields.
        int bodyLength = presenceBits == 0 ? 0 : KestrelSerializer.ulongSize(presenceBits);
        bodyLength += sizeListFields();

        cachedSize = bodyLength;
        return bodyLength;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OptionalBlob)) return false;
        OptionalBlob o = ((OptionalBlob) other);

        // Equality and hashing depend only on the item; ByteBuffer equality compares the remaining
        // contents, not the positions.
        if (!Objects.equals(getItem(), o.getItem())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getItem());
    }
}
