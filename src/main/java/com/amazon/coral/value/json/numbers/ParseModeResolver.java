/*
 * Returns the parse mode named by a system property, or the verify mode when the property is
 * unset.
 */
package com.amazon.coral.value.json.numbers;

/**
 * Reads the number parse mode from the system property
 * Coral.Number.ParseMode, defaulting to VERIFY_VALUE_FITS_IN_TARGET_TYPE.
 */
public class ParseModeResolver {
    public static final String THROW_ON_TRUNCATION                = "THROW_ON_TRUNCATION";
    public static final String WARN_ON_TRUNCATION                 = "WARN_ON_TRUNCATION";
    public static final String VERIFY_VALUE_FITS_IN_TARGET_TYPE   = "VERIFY_VALUE_FITS_IN_TARGET_TYPE";
    public static final String IGNORE_TRUNCATION                  = "IGNORE_TRUNCATION";

    private static final String KEY = "Coral.Number.ParseMode";
    private static final String DEFAULT = VERIFY_VALUE_FITS_IN_TARGET_TYPE;

    public static String getParseMode() {
        // The property is read again on each call, and any other string it holds is returned
        // unchanged.
        return System.getProperty(KEY, DEFAULT);
    }
}
