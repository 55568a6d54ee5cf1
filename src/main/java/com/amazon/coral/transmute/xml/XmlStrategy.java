/*
 * Two XML handling modes passed to the list, map, seed and envelope converters.
 */
package com.amazon.coral.transmute.xml;

public enum XmlStrategy
{
    SIMPLE,

    STRICT;
}
