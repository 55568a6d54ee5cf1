/*
 * Checks the number converters DecimalsMode hands out. With no mode set, 0.1 becomes a Double but
 * a 20-place fraction stays an exact BigDecimal. The "lossy" mode turns that same fraction into
 * the nearest double, and RawNumberParser returns a BigDecimal.
 */
package com.amazon.coral.value.json.numbers;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class DecimalsModeTest {

    @Test
    public void decimalsStayExactUnlessTheModeIsLossy() {
        // The prefixed property name is expected to be unset, so getProperty returns null and
        // getConverter falls back to its default mode.
        DecimalNumberConverter lossless = DecimalsMode.getConverter(System.getProperty("unset." + DecimalsMode.DECIMALS_MODE_KEY));
        DecimalNumberConverter lossy = DecimalsMode.getConverter("lossy");

        assertEquals(0.1d, lossless.convert("0.1"));
        // 0.10000000000000000001 has more significant digits than a double holds, so only a
        // BigDecimal keeps it exact.
        assertEquals(new BigDecimal("0.10000000000000000001"), lossless.convert("0.10000000000000000001"));
        assertEquals(0.1d, lossy.convert("0.10000000000000000001"));
        assertEquals(new BigDecimal("12.5"), new RawNumberParser().getNumber("12.5"));
    }
}
