/*
 * Static helpers that join strings by `+` or with a `StringBuilder`, plus a few `int` and `float`
 * formulas and list or substring lookups. None keeps state, so each result depends only on the
 * arguments. The exception is the methods that take a `StringBuilder`: they append to the caller's
 * builder and return its whole content, not just the added part. Variants that start with `new
 * StringBuilder(first)` throw `NullPointerException` on a null first string. Those that use `+` or
 * `append` print a null as "null" instead.
 */
package app.text;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class StringUtils {

    /**
     * Int arithmetic wraps on overflow. Example: a=2, b=3, c=4, d=5 gives (6+4)*5 = 50.
     */
    public static int scaleAddMultiply(final int a, final int b, final int c, final int d) {
        return (a * b + c) * d;
    }

    /**
     * Returns the text after the first ch, shifted by offset: "key=value" with '=' and offset 1
     * gives "value". If ch is absent, indexOf gives -1, so offset 1 returns all of text and offset
     * 0 throws `StringIndexOutOfBoundsException`.
     */
    public static String substringFromChar(final String text, final int ch, final int offset) {
        return text.substring(text.indexOf(ch) + offset);
    }

    public static String concat(final String a, final String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concat3(final String a, final String b, final String c) {
        return a + b + c;
    }

    /**
     * Linear map: value 5, in0 1, scale 2, in1 10 gives (5-1)*2+10 = 18.
     */
    public static float scaleOffset(final float value, final float in0, final float scale,
            final float in1) {
        return (value - in0) * scale + in1;
    }

    public static int sum4(final int a, final int b, final int c, final int d) {
        return a + b + c + d;
    }

    /**
     * offset is added to the size, so it must be negative: -1 gives the last item and 0 throws
     * `IndexOutOfBoundsException`.
     */
    public static Object getFromEnd(final List items, final int offset) {
        return items.get(items.size() + offset);
    }

    /**
     * Appends the `Class` object, whose text reads like "class app.text.StringUtils", to the
     * caller's builder, which keeps the added text afterwards.
     */
    public static String appendClassName(final Object obj, final StringBuilder builder,
            final String text) {
        builder.append(obj.getClass());
        builder.append(text);
        return builder.toString();
    }

    public static String appendInt(final String text, final int value) {
        return new StringBuilder(text).append(value).toString();
    }

    /**
     * Drops trim characters from the end and everything before start: "report.pdf" with trim 4 and
     * start 0 gives "report". Throws when start exceeds length minus trim.
     */
    public static String substringTrimEnd(final String text, final int trim, final int start) {
        return text.substring(start, text.length() - trim);
    }

    public static String concatIntText(final String prefix, final int value, final String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendLong(final String text, final long value) {
        return new StringBuilder(text).append(value).toString();
    }

    public static String appendFragment(final String text, final Fragment fragment,
            final String suffix) {
        return new StringBuilder(text).append(fragment).append(suffix).toString();
    }

    public static String appendClass(final String text, final Class clazz) {
        return new StringBuilder(text).append(clazz).toString();
    }

    public static String appendClassText(final String text, final Class clazz, final String suffix) {
        return new StringBuilder(text).append(clazz).append(suffix).toString();
    }

    public static String concat2(final String a, final String b) {
        return a + b;
    }

    public static String appendTwo(final String text, final String a, final String b) {
        return new StringBuilder(text).append(a).append(b).toString();
    }

    public static String concat4(final String a, final String b, final String c, final String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concat5(final String a, final String b, final String c, final String d,
            final String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * The char is appended as a character, not as its numeric code: 7 and ':' add "7:".
     */
    public static String appendIntChar(final StringBuilder builder, final int value,
            final char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendIntText(final StringBuilder builder, final int value,
            final String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendLongText(final StringBuilder builder, final long value,
            final String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendObjectText(final StringBuilder builder, final Object obj,
            final String suffix) {
        builder.append(obj);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(final StringBuilder builder, final String a,
            final String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendBoolText(final StringBuilder builder, final boolean value,
            final String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a string so callers can keep appending. A null text here
     * becomes "null" rather than throwing.
     */
    public static StringBuilder newBuilder(final String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderIntText(final String prefix, final int value,
            final String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderTwo(final String a, final String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThree(final String text, final String a, final String b) {
        return new StringBuilder(text).append(a).append(b);
    }
}
