package com.amazon.spicy.buffers;

/**
 * A decoder that converts UTF-8-encoded byte sequences into chars.
 */
public interface SpicyUTF8Decoder {

    /**
     * Each mode holds a single decoder instance, created once and shared by all callers.
     */
    enum UTF8DecoderMode {
        STRICT(Strings.STRICT_UTF8_DECODER),
        TRANSMUTER_COMPATIBLE(ReplacingSpicyUTF8Decoder.getTransmuterCompatibleSpicyDecoder());

        private final SpicyUTF8Decoder decoder;
        UTF8DecoderMode(SpicyUTF8Decoder decoder) {
            this.decoder = decoder;
        }

        /**
         * The lookup ignores case. An unknown name, or a null name that fails in toUpperCase,
         * returns null instead of throwing.
         */
        public static UTF8DecoderMode getDecoderFromString(String name) {
            try {
                return UTF8DecoderMode.valueOf(name.toUpperCase());
            } catch (Exception e) {
                return null;
            }
        }

        public SpicyUTF8Decoder getDecoder() {
            return decoder;
        }
    }

    /**
     * Decode UTF-8-encoded bytes into a char array.
     * @return the number of chars written
     */
    int toChars(byte[] bytes, int bytesOffset, char[] dstChars, int dstCharsOffset, int byteLength, boolean charArrayShouldExpand, boolean replaceSurrogates);
}
