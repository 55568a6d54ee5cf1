package com.amazon.ditto;

/**
 * Marker interface.
 */
public interface CoralWrapper {

}
