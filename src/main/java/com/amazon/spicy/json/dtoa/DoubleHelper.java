package com.amazon.spicy.json.dtoa;

/**
 * Utility methods for use with IEEE-754 {@code double} values.
 */
public class DoubleHelper {
    /**
     * Bit layout of a double: 1 sign bit, 11 exponent bits and 52 stored significand bits.
     * kHiddenBit is the implicit leading 1 that normal values carry but do not store.
     */
    static final long kSignMask      = 0x8000_0000_0000_0000L;
    static final long kExponentMask  = 0x7FF0_0000_0000_0000L;
    static final long kSignificandMask = 0x000F_FFFF_FFFF_FFFFL;
    static final long kHiddenBit     = 0x0010_0000_0000_0000L;

    private static final int kPhysicalSignificandSize = 52;  // Excludes the hidden bit.
    private static final int kSignificandSize = 53;
    /**
     * The bias also takes away the 52 fraction bits, so that value == significand * 2^exponent
     * with an integer significand. For example, 1.0 has biased exponent 0x3FF and significand
     * 2^52, so exponent() is -52.
     */
    private static final int kExponentBias = 0x3FF + kPhysicalSignificandSize;
    /**
     * 0x7FF - 1075 = 972. DiyFpToUint64 maps any exponent at or above this to infinity.
     */
    private static final int kMaxExponent = 0x7FF - kExponentBias;
    private static final long kInfinity = 0x7FF0_0000_0000_0000L;
    private static final long kNaN = 0x7FF8_0000_0000_0000L;
    /**
     * -1074. Denormals share this exponent with the smallest normals (biased exponent 1).
     */
    private static final int kDenormalExponent = -kExponentBias + 1;

