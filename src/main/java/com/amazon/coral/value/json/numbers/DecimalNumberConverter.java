package com.amazon.coral.value.json.numbers;

/**
 * Converts given strings to a corresponding {@link java.lang.Number}.
 *
 * Depending on the implementation the decimal value is:
 * 		- lossy:  Stored as a {@link java.lang.Double}.
 * 		- lossless: Stored as a {@link java.lang.Double} if that keeps the exact value, otherwise as a {@link java.math.BigDecimal}.
 */
public interface DecimalNumberConverter {

    /**
     *
     * @param val : A {@link java.lang.String} Value
     * @return : Number
     */
    public Number convert (String val);
}
