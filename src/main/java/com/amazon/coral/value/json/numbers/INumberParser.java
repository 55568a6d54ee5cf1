package com.amazon.coral.value.json.numbers;

/**
 * Implementations of this class are used convert a string into a number. These
 * may or may not be lossless conversions depending on the implementation of
 * the resulting number,
 */
public interface INumberParser {
    /**
     * Parses a string and returns the corresponding number.
     *
     * @param str A string representation of the number.
     * @return A number with type chosen according to implementation.
     * @throws NumberFormatException
     */
    public Number getNumber(String str) throws NumberFormatException;
}
