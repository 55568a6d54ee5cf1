package app.util;

import android.util.Patterns;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Shared patterns and joining of text lists.
 */
public final class DatePatterns {
    /** ISO-8601 date-time text, e.g. 2024-01-31T12:00:00.000Z. */
    public static final Pattern PATTERN = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}(\\.\\d+)?(Z|[+-]\\d{2}:?\\d{2})?");

    /** An e-mail address. */
    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    /** The items' texts separated by separator, e.g. "a, b" for [a, b] and ", "; null items are skipped. */
    public static String join(List<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
