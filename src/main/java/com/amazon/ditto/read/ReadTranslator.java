package com.amazon.ditto.read;

/**
 * A ReadTranslator translates incoming event streams into instructions written to a program
 * buffer.
 */
public interface ReadTranslator {
    void startObject();
    void endObject();
    void startArray();
    void endArray();
    void field(final int symbolId);
    void nullValue();
    /**
     * The two ints match the a and b operands of a VALUE instruction.
     */
    void value(final byte ctx, final int a, final int b);
    void value(final int a, final int b);
    byte[] getProgram();
}
