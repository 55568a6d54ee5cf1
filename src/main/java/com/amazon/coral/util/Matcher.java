package com.amazon.coral.util;

/**
 * Tells whether a character sequence is one of those it stands for.
 */
public interface Matcher {

    boolean matches(CharSequence sequence);
}