    public static int sign(long d64) {
        return (d64 & kSignMask) == 0 ? 1 : -1;
    }
    public static int exponent(/*uint64_t*/long d64) {
        if (isDenormal(d64)) return kDenormalExponent;

        /*int*/int biased_e =
                /*static_cast<int>*/(int) (((d64 & kExponentMask) >>> kPhysicalSignificandSize) & 0xFFFF_FFFFL);
        return biased_e - kExponentBias;
    }
    public static long  significand(/*uint64_t*/long d64) {
        /*uint64_t*/long significand = d64 & kSignificandMask;
        if (!isDenormal(d64)) {
            // Only normal values get the implicit leading 1. Denormals and zero keep the stored
            // bits as they are.
            return significand + kHiddenBit;
        } else {
            return significand;
        }
    }
    // Returns true if the double is a denormal.
    public static boolean isDenormal(/*uint64_t*/long d64) {
        // Zero has a zero exponent field too, so it also counts as denormal here.
        return (d64 & kExponentMask) == 0L;
    }
    // We consider denormals not to be special.
    // Hence 0 is not special either.
    public static boolean isSpecial(/*uint64_t*/long d64) {
        // Infinity and NaN both have an all-ones exponent field. They differ only in whether the
        // significand bits are zero.
        return (d64 & kExponentMask) == kExponentMask;
    }
    public static boolean isNan(/*uint64_t*/long d64) {
        return ((d64 & kExponentMask) == kExponentMask) &&
                ((d64 & kSignificandMask) != 0);
    }
    public static boolean isInfinite(/*uint64_t*/long d64) {
        return ((d64 & kExponentMask) == kExponentMask) &&
                ((d64 & kSignificandMask) == 0);
    }
    // Returns the next greater double. Returns +infinity on input +infinity.
    public static /*Double*/double NextDouble(/*Double*/double d) {
        /*uint64_t*/long d64 = AsUint64(d);
        return NextDouble(d64);
    }
    public static /*Double*/double NextDouble(/*uint64_t*/long d64) {
        if (d64 == kInfinity) return Double.POSITIVE_INFINITY;
        // The hidden bit makes significand() zero only when the exponent field is also zero, so
        // this matches -0.0 alone.
        if (sign(d64) < 0 && significand(d64) == 0) {
            // -0.0
            return 0.0;
        }
        // For negative values the raw bits hold the magnitude. A greater value means a smaller
        // magnitude, so the bits are decremented.
        if (sign(d64) < 0) {
            return value(d64 - 1L);
        } else {
            return value(d64 + 1L);
        }
    }
    public static /*Double*/double value(/*uint64_t*/long d64) {
        return Double.longBitsToDouble(d64);
    }
    // Returns the previous smaller double. Returns -infinity on input
    // -infinity.
    public static /*Double*/double PreviousDouble(/*Double*/double d) {
        /*uint64_t*/long d64 = AsUint64(d);
        return PreviousDouble(d64);
    }
    public static /*Double*/double PreviousDouble(/*uint64_t*/long d64) {
        if (d64 == (kSignMask | kInfinity)) return Double.NEGATIVE_INFINITY;
        // Moving down from a negative value grows its magnitude, so the raw bits are incremented.
        if (sign(d64) < 0) {
            return value(d64 + 1L);
        } else {
            // +0.0 steps to -0.0 here.
            if (significand(d64) == 0) return -0.0;
            return value(d64 - 1L);
        }
    }
    public static long significand(/*Double*/double d) {
        return significand(AsUint64(d));
    }
    // Returns the two boundaries of first argument.
    // The bigger boundary (m_plus) is normalized. The lower boundary has the same
    // exponent as m_plus.
    public static void normalizedBoundaries(/*uint64_t*/long d,
            DiyFp m_minus,
            DiyFp m_plus,
            DiyFp ctmp) {
        // ctmp is only scratch space for v. It must be a different object from m_minus and m_plus,
        // or v would be overwritten while it is still being read.
        DiyFp v = ctmp;
        asDiyFp(d, v);
        /*bool*/boolean significand_is_zero = (v.f() == kHiddenBit);
        // (2f+1) * 2^(e-1) is the midpoint between v and its successor.
        m_plus.setF((v.f() << 1) + 1L);
        m_plus.setE(v.e() - 1);
        m_plus.normalize();
        if (significand_is_zero && v.e() != kDenormalExponent) {
            // The boundary is closer. Think of v = 1000e10 and v- = 9999e9.
            // Then the boundary (== (v - v-)/2) is not just at a distance of 1e9 but
            // at a distance of 1e8.
            // The only exception is for the smallest normal: the largest denormal is
            // at the same distance as its successor.
            // Note: denormals have the same exponent as the smallest normals.
            m_minus.setF((v.f() << 2) - 1L);
            // (4f-1) * 2^(e-2) is v minus a quarter unit, because the predecessor is only half a
            // unit below a power of two.
            m_minus.setE(v.e() - 2);
        } else {
            m_minus.setF((v.f() << 1) - 1L);
            m_minus.setE(v.e() - 1);
        }
        // Both boundaries must share one exponent, because digit generation subtracts and compares
        // their significands directly.
        m_minus.setF(m_minus.f() << (m_minus.e() - m_plus.e()));
        m_minus.setE(m_plus.e());
    }
    // Computes the upper boundary of a double.
    public static DiyFp UpperBoundary(/*Double*/double d) {
        return UpperBoundary(AsUint64(d));
    }
    public static DiyFp UpperBoundary(/*uint64_t*/long d64) {
        // Same midpoint as m_plus in normalizedBoundaries, but not normalized.
        return new DiyFp(significand(d64) * 2L + 1L, exponent(d64) - 1);
    }
    // Returns the significand size for a given order of magnitude.
    // If v = f*2^e with 2^p-1 <= f <= 2^p then p+e is v's order of magnitude.
    // This function returns the number of significant binary digits v will have
    // once it's encoded into a double. In almost all cases this is equal to
    // kSignificandSize. The only exceptions are denormals. They start with
    // leading zeroes and their effective significand-size is hence smaller.
    public static  /*int*/int SignificandSizeForOrderOfMagnitude(/*int*/int order) {
        // With kDenormalExponent == -1074, every order from -1021 up gets the full 53 bits. Order
        // -1060 gets 14 bits, and order -1074 or below gets 0.
        if (order >= kDenormalExponent + kSignificandSize) {
            return kSignificandSize;
        }
        if (order <= kDenormalExponent) return 0;
        return order - kDenormalExponent;
    }
    public static /*bool*/boolean LowerBoundaryIsCloser(/*uint64_t*/long d) {
        // The boundary is closer if the significand is of the form f == 2^p-1 then
        // the lower boundary is closer.
        // Think of v = 1000e10 and v- = 9999e9.
        // Then the boundary (== (v - v-)/2) is not just at a distance of 1e9 but
        // at a distance of 1e8.
        // The only exception is for the smallest normal: the largest denormal is
        // at the same distance as its successor.
        // Note: denormals have the same exponent as the smallest normals.
        /*bool*/boolean physical_significand_is_zero =
                ((d & kSignificandMask) == 0L);
        // exponent() returns kDenormalExponent for denormals and for the smallest normal alike, so
        // neither one reports a closer lower boundary.
        return physical_significand_is_zero && (exponent(d) != kDenormalExponent);
    }
    public static /*uint64_t*/long AsUint64(/*Double*/double d) {
        // Raw bits keep the sign in bit 63, so negative doubles become negative longs.
        return Double.doubleToRawLongBits(d);
    }
    public static void asNormalizedDiyFp(/*uint64_t*/long d64, /*DiyFp&*/DiyFp result) {
        long f = significand(d64);
        int e = exponent(d64);

        // Only denormals lack the hidden bit here. For normal values this loop does not run.
        while ((kHiddenBit & f) == 0L) {
            f <<= 1;
            e--;
        }
        // Do the final shifts in one go: move the 53-bit significand to the
        // top of the 64-bit DiyFp.
        f <<= 64 - kSignificandSize;
        e -= 64 - kSignificandSize;
        result.setF(f);
        result.setE(e);
    }
    public static void asDiyFp(/*uint64_t*/long d64, DiyFp result) {
        result.setF(significand(d64));
        result.setE(exponent(d64));
    }
    public static void asDiyFp(/*Double*/double d, DiyFp result) {
        /*uint64_t*/long d64 = AsUint64(d);
        asDiyFp(d64, result);
    }
    public static /*uint64_t*/long DiyFpToUint64(/*DiyFp*/DiyFp d) {
        /*uint64_t*/long f = d.f();
        /*int*/int e = d.e();
        // Shift the significand down until it fits into 53 bits.
        while (UnsignedMath.uint64_gt(f, kHiddenBit + kSignificandMask)) {
            f >>>= 1;
            e++;
        }
        // The value is beyond the largest finite double, so these are the bits of +infinity.
        if (e >= kMaxExponent) {
            return kInfinity;
        }
        // Too small even for a denormal, so the result becomes +0. No sign bit is ever set in the
        // result.
        if (e < kDenormalExponent) {
            return 0L;
        }
        // Shift up until the hidden bit is set or the denormal exponent is reached.
        while (e > kDenormalExponent && (f & kHiddenBit) == 0L) {
            f <<= 1;
            e--;
        }
        /*uint64_t*/long biased_exponent;
        // A biased exponent of 0 marks a denormal. With the hidden bit set at -1074, the biased
        // exponent is 1, the smallest normal.
        if (e == kDenormalExponent && (f & kHiddenBit) == 0L) {
            biased_exponent = 0L;
        } else {
            biased_exponent = /*static_cast<uint64_t>*/ (long) (e + kExponentBias);
        }
        // The hidden bit is masked off because the format stores it only implicitly.
        return (f & kSignificandMask) | (biased_exponent << kPhysicalSignificandSize);
    }
    public static /*Double*/double value(/*DiyFp*/DiyFp d) {
        return value(DiyFpToUint64(d));
    }
    public static void parseDouble(byte [] buf,
            /*int*/int start_pos,
            /*int*/int end_pos,
            /*bool*/boolean allow_trailing_junk,
            byte [] resultBuffer,
            DoubleParsingResult result) {

        // clear from reused object
        result.reset();

        // start_pos must index a byte of buf even when the range is empty.
        byte first_char = buf[start_pos];
        /*bool*/boolean started_with_minus = first_char == '-';
        // Only a leading '-' is accepted. A leading '+' is rejected as an illegal character.
        FloatingPointState state = FloatingPointState.FRACTION_BEFORE_DOT;

        /*int*/int position = start_pos + ((started_with_minus) ? 1 : 0);
        /*int*/int decimal_so_far = 0; // digits kept after the decimal point
        /*int*/int number_of_digits = 0;
        /*int*/int dropped_digits = 0; // integer digits that did not fit into resultBuffer
        boolean exponent_is_negative = false;
        long absolute_exponent = 0;

        while (position < end_pos) {
            byte d = buf[position];

            switch (state) {
                case FRACTION_BEFORE_DOT:
                case FRACTION_AFTER_DOT:
                    if (d == '.') {
                        if (state == FloatingPointState.FRACTION_AFTER_DOT) throw new IllegalStateException("Found two decimal points");
                        // This is an absolute index into buf, not an offset from start_pos. It
                        // stays 0 when there is no decimal point.
                        result.decimalLocation = position;
                        state = FloatingPointState.FRACTION_AFTER_DOT;
                        break;
                    }
                    // After 'e', any later '.' or 'e' reaches the exponent branch and is rejected.
                    if (d == 'e' || d == 'E') {
                        state = FloatingPointState.EXPONENT;
                        break;
                    }

                    if (d < '0' || d > '9') {
                        throw new IllegalStateException("Illegal character in fraction.");
                    }
                    // Leading zeros also take space. Integer digits past the capacity are counted
                    // so the exponent can make up for them; fraction digits past it are dropped.
                    if (number_of_digits < resultBuffer.length) {
                        if (state == FloatingPointState.FRACTION_AFTER_DOT) {
                            ++decimal_so_far;
                        }
                        resultBuffer[number_of_digits++] = d;
                    } else if (state == FloatingPointState.FRACTION_BEFORE_DOT) {
                        // The digit is dropped, so the exponent grows instead.
                        ++dropped_digits;
                    }
                    break;
                case EXPONENT:
                    if ((d == '-' || d == '+') && (buf[position - 1] == 'e' || buf[position - 1] == 'E')) {
                        exponent_is_negative = d == '-';
                        break;
                    }
                    if (d < '0' || d > '9') {
                        throw new IllegalStateException("Illegal character in exponent.");
                    } else {
                        absolute_exponent *= 10;
                        absolute_exponent += buf[position] - '0';
                    }
                    break;
            }

            ++position;
        }
        /*int*/long decimal_exponent =
                ((exponent_is_negative) ? -absolute_exponent : absolute_exponent) + dropped_digits;
        result.isFractionNeg = started_with_minus;
        result.exponent = decimal_exponent;
        // The value is the kept digits * 10^(exponent - numberDecimals). For example, "12.34e1"
        // gives digits 1234, exponent 1 and 2 decimals.
        result.numberDecimals = decimal_so_far;
        result.numDigits = number_of_digits;
    }

    /**
     * Reused between parses. parseDouble calls reset() first, so no field carries over.
     */
    public static class DoubleParsingResult {
        int numDigits = 0;
        boolean    isFractionNeg = false;
        long exponent = 0L;
        int numberDecimals = 0;
        int decimalLocation = 0;

        public int getDecimalLocation() {
            return decimalLocation;
        }

        public long getExponent() {
            return exponent;
        }

        public int getNumDigits() {
            return numDigits;
        }

        public int getNumberDecimals() {
            return numberDecimals;
        }

        public boolean isFractionNeg() {
            return isFractionNeg;
        }

        public void reset() {
            this.numDigits = 0;
            this.isFractionNeg = false;
            this.exponent = 0;
            this.numberDecimals = 0;
            this.decimalLocation = 0;
        }
    }

    public static enum FloatingPointState {
        FRACTION_BEFORE_DOT,
        FRACTION_AFTER_DOT,
        EXPONENT;
    }

}
