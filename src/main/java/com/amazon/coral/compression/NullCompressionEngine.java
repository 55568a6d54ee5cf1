/*
 * Discards everything: writes, finish and close all do nothing, so no bytes reach any stream. The
 * default factory hands out one shared instance for IDENTITY and ANY.
 */
package com.amazon.coral.compression;

import java.io.IOException;

public class NullCompressionEngine
    extends AbstractCompressionEngine {

    @Override
    public void close() throws IOException {
    }

    @Override
    public void finish() throws IOException {
    }

    @Override
    public void write(byte[] buffer) throws IOException {
    }

    @Override
    public void write(byte[] buffer, int start, int count) throws IOException {
    }
}
