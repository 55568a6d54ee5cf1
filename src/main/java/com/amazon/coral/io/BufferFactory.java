/*
 * Single-method interface for any object that produces a Buffer through newBuffer().
 */
package com.amazon.coral.io;

public interface BufferFactory
{
    Buffer newBuffer();
}
