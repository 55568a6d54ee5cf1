/*
 * Mutable box for one int, set publicly and read within the package.
 */
package com.amazon.spicy.json.dtoa;

public class IntPointer {
    int value = 0;

    public void set(int value) {
        this.value = value;
    }
}
