package com.amazon.coral.util;

import com.amazonaws.security.SignatureV4;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Percent-encoding of URL components. encode is SignatureV4's: only letters, digits, '-', '_', '.'
 * and '~' stay as they are, every other UTF-8 byte becomes %XX. decode turns each %XX back into
 * its byte and reads the bytes as UTF-8.
 */
public class UrlEncoder {

    public String encode(final CharSequence s) {
        return SignatureV4.uriEncode(s.toString(), true);
    }

    public String decode(final CharSequence s) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != '%') {
                int end = i;
                while (end < s.length() && s.charAt(end) != '%') {
                    end++;
                }
                final byte[] bytes = s.subSequence(i, end).toString().getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
                i = end - 1;
                continue;
            }
            final int hi = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1;
            final int lo = hi >= 0 ? Character.digit(s.charAt(i + 2), 16) : -1;
            if (lo < 0) {
                throw new UrlEncoderException("Invalid escape at index " + i + " in " + s);
            }
            out.write((hi << 4) | lo);
            i += 2;
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public boolean requiresDecoding(final CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '%') {
                return true;
            }
        }
        return false;
    }
}
