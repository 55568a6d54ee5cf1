/*
 * Decodes UTF-8 bytes into UTF-16 chars and Strings, and exposes a String's char storage, through
 * one StringHacker chosen at class load that every wrap and getInternalArray call uses. The
 * toChars overloads share one decoder: an ASCII fast path, then a switch on the lead byte's top
 * four bits that validates continuation bytes and throws IllegalArgumentException on malformed
 * input. charCount applies the same lead-byte rules so an output array can be sized exactly.
 * CharsOnlyHacker is picked only when java.version starts with 1.8 and crema.runtime.version is
 * unset; otherwise FallbackHacker works through public String constructors and copies.
 */
package com.amazon.spicy.buffers;

import com.amazon.coral.service.http.MultiInterfaceAdapter;
import com.amazon.spicy.util.TheUnsafe;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;

import sun.misc.Unsafe;

public class Strings {

    static final SpicyUTF8Decoder STRICT_UTF8_DECODER = new MultiInterfaceAdapter(1);

    private static final Unsafe unsafe = TheUnsafe.instance;

    /**
     * Read by CharsOnlyHacker; static initializers run in textual order, so this is set before the
     * hacker block below runs its sanity test.
     */
    private static final long valueOffset = stringFieldOffset("value");

    /**
     * Registered for periodic metrics once per class load; toChars marks it and
     * getIncompatabilityDetector exposes it.
     */
    private static final StringsIncompatabilityDetector incompatabilityDetector =
            new StringsIncompatabilityDetector().start();

    /**
     * Converts UTF-8 bytes to chars with a custom decoder instead of the JDK one, so that the handling of
     * surrogates can be tracked.
     */
    static public int toChars(byte[] bytes, int offset, char[] output, int oututOfset, int count) {
        // Passing true makes count cap only the chars written, so the input may be read up to the
        // end of bytes; this suits callers that size output with charCount, as
        // CharsOnlyHacker.createWithUtf8 does.
        return toChars(bytes, offset, output, oututOfset, count, true);
    }

    public static String toString(byte[] bytes, int offset, int count) {
        // No UTF-8 sequence yields more UTF-16 chars than it has bytes, so count chars always
        // suffice; for bytes 61 C3 A9 with count 3, toChars writes 2 chars and the String uses
        // only those.
        final char[] output = new char[count];
        final int len = toChars(bytes, offset, output, 0, count, false);
        return wrap(output, 0, len);
    }

    static public String wrap(char[] chars) {
        return hacker.createWith(chars);
    }

    static public int toChars(byte[] bytes, int offset, char[] output, int outupOfset,
                              int count, boolean surrogateHandheldCorrectly){
        return toChars(bytes, offset, output, outupOfset, count, surrogateHandheldCorrectly, false);
    }

    public static String wrap(char[] output, int arrayOffset, int lengthToUse) {
        return hacker.createWith(output, arrayOffset, lengthToUse);
    }

