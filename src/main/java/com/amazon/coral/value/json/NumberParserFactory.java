package com.amazon.coral.value.json;

import com.amazon.coral.value.json.notify.INotifyStrategy;
import com.amazon.coral.value.json.notify.LogWarningNotifyStrategy;
import com.amazon.coral.value.json.notify.OrderedGroupNotifyStrategy;
import com.amazon.coral.value.json.notify.ValueFormatExceptionNotifyStrategy;
import com.amazon.coral.value.json.numbers.INumberParser;
import com.amazon.coral.value.json.numbers.INumberResolver;
import com.amazon.coral.value.json.numbers.NotifyOnTruncationNumberParser;
import com.amazon.coral.value.json.numbers.NumberResolver;
import com.amazon.coral.value.json.numbers.ParseModeResolver;
import com.amazon.coral.value.json.numbers.RawNumberParser;
import com.amazon.coral.value.json.numbers.TruncatingNumberParser;

import java.util.Arrays;

/**
 * Provides factories to create numeric parsers. Acceptable parse mode values and meanings are as follows:
 * <ul>
 *  <li>THROW_ON_TRUNCATION: parsing will throw when source types are wider than the requested type
 *  <li>WARN_ON_TRUNCATION: parsing will warn (using Log) when source types are wider than the requested type
 *  <li>IGNORE_TRUNCATION: parsing will allow loss-of-precision on numeric types
 *  <li>VERIFY_VALUE_FITS_IN_TARGET_TYPE: numeric parsing will produce a value object that is range checked to fit
 *      in the correct size data type. Should be evaluated in aggregate with THROW/WARN/IGNORE modes. 
 * </ul>
 * 
 * If no value is supplied, then {@link ParseModeResolver} will be queried.
 * 
 */
public final class NumberParserFactory {
    
    /** Holds default NumberResolver instance. */
    private static final INumberResolver NUMBER_RESOLVER = new NumberResolver();
    
    /** Holds default instance of LogWarningNotifyStrategy. */
    private static final INotifyStrategy LOG_WARNING_NOTIFY_STRATEGY =
            new LogWarningNotifyStrategy("Json value parser");
    
    /** Holds default instance of ValueFormatExceptionNotifyStrategy. */
    private static final INotifyStrategy VALUE_FORMAT_EXCEPTION_NOTIFY_STRATEGY =
            new ValueFormatExceptionNotifyStrategy();
    
    /** Holds default INotifyStrategy which attempts to log first and throws second. */
    private static final INotifyStrategy ORDERED_GROUP_NOTIFY_STRATEGY =
            new OrderedGroupNotifyStrategy(
                    Arrays.asList(
                            LOG_WARNING_NOTIFY_STRATEGY,
                            VALUE_FORMAT_EXCEPTION_NOTIFY_STRATEGY));
    
    /**
     * Holds the default INumberParser instance.
     */
    private static final INumberParser RAW_NUMBER_PARSER = new RawNumberParser();
    
    /**
     * Returns an {@link INumberParser} for the parse mode from {@link ParseModeResolver}.
     * 
     * @return parser where error handling is resolved from {@link ParseModeResolver}
     */
    public static INumberParser getNumberParser() {
        String parseMode = ParseModeResolver.getParseMode();
        return getNumberParser(parseMode);
    }

    /**
     * Returns an {@link INumberParser} for the given parse mode.
     * 
     * @param parseMode how numeric parsing behaves.
     * @return numeric parser which understands numerical conversion rules.
     */
    public static INumberParser getNumberParser(String parseMode) {
        if (parseMode == null) {
            throw new IllegalArgumentException("parseMode cannot be null");
        }
        
        // create the appropriate number parser
        INumberParser parser = RAW_NUMBER_PARSER;
        boolean sawValidValue = false;
        
        // Upper-casing makes the mode case-insensitive. contains() lets several modes share one
        // string and match anywhere within it. For example,
        // "verify_value_fits_in_target_type,throw_on_truncation" gives a notifying parser that
        // wraps TruncatingNumberParser.
        parseMode = parseMode.toUpperCase();
        if (parseMode.contains("VERIFY_VALUE_FITS_IN_TARGET_TYPE")) {
            parser = new TruncatingNumberParser();
            sawValidValue = true;
        }
        
        if (parseMode.contains("THROW_ON_TRUNCATION")) {
            // The strategy logs a warning first and then throws ValueFormatException.
            parser = new NotifyOnTruncationNumberParser(parser, NUMBER_RESOLVER, ORDERED_GROUP_NOTIFY_STRATEGY);
            sawValidValue = true;
        }
        
        if (parseMode.contains("WARN_ON_TRUNCATION")) {
            // When both THROW and WARN are present, this wrapper encloses the throwing one.
            parser = new NotifyOnTruncationNumberParser(parser, NUMBER_RESOLVER, LOG_WARNING_NOTIFY_STRATEGY);
            sawValidValue = true;
        }
        
        // This mode only marks the string valid and adds no wrapper.
        if (parseMode.contains("IGNORE_TRUNCATION")) {
            sawValidValue = true;
        }
        
        if (sawValidValue) {
            return parser;
        }
        // Reached when no known mode name appears, e.g. "STRICT".
        throw new IllegalArgumentException("'" + parseMode + "' is not a valid Coral.Number.ParseMode value.");
    }

    private NumberParserFactory() {
        // disabled
    }
}
