package com.amazon.coral.value.xml;

import app.text.StringUtils;

import com.google.common.base.Strings;
import com.amazon.coral.util.TextSequence;
import com.amazon.coral.util.UrlEncoder;
import com.amazon.coral.util.UrlEncoderException;

/**
 * A parser of a URL form-encoded query string.
 * <br>
 */
final class QueryStringParser {
    private static final UrlEncoder urlEncoder = new UrlEncoder();

    /**
     * The empty string.
     */
    private static final CharSequence EMPTY = TextSequence.newInstance("");

    /**
     * Non-instantiable class.
     */
    private QueryStringParser() {
    }

    /**
     * Returns {@code true} if the specified character is allowed in a key
     * component.
     *
     * @param c a character
     */
    private static boolean isKeyComponent(char c) {
        // Only ASCII letters, digits, '.', '_', '-' and '%' may appear in a key. '%' passes so
        // percent-escaped keys can be decoded later, while '+' in a key is rejected.
        return 'a' <= c && c <= 'z'
            || 'A' <= c && c <= 'Z'
            || '0' <= c && c <= '9'
            || c == '.'
            || c == '_'
            || c == '-'
            || c == '%';
    }

    /**
     * Returns {@code true} if and only if the given character is safe to use
     * in an XML document.
     *
     * @param charAt a character to test
     *
     * @return {@code true} if and only if the given character is safe to use
     * in an XML document
     */
    static private boolean isXmlSafe(final char charAt) {
        // Tab, LF, CR and the ranges below pass. Other control characters, surrogate halves
        // (U+D800 to U+DFFF), U+FFFE and U+FFFF fail and get escaped by sanitize.
        return '\t' == charAt || '\n' == charAt || '\r' == charAt ||
                (' ' <= charAt && charAt <= '\uD7FF') ||
                ('\uE000' <= charAt && charAt <= '\uFFFD') ||
                (65536 <= charAt && charAt <= 1114111);
    }

    /**
     * Convert the specified character to <code>\\uxxxx</code> form with
     * zero padding on the left if necessary (where <code>x</code> is a
     * hexadecimal digit).
     *
     * @param c a character
     */
    static private String padLeft(final char c) {
        return StringUtils.concat("\\u", Strings.padStart(Integer.toHexString(c).toUpperCase(), 4, '0'));
    }

    /**
     * Parse the specified URL form-encoded query string, invoking the
     * specified call-back interface when key-value pairs are extracted.
     * <br>
     *
     * @param queryString the URL form-encoded query string to parse
     * @param allowUnknown true to allow '=' characters within values
     * @param parserCallback the call-back interface
     * @throws IllegalArgumentException if <code>queryString</code> is
     * <code>null</code>
     */
    public static void parseQueryString(final CharSequence queryString,
            final boolean allowUnknown,
            final ParserCallback parserCallback) {
        // allowUnknown only changes how '=' is handled inside values. Key character rules and the
        // empty-key skip are the same in both modes.
        if (allowUnknown) {
            parseQueryStringAllowExtraEquals(queryString, parserCallback);
        } else {
            parseQueryStringDisallowExtraEquals(queryString, parserCallback);
        }
    }

