/*
 * Streams JSON text into a RandomAccessBuffer, one token per call, and keeps a stack of State
 * values so that commas go in only between siblings. Each start call pushes a state and each end
 * call pops one. Every value and name write first checks the top of the stack, which is how
 * separators are placed. Scratch space, the state stack, the string cache and the floating-point
 * work objects are borrowed from a per-thread JsonGeneratorReusable when the generator is built,
 * and finish() returns them. Strings are escaped and encoded as UTF-8, integers are formatted by a
 * digit loop, and floats and doubles go through FastDtoa when the configuration selects it.
 */
package com.amazon.spicy.json;

import com.amazon.spicy.buffers.Base16;
import com.amazon.spicy.buffers.RandomAccessBuffer;
import com.amazon.spicy.buffers.Strings;
import com.amazon.spicy.json.dtoa.DiyFp;
import com.amazon.spicy.json.dtoa.FastDtoa;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

public class JsonGenerator {
  private static final byte[] NULL = "null".getBytes(StandardCharsets.UTF_8);
  private static final byte[] TRUE = "true".getBytes(StandardCharsets.UTF_8);
  private static final byte[] FALSE = "false".getBytes(StandardCharsets.UTF_8);
  private static final byte[] LONG_MIN = "-9223372036854775808".getBytes(StandardCharsets.UTF_8);
  /**
   * Literal text for the smallest positive subnormal double; writeValue(double) writes it directly
   * when the absolute value equals Double.MIN_VALUE, adding a '-' first when the value is
   * negative.
   */
  private static final byte[] DOUBLE_MIN = "4.9E-324".getBytes(StandardCharsets.UTF_8);
  private static final byte[] FLOAT_MIN = "1.4E-45".getBytes(StandardCharsets.UTF_8);
  private static final byte START_OBJECT = '{';
  private static final byte END_OBJECT = '}';
  private static final byte START_ARRAY = '[';
  private static final byte END_ARRAY = ']';
  private static final byte COMMA = ',';
  private static final byte QUOTE = '\"';
  private static final byte COLON = ':';
  /**
   * Strings longer than this many chars bypass the value cache in writeValue(String).
   */
  private static final int MAX_STRING_CACHE_LENGTH = 256;
  /**
   * Number of cache slots; it must stay a power of two because the slot index is taken by masking
   * the hash with this value minus one.
   */
  private static final int STRING_CACHE_LENGTH = 256;
  private static final byte[] ESCAPE_b = "\\b".getBytes(StandardCharsets.UTF_8);
  private static final byte[] ESCAPE_t = "\\t".getBytes(StandardCharsets.UTF_8);
  private static final byte[] ESCAPE_r = "\\r".getBytes(StandardCharsets.UTF_8);
  private static final byte[] ESCAPE_n = "\\n".getBytes(StandardCharsets.UTF_8);
  private static final byte[] ESCAPE_f = "\\f".getBytes(StandardCharsets.UTF_8);
  /**
   * Scratch buffers are one byte longer than this, so they hold the 19 digits and sign of any
   * long, or the digits of a decimal exponent.
   */
  private static final int DOUBLE_MAX_DIGITS = 25;

  /**
   * Create a JsonGeneratorReusable thread local object to reuse the memory usage.
   */
  private static final ThreadLocal<JsonGeneratorReusable> localReusable =
      new ThreadLocal<JsonGeneratorReusable>() {
        @Override
        public JsonGeneratorReusable initialValue() {
          return new JsonGeneratorReusable();
        }
      };


  private final RandomAccessBuffer buffer;
  private final JsonGeneratorReusable reusable;
  private final Configuration configuration;
  private final byte[] scratch;
  private final String[] stringCache;
  private final long[] stringCacheStart;
  private final int[] stringCacheLen;

  public JsonGenerator() {
    this(RandomAccessBuffer.newBuffer());
  }

  public JsonGenerator(RandomAccessBuffer buffer) {
    this(buffer, Configuration.IGNORE_TRUNCATE_CONFIG );
  }

  /**
   * Removing the thread-local value right after reading it is what hands the borrowed arrays to
   * this generator alone until finish() is called.
   */
  public JsonGenerator(RandomAccessBuffer buffer, Configuration configuration) {
    this.buffer = buffer;
    this.configuration = configuration;
    this.reusable = localReusable.get();
    localReusable.remove();
    this.state = reusable.state;
    this.scratch = reusable.scratch;
    this.stringCache = reusable.stringCache;
    this.stringCacheStart = reusable.stringCacheStart;
    this.stringCacheLen = reusable.stringCacheLen;
  }

