package com.amazon.coral.annotation.converters;

import com.amazon.coral.annotation.customtrait.IValueConverter;

/**
 * Converts a boolean representation of IsSenderFault field
 * to and enum representation of ErrorType field
 */
public abstract class AwsErrorTypeFieldConverterBase implements IValueConverter<Boolean, String> {

    private final Class<? extends Enum> _errorTypeClass;

    /**
     * @param isSenderFault whether the error belongs to the sender or not.
     * @return resolves the String representation of the enum value
     */
    @Override
    public String convert(Boolean isSenderFault) {
        // True maps to Sender and false to Receiver, e.g. "pkg.ErrorType.Sender". A null Boolean
        // fails on unboxing.
        return String.format("%s.%s", _errorTypeClass.getName(), isSenderFault ? "Sender" : "Receiver");
    }

    public AwsErrorTypeFieldConverterBase(Class<? extends Enum> errorTypeClass) {
        // Checked up front so convert never formats with a missing class.
        if (errorTypeClass == null)
            throw new IllegalArgumentException("errorTypeClass cannot be null");
        _errorTypeClass = errorTypeClass;
    }
}
