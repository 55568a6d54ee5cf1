/*
 * Decodes UTF-8 bytes into a caller-supplied char array using a hand-written state machine. Two
 * constructor flags decide whether malformed input throws or becomes U+FFFD, and whether every
 * surrogate decoded from a 3-byte sequence is replaced; no field changes after construction. The
 * three factory methods expose the flag combinations. toChars runs an ASCII fast path, then
 * switches on the lead byte's high nibble, and the malformed* helpers choose how many bytes to
 * skip after a bad sequence so decoding can resume. toString sizes a char array to the byte count
 * and wraps the result.
 */
package com.amazon.spicy.buffers;

import text.StringConcat;

/**
 * A thread-safe and allocation-free decoder for the robust decoding of UTF-8 bytes from a stag container into
 * a caller-allocated char array.
 */
public final class ReplacingSpicyUTF8Decoder implements SpicyUTF8Decoder {

    private final static char REPL = '\uFFFD';
    /**
     * When false, the throw* helpers throw; when true, they return, and the caller writes REPL and
     * moves past the bad bytes.
     */
    private final boolean replaceInvalidBytes;
    /**
     * ORed with the per-call replaceSurrogates argument in toChars, so when this is true the
     * argument cannot turn replacement off.
     */
    private final boolean alwaysReplaceSurrogates;

    private ReplacingSpicyUTF8Decoder() {
        this(false, false);
    }

    private ReplacingSpicyUTF8Decoder(boolean replaceInvalids, boolean alwaysReplaceSurrogates) {
        this.replaceInvalidBytes = replaceInvalids;
        this.alwaysReplaceSurrogates = alwaysReplaceSurrogates;
    }

    /**
     * The decoder returned replaces invalid sequences as well as surrogate chars with an '\uFFFD' code point,
     * like the JDK does with the default Charset.
     */
    public static ReplacingSpicyUTF8Decoder getJDKEquivalentSpicyDecoder() {
        return new ReplacingSpicyUTF8Decoder(true, true);
    }

    /**
     * The decoder returned throws on malformed input and only replaces surrogates when the caller asks for it.
     */
    public static ReplacingSpicyUTF8Decoder getLegacyEquivalentSpicyDecoder() {
        return new ReplacingSpicyUTF8Decoder();
    }

    /**
     * The resulting decoder is robust against malformed UTF-8 bytes, but leaves surrogates in place unless the caller
     * asks for them to be replaced.  It replicates decoding behavior used by the Transmuter product.
     */
    public static ReplacingSpicyUTF8Decoder getTransmuterCompatibleSpicyDecoder() {
        return new ReplacingSpicyUTF8Decoder(true, false);
    }

    private static boolean isMalformed2(int b1, int b2) {
        return (b2 & 0xc0) != 0x80 ||
                // b1 is either 0xc0 or 0xc1, indicating an overlong encoding
                (b1 & 0x1e) == 0;
    }

    /**
     * The b1 == 0xe0 clause rejects b2 in 0x80-0x9f, which would encode a value below U+0800 in
     * three bytes.
     */
    private static boolean isMalformed3(int b1, int b2, int b3) {
        return (b2 & 0xc0) != 0x80 || (b3 & 0xc0) != 0x80 ||
                // surrogates aren't rejected here; toChars replaces them depending on its settings
                (b1 == 0xe0 && (b2 & 0xe0) == 0x80)
                ;
    }

    /**
     * Called with signed array bytes, which is why b1 is compared with (byte) 0xe0; it is true
     * when the byte after a truncated 3-byte lead cannot continue it.
     */
    private static boolean isMalformed3_2(int b1, int b2) {
        return (b1 == (byte) 0xe0 && (b2 & 0xe0) == 0x80) ||
                (b2 & 0xc0) != 0x80;
    }

    private static boolean isMalformed4(int b2, int b3, int b4) {
        return
                ((b2 & 0xc0) != 0x80 || (b3 & 0xc0) != 0x80 || (b4 & 0xc0) != 0x80);
    }

