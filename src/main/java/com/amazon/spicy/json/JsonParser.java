package com.amazon.spicy.json;

import app.text.StringUtils;

import com.amazon.spicy.buffers.Base64;
import com.amazon.spicy.buffers.SpicyUTF8Decoder;
import com.amazon.spicy.buffers.SpicyUTF8Decoder.UTF8DecoderMode;
import com.amazon.spicy.buffers.Strings;
import com.amazon.spicy.json.dtoa.DoubleHelper;
import com.amazon.spicy.json.dtoa.NumberParsing;
import com.amazon.spicy.json.dtoa.NumberReusable;
import com.amazon.spicy.json.dtoa.StrToD;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JsonParser {

    static final String DITTO_ALLOW_BAD_ARRAYS_SYSTEM_PROPERTY = "ditto.AllowBadArrays";
    static final String DITTO_UTF8_DECODER_SYSTEM_PROPERTY = "ditto.UTF8Decoder";
    static final int GEN_SCRATCH_SIZE = 23;
    private static final int NUMBER_BITS_BASE = 42;
    private static final long NUMBER_BITS_WITHOUT_PERIOD = 0b1111111111001010L;
    private static final long WHITESPACE_BITS = 0b0011111000000001;
    private static final int PRIME = 92821;
    private static final int POSITIVE_BIT_MASK_32 = Integer.MAX_VALUE;

    static {
        // Fails class loading if either bit mask loses or gains a bit.
        if (Long.bitCount(NUMBER_BITS_WITHOUT_PERIOD) != 12 || Long.bitCount(WHITESPACE_BITS) != 6) {
            throw new RuntimeException("messed up the bitmaps");
        }
    }

    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    /**
     * At most one cached reusable per thread, returned by close().
     */
    private static final ThreadLocal<JsonParserReusable> localCache = new ThreadLocal<JsonParserReusable>() {
        @Override
        public JsonParserReusable initialValue() {
            return new JsonParserReusable();
        }
    };
    private static final Log log = LogFactory.getLog(JsonParser.class);
    /**
     * Overrides the per-instance bad array setting when not null. Read from the ditto.AllowBadArrays system property.
     */
    private static Boolean IS_BAD_ARRAYS_ALLOWED_GLOBALLY = retrieveBadArraysConfiguration();
    private static UTF8DecoderMode GLOBALLY_DEFINED_UTF8_DECODER_MODE = retrieveUTF8DecoderConfiguration();
    /**
     * Used for parsing decimal values
     */
    long exponent;
    /**
     * Used for parsing decimal values
     */
    boolean isFractionNeg;
    /**
     * Used for parsing decimal values
     */
    int numDecimals;
    /**
     * write position in the buffer for the symbol after escaped characters were reduced
     */
    int scratchBytes;
    int symbolEnd;
    int symbolStart;
    Token token;
    /**
     * If true indicates that a unicode escape with a value in or above the surrogate range was present in the document
     */
    private boolean containsUnicodeEscapedSurrogate = false;
    /**
     * the input, with escaped characters unescaped in place. If {@link #originalBuffer} is true it is copied before
     * the first change.
     */
    private byte[] buffer;
    int cursor;
    private Configuration configuration;
    private final JsonParserReusable reusable;
    final ArrayDeque<State> state;
    /**
     * True while the buffer is the caller's array, which must be copied before it is modified
     */
    private boolean originalBuffer = false;
    private final byte[] parseScratch;
    /**
     * If true, bad arrays (i.e. ones with no commas) are tolerated
     */
    private final boolean allowBadArrays;
    private final SpicyUTF8Decoder utf8Decoder;


    public JsonParser(final byte[] buffer, final Configuration configuration) {
        this(buffer, configuration, false, UTF8DecoderMode.STRICT);
    }

    /**
     * Creates an instance of this class with the given input.
     *
     * @param buffer the input byte array
     */
    public JsonParser(final byte[] buffer) {
        this(buffer, Configuration.IGNORE_TRUNCATE_CONFIG, false, UTF8DecoderMode.STRICT);
    }

    public JsonParser(final byte[] buffer, boolean originalBuffer, final boolean allowBadArrays) {
        this(buffer, originalBuffer, allowBadArrays, UTF8DecoderMode.STRICT);
    }

    public JsonParser(final byte[] buffer, boolean originalBuffer, final boolean allowBadArrays, final UTF8DecoderMode mode) {
        this(buffer, Configuration.IGNORE_TRUNCATE_CONFIG, allowBadArrays, mode);
        // Set after delegation because the four-argument constructor leaves it false. The other
        // constructors therefore let escapes rewrite the caller's array directly.
        this.originalBuffer = originalBuffer;
    }

    /**
     * Creates a parser over the given JSON data.
     *
     * @param buffer  data buffer
     * @param allowBadArrays if true tolerates arrays without comas
     * @param mode the UTF-8 decoder mode, unless one is defined globally
     */
    public JsonParser(final byte[] buffer, final Configuration configuration, final boolean allowBadArrays, final UTF8DecoderMode mode) {
        this.buffer = buffer;
        this.cursor = 0;
        this.configuration = configuration;
        // The per-thread reusable is taken out of the cache, so another parser created on this
        // thread before close() gets a fresh one. The state deque and parseScratch are shared with
        // it, not copied.
        reusable = localCache.get();
        localCache.remove();
        state = reusable.state;
        parseScratch = reusable.parseScratch;
        pushState(State.START);
        // A non-null global setting wins over the argument. The result is final, so later calls to
        // the global setters only affect parsers created afterwards.
        this.allowBadArrays = IS_BAD_ARRAYS_ALLOWED_GLOBALLY != null ? IS_BAD_ARRAYS_ALLOWED_GLOBALLY : allowBadArrays;
        this.utf8Decoder = GLOBALLY_DEFINED_UTF8_DECODER_MODE != null ? GLOBALLY_DEFINED_UTF8_DECODER_MODE.getDecoder() : mode.getDecoder();
    }

    public JsonParser(final byte[] buffer, boolean originalBuffer) {
        this(buffer, originalBuffer, false);
    }

    /**
     * Returns the hashcode of a string.
     *
     * @param s String to hash
     * @return will always be a positive value
     */
    public static int hash(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        return hash(bytes, 0, bytes.length);
    }

    /**
     * Returns the number as a BigDecimal. Effectively calls {@link #getAsBigDecimal(int, int, Token)} using the cursor
     * information for the number.
     *
     * @return bigdecimal equivilent of the number
     */
    public BigDecimal getAsBigDecimal() {
        return getAsBigDecimal(symbolStart, symbolEnd - symbolStart, token);
    }

    /**
     * Returns the current symbol parsed as a BigInteger.
     *
     * @return biginteger equivilent of the number
     */
    public BigInteger getAsBigInteger() {
        // Like the three-argument form, a decimal symbol is truncated.
        return getAsBigInteger(symbolStart, symbolEnd - symbolStart, token);
    }

    /**
     * If the last token was "true" returns true, else returns false. If the previous token was false it returns false.
     * Further tokens are not necessarily true or false.
     *
     * @return true if the last token was "true", otherwise false
     */
    public boolean getAsBoolean() {
        return getAsBoolean(symbolStart, symbolEnd - symbolStart, token);
    }

    /**
     * Returns the integer value as a byte. Effectively calls {@link #getAsByte(int, int, Token)} using the cursor
     * information for the number.
     *
     * @return byte equivilent of the number to the nearest integral value
     */
    public byte getAsByte() {
        return getAsByte(symbolStart, symbolEnd - symbolStart, token);
    }

    /**
     * Will return the string as byte array interpreting the source string as base64. Effectively calls
     * {@link #getAsBytes(int, int, Encoding)} using cursor information
     *
     * @return byte[] of the base64 encoded string
     */
    public byte[] getAsBytes(Encoding encoding) {
        return getAsBytes(symbolStart, symbolEnd - symbolStart, encoding);
    }

    /**
     * Returns the value as a double. Effectively calls {@link #getAsDouble(int, int, Token)} using the cursor
     * information for the number.
     *
     * @return double instance of the number
     */
    public double getAsDouble() {
        // The token argument is not used by the conversion, so DECIMAL_VALUE is passed regardless
        // of the current token.
        return getAsDouble(symbolStart, symbolEnd - symbolStart, Token.DECIMAL_VALUE);
    }

    /**
     * Returns the value as a float. Effectively calls {@link #getAsFloat(int, int, Token)} using the cursor
     * information for the number.
     *
     * @return float instance of the number
     */
    public float getAsFloat() {
        return getAsFloat(symbolStart, symbolEnd - symbolStart, Token.DECIMAL_VALUE);
    }

    /**
     * Returns the integer value as a int. Effectively calls {@link #getAsInt(int, int, Token)} using the cursor
     * information for the number.
     *
     * @return int equivilent of the number to the nearest integral value
     */
    public int getAsInt() {
        return getAsInt(symbolStart, symbolEnd - symbolStart, token);
    }

    /**
     * Returns the integer value as a long. Effectively calls {@link #getAsLong(int, int, Token)} using the cursor
     * information for the number.
     *
     * @return long equivilent of the number to the nearest integral value
     */
    public long getAsLong() {
        return getAsLong(symbolStart, symbolEnd - symbolStart, token);
    }

    /**
     * Returns the integer value as a short. Effectively calls {@link #getAsShort(int, int, Token)} using the cursor
     * information for the number.
     *
     * @return short equivilent of the number to the nearest integral value
     */
    public short getAsShort() {
        return getAsShort(symbolStart, symbolEnd - symbolStart, token);
    }

    /**
     * Decodes the current symbol of the UTF8-encoded json into a String. Effectively this is
     * {@link #getAsString(int, int)} using the cursor positions for the string as the args.
     *
     * @return the decoded string
     */
    public String getAsString() {
        return getAsString(symbolStart, symbolEnd - symbolStart);
    }

    /**
     * See {@link #stringEquals(byte[], int, int)}.
     *
     * @param s bytes to compare with
     * @return true if equal to the current string
     */
    public boolean stringEquals(final byte[] s) {
        return stringEquals(s, 0, s.length);
    }

    /**
     * Returns the number as a BigDecimal
     *
     * @param i start of the number in the buffer
     * @param length length of the number
     * @return bigdecimal equivilent of the number
     */
    public BigDecimal getAsBigDecimal(final int i, final int length, final Token token) {
        final String as = getAsString(i, length);
        return new BigDecimal(as);
    }


    /**
     * Returns the integer value as a BigInteger, truncating the fraction if the source is a decimal value
     *
     * @param i start of the number in the buffer
     * @param length length of the number
     * @return biginteger equivilent of the number
     */
    public BigInteger getAsBigInteger(final int i, final int length, final Token token) {
        if (token == Token.DECIMAL_VALUE) {
            return new BigDecimal(getAsString(i, length)).toBigInteger();
        } else {
            return new BigInteger(getAsString(i, length));
        }
    }

    /**
     * Returns true if the given token is "true", otherwise false.
     *
     * @param i start of the value in the buffer
     * @param length length of the value
     * @return true if the token was "true", otherwise false
     */
    public boolean getAsBoolean(final int i, final int length, final Token token) {
        // Only the token is checked, and the range is ignored.
        return token == Token.TRUE_VALUE ? true : false;
    }

    /**
     * Returns the integer value as a byte, clamped to the byte range
     *
     * @param i start of the number in the buffer
     * @param length length of the number
     * @return byte equivilent of the number
     */
    public byte getAsByte(int i, int length, Token token) {
        long l = getAsLong(i, length, token, "byte");
        // Values outside the byte range saturate instead of wrapping, so 300 becomes 127 and -300
        // becomes -128.
        if (l > Byte.MAX_VALUE) {
            return Byte.MAX_VALUE;
        } else if (l < Byte.MIN_VALUE) {
            return Byte.MIN_VALUE;
        }
        return (byte) l;
    }

    /**
     * Will return the string as byte array interpreting the source string as base64
     *
     * @param i index of string in buffer
     * @param length length of string in buffer
     * @return byte[] of the base64 encoded string
     */
    public byte[] getAsBytes(int i, int length, Encoding encoding) {
        byte[] bytes = this.buffer;
        if (encoding == Encoding.BASE_64_URLSAFE) {
            // trailing line breaks are ignored
            while (bytes[i + length - 1] == '\r' || bytes[i + length - 1] == '\n') length--;
        }

        if (length == 0) {
            return EMPTY_BYTE_ARRAY;
        } else if (length < 2) {
            throw new ParseException("Buffer is too short for base64 encoding");
        }

        int finalBit = i + length;
        // Counts up to two trailing '=' characters. For "QQ==" this is 2.
        int twoPaddingChars = (bytes[finalBit-1] == '=')? (bytes[finalBit-2] == '=' ? 2 : 1) : 0;

        int numberOfFullChunks = length / 4;
        int lastSegmentOverrun = (length - numberOfFullChunks * 4);
        // Output size before decoding. 8 characters ending in "==" give 2*3-2 = 4 bytes. 6
        // unpadded characters give 3 + 2*2/3 = 4 bytes, and 3 give 0 + 3*2/3 = 2.
        int lengthOfOutputIfNothingCaught = (numberOfFullChunks * 3) + (lastSegmentOverrun * 2 / 3) - twoPaddingChars;

        int check;
        byte[] decoded = new byte[lengthOfOutputIfNothingCaught];
        switch (encoding) {
            case BASE_64_URLSAFE:
                // Padding is excluded from the range passed to the decoder. The return value is
                // the number of bytes written.
                check = Base64.decodePermissive(this.buffer, i, decoded, 0, length - twoPaddingChars);
                break;
            case BASE_64_STRICT:
                // The strict form needs padded input, with the padding counted in the length.
                if (length % 4 != 0) {
                    throw new ParseException(StringUtils.appendInt("Base64 encoded length is expected a multiple of 4 bytes but found: ", length));
                }
                check = Base64.decodeStrict(this.buffer, i, decoded, 0, length - twoPaddingChars);
                break;
            default:
                throw new UnsupportedOperationException("Encoding is not supported");
        }

        // The decoder wrote fewer bytes than estimated, so the result is trimmed to that count.
        if (check != lengthOfOutputIfNothingCaught) {
            return Arrays.copyOf(decoded, check);
        }
        return decoded;
    }

    /**
     * Parses the given range as a double.
     *
     * @param i start of the number in the buffer
     * @param length length of the number
     * @return double instance of the number
     */
    public double getAsDouble(int i, int length, Token token) {
        DoubleHelper.DoubleParsingResult numAndExponent = reusable.numberReusable.doubleParsingResult;
        DoubleHelper.parseDouble(this.buffer, i, i + length, configuration.getNumberConversionStrategy() == Configuration.NumberConversionStrategy.FAIL_TRUNCATE, parseScratch, numAndExponent);
        exponent = numAndExponent.getExponent();
        numDecimals = numAndExponent.getNumberDecimals();
        isFractionNeg = numAndExponent.isFractionNeg();
        // The digits in parseScratch are scaled by this power of ten. With exponent 3 and one
        // decimal it is 2. A long exponent is truncated by the int cast.
        int pointExponent = (int) (exponent - numDecimals);
        double d = StrToD.Strtod(parseScratch, numAndExponent.getNumDigits(), pointExponent, reusable.numberReusable, configuration.getNumberConversionStrategy() == Configuration.NumberConversionStrategy.FAIL_TRUNCATE);
        // The sign is applied after conversion, and exponent, numDecimals and isFractionNeg remain
        // set for the caller.
        return isFractionNeg ? -d : d;
    }

    public float getAsFloat(int i, int length, Token token) {
        DoubleHelper.DoubleParsingResult numAndExponent = reusable.numberReusable.doubleParsingResult;
        // Same steps as getAsDouble, converted with single precision. parseScratch is shared, so
        // the digits are only valid until the next parse.
        DoubleHelper.parseDouble(this.buffer, i, i + length, configuration.getNumberConversionStrategy() == Configuration.NumberConversionStrategy.FAIL_TRUNCATE, parseScratch, numAndExponent);
        int digitsExclExponent = numAndExponent.getNumDigits();
        exponent = numAndExponent.getExponent();
        numDecimals = numAndExponent.getNumberDecimals();
        isFractionNeg = numAndExponent.isFractionNeg();
        int pointExponent = (int) (exponent - numDecimals);
        float f = StrToD.Strtof(parseScratch, digitsExclExponent, pointExponent, reusable.numberReusable, configuration.getNumberConversionStrategy() == Configuration.NumberConversionStrategy.FAIL_TRUNCATE);
        return isFractionNeg ? -f : f;
    }

    /**
     * Returns the integer value as a int, clamped to the int range.
     *
     * @param i start of the number in the buffer
     * @param length length of the number
     * @return int equivilent of the number
     */
    public int getAsInt(int i, int length, Token token) {
        long l = getAsLong(i, length, token, "int");
        // Saturates like getAsByte, so 3000000000 becomes Integer.MAX_VALUE.
        if (l > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (l < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) l;
    }

    /**
     * Returns the integer value as a long.
     *
     * @param i start of the number in the buffer
     * @param length length of the number
     * @return long equivilent of the number to the nearest integral value
     */
    public long getAsLong(int i, int length, Token token) {
        return getAsLong(i, length, token, "long");
    }


    /**
     * Returns the integer value as a short, clamped to the short range.
     *
     * @param i start of the number in the buffer
     * @param length length of the number
     * @return short equivilent of the number
     */
    public short getAsShort(int i, int length, Token token) {
        long l = getAsLong(i, length, token, "short");
        // Saturates like getAsByte, so 40000 becomes Short.MAX_VALUE.
        if (l > Short.MAX_VALUE) {
            return Short.MAX_VALUE;
        } else if (l < Short.MIN_VALUE) {
            return Short.MIN_VALUE;
        }
        return (short) l;
    }

    /**
     * Decodes the given range of the buffer into a String using the configured UTF-8 decoder.
     *
     * @param i start of the string in the buffer
     * @param length length of the string in bytes
     * @return the decoded string
     */
    public String getAsString(int i, int length) {
        // UTF-8 never yields more UTF-16 units than bytes, so length chars is always enough.
        char[] chars = new char[length];
        int charsLength = utf8Decoder.toChars(this.buffer, i, chars, 0, length, false, !containsUnicodeEscapedSurrogate);
        return Strings.wrap(chars, 0, charsLength);
    }

    /**
     * The input with escaped characters unescaped if any were present
     * @return the parsed buffer
     */
    public byte[] getInput() {
        return buffer;
    }

    /**
     * Returns the parser reusable.
     *
     * @return the reusable of this parser
     */
    public JsonParserReusable getReusable() {
        return reusable;
    }


    /**
     * Compares the given bytes with the current symbol. Both must have the same length.
     *
     * @param s bytes from offset on to compare with the current symbol
     * @return true if equal according to the criteria defined above
     */
    public boolean stringEquals(final byte[] s, int offset, int length) {
        byte[] b = this.buffer;
        int symStart = this.getSymbolStart();
        int symEnd = this.getSymbolEnd();
        // Compares raw bytes of the symbol, which are already unescaped for strings and keys. A
        // length mismatch returns false without reading.
        if (length != symEnd - symStart) {
            return false;
        }
        while (symStart < symEnd) {
            if (s[offset++] != b[symStart++]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the hashcode of the bytes in the range i to i + length.
     *
     * @param i      start
     * @param length of substring
     * @return will always be a positive value
     */
    public static int hash(byte[] toHash, int i, int length) {
        int h = 0;
        int max = i + length;
        while (i < max) {
            // Bytes are signed, so bytes of 0x80 and above add negative amounts, and the sum
            // overflows silently.
            h = 31 * h + toHash[i++];
        }
        // Clearing the sign bit keeps the result non-negative, though it can be 0. For "a", 97 *
        // 92821 = 9003637, which passes the mask unchanged.
        return POSITIVE_BIT_MASK_32 & (h * PRIME);
    }

    /**
     * Returns the value as a long. Numbers may also be encoded as string values; a leading quote is then skipped.
     *
     * @param i start of the value in the buffer
     * @param length length of the value
     * @param token  the type the token was encoded as
     * @return long equivilent of the value
     */
    public long getAsLong(int i, int length, Token token, String classNameForErrorMessage) {

        // Only ranges that still include the quotes are trimmed, such as "42" with length 4, which
        // becomes start+1 and length 2. STRING_VALUE symbols from nextToken already start after
        // the quote.
        if (token == Token.STRING_VALUE && buffer[i] == '"') {
            i++;
            length -= 2;
        }

        byte[] data = this.buffer;

        // Quoted numbers may carry a fraction, just like DECIMAL_VALUE tokens.
        boolean allowDecimals = token == Token.DECIMAL_VALUE || token == Token.STRING_VALUE;
        long resultAsSymbol = NumberParsing.parseLong(data, i, length, 19, allowDecimals, reusable.parseScratch, reusable.numberReusable);
        byte lastByte = buffer[symbolStart];
        return resultAsSymbol;
    }

    /**
     * Clears the reusable and returns it to the thread local cache.
     */
    public void close() {
        // After close the reusable, and with it this parser's state deque, can be handed to the
        // next parser on the same thread, so this parser must not be used again.
        reusable.clear();
        localCache.set(reusable);
    }

    /**
     * Uses Strings rather than the configured decoder, and the count and the decoded length must
     * agree.
     */
    public char[] getAsChars(int i, int length) {
        int charCount = Strings.charCount(this.buffer, i, length);
        char[] chars = new char[charCount];
        int charWriteCount = Strings.toChars(this.buffer, i, chars, 0, charCount);
        if (charCount != charWriteCount) {
            throw new IllegalStateException("somehow decoded an unexpected number of chars");
        }
        return chars;
    }

    public Token getCurrentToken() {
        return token;
    }

    public int getSymbolEnd() {
        return symbolEnd;
    }

    public int getSymbolStart() {
        return symbolStart;
    }

    public SpicyUTF8Decoder getUtf8Decoder() {
        return utf8Decoder;
    }

    public boolean isAllowBadArrays() {
        return allowBadArrays;
    }

    /**
     * Advances the parser and returns the next token.
     *
     * @return token for next json element
     */
    public Token nextToken() {
        // Runs until a token is returned. States that only move the machine break and loop again.
        // The top of the state stack decides what the next byte may be.
        for (; ; ) {
            skipWhiteSpace();
            switch (peekState()) {
                case START:
                    resetSymbol();
                    /**
                     * If start object, start array, otherwise start a value
                     */
                    if (isStartObject()) {
                        token = Token.START_OBJECT;
                        replaceState(State.START_OBJECT);
                        symbolEnd = bufferPosition();
                        return token;
                    } else if (isStartArray()) {
                        token = Token.START_ARRAY;
                        replaceState(State.START_ARRAY);
                        symbolEnd = bufferPosition();
                        return token;
                    } else {
                        // A top-level scalar. START_VALUE replaces START, so after the value is
                        // popped the stack is empty and the FINISHED check below applies.
                        replaceState(State.START_VALUE);
                    }
                    break;
                case START_KEY:
                    /**
                     * Start struct key must be a string.
                     */
                    if (isQuotation()) {
                        resetSymbol();
                        /**
                         * Consume all the string until we get to a closing quote
                         */
                        consumeString();
                        /**
                         * Report an error if the string doesn't end with a quote
                         */
                        if (isQuotation()) {
                            // Whitespace is allowed between the key's closing quote and the colon,
                            // but not before the closing quote.
                            skipWhiteSpace();
                            /**
                             * Read the colon after a key
                             */
                            if (isColon()) {
                                replaceState(State.START_VALUE);
                                return token = Token.KEY;
                            }
                        }
                    }
                    // ILLEGAL is left on the stack, so this and every later call throws with the
                    // cursor position.
                    pushState(State.ILLEGAL);
                    break;
                case START_VALUE:
                    resetSymbol();
                    if (isQuotation()) {
                        // The symbol was reset before the opening quote was consumed, so the start
                        // is moved past it. The STRING_VALUE range therefore never includes the
                        // quotes.
                        symbolStart++;
                        popState();
                        consumeString();
                        if (!isQuotation()) {
                            pushState(State.ILLEGAL);
                            break;
                        }
                        token = Token.STRING_VALUE;
                    } else if (isStartObject()) {
                        replaceState(State.START_OBJECT);
                        token = Token.START_OBJECT;
                    } else if (isStartArray()) {
                        replaceState(State.START_ARRAY);
                        token = Token.START_ARRAY;
                    } else if (isDigit() || isNegativeSign()) {
                        // Set before consumeNumber, which overwrites it with DECIMAL_VALUE on a
                        // period or exponent marker.
                        token = Token.NUMBER_VALUE;
                        consumeNumber();
                        popState();
                    } else if (isTrue()) {
                        popState();
                        token = Token.TRUE_VALUE;
                    } else if (isFalse()) {
                        popState();
                        token = Token.FALSE_VALUE;
                    } else if (isNull()) {
                        popState();
                        token = Token.NULL_VALUE;
                    }else{
                        pushState(State.ILLEGAL);
                        break;
                    }

                    // A value at the root finishes the document only if nothing but whitespace remains.
                    // Otherwise the stack stays empty and the next call throws from peekState.
                    if (state.size() == 0) {
                        skipWhiteSpace();
                        if (cursor >= buffer.length) {
                            pushState(State.FINISHED);
                        }
                    }
                    return token;
                case START_ARRAY:
                    if (isEndArray()) {
                        popState();
                        // When the root container closes, FINISHED is pushed without reading any
                        // bytes that follow.
                        if (state.size() == 0) {
                            pushState(State.FINISHED);
                        }
                        token = Token.END_ARRAY;
                        return token;
                    }
                    // The array's entry becomes IN_ARRAY, and START_VALUE above it parses the
                    // first element. A ']' after a comma therefore reaches START_VALUE and is
                    // illegal.
                    replaceState(State.IN_ARRAY);
                    pushState(State.START_VALUE);
                    break;
                case IN_ARRAY:
                    resetSymbol();
                    if (isEndArray()) {
                        popState();
                        if (state.size() == 0) {
                            pushState(State.FINISHED);
                        }
                        token = Token.END_ARRAY;
                        return token;
                    }
                    if (isComma()) {
                        pushState(State.START_VALUE);
                        break;
                    }
                    // Without a comma the next element is parsed anyway. The warning is logged
                    // once per missing comma.
                    if (allowBadArrays) {
                        log.warn("JsonParser - malformed array detected");
                        pushState(State.START_VALUE);
                        break;
                    }
                    pushState(State.ILLEGAL);
                    break;
                case START_OBJECT:
                    if (isEndObject()) {
                        popState();
                        if (state.size() == 0) {
                            pushState(State.FINISHED);
                        }
                        token = Token.END_OBJECT;
                        return token;
                    }
                    // The object's entry becomes IN_OBJECT, and START_KEY above it requires a
                    // quoted key first.
                    replaceState(State.IN_OBJECT);
                    pushState(State.START_KEY);
                    break;
                case IN_OBJECT:
                    if (isEndObject()) {
                        popState();
                        if (state.size() == 0) {
                            pushState(State.FINISHED);
                        }
                        token = Token.END_OBJECT;
                        return token;
                    }
                    if (isComma()) {
                        pushState(State.START_KEY);
                        break;
                    }
                    pushState(State.ILLEGAL);
                    break;
                case ILLEGAL:
                    throw new ParseException("Unexpected Character in input string at byte " + cursor);
                case FINISHED:
                    // FINISHED stays on the stack, so further calls keep returning FINISHED.
                    token = Token.FINISHED;
                    return token;
                default:
                    throw new IllegalStateException("Parser is in an unknown state.");
            }
        }
    }

    /**
     * If the next token is either a start array or start object it is consumed until the next token
     * is for the same container. Essentially this "skips" an array or an object.
     *
     * @return the last token read
     */
    public Token skipValue() {
        Token read = nextToken();
        if (read == Token.START_ARRAY || read == Token.START_OBJECT) {
            // The container's own entry is on top, so parentSize is the depth without it. Its END
            // token pops that entry.
            int parentSize = state.size() - 1;

            do {
                read = nextToken();
            } while (state.size() > parentSize && !peekState().equals(State.FINISHED));
            return read;
        }
        return read;
    }

    public int symbolHash() {
        byte[] b = this.buffer;
        int symStart = this.getSymbolStart();
        int symEnd = this.getSymbolEnd();
        return hash(b, symStart, symEnd - symStart);
    }


    public static final class ParseException extends IllegalStateException {
        public ParseException(String errMsg) {
            super(errMsg);
        }

        /**
         * Parsing exceptions should have no stack traces
         *
         * @return this exception
         */
        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }

        public ParseException(String errMsg, Throwable cause) {
            super(errMsg, cause);
        }

    }

    public static enum Token {
        START_OBJECT,
        START_ARRAY,
        KEY,
        STRING_VALUE,
        NUMBER_VALUE,
        DECIMAL_VALUE,
        TRUE_VALUE,
        FALSE_VALUE,
        NULL_VALUE,
        END_ARRAY,
        END_OBJECT,
        FINISHED
    }

    public static enum State {
        START_VALUE,
        IN_OBJECT,
        IN_ARRAY,
        START_KEY,
        START_OBJECT,
        START_ARRAY,
        ILLEGAL,
        FINISHED,
        START
    }

    public static enum Encoding {
        BASE_64_URLSAFE,
        BASE_64_STRICT
    }

    public static class JsonParserReusable {
        final ArrayDeque<State> state = new ArrayDeque<>();
        final byte[] parseScratch = new byte[GEN_SCRATCH_SIZE];
        public final NumberReusable numberReusable = new NumberReusable();

        /**
         * Only the state is cleared. parseScratch keeps old bytes, which every number parse
         * overwrites.
         */
        public void clear() {
            state.clear();
        }
    }

    /**
     * goes to the next character
     */
    private void inc() {
        cursor++;
    }

    /**
     * end parser if you hit the endArray
     *
     * @return true if it's the endArray
     */
    private boolean isEndArray() {
        return (isThisChar(']'));
    }

    /**
     * end parser if you hit the endObject
     *
     * @return true if it's the endObject
     */
    private boolean isEndObject() {
        return (isThisChar('}'));
    }

    /**
     * Will check the next value to see if it is within the range
     */
    private boolean isInRange(char start, char endVal) {
        byte peek = this.peek();
        if (peek >= (byte) start && peek <= (byte) endVal) {
            this.inc();
            return true;
        }
        return false;
    }

    /**
     * Looks the byte up in {@link #NUMBER_BITS_WITHOUT_PERIOD}, offset by {@link #NUMBER_BITS_BASE}. The shift is a
     * long shift, so offsets up to 63 stay in range.
     *
     * @param c byte to check
     * @return true if the byte belongs to a number
     */
    private boolean isNumberCharWithoutPeriod(byte c) {
        return c < NUMBER_BITS_BASE + 64 && c >= NUMBER_BITS_BASE && (1L << (c - NUMBER_BITS_BASE) & NUMBER_BITS_WITHOUT_PERIOD) != 0L;
    }

    /**
     * Returns true if {@link #peek()} returns either character.
     *
     * @param c first character
     * @param d second character
     * @return true if the next byte matched and was consumed
     */
    private boolean isOneOfTheseChars(char c, char d) {
        byte peek = this.peek();
        if (peek == (byte) c || peek == (byte) d) {
            this.inc();
            return true;
        }
        return false;
    }

    /**
     * Looks the byte up in {@link #WHITESPACE_BITS}. The int shift maps ' ' (32) onto bit 0.
     */
    private boolean isWhitespace(byte c) {
        return c >= 0 && c <= 32 && (1 << c & WHITESPACE_BITS) != 0L;
    }

    /**
     * Returns the current parse position. This will always be the first position which
     * hasn't been consumed.
     *
     * @return the cursor
     */
    private int bufferPosition() {
        return cursor;
    }

    /**
     * Consumes all subsequent number characters, marking this range as the data range to build the number from. Sets
     * token to {@link Token#DECIMAL_VALUE} if a period or exponent is found.
     */
    private void consumeNumber() {
        // Accepts any run of number characters, periods and exponent markers. Their order and
        // syntax are only checked when the value is converted.
        while (cursor < this.buffer.length) {
            byte peek = this.buffer[cursor];
            if (isNumberCharWithoutPeriod(peek)) {
                cursor++;
            } else if (peek == '.' || peek == 'e' || peek == 'E') {
                token = Token.DECIMAL_VALUE;
                cursor++;
            } else {
                break;
            }
        }
        this.symbolEnd = cursor;
    }

    private boolean isColon() {
        return (isThisChar(':'));
    }

    private boolean isComma() {
        return (isThisChar(','));
    }

    /**
     * Consumes the next byte if it equals char c. Throws a {@link ParseException} at the end of the payload.
     *
     * @param c character to match
     * @return true if the byte matched and was consumed
     */
    private boolean isThisChar(char c) {
        if (this.peek() == (byte) c) {
            this.inc();
            return (true);
        }
        return (false);
    }

    /**
     * Checks whether the next 5 characters are 'false'.
     *
     * @return true if next portion in data is "false"
     */
    private boolean isFalse() {
        return (isThisChar('f') && isThisChar('a') && isThisChar('l') && isThisChar('s') && isThisChar('e'));
    }

    /**
     * Checks whether the next 4 characters are 'true'.
     *
     * @return true if next portion in data is "true"
     */
    private boolean isTrue() {
        return (isThisChar('t') && isThisChar('r') && isThisChar('u') && isThisChar('e'));
    }

    /**
     * Checks whether the next 4 characters are 'null'.
     *
     * @return true if next portion in data is "null"
     */
    private boolean isNull() {
        return (isThisChar('n') && isThisChar('u') && isThisChar('l') && isThisChar('l'));
    }

    private boolean isSign() {
        return isOneOfTheseChars('-', '+');
    }

    private boolean isDigit() {
        return (isInRange('0', '9'));
    }

    private boolean isExponential() {
        return isOneOfTheseChars('e', 'E');
    }

    private boolean isDecimal() {
        return (isThisChar('.'));
    }

    private boolean isStartArray() {
        return (isThisChar('['));
    }

    /**
     * Will consume until a quotation (") character is found, unescaping escaped characters in place. scratchBytes
     * ends at the end of the resulting string.
     */
    private void unescape() {
        try {
            // With at most one byte left, nothing is scanned and scratchBytes stays at
            // symbolStart. The caller's isQuotation then decides whether the string was empty or
            // unterminated.
            if (cursor >= this.buffer.length - 1) {
                return;
            }
            int i = cursor;
            int c = buffer[i++] & 0xFF;
            // Before the first backslash the bytes are already in place, so they are only counted.
            // For input a\nb" starting at s, 'a' is counted (scratchBytes s+1), the escape writes
            // byte 10 at s+1 and 'b' is copied to s+2. symbolEnd becomes s+3, while the closing
            // quote stays at s+4.
            while (c != '"' && c != '\\') {
                // The & 0xFF on each read keeps bytes of multi-byte UTF-8 sequences above 0x1F, so
                // only real control characters are rejected.
                if (c <= 0x1F) {
                    throw new ParseException("control characters must be escaped");
                }
                scratchBytes++;
                c = buffer[i++] & 0xFF;
            }

            while (c != '"') {
                if (c <= 0x1F) {
                    throw new ParseException("control characters must be escaped");
                }
                if (c != '\\') {
                    buffer[scratchBytes++] = (byte) c;
                    c = buffer[i++] & 0xFF;
                    continue;
                }
                i = unescapeCharacter(i);
                c = buffer[i] & 0xFF;
                i++;
            }
            // Steps back onto the closing quote, so the caller's isQuotation consumes it.
            i--;
            cursor = i;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParseException("Payload terminated while parsing string", e);
        }
    }

    /**
     * Attempts to unescape the character at the start location.
     *
     * @param i the index to retrieve the escaped character from
     *          scratchBytes should be at the offset
     */
    private int unescapeCharacter(int i) {
        // Copying happens here, before the first write into the buffer. The scan in unescape only
        // starts writing after its first backslash, which always comes through this method, so the
        // caller's array is never modified while originalBuffer is true.
        if (originalBuffer) {
            originalBuffer = false;
            this.buffer = Arrays.copyOf(buffer, buffer.length);
        }

        byte[] buf = this.buffer;
        byte c = buf[i++];
        switch (c) {
            case '"':
            case '/':
            case '\\':
                buf[scratchBytes++] = c;
                break;
            case 'b':
                buf[scratchBytes++] = 8;
                break;
            case 'f':
                buf[scratchBytes++] = 12;
                break;
            case 'n':
                buf[scratchBytes++] = 10;
                break;
            case 'r':
                buf[scratchBytes++] = 13;
                break;
            case 't':
                buf[scratchBytes++] = 9;
                break;
            case 'u':
                i = unescapeUnicode(i);
                break;
            default:
                throw new ParseException("Bad escape in string");

        }
        return i;
    }

    private int unescapeUnicode(int i) {
        int unicodeCharacter = Encodings.from4Hex(this.buffer, i);
        i += 4;
        // Any value from the high-surrogate start upward sets the flag, not just surrogates.
        // getAsString then passes false as the decoder's last argument for every later string of
        // this parser.
        if (unicodeCharacter >= Character.MIN_HIGH_SURROGATE) {
            containsUnicodeEscapedSurrogate = true;
            if (unicodeCharacter <= Character.MAX_HIGH_SURROGATE) {
                // Only a high surrogate directly followed by a backslash-u escape holding a low
                // surrogate is combined into one code point, consuming 6 more bytes. Any other
                // surrogate is encoded on its own.
                if (this.buffer[i] == '\\' && this.buffer[i + 1] == 'u') {
                    int lowSurrogate = Encodings.from4Hex(this.buffer, i + 2);
                    if (Encodings.isLowSurrogate(lowSurrogate)) {
                        i += 6;
                        unicodeCharacter = Encodings.characterFromSurrogates(unicodeCharacter, lowSurrogate);
                    }
                }
            }
        }

        scratchBytes += Encodings.utf8Encode(unicodeCharacter, buffer, scratchBytes);
        return i;
    }

    private byte peek() {
        // Reaching the end while a byte is expected throws instead of returning false, so an
        // unclosed container fails here rather than as ILLEGAL.
        if (bufferPosition() >= this.buffer.length) {
            throw new ParseException("Unexpected end of payload");
        }
        return this.buffer[this.bufferPosition()];
    }

    private State peekState() {
        State peek = this.state.peek();
        // An empty stack means a root value was already complete and bytes remain.
        if (peek == null) {
            throw new ParseException("Invalid JSON data");
        }
        return peek;
    }

    private void popState() {
        this.state.pop();
    }

    private void pushState(State newState) {
        this.state.push(newState);
    }

    private void replaceState(State newState) {
        this.popState();
        this.pushState(newState);
    }

    private void resetSymbol() {
        symbolEnd = symbolStart = bufferPosition();
    }

    /**
     * Will consume until a non-whitespace character is found.
     */
    private void skipWhiteSpace() {
        // Bounded by the array length, so trailing whitespace at the end of input is not an error.
        while (cursor < this.buffer.length && this.isWhitespace(this.buffer[cursor])) {
            this.inc();
        }
    }

    private boolean isStartObject() {
        return (isThisChar('{'));
    }

    private boolean isNegativeSign() {
        return (isThisChar('-'));
    }

    private boolean isQuotation() {
        return (isThisChar('"'));
    }

    private void consumeString() {
        // Unescaped bytes are written back from the first content byte, so the symbol range ends
        // at scratchBytes, not at the closing quote.
        scratchBytes = symbolStart;
        unescape();
        symbolEnd = scratchBytes;
    }

    private static Boolean retrieveBadArraysConfiguration() {
        String property = System.getProperty(DITTO_ALLOW_BAD_ARRAYS_SYSTEM_PROPERTY);
        if (property != null) {
            return Boolean.valueOf(property);
        }
        return null;
    }

    private static UTF8DecoderMode retrieveUTF8DecoderConfiguration() {
        String propertyValue = System.getProperty(DITTO_UTF8_DECODER_SYSTEM_PROPERTY);
        return UTF8DecoderMode.getDecoderFromString(propertyValue);
    }

    public static void setGlobalAllowBadArrayConfiguration(Boolean value) {
        IS_BAD_ARRAYS_ALLOWED_GLOBALLY = value;
    }

    public static void setGloballyDefinedUtf8DecoderMode(UTF8DecoderMode mode) {
        GLOBALLY_DEFINED_UTF8_DECODER_MODE = mode;
    }
}
