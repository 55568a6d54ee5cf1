/*
 * Mutable record with public fields only; callers set and read them directly.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.Model;

public class FlatListState {
    public int count;
    public CharSequence name;
    public Model member;
    public Model reference;
}
