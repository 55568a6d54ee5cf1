package com.amazon.coral.kestrel;

import com.amazon.coral.annotation.CoralSuppressWarnings;
import com.amazon.coral.annotation.Generated;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import kestrel.KConstants;
import kestrel.KestrelDeserializer;
import kestrel.KestrelSerializer;
import kestrel.KestrelStructure;

@CoralSuppressWarnings
@Generated
public final class KestrelSyntheticException implements KestrelStructure<Object> {
    private static final long FIELD_MESSAGE = 8L;

    private static final long REQUIRED_LIST_0 = 0L;

    private static final long UNKNOWN_MASK_LIST_0 = -16L;

    private long $list_0 = REQUIRED_LIST_0;

    private int $size = -1;

    /**
     * Either a String or its UTF-8 encoded byte[].
     */
    private Object message;


    @Override
    public KestrelSyntheticException convertFromCoral(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object convertToCoral() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void decodeFrom(KestrelDeserializer d) {
        int size = KConstants.decodeElementCount(d.varUI());
        final KestrelDeserializer deserializer = d;
        final int stop = d.pos() + size;
        this.$size = size;
        while (deserializer.pos() < stop) {
            final long $key = deserializer.varUL();
            final int extraLists = ($key & 4L) != 0L ? deserializer.varUI() + 1 : 0;
            final int $typeId = (int) ($key & 3L);
            if ($typeId == 0) {
                decodeListFieldSet(deserializer, extraLists, $key);
            } else {
                deserializer.skipRemaining($key, $typeId);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof KestrelSyntheticException)) return false;
        final KestrelSyntheticException that = (KestrelSyntheticException)obj;
        return Objects.equals(this.getMessage(), that.getMessage());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.getMessage());
    }

    @Override
    public void encodeTo(KestrelSerializer s) {
        s.writeVarUL(KConstants.encodeByteListLength(this.size()));
        writeListFields(s);
    }

    @Override
    public Class<?> getCoralClass() {
        throw new UnsupportedOperationException();
    }

    public String getMessage() {
        if (message == null) {
            return null;
        }
        if (message instanceof String) {
            return (String)message;
        }
        String extracted = new String((byte[])message, StandardCharsets.UTF_8);
        message = extracted;
        return extracted;
    }

    public boolean hasMessage() {
        return (($list_0 & 8L) != 0L);
    }

    public void setMessage(String message) {
        if (message == null) {
            $list_0 &= 0xFFFFFFFFFFFFFFF7L;
        } else {
            $list_0 |= 8L;
        }
        this.message = message;
        $size = -1;
    }

    @Override
    public int size() {
        final int size = $size;
        return (size >= 0) ? size : ($size = ($list_0 == 0 ? 0 : KestrelSerializer.ulongSize($list_0)) + sizeListFields());
    }

    private int $messageSize() {
        int len;
        if (message.getClass() == byte[].class) {
            len = ((byte[])message).length;
        } else {
            final byte[] b = ((String)message).getBytes(StandardCharsets.UTF_8);
            this.message = b;
            len = b.length;
        }
        return KestrelSerializer.byteListLengthEncodedSize(len);
    }

    private void decodeListFieldSet(KestrelDeserializer d, int extraLists, long $key) {
        if (extraLists != 0) {
            d.skipAllLists($key);
        } else {
            decodeListFieldSet0(d, $key);
        }
    }

    private void decodeListFieldSet0(KestrelDeserializer d, long $key0) {
        $list_0 = $key0;
        if (hasMessage()) {
            message = d.string();
        }
        // skip fields unknown to this version
        d.skipRemainingLists($key0, UNKNOWN_MASK_LIST_0);
    }

    private int sizeListFields() {
        int $size = 0;
        if (hasMessage()) {
            $size += $messageSize();
        }
        return $size;
    }

    private void writeListFields(KestrelSerializer s) {
        if ($list_0 != REQUIRED_LIST_0) {
            s.writeVarUL($list_0);
            if (hasMessage()) {
                s.writeBytes(message);
            }
        }
    }
}