  private final Deque<State> state;

  /**
   * Per-thread storage reused across generators: the scratch digits, the nesting stack, the string
   * cache arrays, and the FastDtoa result and DiyFp objects that FastDtoa.dtoa receives through
   * the reusable argument.
   */
  public static class JsonGeneratorReusable {
    public final byte[] scratch = new byte[DOUBLE_MAX_DIGITS + 1];
    public final Deque<State> state = new ArrayDeque<>();
    public final FastDtoa.FastDtoaResult result = new FastDtoa.FastDtoaResult();
    public final String[] stringCache = new String[STRING_CACHE_LENGTH];
    public final long[] stringCacheStart = new long[STRING_CACHE_LENGTH];
    public final int[] stringCacheLen = new int[STRING_CACHE_LENGTH];
    public final DiyFp diyfp1 = new DiyFp();
    public final DiyFp diyfp2 = new DiyFp();
    public final DiyFp diyfp3 = new DiyFp();
    public final DiyFp diyfp4 = new DiyFp();
    public final DiyFp diyfp5 = new DiyFp();
    public final DiyFp diyfp6 = new DiyFp();
    public final DiyFp diyfp7 = new DiyFp();
    public final DiyFp diyfp8 = new DiyFp();

    /**
     * Clear previous values.
     */
    public void clear() {
      for (int i = 0; i < STRING_CACHE_LENGTH; i++) {
        stringCache[i] = null;
      }
    }
  }

  /**
   * updateArrayState runs before the push, so an object nested in an array gets its comma from the
   * enclosing array's state.
   */
  public void startObject() {
    updateArrayState();
    state.push(State.OBJECT_START);
    write(START_OBJECT);
  }

  /**
   * Assumes a matching start call; popping an empty ArrayDeque throws NoSuchElementException.
   */
  public void endObject() {
    state.pop();
    write(END_OBJECT);
  }

  public void startArray() {
    updateArrayState();
    state.push(State.ARRAY_START);
    write(START_ARRAY);
  }

  public void endArray() {
    state.pop();
    write(END_ARRAY);
  }

  public void writeName(byte[] value) {
    writeName(value, 0, value.length);
  }

  /**
   * The name bytes are written unchanged, with no escaping, then closed with a quote and a colon;
   * the following value sees an object state on top of the stack and adds no comma.
   */
  public void writeName(byte[] value, int offset, int length) {
    updateObjectState();
    write(QUOTE);
    write(value, offset, length);
    write(QUOTE);
    write(COLON);
  }

  /**
   * Writes the characters of the string as escaped JSON string content.
   */
  private static void write(
          String value, RandomAccessBuffer buffer) {
    final int valueLength = value.length();
    write(Strings.getInternalArray(value), Strings.getInternalOffset(value), valueLength, buffer);
  }

  /**
   * Writes the characters as escaped JSON string content, encoding
   * non-ASCII characters as UTF-8.
   */
  private static void write(
          char[] valueChars, int valueOffset, int valueLength, RandomAccessBuffer buffer) {
    // Bytes from 48 to 126, other than backslash, are copied in runs with writeLowBits.
    // lastAsciiIndex marks the last char handled one by one, so each run is the span between it
    // and the current special char.
    final int valueEnd = valueOffset + valueLength;

    if (valueOffset < 0 || valueEnd > valueChars.length) {
      throw new ArrayIndexOutOfBoundsException();
    }

    int lastAsciiIndex = valueOffset - 1;
    for (int i = valueOffset; i < valueEnd; i++) {
      int c = (int) valueChars[i];

      // characters that may need escaping or multi-byte encoding
      if (c <= 47 || c >= 127 || c == '\\') {
        if (i - lastAsciiIndex - 1 > 0) {
          buffer.writeLowBits(valueChars, lastAsciiIndex + 1, i - lastAsciiIndex - 1);
        }
        if (c <= 31 || c == 127) {
          switch (c) {
            case '\b':
              buffer.write(ESCAPE_b);
              break;
            case '\n':
              buffer.write(ESCAPE_n);
              break;
            case '\r':
              buffer.write(ESCAPE_r);
              break;
            case '\t':
              buffer.write(ESCAPE_t);
              break;
            case '\f':
              buffer.write(ESCAPE_f);
              break;
            // Other control chars become a six-char escape with four hex digits taken from the
            // high nibble down. For example, 0x1F gives nibbles 0, 0, 1 and F.
            default:
              buffer.write('\\');
              buffer.write('u');
              final byte[] table = Base16.ENCODING_TABLE_UPPERCASE;
              buffer.write(table[(c >>> 12) & 0xf]);
              buffer.write(table[(c >>> 8) & 0xf]);
              buffer.write(table[(c >>> 4) & 0xf]);
              buffer.write(table[(c >>> 0) & 0xf]);
              break;
          }
        } else if (c == '"' || c == '\\') {
          buffer.write('\\');
          buffer.write(c);
        } else {
          // A high surrogate followed by a low surrogate is combined into one code point, and i
          // skips the low half. An unpaired half of either kind is written as '?'.
          if (Encodings.isHighSurrogate((char) c)) {
            if (i + 1 < valueEnd && Encodings.isLowSurrogate(valueChars[i + 1])) {
              c = Encodings.characterFromSurrogates((char) c, valueChars[i + 1]);
              i++;
            } else {
              c = '?';
            }
          } else if (Encodings.isLowSurrogate((char) c)) {
            c = '?';
          }
          buffer.writeStandardUTF8(c);
        }
        lastAsciiIndex = i;
      }
    }
    // Flushes the final run of plain chars after the last special char, or the whole input when
    // none was found.
    if (lastAsciiIndex + 1 < valueEnd) {
      buffer.writeLowBits(valueChars, lastAsciiIndex + 1, valueEnd - lastAsciiIndex - 1);
    }
  }

