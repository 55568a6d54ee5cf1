package com.amazon.spicy.json.dtoa;

import com.amazon.spicy.json.JsonGenerator;
import com.amazon.spicy.util.Throwables;

/**
 * Converts a {@code float} or {@code double} to its shortest ASCII digit
 * representation, written into the provided {@code byte[]}.
 *
 * <p>The digits are generated with the Grisu3 algorithm. If the result
 * cannot be proven to be correct, {@link FastDtoaResult#trustable} is
 * cleared.
 */
public class FastDtoa {

    /**
     * The digit buffer must hold at least this many bytes: 17 digits for a double and 9 for a
     * float.
     */
    static final int kFastDtoaMaximalLength = 17;
    static final int kFastDtoaMaximalSingleLength = 9;
    static final int kTen4 = 10000;
    static final int kTen5 = 100000;
    static final int kTen6 = 1000000;
    static final int kTen7 = 10000000;
    static final int kTen8 = 100000000;
    static final int kTen9 = 1000000000;
    /**
     * Target exponent range after scaling. With -e at least 32, the integral part fits in 32 bits.
     * With -e at most 60, "one" fits, and fractionals * 5 stays below 2^63.
     */
    static final int minimal_target_exponent = -60;
    static final int maximal_target_exponent = -32;


    public static FastDtoaResult dtoa(/*double*/double d, final byte[] buffer, JsonGenerator.JsonGeneratorReusable reusable) {
        // NaN and infinities have no digit form.
        if (!Double.isFinite(d)) Throwables.sneakyThrow(new IllegalArgumentException());

        // The result object is shared through reusable, so each call overwrites the previous
        // result.
        final FastDtoaResult resultHolder = reusable.result;

        resultHolder.with(buffer);

        // Digits are generated for the absolute value.
        if (d < 0.) {
            resultHolder.negative = true;
            // -0.0 < 0. is false, so negative zero is not flagged as negative.
            d = -d;
        }


        grisu3(Double.doubleToLongBits(d), resultHolder, FastDtoaMode.DOUBLE_PRECISION, reusable);

        return resultHolder;
    }

    public static FastDtoaResult dtoa(/*float*/float d, final byte[] buffer, JsonGenerator.JsonGeneratorReusable reusable) {
        if (!Float.isFinite(d)) Throwables.sneakyThrow(new IllegalArgumentException());

        final FastDtoaResult resultHolder = reusable.result;

        resultHolder.with(buffer);

        // Digits are generated for the absolute value.
        if (d < 0.f) {
            resultHolder.negative = true;
            d = -d;
        }

        // The mask keeps the float bits in the low 32 bits without sign extension. grisu3 casts
        // them back to int.
        grisu3(Float.floatToIntBits(d) & 0xffff_ffffL, resultHolder, FastDtoaMode.SINGLE_PRECISION, reusable);

        return resultHolder;
    }

    /**
     * Finds the biggest power of ten that is not greater than the given
     * number, which has at most {@code number_bits} significant bits.
     *
     * @return the power of ten in the upper 32 bits and its exponent in the
     *         lower 32 bits
     */
    public static /*uint64_t*/long biggestPowerTen(/*uint32_t*/int number_low, /*int*/int number_bits) {
        /*uint32_t*/int divisor;
        /*int*/int kappa;

        // Cases fall through from the largest power of ten that a number of number_bits bits can
        // reach, down to the first one not above number_low. For example, 12345 with 14 bits gives
        // divisor 10000 and exponent 4.
        switch (number_bits) {
            case 32:
            case 31:
            case 30:
                divisor = 1000_000_000;
                if (1000_000_000 <= number_low) {
                    kappa = 9;
                    break;
                }
            case 29:
            case 28:
            case 27:
                divisor = 100_000_000;
                if (100_000_000 <= number_low) {
                    kappa = 8;
                    break;
                }
            case 26:
            case 25:
            case 24:
                divisor = 10_000_000;
                if (10_000_000 <= number_low) {
                    kappa = 7;
                    break;
                }
            case 23:
            case 22:
            case 21:
            case 20:
                divisor = 1_000_000;
                if (1_000_000 <= number_low) {
                    kappa = 6;
                    break;
                }
            case 19:
            case 18:
            case 17:
                divisor = 100_000;
                if (100_000 <= number_low) {
                    kappa = 5;
                    break;
                }
            case 16:
            case 15:
            case 14:
                divisor = 10_000;
                if (10_000 <= number_low) {
                    kappa = 4;
                    break;
                }
            case 13:
            case 12:
            case 11:
            case 10:
                divisor = 1_000;
                if (1_000 <= number_low) {
                    kappa = 3;
                    break;
                }
            case 9:
            case 8:
            case 7:
                divisor = 100;
                if (100 <= number_low) {
                    kappa = 2;
                    break;
                }
            case 6:
            case 5:
            case 4:
                divisor = 10;
                if (10 <= number_low) {
                    kappa = 1;
                    break;
                }
            case 3:
            case 2:
            case 1:
                divisor = 1;
                if (1 <= number_low) {
                    kappa = 0;
                    break;
                }
            // A zero number yields divisor 0 and exponent -1.
            case 0:
                divisor = 0;
                kappa = -1;
                break;
            default:
                kappa = 0;
                divisor = 0;
                break;
        }

        // The exponent is masked so that a -1 does not sign-extend over the divisor in the upper
        // half.
        return (long) divisor << 32 | kappa & 0xFFFF_FFFFL;
    }

