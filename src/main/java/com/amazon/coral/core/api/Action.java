/*
 * Declares a callback that takes one item of type T and returns nothing.
 */
package com.amazon.coral.core.api;

public interface Action<T> {
  void apply(T item);
}