    /**
     * Parses the given query string to identify its individual key-value
     * pairs by invoking the specified call-back interface on these pairs.
     * <br>
     * Note: Values of repeated keys are passed separately.  That is,
     * <code>key1=value1&key2=value2&key1=value3</code> is correctly decoded
     * as <code>[(key1, value1), (key2, value2), (key1, value3)]</code>.
     *
     * @param queryString the query string to parse
     * @param parserCallback the call-back interface to be invoked upon
     * parsing each key-value pair of the specified query
     * string
     * @throws IllegalArgumentException if <code>queryString</code> is
     * <code>null</code>
     * @throws QueryStringFormatException if the specified query string has an
     * invalid format
     */
    private static void parseQueryStringAllowExtraEquals(final CharSequence queryString,
            final ParserCallback parserCallback) {
        if (queryString == null) {
            throw new IllegalArgumentException();
        } // if
        CharSequence localQueryString = TextSequence.newInstance(queryString);

        CharSequence key = EMPTY, value = key, localQueryStringTrimmed;

        int length = localQueryString.length();
        // A leading '=' would mean an empty key, so it is rejected up front instead of the pair
        // being dropped.
        if (length > 0 && localQueryString.charAt(0) == '=') {
            throw new QueryStringFormatException(sanitize(localQueryString + " contains a stray '='"));
        }
        boolean encounteredEquals = false, encounteredEscape = false;

        // i runs one past the end, and that position is read as a virtual '&', so the last pair is
        // flushed inside the loop. For example, "a=1" emits (a, 1) at i == 3.
        for (int begin = 0, i = 0; i <= length; ++i) {
            char charAt = i == length ? '&' : localQueryString.charAt(i);

            switch (charAt) {
                // '+' and '%' only mark the current segment for URL decoding. They then fall
                // through to the key character check, where '+' fails while '%' passes.
                case '+':
                case '%': encounteredEscape = true;
                default:
                    if (!encounteredEquals && !isKeyComponent(charAt)) { // pass through [0-9a-zA-Z\.\_\-%]
                        throw new QueryStringFormatException(sanitize("Keys may not contain " + charAt));
                    } // if
                    break;

                case '&':
                    // An empty segment gives EMPTY. Only segments that contained '+' or '%' are
                    // decoded; the rest are sliced as they stand.
                    localQueryStringTrimmed = i != begin ? encounteredEscape ? urlDecode(localQueryString.subSequence(begin, i)) : TextSequence.newInstance(localQueryString, begin, i) : EMPTY;

                    // A segment with no '=' is a key with an empty value, e.g. "flag&x=1" yields
                    // (flag, "") and (x, 1).
                    if (!encounteredEquals) key = localQueryStringTrimmed;
                    else value = localQueryStringTrimmed;

                    // Pairs with an empty key are dropped, so "a=1&&" emits only (a, 1).
                    if (key != null && 0 < key.length()) {
                        parserCallback.onPair(key, value);
                    } // if

                    begin = i + 1;

                    key = value = EMPTY;

                    encounteredEquals = encounteredEscape = false;
                    break;

                case '=':
                    // once a '=' has been found, any further '=' is just part of the value
                    if (!encounteredEquals) {
                        key = i != begin ? encounteredEscape ? urlDecode(localQueryString.subSequence(begin, i)) : TextSequence.newInstance(localQueryString, begin, i) : EMPTY;
                        value = EMPTY;

                        begin = i + 1;

                        encounteredEquals = true;
                        // The escape flag is reset so that a '%' in the key does not force
                        // decoding of the value.
                        encounteredEscape = false;
                    } // if
            } // switch
        } // for
    }

