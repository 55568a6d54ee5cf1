package com.fasterxml.jackson.core.json.private_.ch.randelshofer.fastdoubleparser;

/**
 * Base class for the floating-point value parsers.
 */
abstract class AbstractFloatValueParser extends AbstractNumberParser {

    /**
     * Maximal value for the decimal exponent.
     */
    static final int MAX_EXPONENT_NUMBER = 1024;

    /**
     * The smallest 19 digit number, 10^18.
     */
    final static long MINIMAL_NINETEEN_DIGIT_INTEGER = 1000_00000_00000_00000L;
    /**
     * The maximum input length is {@code Integer.MAX_VALUE-4}.
     */
    public final static int MAX_INPUT_LENGTH = Integer.MAX_VALUE - 4;

    /**
     * Holds no state; subclasses use only the static limits declared above.
     */
    public AbstractFloatValueParser() {
    }
}
