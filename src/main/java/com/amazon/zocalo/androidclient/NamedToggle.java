/*
 * Contract for an item that reports a name and accepts a selected state.
 */
package com.amazon.zocalo.androidclient;

public interface NamedToggle {
    String getName();
    void setSelected(boolean isSelected);
}
