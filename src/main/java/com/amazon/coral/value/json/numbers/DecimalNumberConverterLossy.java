package com.amazon.coral.value.json.numbers;

public class DecimalNumberConverterLossy implements DecimalNumberConverter{

    /**
     *
     * @param str : A {@link java.lang.String} Value
     * @return : Double
     */
     @Override
    public Number convert(String str) {
        // Digits beyond double precision are lost, and "1e400" becomes Infinity.
        return Double.valueOf(str);
    }
}
