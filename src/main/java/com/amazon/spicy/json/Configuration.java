/*
 * Holds two JSON settings: how numbers are converted to a target type, and which algorithm turns
 * decimals into strings. Setters change this instance and return it, so calls can be chained, as
 * the four shared presets below are built.
 */
package com.amazon.spicy.json;

public class Configuration {
    /**
     * Each preset differs from a new instance only in its number conversion strategy, and keeps
     * the default decimal algorithm; this one matches a plain new Configuration().
     */
    public static final Configuration IGNORE_TRUNCATE_CONFIG
            = new Configuration();
    public static final Configuration WARN_TRUNCATE_CONFIG
            = new Configuration().setNumberConversionStrategy(NumberConversionStrategy.WARN_TRUNCATE);
    public static final Configuration FAIL_TRUNCATE_CONFIG
            = new Configuration().setNumberConversionStrategy(NumberConversionStrategy.FAIL_TRUNCATE);
    public static final Configuration VERIFY_VALUE_FITS_IN_TARGET_TYPE_CONFIG
            = new Configuration().setNumberConversionStrategy(NumberConversionStrategy.VERIFY_VALUE_FITS_IN_TARGET_TYPE);

    /**
     * These defaults hold for any instance whose setters are never called.
     */
    private NumberConversionStrategy numberConversionStrategy = NumberConversionStrategy.IGNORE_TRUNCATE;
    private DecimalToStringRepresentationAlgo decimalToStringRepresentationAlgo = DecimalToStringRepresentationAlgo.DITTO_DECIMAL_REPRESENTATION;

    public DecimalToStringRepresentationAlgo getDecimalToStringRepresentationAlgo() {
        return decimalToStringRepresentationAlgo;
    }

    public NumberConversionStrategy getNumberConversionStrategy() {
        return numberConversionStrategy;
    }

    public Configuration setDecimalToStringRepresentationAlgo(DecimalToStringRepresentationAlgo decimalToStringRepresentationAlgo) {
        this.decimalToStringRepresentationAlgo = decimalToStringRepresentationAlgo;
        return this;
    }

    /**
     * Returns this rather than a copy, so new Configuration().setNumberConversionStrategy(...)
     * yields the configured object itself.
     */
    public Configuration setNumberConversionStrategy(NumberConversionStrategy numberConversionStrategy) {
        this.numberConversionStrategy = numberConversionStrategy;
        return this;
    }

    public enum DecimalToStringRepresentationAlgo {
        DITTO_DECIMAL_REPRESENTATION, JAVA_DECIMAL_REPRESENTATION
    }

    public enum NumberConversionStrategy {
        IGNORE_TRUNCATE, WARN_TRUNCATE, FAIL_TRUNCATE, VERIFY_VALUE_FITS_IN_TARGET_TYPE
    }
}
