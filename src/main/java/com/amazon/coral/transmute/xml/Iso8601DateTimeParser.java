package com.amazon.coral.transmute.xml;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalField;

/**
 * Utility class for parsing ISO-8601 Timestamps
 */
class Iso8601DateTimeParser {
    /**
     * DateTimeFormatter is immutable, so one static instance is shared by all parser instances and
     * threads.
     */
    private static final DateTimeFormatter formatter = constructFormatter();
    /**
     * Accepts an extended (uuuu-MM-dd) or basic (uuuuMMdd) date with an optional 'T' time of hour,
     * minute, second and up to nine fraction digits. The ':' separators are optional. The time may
     * be followed by an offset such as +hh:mm, +hhmm, +hh or Z. It also accepts year-month or year
     * alone.
     */
    private static DateTimeFormatter constructFormatter() {
        // optional nanoseconds (up to 9 digits after the dot)
        final DateTimeFormatter nanos =
            new DateTimeFormatterBuilder().appendFraction(ChronoField.NANO_OF_SECOND, 1, 9, true)
            .toFormatter();

        // seconds with optional nanoseconds
        // the ':' before the seconds is optional
        final DateTimeFormatter secondsAndFraction =
            new DateTimeFormatterBuilder().appendPattern("[:]ss")
            .appendOptional(nanos)
            .toFormatter();

        // minutes and optional seconds plus optional fraction
        // the ':' before the minutes is optional
        final DateTimeFormatter minutesAndSecondsAndFraction =
            new DateTimeFormatterBuilder().appendPattern("[:]mm")
            .appendOptional(secondsAndFraction)
            .toFormatter();

        // mandatory hour and optional minutes plus seconds plus fraction followed by an optional time zone
        final DateTimeFormatter timeAndOffset =
            new DateTimeFormatterBuilder().appendPattern("'T'HH")
            .appendOptional(minutesAndSecondsAndFraction)
            .appendPattern("[XXX][XX][X]")
            .toFormatter();

        // year, month and day in extended or basic form, optionally followed by the time
        final DateTimeFormatter dateSection =
            new DateTimeFormatterBuilder().appendPattern("[uuuu-MM-dd][uuuuMMdd]")
            .appendOptional(timeAndOffset)
            .toFormatter();

        // year and month
        final DateTimeFormatter YYYY_MM =
            new DateTimeFormatterBuilder().appendPattern("uuuu-MM").toFormatter();

        // year alone
        final DateTimeFormatter YYYY =
            new DateTimeFormatterBuilder().appendPattern("uuuu").toFormatter();

        // The branches are tried in this order, so a full date is matched before the shorter
        // year-month and year forms.
        return new DateTimeFormatterBuilder().appendOptional(dateSection)
                .appendOptional(YYYY_MM)
                .appendOptional(YYYY)
                .toFormatter();
    }

    /**
     * Fields absent from the input fall back to defaults, so reduced-precision text still yields a
     * complete OffsetDateTime.
     */
    private static int getOrDefaultTimeField(final TemporalAccessor parsed,
                                             final TemporalField field, final int defaultValue) {
        return (parsed.isSupported(field)) ? parsed.get(field) : defaultValue;
    }

    public OffsetDateTime parse(CharSequence sequence) {
       // Throws DateTimeParseException when the text does not match completely, including when
       // there is trailing text.
       TemporalAccessor parsed = formatter.parse(sequence);
       // Defaults are month 1, day 1, time 00:00:00.0 and offset zero. A year-only input gives
       // midnight on the first day of that year at UTC.
       return OffsetDateTime.of(
       getOrDefaultTimeField(parsed, ChronoField.YEAR, 0),
       getOrDefaultTimeField(parsed, ChronoField.MONTH_OF_YEAR, 1),
       getOrDefaultTimeField(parsed, ChronoField.DAY_OF_MONTH, 1),
       getOrDefaultTimeField(parsed, ChronoField.HOUR_OF_DAY, 0),
       getOrDefaultTimeField(parsed, ChronoField.MINUTE_OF_HOUR, 0),
       getOrDefaultTimeField(parsed, ChronoField.SECOND_OF_MINUTE, 0),
       getOrDefaultTimeField(parsed, ChronoField.NANO_OF_SECOND, 0),
       ZoneOffset.ofTotalSeconds(getOrDefaultTimeField(parsed, ChronoField.OFFSET_SECONDS, 0)));
    }
}