    private static boolean uint64_lte(long a, long b) {
        return a == b || (a < 0 ^ a < b ^ b < 0);
    }

    public enum FastDtoaMode {
        SINGLE_PRECISION,
        DOUBLE_PRECISION
    }

    /**
     * Represents the output of {@link FastDtoa#dtoa}.
     */
    public static class FastDtoaResult {
        /**
         * Whether the converted number was negative.
         */
        public boolean negative;

        /**
         * Whether the generated digits could be proven to be correct.
         */
        public boolean trustable;

        /**
         * Returns the decimal exponent, i.e. the final position of
         * the decimal place relative to the beginning of the buffer.
         * If the first digit of the decimal expansion is not in the
         * first char of the buffer, the point will be negative.
         */
        public int point;

        /**
         * The array within which the digits (of the significand of
         * the output) are placed, starting at index 0.
         */
        public byte[] buffer;

        /**
         * The index in {@link FastDtoaResult#buffer} just after the
         * last generated digit.
         */
        public int currentBufferIndex;

        /**
         * Fields are reset for the next conversion. point is not reset here; digitGen always sets
         * it.
         */
        public void with(byte[] buffer) {
            this.buffer = buffer;
            this.negative = false;
            this.trustable = true;
            this.currentBufferIndex = 0;
        }
    }

    /**
     * Generates the digits of {@code w} that lie within the interval
     * between {@code low} and {@code high}, and rounds them.
     */
    public static void digitGen(DiyFp low, DiyFp w, DiyFp high,
            FastDtoaResult result,
            /*int*/int mk,
            JsonGenerator.JsonGeneratorReusable reusable
            ) {
        // low, w, and high are normalized to have the same exponent.

        /*int*/int kappa;
        // The boundaries are widened by one unit on each side to cover the possible error of the
        // scaled values.
        final DiyFp too_low = reusable.diyfp4;
        too_low.setF(low.f() - 1L);
        too_low.setE(low.e());
        final DiyFp too_high = reusable.diyfp5;
        too_high.setF(high.f() + 1L);
        too_high.setE(high.e());
        final DiyFp unsafe_interval = reusable.diyfp6;
        unsafe_interval.setF(too_high.f());unsafe_interval.setE(too_high.e());
        unsafe_interval.subtract(too_low);

        final DiyFp one = reusable.diyfp7;
        // one is the value 1.0 at w's exponent, so the shift by -e splits off the integral part.
        one.setF(1L << -w.e());
        one.setE(w.e());

        /*uint32_t*/int integrals = /*static_cast<uint32_t>*/(int) (too_high.f() >>> -one.e());

        /*uint64_t*/long fractionals = too_high.f() & (one.f() - 1L);

        /*int*/long big_biggest_power = biggestPowerTen(integrals, 64 /*kDiySignificandSize*/ - (-one.e()));
        /*uint32_t*/int biggest_power = /*static_cast<uint32_t>*/(int) ((big_biggest_power >>> 32) & 0xFFFF_FFFFL);
        // Plus one, turning the power's exponent into the count of integral digits.
        kappa = (int) (big_biggest_power & 0xFFFF_FFFFL) + 1;
        // Loop invariant: integrals < Math.pow(10, kappa)
        while (kappa > 0) {
            /*uint32_t*/int digit = integrals / biggest_power;
            result.buffer[result.currentBufferIndex++] = (byte) (digit + '0');
            integrals %= biggest_power;
            kappa--;
            /*uint64_t*/long rest =
                    ((long) integrals << -one.e()) + fractionals;
            // The digits so far already name a number inside the unsafe interval, so no more
            // digits are needed.
            if (rest < unsafe_interval.f()) {

                // Digits written plus integral digits still pending give the point in the scaled
                // value. Subtracting mk undoes the scaling by the cached power.
                result.point = result.currentBufferIndex - mk + kappa;
                final DiyFp distance_too_high_w = reusable.diyfp8;
                distance_too_high_w.setF(too_high.f());distance_too_high_w.setE(too_high.e());
                distance_too_high_w.subtract(w);
                roundWeed(result, distance_too_high_w.f(),
                        unsafe_interval.f(),
                        rest,
                        (/*uint64_t*/long)(biggest_power) << -one.e(),
                        1L);
                return;
            }
            biggest_power /= 10;
        }
        // The integral digits are exhausted; continue with the fractional ones.
        /*uint64_t*/long unit = 1L;
        // fractionals < one.f() <= 2^60, so the multiply by 5 below cannot overflow.
        while (true) {
            // Multiplying by 5 while the exponent grows by one scales by 10.
            fractionals *= 5L;
            unit *= 5L;
            unsafe_interval.setF(unsafe_interval.f() * 5L);
            unsafe_interval.setE(unsafe_interval.e() + 1);
            one.setF(one.f() >>> 1);
            one.setE(one.e() + 1);
            /*uint64_t*/long calc = fractionals >>> -one.e();
            /*uint32_t*/int digit = (int) (calc & 0xFFFF_FFFFL);
            result.buffer[result.currentBufferIndex++] = (byte) (digit + '0');
            fractionals &= one.f() - 1L;
            kappa--;
            if (fractionals < unsafe_interval.f()) break;
        }

        result.point = result.currentBufferIndex - mk + kappa;
        final DiyFp distance_too_high_w = reusable.diyfp8;
        distance_too_high_w.setF(too_high.f());distance_too_high_w.setE(too_high.e());
        distance_too_high_w.subtract(w);
        // Multiplying by unit converts the distance to the scale of fractionals after the tenfold
        // steps.
        roundWeed(result, distance_too_high_w.f() * unit,
                unsafe_interval.f(),
                fractionals,
                one.f(),
                unit);
    }

