package com.amazon.coral.transmute.xml;

import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Objects;

/**
 * Transmutes XSD timestamps into corresponding {@link Date} objects.
 *
 * @see Iso8601DateTimeParser
 *
 */
class XsdTimestampToObject extends FailingSerializer {

    private final Iso8601DateTimeParser parser;

    /**
     * Constructor which creates a default {@link Iso8601DateTimeParser}.
     */
    public XsdTimestampToObject() {
        this(new Iso8601DateTimeParser());
    }

    /**
     * Constructor which creates a {@link XsdTimestampToObject} with the given {@link Iso8601DateTimeParser}.
     *
     * @param parser the parser used to parse timestamps to dates, non null
     * @throws NullPointerException if given a null valued {@link Iso8601DateTimeParser}
     */
    public XsdTimestampToObject(final Iso8601DateTimeParser parser) {
        // Checked here so that onElement can call the parser without a null check.
        Objects.requireNonNull(parser, "parser");
        this.parser = parser;
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object value) {
        ValueVisitor v = context.getValueVisitor();
        if (value instanceof CharSequence) {

            CharSequence string = (CharSequence) value;

            Date date;
            try {
                // Date holds milliseconds, so any finer fraction of a second in the parsed value
                // is dropped by Date.from.
                Instant instant = parser.parse(string).toInstant();
                date = Date.from(instant);
            } catch (final DateTimeParseException ex) {
                // Parse failures and non-string input produce the same message, so callers see one
                // error for any bad timestamp.
                throw new SerializationException("timestamp must follow ISO8601");
            }

            v.onElement(date);
        } else {
            throw new SerializationException("timestamp must follow ISO8601");
        }
    }

    @Override
    public boolean onListElementBegin(final Transmuter.Context context) {
        return true;
    }

    @Override
    public void onListElementEnd(final Transmuter.Context context) {
        context.pop();
    }

    @Override
    public void onListEnd(final Transmuter.Context context) {
        // A list that ends before any element means no timestamp was supplied. Unlike strings,
        // there is no empty value to fall back to.
        throw new SerializationException("missing value for timestamp type");
    }

}