    /**
     * Parses the given query string to identify its individual key-value
     * pairs by invoking the specified call-back interface on these pairs.
     * <br>
     * Note: Values of repeated keys are passed separately.  That is,
     * <code>key1=value1&key2=value2&key1=value3</code> is correctly decoded
     * as <code>[(key1, value1), (key2, value2), (key1, value3)]</code>.
     *
     * @param queryString the query string to parse
     *
     * @param parserCallback the call-back interface to be invoked upon
     * parsing each key-value pair of the specified query
     * string
     * @throws IllegalArgumentException if <code>queryString</code> is
     * <code>null</code>
     * @throws QueryStringFormatException if the specified query string has an
     * invalid format
     */
    private static void parseQueryStringDisallowExtraEquals(final CharSequence queryString,
            final ParserCallback parserCallback) {
        if (queryString == null) {
            throw new IllegalArgumentException();
        } // if
        CharSequence localQueryString = TextSequence.newInstance(queryString);

        // key starts null, so nothing is emitted until a non-empty key has been read.
        CharSequence key = null, value = EMPTY;

        int length = localQueryString.length();

        // encounteredKey is true while the key part of the current pair is being read, and false
        // after its '='.
        boolean encounteredKey = true, lastCharEquals = false, encounteredEscape = false;
        for (int begin = 0, i = 0; i <= length; ++i) {
            char charAt = i == length ? '&' : localQueryString.charAt(i);
            // Checked before the switch so "a==1" fails with its own message, not the generic one
            // for '=' in a value.
            if (lastCharEquals
                    && charAt == '=') {
                throw new QueryStringFormatException(sanitize(localQueryString
                        + " is not valid, two '=' delimiters back to back"));
            }
            CharSequence localQueryStringTrimmed;
            switch (charAt) {
                case '+':
                case '%': encounteredEscape = true;
                default:
                    if (encounteredKey && !isKeyComponent(charAt)) { // pass through [0-9a-zA-Z\.\_\-%]
                        throw new QueryStringFormatException(sanitize("Keys may not contain " + charAt));
                    } // if
                    lastCharEquals = false;
                    break;
                case '&':
                    lastCharEquals = false;
                    localQueryStringTrimmed = i != begin ? encounteredEscape ? urlDecode(localQueryString.subSequence(begin, i)) : TextSequence.newInstance(localQueryString, begin, i) : EMPTY;
                    if (!encounteredKey) value = localQueryStringTrimmed;
                    else key = localQueryStringTrimmed;

                    if (key != null && 0 < key.length()) {
                        parserCallback.onPair(key, value);
                    } // if

                    begin = i + 1;

                    encounteredKey = true;

                    encounteredEscape = false;

                    key = null;

                    value = EMPTY;
                    break;
                case '=':
                    // A second '=' within one pair reaches the else branch and fails, e.g.
                    // "a=1=2".
                    if (encounteredKey) {
                        // An empty key segment leaves key as it was. A leading '=' is caught after
                        // the loop.
                        if (i != begin) {
                            key = encounteredEscape ? urlDecode(localQueryString.subSequence(begin, i)) : TextSequence.newInstance(localQueryString, begin, i);
                            value = EMPTY; // swallow keys without a value
                        } // if

                        begin = i + 1;

                        lastCharEquals = true;

                        encounteredKey = false;

                        encounteredEscape = false;

                        break;
                    } else {
                        throw new QueryStringFormatException(sanitize(localQueryString
                                + " is not valid; the value of a query string parameter may not contain a '=' delimiter"));
                    }
            } // switch
        } // for
        // Runs after the scan, so any error found during the loop is reported before this one.
        if (length > 0 && localQueryString.charAt(0) == '=') {
            throw new QueryStringFormatException(sanitize(localQueryString + " contains a stray '='"));
        }
    }

    /**
     * This method breaks the specified string into character elements and
     * leaves all safe characters untouched.  On the other hand, all invalid
     * characters are replaced with their mnemonic representations.
     *
     * @param string string to parse for characters
     *
     * @return String representation of the supplied string with all unsafe
     * characters replaced with their expanded form.
     */
    public static String sanitize(final String string) {
        final StringBuilder strb = new StringBuilder();
        for (final char charAt : string.toCharArray()) {
            if (isXmlSafe(charAt)) {
                strb.append(charAt);
            } else {
                strb.append(QueryStringParser.padLeft(charAt));
            }
        }
        return strb.toString();
    }


    /**
     * Decoding failures are rethrown as QueryStringFormatException, so callers handle a single
     * failure type.
     */
    private static CharSequence urlDecode(final CharSequence s) {
        try {
            return urlEncoder.decode(s);
        } catch (final UrlEncoderException e) {
            throw new QueryStringFormatException(e.getMessage(), e);
        }
    }

    /**
     * A call-back interface to be invoked upon parsing of the key-value pairs
     * of a URL form-encoded query string.
     * <br>
     */
    public static interface ParserCallback {
        /**
         * Handle the specified key-value pair of a URL form-encoded query
         * string.
         * <br>
         *
         * @param key the extracted key of the specified query
         * string
         * @param value the extracted value of the specified query
         * string (or the empty string if the key of the query
         * has no value)
         */
        public void onPair(final CharSequence key, final CharSequence value);
    }
}