  /**
   * Bytes are written unchanged between quotes, with no escaping.
   */
  public void writeValue(byte[] value) {
    updateArrayState();
    write(QUOTE);
    write(value, 0, value.length);
    write(QUOTE);
  }

  public void writeValue(byte[] value, int offset, int length) {
    updateArrayState();
    write(QUOTE);
    write(value, offset, length);
    write(QUOTE);
  }

  public void writeValue(char[] value) {
    updateArrayState();
    write(QUOTE);
    write(value, 0, value.length, buffer);
    write(QUOTE);
  }

  public void writeBase64(byte[] binary) {
    updateArrayState();
    write(QUOTE);
    buffer.writeBase64(ByteBuffer.wrap(binary));
    write(QUOTE);
  }

  public void writeBase64(ByteBuffer binary) {
    updateArrayState();
    write(QUOTE);
    buffer.writeBase64(binary);
    write(QUOTE);
  }

  public void writeName(String value) {
    updateObjectState();
    write(QUOTE);
    write(value, buffer);
    write(QUOTE);
    write(COLON);
  }

  /**
   * Short strings are cached by hash; a repeated value is copied from
   * its earlier position in the buffer instead of being encoded again.
   */
  public void writeValue(String value) {
    updateArrayState();
    if (value.length() <= MAX_STRING_CACHE_LENGTH) {
      final int hash = abs(value.hashCode()) & (STRING_CACHE_LENGTH - 1);
      long start = buffer.position();
      if (stringCache[hash] != null && stringCache[hash].equals(value)) {
        buffer.writeBuffer(buffer, stringCacheStart[hash], stringCacheLen[hash]);
      } else {
        write(QUOTE);
        write(value, buffer);
        write(QUOTE);
        stringCache[hash] = value;
      }
      stringCacheStart[hash] = start;
      // The recorded length includes both quotes, so a later hit copies a complete JSON string.
      stringCacheLen[hash] = (int) (buffer.position() - start);
    } else {
      write(QUOTE);
      write(value, buffer);
      write(QUOTE);
    }
  }

  public void writeNull() {
    updateArrayState();
    write(NULL);
  }

  public void writeValue(boolean value) {
    updateArrayState();
    write(value ? TRUE : FALSE);
  }

  public void writeValue(long value) {
    updateArrayState();
    write(value);
  }

  public void writeValue(short value) {
    updateArrayState();
    write(value);
  }

  public void writeValue(int value) {
    updateArrayState();
    write(value);
  }