    static public int toChars(byte[] bytes, int offset, char[] output, int outputOfset,
                              int count, boolean surrogateHandheldCorrectly, boolean checkForSurrogates){
        // count serves as both the output char limit and, unless the flag below widens it, the
        // input byte limit.
        int outputBound = outputOfset + count;
        if(outputBound > output.length || count + offset > bytes.length) throw new IllegalArgumentException();
        int offsetBound = count + offset;
        int bytesLength = bytes.length;
        int i = outputOfset;
        int cursor = offset;

        // Example with bytes C3 A9 62, offset 0, count 2: with the flag off, decoding stops once
        // cursor reaches 2, giving one char; with it on, the input limit is 3, so 'b' is also
        // decoded and 2 is returned.
        if(surrogateHandheldCorrectly) {
            offsetBound = bytesLength;
            i = outputOfset;
        }

        // While only ASCII is seen, cursor and i advance together, so staying below outputBound
        // also keeps cursor below offset+count, which the check above keeps within bytes.
        for (; i < outputBound; i++) {
            final int b = (bytes[cursor]) & 0xFF;
            if (b > 0x7F) {
                break;
            }
            cursor++;
            output[i] = (char) b;
        }
        // Only the lead byte's position is tested against offsetBound; continuation bytes are read
        // by index, so a sequence cut off at the array end raises ArrayIndexOutOfBoundsException.
        while (i < outputBound && cursor < offsetBound) {
            final int b = (bytes[cursor]) & 0xFF;
            // Top nibble 0-7 is a single byte, 12-13 a two-byte lead, 14 a three-byte lead; 8-11
            // (stray continuation bytes) and 15 reach default.
            switch (b >> 4) {
                //1 byte
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    /* 0xxxxxxx */
                    cursor++;
                    output[i++] = (char) b;
                    break;

                    //2 bytes
                case 12:
                case 13:
                    /* 110x xxxx 10xx xxxx*/
                    cursor += 2;
                    final int byte2 = bytes[cursor - 1];
                    // Continuation bytes must look like 10xxxxxx; lead bits 0x1E all zero means C0
                    // or C1, an overlong form of a value below 0x80. Example C3 A9: (3<<6)|0x29
                    // gives 0xE9.
                    if ((byte2 & 0xC0) != 0x80 || (b & 0x1E)== 0  ) {
                        throw new IllegalArgumentException("malformed input around byte " + cursor);
                    }
                    output[i] = (char) (((b & 0x1F) << 6) |
                            ((byte2 & 0x3F) << 0));
                    i++;
                    break;

                    //3 bytes
                case 14:
                    /* 1110 xxxx 10xx xxxx 10xx xxxx */
                    cursor += 3;
                    final int byte22 = bytes[cursor - 2];
                    final int byte3 = bytes[cursor - 1];

                    // Besides continuation shape, lead E0 with a second byte below A0 is rejected
                    // as an overlong form of a value below 0x800.
                    if ((byte22 & 0xC0) != 0x80 ||
                            (byte3 & 0xC0) != 0x80||
                            (b == 0xE0&&(byte22&0xE0)==0x80)) {
                        throw new IllegalArgumentException("malformed input around byte " + (cursor - 1));
                    }
                    final char char3 = (char) (((b & 0x0F) << 12) |
                            ((byte22 & 0x3F) << 6) |
                            ((byte3 & 0x3F) << 0));
                    // A lone surrogate such as ED A0 80 (0xD800) is still written; only with
                    // checkForSurrogates set is the shared detector flagged, and it stays flagged
                    // until reset.
                    if (checkForSurrogates && Character.isSurrogate(char3)){
                        incompatabilityDetector.markIncorrectSurrogateHandlingInUse();
                    }
                    output[i++] =char3;
                    break;

                //4 bytes
                default:
                    // b>>3 equal to 30 means 11110xxx, leads F0-F7; continuation bytes 80-BF and
                    // leads F8-FF arriving here throw.
                    if ((b >> 3 )!=30){
                        throw new IllegalArgumentException("malformed input around byte " + (cursor));
                    }
                    cursor += 4;
                    final int byte5 = bytes[cursor - 3];
                    final int byte6 = bytes[cursor - 2];
                    final int byte7 = bytes[cursor - 1];

                    if ((byte5 & 0xC0) != 0x80 ||
                            (byte6 & 0xC0) != 0x80||
                            (byte7 & 0xC0) != 0x80)  {
                        throw new IllegalArgumentException("malformed input around byte " + (cursor - 1));
                    }
                    final int codePoint = (((b & 0x07) << 18) |
                            ((byte5 & 0x3F) << 12) |
                            ((byte6 & 0x3F) << 6)  |
                            ((byte7 & 0x3F) << 0));
                    // Rejects values below 0x10000, which are overlong, and values above 0x10FFFF.
                    if (!Character.isSupplementaryCodePoint(codePoint)){
                        throw new IllegalArgumentException("malformed input around byte " + (cursor - 1));
                    }
                    // Example F0 9F 98 80: codePoint 0x1F600, diff 0xF600, high char 0x3D+0xD800 =
                    // 0xD83D, low char 0x200+0xDC00 = 0xDE00.
                    final int diff = codePoint - Character.MIN_SUPPLEMENTARY_CODE_POINT;

                    //writes the entire representation of the UTF32 character as 2 UTF16 chars
                    //high surrogate 110110bbbbbbbbbb where b bits are the upper 10 bits of diff
                    output[i++] = (char) ((diff >>> 10) + Character.MIN_HIGH_SURROGATE);
                    //low surrogate 110111bbbbbbbbbb where b bits are the lowest 10 bits of diff
                    output[i++] = (char) ((diff & 0x3ff) + Character.MIN_LOW_SURROGATE);
            }
        }
        // Chars written, which may be fewer than count.
        return i-outputOfset;
    }


