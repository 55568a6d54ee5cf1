package com.amazon.coral.value.json.numbers;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Resolves numbers into BigDecimal and BigInteger values.
 *
 */
public class NumberResolver implements INumberResolver {
    private static final String WARNING_MSG_TEMPLATE = "Could not find a known type conversion from type '%s'. " +
            "Failing back to parsing the number's toString() value";
    private static Logger log = LogManager.getLogger(NumberResolver.class);
    /**
     * {@inheritDoc}.
     *
     * Returns a BigDecimal representation of the given number.  Resolution is best effort.
     *
     * @param n the number
     * @return a BigDecimal representation of the given number
     */
    @Override
    public BigDecimal getAsBigDecimal(Number n) {
        if(n == null) {
            throw new IllegalArgumentException("number cannot be null");
        }
        if (n instanceof BigDecimal) {
            return (BigDecimal) n;
        } else if (n instanceof BigInteger) {
            return new BigDecimal((BigInteger) n);
        } else if (n instanceof Double) {
            // valueOf goes through Double.toString, so 0.1 gives 0.1 and not the exact binary
            // value. NaN and infinities throw NumberFormatException.
            return BigDecimal.valueOf((Double) n);
        } else if (n instanceof Float) {
            // Goes through Float.toString, so 0.1f gives 0.1. NaN and infinities throw
            // NumberFormatException.
            return new BigDecimal(Float.toString((Float) n));
        } else if (n instanceof Long) {
            return BigDecimal.valueOf((Long) n);
        } else if (n instanceof Integer) {
            return BigDecimal.valueOf((Integer) n);
        } else if (n instanceof Short) {
            return BigDecimal.valueOf((Short) n);
        } else if (n instanceof NotifyOnTruncationNumber) {
            return ((NotifyOnTruncationNumber) n).bigDecimalValue();
        }
        String msg = String.format(WARNING_MSG_TEMPLATE, n.getClass());
        log.warn(msg);
        // Any other type is parsed from its toString, which throws NumberFormatException if the
        // text is not a decimal number.
        return new BigDecimal(n.toString());
    }

    /**
     * {@inheritDoc}.
     *
     * Returns a BigInteger representation of the given number.  Resolution is best effort.
     *
     * @param n the number
     * @return a BigInteger representation of the given number
     */
    @Override
    public BigInteger getAsBigInteger(Number n) {
        if(n == null) {
            throw new IllegalArgumentException("number cannot be null");
        }
        if (n instanceof BigDecimal) {
            // Drops the fraction toward zero, so 2.7 gives 2 and -2.7 gives -2.
            return ((BigDecimal) n).toBigInteger();
        } else if (n instanceof BigInteger) {
            return (BigInteger) n;
        } else if (n instanceof Long) {
            return BigInteger.valueOf((Long) n);
        } else if (n instanceof Integer) {
            return BigInteger.valueOf((Integer) n);
        } else if (n instanceof Short) {
            return BigInteger.valueOf((Short) n);
        } else if (n instanceof NotifyOnTruncationNumber) {
            return ((NotifyOnTruncationNumber) n).bigIntegerValue();
        } else if (n instanceof Double || n instanceof Float) {
            // Drops the fraction toward zero without clamping, so 1e20 gives 100000000000000000000.
            // NaN and infinities throw NumberFormatException.
            return new BigDecimal(n.doubleValue()).toBigInteger();
        }
        String msg = String.format(WARNING_MSG_TEMPLATE, n.getClass());
        log.warn(msg);
        // The text must be an integer, so "1.5" throws NumberFormatException.
        return new BigInteger(n.toString());
    }
}