  public void writeValue(float value) {
    updateArrayState();
    // Both 0.0f and -0.0f compare equal to zero here, so both are written as 0.0 without a sign.
    if (value == 0.0f) {
      write('0');
      write('.');
      write('0');
      return;
    }

    if (Float.compare(Math.abs(value), Float.MIN_VALUE) == 0) {
      if (value < 0) {
        write('-');
      }
      write(FLOAT_MIN);
      return;
    }

    Configuration.DecimalToStringRepresentationAlgo decimalToStringRepresentationAlgo =
        this.configuration.getDecimalToStringRepresentationAlgo();
    // FastDtoa is used only when the configuration selects this algorithm and the result is marked
    // trustable. Otherwise the value falls through to Float.toString.
    if (decimalToStringRepresentationAlgo == Configuration.DecimalToStringRepresentationAlgo.DITTO_DECIMAL_REPRESENTATION) {
      FastDtoa.FastDtoaResult result =
          FastDtoa.dtoa(value, scratch, reusable);
      if (result.trustable) {
        if (result.negative) {
          write('-');
        }
        // point is where the decimal point sits relative to the digit string, and
        // currentBufferIndex is the digit count. Outside -5..9 the scientific form is used: digits
        // 123 with point 12 give 1.23E11.
        if (result.point < -5 || result.point > 9) {
          write(result.buffer[0]);
          if (result.currentBufferIndex > 1) {
            write('.');
          }
          for (int i = 1; i < result.currentBufferIndex; i++) {
            write(result.buffer[i]);
          }
          write('E');
          int e = result.point - 1;
          if (e < 0) {
            write('-');
            e = -e;
          }

          // Exponent digits are produced least significant first into the end of scratch, then
          // written forward from the last filled index.
          int index = scratch.length - 1;
          while (true) {
            scratch[index--] = (byte) (e % 10 + '0');
            e /= 10;
            if (e == 0) {
              break;
            }
          }
          for (int i = index + 1; i < scratch.length; i++) {
            write(scratch[i]);
          }
          return;
        }
        // The point falls inside the digits or before them. Digits 12345 with point 2 give 12.345;
        // digits 25 with point -1 give "0." followed by one zero and then 25, that is 0.025.
        if (result.point < result.currentBufferIndex) {
          if (result.point > 0) {
            for (int i = 0; i < result.currentBufferIndex; i++) {
              if (i == result.point) {
                write('.');
              }
              write(result.buffer[i]);
            }
            return;
          }
          write('0');
          write('.');
          if (result.point < 0) {
            for (int i = 0; i < -result.point; i++) {
              write('0');
            }
          }
          for (int i = 0; i < result.currentBufferIndex; i++) {
            write(result.buffer[i]);
          }
          return;
        }
        // The point is at or past the last digit, so zeros pad the integer part and ".0" is
        // appended; digits 15 with point 4 give 1500.0.
        if (result.point >= result.currentBufferIndex) {
          for (int i = 0; i < result.currentBufferIndex; i++) {
            write(result.buffer[i]);
          }
          for (int i = 0; i < result.point - result.currentBufferIndex; i++) {
            write('0');
          }
          write('.');
          write('0');
          return;
        }
        return;
      }
    }
    char[] chars = Strings.getSimpleArray(Float.toString(value));
    buffer.writeLowBits(chars, 0, chars.length);
  }

  /**
   * Same layout rules as the float overload, except that scientific notation starts only above
   * point 21 rather than above 9.
   */
  public void writeValue(double value) {
    updateArrayState();
    if (value == 0.0) {
      write('0');
      write('.');
      write('0');
      return;
    }

    if (Double.compare(Math.abs(value), Double.MIN_VALUE) == 0) {
      if (value < 0) {
        write('-');
      }
      write(DOUBLE_MIN);
      return;
    }

    Configuration.DecimalToStringRepresentationAlgo decimalToStringRepresentationAlgo =
        this.configuration.getDecimalToStringRepresentationAlgo();
    if (decimalToStringRepresentationAlgo == Configuration.DecimalToStringRepresentationAlgo.DITTO_DECIMAL_REPRESENTATION) {
      FastDtoa.FastDtoaResult result =
          FastDtoa.dtoa(value, scratch, reusable);
      if (result.trustable) {
        if (result.negative) {
          write('-');
        }
        if (result.point < -5 || result.point > 21) {
          write(result.buffer[0]);
          if (result.currentBufferIndex > 1) {
            write('.');
          }
          for (int i = 1; i < result.currentBufferIndex; i++) {
            write(result.buffer[i]);
          }
          write('E');
          int e = result.point - 1;
          if (e < 0) {
            write('-');
            e = -e;
          }

          int index = scratch.length - 1;
          while (true) {
            scratch[index--] = (byte) (e % 10 + '0');
            e /= 10;
            if (e == 0) {
              break;
            }
          }
          for (int i = index + 1; i < scratch.length; i++) {
            write(scratch[i]);
          }
          return;
        }
        if (result.point < result.currentBufferIndex) {
          if (result.point > 0) {
            for (int i = 0; i < result.currentBufferIndex; i++) {
              if (i == result.point) {
                write('.');
              }
              write(result.buffer[i]);
            }
            return;
          }
          write('0');
          write('.');
          if (result.point < 0) {
            for (int i = 0; i < -result.point; i++) {
              write('0');
            }
          }
          for (int i = 0; i < result.currentBufferIndex; i++) {
            write(result.buffer[i]);
          }
          return;
        }
        if (result.point >= result.currentBufferIndex) {
          for (int i = 0; i < result.currentBufferIndex; i++) {
            write(result.buffer[i]);
          }
          for (int i = 0; i < result.point - result.currentBufferIndex; i++) {
            write('0');
          }
          write('.');
          write('0');
          return;
        }
        return;
      }
    }
    char[] chars = Strings.getSimpleArray(Double.toString(value));
    buffer.writeLowBits(chars, 0, chars.length);
  }

