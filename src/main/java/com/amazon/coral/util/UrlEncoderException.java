package com.amazon.coral.util;

/**
 * Thrown for malformed percent-escapes. Unchecked, so callers that cannot get one need not
 * declare it.
 */
public class UrlEncoderException extends RuntimeException {

    public UrlEncoderException(String msg) {
        super(msg);
    }

}
