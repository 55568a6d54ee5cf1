/*
 * Interns byte ranges as int symbols and resolves symbols back to constants.
 */
package com.amazon.ditto.intern;

import com.amazon.ditto.util.Constant;

public interface InternTable {
    Constant getElement(int value);

    int putIfAbsent(byte[] utf8, int start, int sublength);
    int putIfAbsent(byte[] utf8, int start, int sublength, int hash);
}
