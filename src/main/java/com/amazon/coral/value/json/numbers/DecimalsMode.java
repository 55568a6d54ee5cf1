package com.amazon.coral.value.json.numbers;

/**
 * Defines the type of conversion a decimal number goes through.
 *
 * {@link #lossy} converts decimals to doubles; any other mode converts them
 * losslessly with {@link DecimalNumberConverterLossless}.
 */
public enum DecimalsMode {

    lossy;

    /**
     * Stateless converters shared by every caller.
     */
    static final DecimalNumberConverter LOSSLESS = new DecimalNumberConverterLossless();
    static final DecimalNumberConverter LOSSY    = new DecimalNumberConverterLossy();

    static public final String DECIMALS_MODE_KEY = "Coral.JSON.Decimals.mode";

    public static DecimalNumberConverter getConverter(String val) {
        // Case-sensitive match on "lossy". Null or any other string selects the lossless
        // converter.
        if (lossy.toString().equals(val)) {
            return LOSSY;
        }
        else {
            return LOSSLESS;
        }
    }
}
