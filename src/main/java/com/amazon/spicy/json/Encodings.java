/*
 * Static helpers that turn escaped text into UTF-8 bytes. from4Hex reads four ASCII hex digits as
 * one 16-bit value. The surrogate tests let a caller spot a high/low pair, which
 * characterFromSurrogates joins into one code point. utf8Encode then writes that code point into a
 * byte array.
 */
package com.amazon.spicy.json;

import com.amazon.spicy.buffers.Base16;

final class Encodings {

    /*
     * Writes the UTF-8 encoding of codepoint into dst at i and returns the number of bytes written.
     */
    public static int utf8Encode(int codepoint, byte[] dst, int i) {
        // The caller must leave up to four free bytes at i. For example, 0xE9 takes the two-byte
        // branch: 0xC0|(0xE9>>6)=0xC3 and 0x80|(0xE9&0x3F)=0xA9.
        if (codepoint < 0x80) {
            dst[i] = (byte) codepoint;
            return 1;
        }
        if (codepoint < 0x0800) {
            dst[i] = (byte) ((0xC0) | ((codepoint >> 6) & 0x1F));
            dst[i+1] = (byte) ((0x80) | (codepoint & 0x3F));
            return 2;
        }
        if (codepoint < 0x10000) {
            dst[i] = (byte) ((0xE0) | ((codepoint >> 12) & 0x0F));
            dst[i+1] = (byte) ((0x80) | ((codepoint >> 6) & 0x3F));
            dst[i+2] = (byte) ((0x80) | (codepoint & 0x3F));
            return 3;
        }
        // Values from 0x10000 up to 0x1FFFFF take four bytes, and anything larger throws.
        if (codepoint < 0x200000) {
            dst[i] = (byte) ((0xF0) | ((codepoint >> 18) & 0x07));
            dst[i+1] = (byte) ((0x80) | ((codepoint >> 12) & 0x3F));
            dst[i+2] = (byte) ((0x80) | ((codepoint >> 6) & 0x3F));
            dst[i+3] = (byte) ((0x80) | (codepoint & 0x3F));
            return 4;
        }

        throw new IllegalStateException("exceeds utf8 restriction set forth in rfc3629");
    }

    public static int characterFromSurrogates(int high, int low) {
        // Inputs are not checked here, so test them with the surrogate predicates first. High
        // 0xD83D and low 0xDE00 give 0x10000+(0x3D<<10)+0x200 = 0x1F600.
        return 0x10000 + ( (high - 0xD800) << 10)
                + (low - 0xDC00);
    }

    public static int from4Hex( byte[] buffer, int idx) {
        // Each byte is offset by 0x30 so the table is indexed from '0'. A lower byte gives a
        // negative index, which Java rejects with ArrayIndexOutOfBoundsException.
        byte b1 = Base16.DECODING_TABLE[(buffer[idx] - 0x30)];
        byte b2 = Base16.DECODING_TABLE[(buffer[idx+1] - 0x30)];
        byte b3 = Base16.DECODING_TABLE[(buffer[idx+2] - 0x30)];
        byte b4 = Base16.DECODING_TABLE[(buffer[idx+3] - 0x30)];

        if ((b1 | b2 | b3 | b4) == (byte) 0xFF) {
            throw new IllegalStateException("invalid hex characters");
        }

        // b1 supplies the top four bits and b4 the lowest, so the digits combine in reading order.
        return (int)b4 | (((int)b1) << 12)
                | (((int)b2) << 8)
                | (((int)b3) << 4);
    }

    public static boolean isHighSurrogate(int c) {
        return  c >= 0xD800 && c <= 0xDBFF;
    }
    public static boolean isLowSurrogate(int c) {
        return c >= 0xDC00 && c <= 0xDFFF;
    }
}