    /**
     * Takes unsigned values: after an F0 lead, b2 must be 0x90-0xbf, and after an F4 lead, b2 must
     * be 0x80-0x8f; other b2 values are reported as malformed here.
     */
    private boolean isMalformed4_2(int b1, int b2) {
        return (b1 == 0xf0 && (b2 < 0x90 || b2 > 0xbf)) ||
                (b1 == 0xf4 && (b2 & 0xf0) != 0x80) ||
                (b2 & 0xc0) != 0x80;
    }

    private boolean isMalformed4_3(int b3) {
        return (b3 & 0xc0) != 0x80;
    }

    private static boolean isNotContinuation(int b) {
        return (b & 0xc0) != 0x80;
    }

    /**
     * Returns the bytes to skip after a bad 3-byte sequence: 1 if the second byte cannot belong to
     * it, otherwise 2, so the lead and a valid second byte are replaced as one unit and decoding
     * resumes at the third byte.
     */
    private static int malformed3(byte[] ba, int off) {
        byte b1 = ba[off];
        byte b2 = ba[off + 1];
        return (b1 == (byte) 0xe0 && (b2 & 0xe0) == 0x80) ||
                isNotContinuation(b2) ? 1 : 2;
    }

    /**
     * Returns 1, 2 or 3 bytes to skip: 1 when the lead itself or the second byte is invalid (a
     * lead above 0xf4 never starts a valid sequence), 2 when the third byte is not a continuation,
     * otherwise 3.
     */
    private static int malformed4(byte[] ba, int off) {
        byte b1 = ba[off++];
        int b1_u = b1 & 0xff;
        byte b2 = ba[off++];
        int b2_u = b2 & 0xff;
        if (b1_u > 0xf4 ||
                (b1 == (byte) 0xf0 && !(b2_u >= 0x90 && b2_u <= 0xbf)) ||
                (b1 == (byte) 0xf4 && (b2 & 0xf0) != 0x80) ||
                isNotContinuation(b2))
            return 1;
        if (isNotContinuation(ba[off]))
            return 2;
        return 3;
    }

    /**
     * Returns silently in replacing mode; the caller then emits REPL itself.
     */
    private void throwArrayOutOfBoundsException(int pos, int len) {
        if (!replaceInvalidBytes)
            throw new ArrayIndexOutOfBoundsException(String.format("Index %d out of bounds for length %d", pos, len));
    }

    private void throwIllegalArgumentException(int pos) {
        if (!replaceInvalidBytes)
            throw new IllegalArgumentException(StringConcat.concat("malformed input around byte ", pos));
    }

