/*
 * Preallocated scratch objects held in final fields, so one instance can serve repeated number
 * parses.
 */
package com.amazon.spicy.json.dtoa;

public class NumberReusable {
    public final IntPointer int1 = new IntPointer();
    public final IntPointer int2 = new IntPointer();
    public final DoublePointer double1 = new DoublePointer();
    public final DiyFp diyfp1 = new DiyFp();
    public final DiyFp diyfp2 = new DiyFp();
    public final Bignum bignum1 = new Bignum();
    public final Bignum bignum2 = new Bignum();
    public final Bignum bignum3 = new Bignum();
    public final DoubleHelper.DoubleParsingResult doubleParsingResult = new DoubleHelper.DoubleParsingResult();

    /**
     * Leaves every field as is; parseDouble resets its result itself.
     */
    public void clear() {
    }
}
