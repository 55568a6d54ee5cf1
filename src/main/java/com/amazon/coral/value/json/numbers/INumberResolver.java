package com.amazon.coral.value.json.numbers;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Turns any Number into a BigDecimal or BigInteger, and NotifyOnTruncationNumber compares values
 * through it.
 */
public interface INumberResolver {
    /**
     * Resolves the number into a BigDecimal.
     * @param number the number
     * @return a BigDecimal
     */
    public BigDecimal getAsBigDecimal(Number number);

    /**
     * Resolves the number into a BigInteger.
     * @param number the number
     * @return a BigInteger
     */
    public BigInteger getAsBigInteger(Number number);
}
