/*
 * Renders an enum constant as the BsfErrorType class name, a dot and the constant's name. Only the
 * name is used, so for a constant named Sender the result is the getName() value followed by
 * ".Sender".
 */
package com.amazon.coral.annotation.converters;

import com.amazon.coral.annotation.BsfErrorType;
import com.amazon.coral.annotation.customtrait.IValueConverter;

public class BsfErrorTypeFieldConverter implements IValueConverter<Enum, String> {
    @Override
    public String convert(Enum errorType) {
        return String.format("%s.%s", BsfErrorType.class.getName(), errorType.name());
    }
}
