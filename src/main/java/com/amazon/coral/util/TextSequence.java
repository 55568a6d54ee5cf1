package com.amazon.coral.util;

/**
 * Makes CharSequence views of text for the query-string parser.
 */
public final class TextSequence {

    private TextSequence() {
    }

    public static CharSequence newInstance(final CharSequence text) {
        return text;
    }

    public static CharSequence newInstance(final CharSequence text, final int begin, final int end) {
        return text.subSequence(begin, end);
    }
}
