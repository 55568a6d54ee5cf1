/*
 * Computes a 64-bit Murmur3-style hash over length bytes read through Unsafe, starting at offset
 * within array. hash folds the input 16 bytes at a time into two running lanes, h1 and h2. It then
 * packs the 0 to 15 leftover bytes little-endian into two longs and passes everything to finish,
 * which mixes both lanes through fmix64.
 */
package com.amazon.spicy.buffers;

import com.amazon.spicy.util.TheUnsafe;

import sun.misc.Unsafe;

/**
 * A Murmur3-style 64-bit hash over raw memory addressed through {@link Unsafe}.
 */
public class Murmur3F
{
    private static final Unsafe unsafe = TheUnsafe.instance;
    private static final long C1 = 0x87c37b91114253d5L;
    private static final long C2 = 0x4cf5ad432745937fL;

    /**
     * Folds the tail words into the lanes, XORs length into both lanes, and returns the sum of two
     * fmix64 results, so inputs that differ only in length still hash apart.
     */
    private static final long finish(long h1, long h2, long length, long klo, long khi) {
        h1 ^= Long.rotateLeft(klo * C1, 31) * C2;
        h2 ^= Long.rotateLeft(khi * C2, 33) * C1 ^ length;
        h1 = (h1 ^ length) + h2;
        return fmix64(h1) + fmix64(h1+h2);
    }

    /**
     * Final avalanche step: each xor-shift-multiply round spreads the high bits into the low bits.
     */
    private static final long fmix64(long k) {
        k = (k^(k>>>33))*0xff51afd7ed558ccdL;
        k = (k^(k>>>33))*0xc4ceb9fe1a85ec53L;
        return (k^(k>>>33));
    }

    public static final long hash(Object array, long offset, long length) {
        // offset is an Unsafe offset, so for a byte[] the caller must include the array's base
        // offset; e.g. length 21 gives remainder 5, one full 16-byte block, then a 5-byte tail.
        final long remainder = length&15;
        final long end = offset + (length-remainder);
        long h1 = 0;  long h2 = 0;
        for (; offset<end; offset+=16) {
            final long k1 = unsafe.getLong(array, offset);
            final long k2 = unsafe.getLong(array, offset+8);
            h1   = Long.rotateLeft(Long.rotateLeft(k1*C1, 31)*C2 ^ h1, 27);
            h1   = h1 + h2;      h1 = h1*5+0x52dce729;
            h2   = Long.rotateLeft(Long.rotateLeft(k2*C2, 33)*C1 ^ h2, 31);
            h2   = h2 + h1;      h2 = h2*5+0x38495ab5;
        }
        // Tail bytes 0-7 fill klo and bytes 8-14 fill khi, little-endian; with remainder 5 only
        // klo's low 40 bits are set and khi stays 0.
        long klo = 0; long khi = 0;
        for (long i = 0; i<remainder && i<8; ++i)
            klo |= (unsafe.getByte(array, end+i)&0xffL) << (i<<3);
        for (long i = 8; i<remainder; ++i)
            khi |= (unsafe.getByte(array, end+i)&0xffL) << ((i-8)<<3);
        return finish(h1, h2, length, klo, khi); }

}
