/*
 * Declares a factory contract whose build method returns a value of type T.
 */
package com.amazon.coral.core.api;

public interface Builder<T> {
  T build();
}
