package com.amazon.ditto.read;

import com.amazon.ditto.intern.LocalInternTable;

/**
 * A ReadGenerator reads a stream, generating read instructions.
 */
public interface ReadGenerator extends DataSource {
    /**
     * Reads input, generating instructions stored in the given buffer.
     *
     * @param internTable The intern table to use while reading
     * @param instructions A buffer to put generated instructions into
     * @param translator A translator to use to convert input into buffer values
     */
    void generate(LocalInternTable internTable, byte[] instructions, ReadTranslator translator);
}
