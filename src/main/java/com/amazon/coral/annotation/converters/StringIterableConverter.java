/*
 * Renders strings as a brace-enclosed, comma-separated list of Java string literals. Each element
 * is escaped by an injected converter, which defaults to JavaEscapedValueConverter, and then
 * wrapped in double quotes.
 */
package com.amazon.coral.annotation.converters;

import com.amazon.coral.Strings;
import com.amazon.coral.annotation.customtrait.IValueConverter;
import com.amazon.coral.annotation.customtrait.JavaEscapedValueConverter;

import java.util.ArrayList;
import java.util.List;

public class StringIterableConverter implements IValueConverter<Iterable<String>, String> {

    private final IValueConverter<String, String> _escapeJavaStringConverter;

    private static final String JAVA_STRING_FORMAT = "\"%s\"";
    private static final String SET_STRING_FORMAT =  "{%s}";

    public StringIterableConverter() {
        this(new JavaEscapedValueConverter());
    }

    public StringIterableConverter(IValueConverter<String, String> escapeJavaStringConverter) {
        // The escaper is required up front so that convert never has to check for it.
        if (escapeJavaStringConverter == null)
            throw new IllegalArgumentException("escapeJavaStringConverter cannot be null");
        _escapeJavaStringConverter = escapeJavaStringConverter;
    }

    @Override
    public String convert(Iterable<String> theIterable) {

        List<String> enclosedEscapedStrings = new ArrayList<>();

        // Iteration order is kept. For example, a and b give {"a","b"}, and an empty iterable
        // gives {}.
        for (String value : theIterable) {
            String escapedJavaString = _escapeJavaStringConverter.convert(value);
            String enclosedString = String.format(JAVA_STRING_FORMAT, escapedJavaString);
            enclosedEscapedStrings.add(enclosedString);
        }

        return String.format(SET_STRING_FORMAT, Strings.join(",", enclosedEscapedStrings));
    }
}
