package com.amazon.coral.retry.sequence;

import com.amazon.coral.retry.util.SequenceIndexValidator;

/**
 * Maps a sequence of real numbers to its random perturbation's sequence.
 *
 * The random perturbation of a non-negative x with randomization factor f in [0,1)
 * is randomly taken from the range [x - x * f, x + x * f]. Negative values are
 * returned unchanged.
 *
 */
public class RandomizedPositiveSequence implements Sequence {

    private final Sequence baseSequence;
    private final double randomizationFactor;

    /**
     * Constructs a randomized sequence based on the original sequence
     * using the given randomization factor.
     *
     * @param randomizationFactor the randomization factor in [0,1),
     *                            0 gives zero randomization.
     * @param baseSequence the original sequence
     */
    public RandomizedPositiveSequence(final double randomizationFactor, final Sequence baseSequence) {
        // With a factor below 1 the lower bound stays above zero for any positive delay. A factor
        // of 0 disables randomisation.
        if (randomizationFactor < 0. || randomizationFactor >= 1.) {
            throw new IllegalArgumentException("Randomization factor must be in [0,1).");
        }

        this.baseSequence = baseSequence;
        this.randomizationFactor = randomizationFactor;
    }

    @Override
    public double get(final int index) {
        SequenceIndexValidator.validate(index);

        double delay = this.baseSequence.get(index);
        // Negative values are passed through without randomisation.
        if (delay < 0.) {
            return delay;
        }

        // Skips Math.random so that the base value is returned exactly.
        if (this.randomizationFactor == 0.) {
            return delay;
        }

        double deviation = this.randomizationFactor * delay;
        double min = delay - deviation;
        double max = delay + deviation;
        // For example, delay 100 and factor 0.2 give min 80 and max 120. Math.random is in [0,1),
        // so the result lies in [80, 120).
        return min + Math.random() * (max - min);
    }

}
