/*
 * Turns a byte range of ASCII number text into a long, saturating at Long.MIN_VALUE or
 * Long.MAX_VALUE rather than wrapping. Plain digit runs take a digit loop; with
 * allow_trailing_junk the text goes through BigDecimal instead.
 */
package com.amazon.spicy.json.dtoa;

import com.amazon.spicy.json.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class NumberParsing {
    /**
     * Nineteen, the digit count of Long.MAX_VALUE.
     */
    public static final int LONG_MAX_DIGITS = String.valueOf(Long.MAX_VALUE).length();
    public static final BigDecimal LONG_MAX_VALUE = BigDecimal.valueOf(Long.MAX_VALUE);
    public static final BigDecimal LONG_MIN_VALUE = BigDecimal.valueOf(Long.MIN_VALUE);
    /**
     * With decimalDigits 19, "-00123" drops the sign and both zeros, then builds 123 and returns
     * -123.
     */
    public static long parseLong(byte[] buffer,
                                  /*int*/int start,
                                  /*int*/int length,
                                  int decimalDigits,
                                  /*bool*/boolean allow_trailing_junk,
                                  byte [] tempBuffer,
                                  NumberReusable reusable) {
        boolean isNeg = buffer[start] == '-';

        if (allow_trailing_junk) {
            // BigDecimal also accepts fractions and exponents, e.g. "1.5e2" gives 150.
            return parseLongFromDecimal(buffer, start, length, isNeg);
        }

        int end = start + length;

        if (isNeg) {
            ++start;
        }

        // Skipped zeros don't count toward the decimalDigits limit.
        while (start < end && buffer[start] == '0') {
            // Skip leading zeros.
            start++;
        }

        // Too many digits: saturate instead of overflowing.
        if (end - start > decimalDigits) {
            return isNeg ? Long.MIN_VALUE : Long.MAX_VALUE;
        }

        long result = 0L;

        while (start < end) {
            byte d_char = buffer[start];

            if (d_char < '0' || d_char > '9') { // Character is not a digit; outside range.
                throw new IllegalStateException("Bad number format");
            }

            int digit = (d_char - '0');

            // result * 10 + digit
            final long next = (result << 1) * 5 + digit;

            // A next value below the previous one is treated as overflow.
            if (next < result) {
                // Overflow.
                return isNeg ? Long.MIN_VALUE : Long.MAX_VALUE;
            }
            result = next;
            ++start;
        }

        // ~(result - 1) is the two's-complement negation of result.
        return (isNeg) ? ~(result - 1) : result;
    }

    private static long parseLongFromDecimal(byte[] buffer, int start, int length, boolean isNeg) {
        try {
            String source = new String(buffer, start, length, StandardCharsets.UTF_8);

            BigDecimal decimal = new BigDecimal(source);

            // Precision minus scale counts the integer digits, e.g. 123.45 gives 5 - 2 = 3; 0.01
            // gives 1 - 2 = -1, so it returns 0.
            int integerPartDigits = decimal.precision() - decimal.scale();

            if (integerPartDigits < 0) {
                return 0L;
            } else if (integerPartDigits > LONG_MAX_DIGITS) {
                return isNeg ? Long.MIN_VALUE : Long.MAX_VALUE;
            }

            if (decimal.compareTo(LONG_MAX_VALUE) > 0) {
                return Long.MAX_VALUE;
            } else if (decimal.compareTo(LONG_MIN_VALUE) < 0) {
                return Long.MIN_VALUE;
            }

            // longValue truncates toward zero, e.g. -7.9 gives -7.
            return decimal.longValue();
        } catch (NumberFormatException nfe) {
            // Rethrows malformed text as the parser's exception, keeping the cause.
            throw new JsonParser.ParseException("Bad number format", nfe);
        }
    }
}
