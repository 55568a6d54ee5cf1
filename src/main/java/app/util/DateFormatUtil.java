/*
 * Formats timestamps for display and parses ISO-8601 strings with Joda-Time. formatRelative
 * converts the value to the device's default zone and compares it with the start of today. Within
 * the last week it picks a weekday name, or the localized "yesterday" or "today" string; otherwise
 * it uses the locale's default date format. It then formats a locale time and joins both through
 * the date_time_format_string resource.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public final class DateFormatUtil {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Formats a DateTime relative to now, in the default time zone.
     *
     * @param since DateTime to format
     * @return Formatted relative date, or an empty string for null
     */
    public static String formatRelative(@Nullable final DateTime since) {
        final TimeZone tz = TimeZone.getDefault();
        final Context context = AppUtils.app.getApplicationContext();
        final Object[] args = new Object[2];

        String datePart; // Date part (i.e. 10/10/2000)
        String timePart; // Time part (i.e. 8:23pm)

        if (since == null) {
            return "";
        } else {
            final DateTimeZone dateTimeZone = DateTimeZone.forTimeZone(tz);
            final DateTime convertedSince = since.toDateTime(dateTimeZone);
            // now is midnight at the start of today in the default zone, not the current instant,
            // so every boundary below falls on a whole calendar day.
            final DateTime now = DateTime.now(dateTimeZone).toLocalDate().toDateTimeAtStartOfDay(dateTimeZone);
            final DateTime oneDayFromNow = now.plusDays(1);
            final DateTime oneDayAgo = now.minusDays(1);

            // Example: if today starts Wednesday 00:00, anything before the previous Thursday
            // 00:00 gets a full date. So does anything at or after tomorrow, Thursday 00:00.
            if (convertedSince.isBefore(now.minusDays(6))
                    || !convertedSince.isBefore(oneDayFromNow)) {
                final DateFormat dateFormat = DateFormat.getDateInstance();
                dateFormat.setTimeZone(tz);
                datePart = dateFormat.format(convertedSince.toDate());
            } else if (convertedSince.isBefore(now)) {
                // Between six days ago and yesterday's midnight the weekday name is used. For
                // example, with today Wednesday, a time last Friday shows as Friday.
                if (convertedSince.isBefore(oneDayAgo)) {
                    datePart = convertedSince.dayOfWeek().getAsText();
                } else {
                    final Context appContext = AppUtils.app;
                    String yesterday;
                    // Falls back to an English literal when the application context is absent or
                    // the resource lookup gives null.
                    if (appContext == null || (yesterday = appContext.getString(R.string.yesterday)) == null) {
                        yesterday = "yesterday";
                    }
                    datePart = TextFormatter.format(yesterday);
                }
            } else {
                final Context appContext = AppUtils.app;
                String today;
                if (appContext == null || (today = appContext.getString(R.string.today)) == null) {
                    today = "today";
                }
                datePart = TextFormatter.format(today);
            }
            args[0] = datePart;

            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(AppUtils.app);
            if (null == timeFormat) {
                // Fall back to a fixed US time format
                timeFormat = new SimpleDateFormat("h:mm a", Locale.US);
            }
            timeFormat.setTimeZone(tz);
            // Formats the original since rather than convertedSince; both are the same instant,
            // and the zone set on the formatter decides the clock time shown.
            timePart = timeFormat.format(since.toDate());
        }
        args[1] = timePart;

        // The resource receives the date label as its first argument and the time as its second.
        return context.getString(R.string.date_time_format_string, args);
    }

    @Nullable
    public static DateTime parseIso(@NonNull final String dateTime) {
        try {
            return ISODateTimeFormat.dateTime().parseDateTime(dateTime);
        } catch (IllegalArgumentException e) {
            Logger.error("z.k", e.getMessage());
            return null;
        }
    }
}