  public void writeValue(BigDecimal value) {
    updateArrayState();
    char[] chars = Strings.getSimpleArray(value.toString());
    buffer.writeLowBits(chars, 0, chars.length);
  }

  public void writeValue(BigInteger value) {
    updateArrayState();
    // bitLength excludes the sign, so a bit length up to 63 fits a long. For example, 2^63-1 (63
    // bits) takes the long path, and 2^63 (64 bits) is written with toString. -2^63 also has bit
    // length 63 and is written through the Long.MIN_VALUE literal.
    if (value.signum() == 0) {
      write((byte) '0');
      return;
    }
    if (value.bitLength() + 1 <= 64) {
      write(value.longValue());
      return;
    }
    char[] chars = Strings.getSimpleArray(value.toString());
    buffer.writeLowBits(chars, 0, chars.length);
  }

  /**
   * Absolute value that maps Integer.MIN_VALUE to 0.
   */
  private static int abs(int value) {
    return value == Integer.MIN_VALUE ? 0 : (value < 0 ? -value : value);
  }

  /**
   * Returns only the escaped UTF-8 content of the string, without surrounding quotes, using a new
   * buffer unrelated to any generator.
   */
  public static byte[] process(String pointer) {
    RandomAccessBuffer buffer = RandomAccessBuffer.newBuffer();
    write(pointer, buffer);
    return buffer.toBytes();
  }

  /**
   * The first element of an array flips ARRAY_START to ARRAY_CONTINUE without a comma, and later
   * elements get one. Under an object state or an empty stack nothing is written, because a value
   * there follows a name or stands at top level.
   */
  private void updateArrayState() {
    State peek = state.peek();
    if (peek != null) {
      switch (peek) {
        case ARRAY_START:
          state.pop();
          state.push(State.ARRAY_CONTINUE);
          return;
        case ARRAY_CONTINUE:
          write(COMMA);
      }
    }
  }

  /**
   * A name needs an enclosing container; with an empty stack, peek returns null and the switch
   * throws NullPointerException. Any state other than OBJECT_START gets a leading comma.
   */
  private void updateObjectState() {
    switch (state.peek()) {
      case OBJECT_START:
        state.pop();
        state.push(State.OBJECT_CONTINUE);
        return;
      default:
        write(COMMA);
    }
  }

  private void write(char c) {
    write((byte) c);
  }

  private void write(byte value) {
    buffer.writeByte(value);
  }

  private void write(byte[] value) {
    write(value, 0, value.length);
  }

  private void write(byte[] value, int offset, int length) {
    buffer.write(value, offset, length);
  }

  private void write(long value) {

    // Handled as a literal because negating Long.MIN_VALUE overflows and stays negative.
    if (value == Long.MIN_VALUE) {
      write(LONG_MIN);
      return;
    }

    boolean negative = false;
    if (value < 0) {
      negative = true;
      value = -value;
    }

    // Digits fill scratch from the end backwards, then the sign goes in front; -305 leaves "-305"
    // in the last four bytes, and only that tail is written.
    int index = scratch.length;
    while (true) {
      long digit = value / 10;
      scratch[--index] = (byte) (value - digit * 10 + '0');
      if (digit == 0) {
        break;
      }
      value = digit;
    }

    if (negative) {
      scratch[--index] = '-';
    }

    write(scratch, index, scratch.length - index);
  }

  public static enum State {
    ARRAY_START,
    ARRAY_CONTINUE,
    OBJECT_START,
    OBJECT_CONTINUE;
  }

  /**
   * The string cache is cleared because its offsets refer to this generator's buffer. The
   * generator must not write after this call, since the same arrays may then be handed to the next
   * generator on this thread.
   */
  public RandomAccessBuffer finish() {
    reusable.clear();
    localReusable.set(reusable);
    return buffer;
  }
}
