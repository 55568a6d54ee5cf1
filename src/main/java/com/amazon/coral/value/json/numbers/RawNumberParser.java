package com.amazon.coral.value.json.numbers;

import java.math.BigDecimal;

/**
 * Returns a BigDecimal for all number types.
 */
public class RawNumberParser implements INumberParser {
    @Override
    public Number getNumber(String str) throws NumberFormatException {
        // Keeps the exact digits and scale, so "1.50" keeps scale 2.
        return new BigDecimal(str);
    }
}
