package com.amazon.coral.value.json.numbers;

import java.math.BigDecimal;

/**
 * This class implements {@link DecimalNumberConverter}. It does the following:
 * <ol>
 *     <li>Not-lossy</li>
 *     <li>If the value can fit into a Double (lossless conversion), store it as a double.</li>
 *     <li>If the value cannot fit into a double (lossy conversion), store it as a BigDecimal.</li>
 * </ol>
 */
public class DecimalNumberConverterLossless implements DecimalNumberConverter{
    @Override
    public Number convert(String val) {
        // A string that is not a number throws NumberFormatException.
        BigDecimal valNoTruncate = new BigDecimal(val);
        Double valDouble = valNoTruncate.doubleValue();
        // equals also compares scale. "0.1" comes back as a Double, but "1.00" stays a BigDecimal
        // because the double reads back as 1.0.
        if (BigDecimal.valueOf(valDouble).equals(valNoTruncate)) {
            return valDouble;
        }
        else {
            return valNoTruncate;
        }
    }
}