    // Adjusts the last digit of the generated number, and screens out generated
    // solutions that may be inaccurate. A solution may be inaccurate if it is
    // outside the safe interval, or if we cannot prove that it is closer to the
    // input than a neighboring representation of the same length.
    //
    // Input: * result: the generated digits; the last one may be decremented.
    //        * distance_too_high_w: the distance between too_high and w.
    //        * unsafe_interval: the size of the unsafe interval.
    //        * rest: the distance between too_high and the generated digits.
    //        * ten_kappa: the magnitude of one unit of the last digit.
    //        * unit: the size of the possible error of the boundaries.
    // Output: result.trustable is false if the digits may be inaccurate.
    public static void roundWeed(FastDtoaResult result,
                                          /*uint64_t*/long distance_too_high_w,
                                          /*uint64_t*/long unsafe_interval,
                                          /*uint64_t*/long rest,
                                          /*uint64_t*/long ten_kappa,
                                          /*uint64_t*/long unit) {
        /*uint64_t*/long small_distance = distance_too_high_w - unit;
        /*uint64_t*/long big_distance = distance_too_high_w + unit;

        // Decrement the last digit while the result stays in the unsafe
        // interval and gets closer to the input.
        while (rest < small_distance &&
               unsafe_interval - rest >= ten_kappa &&
               (rest + ten_kappa < small_distance ||
                small_distance - rest >= rest + ten_kappa - small_distance)) {
            // Lowering the last digit moves the candidate down by ten_kappa. rest is measured from
            // too_high, so it grows.
            result.buffer[result.currentBufferIndex - 1]--;
            rest += ten_kappa;
        }

        // If one more step could still be closer to the input, the digits
        // cannot be trusted.
        if (rest < big_distance &&
            unsafe_interval - rest >= ten_kappa &&
            (rest + ten_kappa < big_distance ||
             big_distance - rest > rest + ten_kappa - big_distance)) {
            result.trustable = false;
            return;
        }

        // The result must lie inside the safe interval, away from its edges
        // by more than the possible error.
        result.trustable = 2L * unit <= rest && rest <= unsafe_interval - 4L * unit;
    }

    /**
     * Generates the shortest digits of the given {@code double} bits, or of
     * the {@code float} bits in the lower 32 bits for single precision.
     */
    public static void grisu3(/*uint64_t*/long d64,
                                       FastDtoaResult resultHolder,
                                       FastDtoaMode mode,
                                       JsonGenerator.JsonGeneratorReusable reusable) {

        final DiyFp v = reusable.diyfp1;
        final DiyFp minus = reusable.diyfp2;
        final DiyFp plus  = reusable.diyfp3;
        if (mode == FastDtoaMode.SINGLE_PRECISION) {
            final /*uint32_t*/int f = (int) d64;
            FloatHelper.asNormalizedDiyFp(f, v);
            FloatHelper.normalizedBoundaries(f, minus, plus, reusable.diyfp4);
        } else {
            DoubleHelper.asNormalizedDiyFp(d64, v);
            DoubleHelper.normalizedBoundaries(d64, minus, plus, reusable.diyfp4);
        }
        // diyfp4 was scratch in normalizedBoundaries and is reused here for the cached power.
        // digitGen then overwrites it as too_low, after the multiplications below.
        final DiyFp c_mk = reusable.diyfp4; // Cached power of ten (10^-k)
        int mk;
        mk = CachedPowers.getCachedPower(v.e() + 64, minimal_target_exponent, maximal_target_exponent, c_mk);

        // All three values are scaled by the same power, so the boundaries still bracket v.
        v.multiply(c_mk);
        minus.multiply(c_mk);
        plus.multiply(c_mk);

        digitGen(minus, v, plus, resultHolder, mk, reusable);

    }

}