    private static boolean shouldUseCharsOnlyHacker() {
        String crema = System.getProperty("crema.runtime.version");
        if (crema != null) {
            return false;
        }
        String jdkVersion = System.getProperty("java.version");
        return jdkVersion != null && jdkVersion.startsWith("1.8");
    }

    /**
     * Decodes a range of UTF-8 bytes into a String using the selected hacker.
     */
    public static String wrap(byte[] bytes, int i, int count){
        // CharsOnlyHacker decodes with toChars and throws on malformed input; FallbackHacker uses
        // the JDK decoder, which substitutes replacement chars instead.
        return hacker.createWithUtf8(bytes,i,count);
    }

    static public String toString(byte[] bytes, int offset, int count, boolean surrogateHandheldCorrectly){
        final char[] output = new char[count];
        // The caller's flag becomes checkForSurrogates, while input stays bounded by offset+count.
        final int len = toChars(bytes, offset, output, 0, count, false, surrogateHandheldCorrectly);
        return wrap(output, 0, len);
    }

    /** Gets the number of UTF-16 chars the given range of UTF-8 bytes decodes to */
    public static int charCount(byte[] bytes, int offset, int count) {
        final int boundary = offset + count;
        if (boundary > bytes.length)
            throw new IllegalArgumentException();
        int i = offset;
        int charCount;

        // Counts the leading ASCII run in one pass; each such byte is one char.
        while (i < boundary && (bytes[i]&0xFF) <=0x7F) {
            i++;
        }
        charCount = i - offset;


        while (i < boundary) {
            final int b = (bytes[i]) & 0xFF;
            // Each valid sequence adds one char at the bottom of the loop, and a four-byte one
            // adds a second for its surrogate pair; only continuation-byte shape is checked here.
            // Example 61 C3 A9 F0 9F 98 80 gives 1+1+2 = 4.
            switch (b >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    /* 0xxxxxxx*/
                    i++;
                    break;
                case 12:
                case 13:
                    /* 110x xxxx   10xx xxxx*/
                    i += 2;
                    if ((bytes[i-1] & 0xC0) != 0x80){
                        throw new IllegalArgumentException("malformed input around byte " + i);
                    }
                    break;
                case 14:
                    /* 1110 xxxx  10xx xxxx  10xx xxxx */
                    i += 3;
                    byte byte22 = bytes[i - 2];
                    byte byte3 = bytes[i - 1];
                    if ((byte22 & 0xC0) != 0x80  || (byte3 & 0xC0) != 0x80) {
                        throw new IllegalArgumentException("malformed input around byte " + (i - 1));
                    }
                    break;
                default:
                    //checking if it is a 4 byte char
                    if ((b >> 3 )==30){
                        i += 4;
                        byte byte5 = bytes[i - 3];
                        byte byte6 = bytes[i - 2];
                        byte byte7 = bytes[i - 1];
                        if ((byte5 & 0xC0) != 0x80  ||
                                (byte6 & 0xC0) != 0x80  ||
                                (byte7 & 0xC0) != 0x80)  {
                            throw new IllegalArgumentException("malformed input around byte " + (i - 1));
                        }
                        charCount++;
                    }else {
                        throw new IllegalArgumentException("malformed input around byte " + (i));
                    }
            }
            charCount++;
        }
        return charCount;
    }

    @SuppressWarnings("Duplicates")
    private static char[] getChars(char[] chars, int i, int e) {
        // e is a length: the result holds chars[i] through chars[i+e-1].
        final char[] chars2 = new char[e];
        for (int a = 0; a < chars2.length; a++) {
            chars2[a] = chars[i + a];
        }
        return chars2;
    }

    /**
     * Builds Strings from chars or UTF-8 bytes and returns a String's chars; Strings routes every
     * wrap and getInternalArray call to the one instance chosen below.
     */
    public interface StringHacker {

        String createWith(char[] chars);

        String createWith(char[] chars, int i, int e);

        String createWithUtf8(byte[] bytes, int offset, int count);

        char[] getInternalArray(String string);
    }

