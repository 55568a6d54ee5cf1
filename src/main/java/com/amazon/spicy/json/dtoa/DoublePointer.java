/*
 * Mutable box holding one double, read and written through its public field.
 */
package com.amazon.spicy.json.dtoa;

public class DoublePointer {
    public double value = 0.;
    public void set(double value) { this.value = value; }
}
