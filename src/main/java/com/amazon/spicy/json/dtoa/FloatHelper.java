package com.amazon.spicy.json.dtoa;

/**
 * Float counterpart of DoubleHelper, working on the raw bits held in an int.
 */
class FloatHelper {
    static final int kSignMask          = 0x8000_0000;
    static final int kExponentMask      = 0x7F80_0000;
    static final int kSignificandMask   = 0x007F_FFFF;
    static final int kHiddenBit         = 0x0080_0000;

    /**
     * Unlike in DoubleHelper, this size excludes the hidden bit.
     */
    private static final int kSignificandSize = 23;  // Excludes the hidden bit.
    /**
     * 127 + 23 = 150. For example, 1.0f has biased exponent 127 and significand 2^23, so
     * exponent() is -23.
     */
    private static final int kExponentBias = 0x7F + kSignificandSize;
    /**
     * -149. Denormals share this exponent with the smallest normals.
     */
    private static final int kDenormalExponent = -kExponentBias + 1;

    public FloatHelper() {}

    public static void   asNormalizedDiyFp(/*Float*/int f, /*DiyFp&*/DiyFp result) {
        asDiyFp(f, result);
        result.normalize();
    }
    public static void   normalizedBoundaries(/*Float*/int f, DiyFp lower, DiyFp upper, DiyFp ctmp) {
            DiyFp v = ctmp;
            asDiyFp(f, v);
            /*bool*/boolean moarw_only = (v.f() == kHiddenBit);
            upper.setF((v.f() << 1) + 1);
            upper/*plus*/.setE(v.e() - 1);
            upper.normalize();
            if (moarw_only && v.e() != kDenormalExponent) {
            // The boundary is closer. Think of v = 1000e10 and v- = 9999e9.
            // Then the boundary (== (v - v-)/2) is not just at a distance of 1e9 but
            // at a distance of 1e8.
            // The only exception is for the smallest normal: the largest denormal is
            // at the same distance as its successor.
            // Note: denormals have the same exponent as the smallest normals.
                lower.setF((v.f() << 2) - 1);
                lower/*minus*/.setE(v.e() - 2);
        } else {
            lower.setF((v.f() << 1) - 1);
            lower/*minus*/.setE(v.e() - 1);
        }
            lower.setF(lower.f()<<(lower.e() - upper.e()));
            lower.setE(upper.e());
    }
    public static  /*uint32_t*/int  significand(/*Float*/int f) {
        /*uint32_t*/int d32 = f;
        /*uint32_t*/int significand = d32 & kSignificandMask;
        if (!isDenormal(d32)) {
            return significand + kHiddenBit;
        } else {
            return significand;
        }
    }
    public static  /*int*/int exponent(/*Float*/int f) {
        /*uint32_t*/int d32 = f;
        if (isDenormal(f)) return kDenormalExponent;

        /*int*/int biased_e = (d32 & kExponentMask) >>> kSignificandSize;
        return biased_e - kExponentBias;
    }
    public static  void   asDiyFp(/*Float*/int f, DiyFp result) {
        result.setF(significand(f));
        result.setE(exponent(f));
    }
    public static boolean isDenormal(/*Float*/int f) {
        return (f & kExponentMask) == 0;
    }
}
