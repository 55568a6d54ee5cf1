package app.util;

import java.util.Locale;

/**
 * Formats a relative-day word ("today", "yesterday") to start a date text.
 */
public final class TextFormatter {

    /** The word with its first letter in upper case; empty text is returned as is. */
    public static String format(String word) {
        if (word.isEmpty()) {
            return word;
        }
        return word.substring(0, 1).toUpperCase(Locale.getDefault()) + word.substring(1);
    }
}