    /**
     * Every method copies, so getInternalArray returns a fresh array that callers may change
     * without affecting the string.
     */
    public static final class FallbackHacker implements StringHacker {
        @Override
        public String createWith(char[] chars) {
            return new String(chars);
        }

        @Override
        public String createWith(char[] chars,int i,int e) {
            return new String(chars, i, e);
        }

        @Override
        public String createWithUtf8(byte[] bytes,int offset,int count) {
            return new String(bytes, offset, count, StandardCharsets.UTF_8);
        }


        @Override
        public char[] getInternalArray(String string) {
            char[] array = new char[string.length()];
            string.getChars(0, string.length(), array, 0);
            return array;
        }
    }

    public static final class CharsOnlyHacker implements StringHacker {

        // handle to the String(char[], boolean) constructor
        static private final MethodHandle constructor;

        static {
            try {
                // An exception here escapes class initialization, so new CharsOnlyHacker() throws
                // and the selection block below catches it and falls back.
                Constructor<String> declaredConstructor = String.class.getDeclaredConstructor(char[].class, Boolean.TYPE);
                boolean status = declaredConstructor.isAccessible();
                if (!status) {
                    declaredConstructor.setAccessible(true);
                }
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                constructor = lookup.unreflectConstructor(declaredConstructor);
                // Accessibility is restored after the handle exists; the handle keeps the access
                // it was created with.
                if (!status) {
                    declaredConstructor.setAccessible(false);
                }
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }

        }

        @Override
        public String createWith(char[] chars) {
            return new String(chars);
        }

        @Override
        public String createWith(char[] chars,int i,int e) {
            return createWith(Strings.getChars(chars, i, e));
        }

        @Override
        public String createWithUtf8(byte[] bytes,int offset,int count) {
            // Two passes: charCount sizes output exactly, then toChars with count equal to that
            // char count fills it while reading as far into bytes as needed.
            final int len = charCount(bytes, offset, count);
            final char[] output = new char[len];
            toChars(bytes, offset, output, 0, len);

            return createWith(output);
        }

        @Override
        public char[] getInternalArray(String string) {
            // Returns the object held in the String's value field itself, not a copy, so writes to
            // it would change the string.
            return (char[]) unsafe.getObject(string, valueOffset);
        }
    }


    private static final StringHacker hacker;

    static {
        StringHacker tempHack;
        try {
            if (shouldUseCharsOnlyHacker()) {
                tempHack = new CharsOnlyHacker();
            } else {
                tempHack = new FallbackHacker();
            }
        } catch (Throwable throwable) {
            tempHack = new FallbackHacker();
        }

        // Round-trips a known string through both operations; a hacker that passes selection but
        // fails here makes class loading fail rather than falling back.
        if (!"partial".equals(tempHack.createWith(tempHack.getInternalArray("partial")))) {
            throw new RuntimeException("Strings hacker candidate failed sanity tests or was not even set");
        }

        hacker = tempHack;
    }

    private static long stringFieldOffset(String name) {
        try {
            return unsafe.objectFieldOffset(String.class.getDeclaredField(name));
        } catch (Exception e) {
            // A missing field yields a fixed offset instead of stopping class loading.
            return Long.MAX_VALUE >> 2;
        }
    }

    public static StringsIncompatabilityDetector getIncompatabilityDetector() {
        return incompatabilityDetector;
    }

    public static char[] getInternalArray(String string) {
        return hacker.getInternalArray(string);
    }

    public static int getInternalOffset(String string) {
        // Always 0, so getSimpleArray copies only when the array length differs from the string
        // length.
        return 0;
    }

    public static char[] getSimpleArray(String string) {
        final int offset = getInternalOffset(string);
        final char[] internal = getInternalArray(string);
        // When lengths match the internal array itself is returned, which under CharsOnlyHacker is
        // the string's own storage.
        if (offset != 0 || string.length() != internal.length) {
            final char[] newCopy = new char[string.length()];
            System.arraycopy(internal, offset, newCopy, 0, string.length());
            return newCopy;
        } else {
            return internal;
        }
    }

    public static String readFromBuffer(RandomAccessBuffer buffer, int length) {
        byte[] bytes = new byte[length];
        buffer.read(bytes, 0, length);
        // Uses the JDK UTF-8 decoder rather than toChars, so malformed bytes become replacement
        // chars instead of throwing.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
