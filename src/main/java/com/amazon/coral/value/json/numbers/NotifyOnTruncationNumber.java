/*
 * Wraps a parsed number so that reading it as a narrower type reports lost value. Each primitive
 * and BigInteger accessor converts the inner number, then compares the result with the inner value
 * through the resolver and passes a message to the notify strategy when they differ.
 * bigDecimalValue is the reference value and never notifies. If the strategy throws, the accessor
 * ends with that exception instead of returning.
 */
package com.amazon.coral.value.json.numbers;

import com.amazon.coral.value.json.notify.INotifyStrategy;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Wraps a {@link Number}.
 * The xxxValue() methods invoke {@link INotifyStrategy#notify(String)} when truncation occurs.
 *
 */
public class NotifyOnTruncationNumber extends BigNumber implements WrappedNumber {
    /**
     * Filled with the inner number's toString and the target type name.
     */
    public static final String NOTIFICATION_MSG_TEMPLATE = "The input value '%s' is invalid for type '%s'";
    private final Number _innerNumber;
    private final INotifyStrategy _notifyStrategy;
    private final INumberResolver _numberResolver;
    /**
     * Constructor.
     * @param innerNumber the number to be wrapped
     * @param numberResolver the resolver to get bounded values
     * @param notifyStrategy the notification strategy to be used if truncation occurs
     */
    public NotifyOnTruncationNumber(final Number innerNumber,
            final INumberResolver numberResolver,
            final INotifyStrategy notifyStrategy) {
        super();
        if (innerNumber == null) {
            throw new IllegalArgumentException("innerNumber cannot be null");
        }
        if (numberResolver == null) {
            throw new IllegalArgumentException("numberResolver cannot be null");
        }
        if (notifyStrategy == null) {
            throw new IllegalArgumentException("notifyStrategy cannot be null");
        }
        _innerNumber = innerNumber;
        _numberResolver = numberResolver;
        _notifyStrategy = notifyStrategy;
    }
    /**
     * The primitive result is boxed and compared through equals, so the check is on value, not on
     * type. Example: an inner BigDecimal 300 gives byteValue 44, which is unequal, so the message
     * reads "The input value '300' is invalid for type 'byte'".
     */
    private void notifyIfTruncated(Number retval, String typeShortName) {
        if (!this.equals(retval)) {
            _notifyStrategy.notify(String.format(NOTIFICATION_MSG_TEMPLATE, this, typeShortName));
        }
    }
    @Override
    public BigDecimal bigDecimalValue() {
        return _numberResolver.getAsBigDecimal(_innerNumber);
    }
    @Override
    public BigInteger bigIntegerValue() {
        // With NumberResolver, an inner BigDecimal 2.5 becomes 2 here and triggers a notification.
        BigInteger retval = _numberResolver.getAsBigInteger(_innerNumber);
        String typeShortName = "BigInteger";
        this.notifyIfTruncated(retval, typeShortName);
        return retval;
    }
    @Override
    public byte byteValue() {
        byte retval = _innerNumber.byteValue();
        String typeShortName = "byte";
        this.notifyIfTruncated(retval, typeShortName);
        return retval;
    }
    @Override
    public double doubleValue() {
        // With NumberResolver a Double is converted through its decimal string, so an inner 0.1
        // read as double compares equal and does not notify.
        double retval = _innerNumber.doubleValue();
        String typeShortName = "double";
        this.notifyIfTruncated(retval, typeShortName);
        return retval;
    }
    @Override
    public boolean equals(Object obj) {
        boolean retval;
        if (obj instanceof Number) {
            BigDecimal newBD = _numberResolver.getAsBigDecimal((Number) obj);
            // compareTo ignores scale, so 2.0 and 2.00 are equal here; anything that is not a
            // Number is never equal.
            retval = this.bigDecimalValue().compareTo(newBD) == 0;
        } else {
            retval = false;
        }
        return retval;
    }
    @Override
    public float floatValue() {
        float retval = _innerNumber.floatValue();
        String typeShortName = "float";
        this.notifyIfTruncated(retval, typeShortName);
        return retval;
    }
    @Override
    public Number getInnerNumber() {
        return _innerNumber;
    }
    @Override
    public int intValue() {
        int retval = _innerNumber.intValue();
        String typeShortName = "int";
        this.notifyIfTruncated(retval, typeShortName);
        return retval;
    }
    @Override
    public long longValue() {
        long retval = _innerNumber.longValue();
        String typeShortName = "long";
        this.notifyIfTruncated(retval, typeShortName);
        return retval;
    }
    @Override
    public short shortValue() {
        short retval = _innerNumber.shortValue();
        String typeShortName = "short";
        this.notifyIfTruncated(retval, typeShortName);
        return retval;
    }
    @Override
    public String toString() {
        // Keeps the inner number's text, which is what the notification message shows.
        return _innerNumber.toString();
    }
}