    /**
     * Accept a UTF-8-encoded set of bytes and convert them into 16-bit chars within <code>dstChars</code>,
     * replacing or rejecting malformed input according to this decoder's settings.
     *
     * @return the number of chars written to <code>dstChars</code>
     */
    @Override
    public int toChars(byte[] bytes, int bytesOffset, char[] dstChars, int dstCharsOffset, int byteLength, boolean charArrayShouldExpand, boolean replaceSurrogates) {
        // Both ranges must fit their arrays; dstChars needs room for byteLength chars because each
        // byte yields at most one char.
        if (dstCharsOffset + byteLength > dstChars.length || bytesOffset + byteLength > bytes.length)
            throw new IllegalArgumentException();
        // When charArrayShouldExpand is true, sequences may read up to the end of bytes rather
        // than stopping at bytesOffset + byteLength; output is still capped at byteLength chars.
        final int bytesEndOffset = charArrayShouldExpand ? bytes.length : bytesOffset + byteLength;
        int currentDstArrayIndex = dstCharsOffset;
        // worst-case we're writing 1 char per byte, so byteLength chars bound the output
        final int maxCharsThisCall = dstCharsOffset + byteLength;
        // Fast path copying ASCII one byte per char; since each step consumes exactly one byte,
        // the check at entry keeps the reads in range.
        while (currentDstArrayIndex < maxCharsThisCall) {
            int b1 = bytes[bytesOffset] & 0xFF;
            if (b1 <= 0x7F) { bytesOffset++; dstChars[currentDstArrayIndex++] = (char) b1; }
            else break; }
        int b1, b2, b3, b4;
        while (currentDstArrayIndex < maxCharsThisCall && bytesOffset < bytesEndOffset) {
            b1 = bytes[bytesOffset] & 0xFF;
            // High nibble 0-7 is ASCII, c/d starts two bytes, e starts three bytes, and default
            // handles continuation bytes and f leads.
            switch (b1 >> 4) {
                case 0x0: case 0x1: case 0x2: case 0x3: case 0x4: case 0x5: case 0x6: case 0x7:
                    // 0xxxxxxx
                    bytesOffset++;
                    dstChars[currentDstArrayIndex++] = (char) b1;
                    break;
                case 0xc: case 0xd:
                    // 110x xxxx   10xx xxxx
                    if (bytesOffset + 1 >= bytes.length | bytesOffset + 1 >= bytesEndOffset) {
                        // A truncated 2-byte sequence throws AIOOBE when the array ends and IAE
                        // when only the range ends; in replacing mode it emits one REPL and
                        // returns.
                        if (bytesOffset + 1 >= bytes.length)
                            throwArrayOutOfBoundsException(bytesEndOffset, bytes.length);
                        else
                            throwIllegalArgumentException(bytesEndOffset);
                        dstChars[currentDstArrayIndex++] = REPL;
                        return currentDstArrayIndex - dstCharsOffset;
                    }
                    b2 = bytes[bytesOffset + 1] & 0xFF;
                    if (!isMalformed2(b1, b2)) {
                        // E.g. C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
                        dstChars[currentDstArrayIndex++] = (char) (((b1 & 0x1f) << 6) | (b2 & 0x3f));
                        bytesOffset += 2;
                        break;
                    }
                    // Only the lead byte is skipped, so b2 is re-examined as the start of the next
                    // sequence.
                    throwIllegalArgumentException(bytesOffset + 2);
                    dstChars[currentDstArrayIndex++] = REPL;
                    bytesOffset += 1;
                    break;
                case 0xe:
                    // 1110 xxxx   10xx xxxx   10xx xxxx
                    if (bytesOffset + 2 >= bytes.length || bytesOffset + 2 >= bytesEndOffset) {
                        // For a truncated 3-byte sequence, one REPL is written and the lead is
                        // skipped; decoding continues only if the next in-range byte cannot
                        // continue the lead, otherwise the call returns.
                        if (bytesOffset + 2 >= bytes.length)
                            throwArrayOutOfBoundsException(bytesEndOffset, bytes.length);
                        else
                            throwIllegalArgumentException(bytesEndOffset);
                        dstChars[currentDstArrayIndex++] = REPL;
                        bytesOffset++;
                        // malformed3_2
                        if ((bytesOffset < bytesEndOffset) && isMalformed3_2(bytes[bytesOffset-1], bytes[bytesOffset]))
                            break;
                        return currentDstArrayIndex - dstCharsOffset;
                    }
                    b2 = bytes[bytesOffset + 1] & 0xFF;
                    b3 = bytes[bytesOffset + 2] & 0xFF;
                    if (!isMalformed3(b1, b2, b3)) {
                        // E.g. E2 82 AC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
                        char uChar = (char) (((b1 & 0x0f) << 12) | (((b2 & 0x3f) << 6) | ((b3 & 0x3f))));
                        // A lone surrogate (ED A0-BF xx) is replaced when either the per-call flag
                        // or alwaysReplaceSurrogates is set.
                        if (!(Character.isSurrogate(uChar) && (replaceSurrogates || alwaysReplaceSurrogates)))
                            dstChars[currentDstArrayIndex++] = uChar;
                        else
                            dstChars[currentDstArrayIndex++] = REPL;
                        bytesOffset += 3;
                        break;
                    }
                    throwIllegalArgumentException(bytesOffset+2);
                    dstChars[currentDstArrayIndex++] = REPL;
                    int offset = malformed3(bytes, bytesOffset);
                    bytesOffset += offset;
                    break;
                default:
                    // Matches leads F0-F7; continuation bytes 0x80-0xBF and F8-FF fall through to
                    // the else branch.
                    if ((b1 >> 3) == 0x1e) {
                        // 1111 0xxx   10xx xxxx   10xx xxxx   10xx xxxx
                        if (bytesOffset + 3 >= bytes.length || bytesOffset + 3 >= bytesEndOffset) {
                            if (bytesOffset + 3 >= bytes.length)
                                throwArrayOutOfBoundsException(bytesEndOffset, bytes.length);
                            else
                                throwIllegalArgumentException(bytesEndOffset);
                            dstChars[currentDstArrayIndex++] = REPL;
                            boolean needToReplace = false;
                            // malformed4_2
                            if (b1 <= 0xf4) {
                                int offsetPlusOne = bytesOffset + 1;
                                if (offsetPlusOne < bytesEndOffset)
                                    needToReplace = isMalformed4_2(b1, bytes[offsetPlusOne] & 0xFF);
                            } else {
                                needToReplace = true;
                            }
                            if (needToReplace) {
                                bytesOffset++;
                                break;
                            } else {
                                // After skipping the lead and second byte, decoding resumes only
                                // if the next in-range byte is not a continuation; otherwise the
                                // call returns.
                                bytesOffset += 2;
                                needToReplace = false;
                                // malformed4_3
                                if ((bytesOffset) < bytesEndOffset)
                                    needToReplace = isMalformed4_3(bytes[bytesOffset]);

                                if (needToReplace)
                                    break;
                                else
                                    return currentDstArrayIndex - dstCharsOffset;
                            }
                        }
                        b2 = bytes[bytesOffset + 1] & 0xFF;
                        b3 = bytes[bytesOffset + 2] & 0xFF;
                        b4 = bytes[bytesOffset + 3] & 0xFF;
                        // E.g. F0 9F 98 80 gives (0x1F << 12) | (0x18 << 6) = 0x1F600.
                        int uc = ((b1 & 0x07) << 18) |
                                ((b2 & 0x3f) << 12) |
                                ((b3 & 0x3f) << 6) |
                                (b4 & 0x3f);
                        // isSupplementaryCodePoint rejects values below 0x10000 (overlong) and
                        // above 0x10FFFF.
                        if (isMalformed4(b2, b3, b4) ||
                                !Character.isSupplementaryCodePoint(uc)) { // shortest form check
                            throwIllegalArgumentException(bytesOffset + 3);
                            dstChars[currentDstArrayIndex++] = REPL;
                            offset = malformed4(bytes, bytesOffset);
                            bytesOffset += offset;
                            break;
                        } else {
                            // For example, U+1F600 gives 0xF600, which becomes the pair 0xD83D and
                            // 0xDE00.
                            // A pair that would not fit in the remaining room is left for a later call.
                            if (currentDstArrayIndex + 1 >= maxCharsThisCall)
                                return currentDstArrayIndex - dstCharsOffset;
                            int offsetCodePoint = uc - Character.MIN_SUPPLEMENTARY_CODE_POINT;
                            dstChars[currentDstArrayIndex++] = (char) ((offsetCodePoint >>> 10) + Character.MIN_HIGH_SURROGATE);
                            dstChars[currentDstArrayIndex++] = (char) ((offsetCodePoint & 0x3ff) + Character.MIN_LOW_SURROGATE);
                            bytesOffset += 4;
                        }
                    } else {
                        // Each stray continuation byte or F8-FF lead yields one REPL and is
                        // skipped alone.
                        throwIllegalArgumentException(bytesOffset);
                        dstChars[currentDstArrayIndex++] = REPL;
                        bytesOffset++;
                    }
            }
        }
        // Returns the count of chars written, not of bytes consumed, so a caller cannot tell from
        // this where decoding stopped in bytes.
        return currentDstArrayIndex - dstCharsOffset;
    }

    /**
     * length chars always suffice because toChars never writes more chars than byteLength; passing
     * true lets trailing sequences read past length, up to the end of bytes.
     */
    public String toString(byte[] bytes, int offset, int length, boolean replaceSurrogates) {
        char[] chars = new char[length];
        int charsLength = toChars(bytes, offset, chars, 0, length, true, replaceSurrogates);
        return Strings.wrap(chars, 0, charsLength);
    }
}
