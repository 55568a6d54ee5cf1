package com.amazon.ditto.shadow;

import com.amazon.coral.model.DittoConfigTraits;

import java.time.Duration;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A class representing the configuration for ditto, it contains the ditto mode and other necessary
 * information.
 */
class DittoConfigs {

    /**
     * Creates an instance of the DittoConfigs for the given mode
     * @param mode the Ditto mode
     * @param nanoTime the initial last shadow time, used in SHADOW mode
     * @param duration the duration between shadow tests, used in SHADOW mode
     * @return the DittoConfigs for the given mode
     */
    public static DittoConfigs create(final DittoMode mode, final long nanoTime, final Duration duration) {
        // Only SHADOW carries sampling state. Every other mode is a plain config.
        if (mode == DittoMode.SHADOW) {
            return new ShadowDittoConfigs(duration, new AtomicLong(nanoTime));
        }
        return new DittoConfigs(mode);
    }

    /**
     * The Ditto mode for the given config.
     */
    private final DittoMode dittoMode;

    /**
     * @param mode the Ditto mode of these configs
     */
    private DittoConfigs(
            final DittoMode mode)
    {
        this.dittoMode = mode;
    }

    /**
     * A static factory method to create the DittoConfigs based on the input
     * @param traits the traits model object to generate the DittoConfigs
     * @return the DittoConfigs representing the DittoConfigs TraitsModel of input value
     */
    public static DittoConfigs create(final DittoConfigTraits traits)
    {
        // The staging name is compared ignoring case and checked before valueOf. valueOf needs an
        // exact constant name and throws IllegalArgumentException otherwise.
        if (traits.getDittoMode().equalsIgnoreCase(DittoConfigTraits.DITTO_TRAITS_STAGING_MODE)) {
            // The traits duration is in milliseconds. The last shadow time starts at the current
            // nanoTime.
            return new StagingDittoConfigs(Duration.ofMillis(traits.getDurationBetweenSampling()),
                    new AtomicLong(System.nanoTime()),
                    traits.getDittoStagingTrafficPercentage());
        }

        final DittoMode mode = DittoMode.valueOf(traits.getDittoMode());

        if (mode == DittoMode.SHADOW) {
            return new ShadowDittoConfigs(Duration.ofMillis(traits.getDurationBetweenSampling()),
                    new AtomicLong(System.nanoTime()));
        }
        return new DittoConfigs(mode);
    }

    /**
     * Gets the ditto mode
     *
     * @return The {@link DittoMode} for this configuration.
     */
    public DittoMode getDittoMode() {
        return dittoMode;
    }

    /**
     * ShadowDittoConfigs represents the config for the shadow test. It contains all the parameters
     * that are needed to determine whether or not we should do shadow test
     */
    public static class ShadowDittoConfigs extends DittoConfigs {

        /**
         * the minimum duration between shadow tests
         */
        private Duration durationBetweenSampling;

        /**
         * the last time when shadow test occurs
         */
        private final AtomicLong lastShadowNanos;

        /**
         * Constructor for ShadowDittoConfigs mode
         * @param mode The dittoMode
         * @param durationBetweenSampling the minimum duration between each shadow test update, used when
         *                                ShadowController.PROP_DURATION_BETWEEN_SHADOW is not set
         * @param lastShadowNanos the last time a shadow test occurs based on the dynamic config
         */
        public ShadowDittoConfigs(final DittoMode mode,
                                  final Duration durationBetweenSampling,
                                  final AtomicLong lastShadowNanos) {
            super(mode);
            // A non-null PROP_DURATION_BETWEEN_SHADOW wins over the passed duration, for staging
            // configs too.
            this.durationBetweenSampling =
                ShadowController.PROP_DURATION_BETWEEN_SHADOW != null ?
                    ShadowController.PROP_DURATION_BETWEEN_SHADOW :
                    durationBetweenSampling;

            // The same AtomicLong is kept, not copied, so updates through getLastShadowNanos are
            // seen by every holder.
            this.lastShadowNanos = lastShadowNanos;
        }

        /**
         * A private constructor for the ShadowDittoConfigs
         * @param durationBetweenSampling the minimum duration between each shadow test update
         * @param lastShadowNanos the last time a shadow test occurs based on the dynamic config
         */
        private ShadowDittoConfigs(final Duration durationBetweenSampling,
                                   final AtomicLong lastShadowNanos)
        {
            this(DittoMode.SHADOW, durationBetweenSampling, lastShadowNanos);
        }

        /**
         * Returns the duration between each shadow test update
         * @return The minimum {@link Duration} between each shadow test update
         */
        public Duration getDurationBetweenSampling() {
            return durationBetweenSampling;
        }

        /**
         * Returns the last time a shadow test occurs based on the dynamic config
         * @return the last time when a shadow test occurs, as a System.nanoTime() value
         */
        public AtomicLong getLastShadowNanos() {
            return lastShadowNanos;
        }

        /**
         * Sets the minimum duration between shadow tests.
         */
        public void setDurationBetweenSampling(Duration durationBetweenSampling) {
            // Replaces the value chosen in the constructor, including a
            // PROP_DURATION_BETWEEN_SHADOW override.
            this.durationBetweenSampling = durationBetweenSampling;
        }
    }

    /**
     * StagingDittoConfigs represents the config for the staging functionality
     */
    public static class StagingDittoConfigs extends ShadowDittoConfigs {

        /**
         * Once set by {@link #rollBack()}, {@link #getDittoMode()} always returns SHADOW.
         */
        private volatile boolean isRolledBack = false;

        /**
         * The fraction of traffic which would go in the Ditto path
         */
        private final double dittoTrafficPercentage;

        /**
         * A private constructor for the StagingDittoConfigs
         * @param durationBetweenSampling the minimum duration between each shadow test update
         * @param lastShadowNanos the last time a shadow test occurs based on the dynamic config
         * @param dittoTrafficPercentage the fraction of traffic which would go in the Ditto path
         */
        private StagingDittoConfigs(final Duration durationBetweenSampling,
                                   final AtomicLong lastShadowNanos,
                                   final double dittoTrafficPercentage)
        {
            // The base mode is SHADOW, but getDittoMode below overrides it per call.
            super(durationBetweenSampling, lastShadowNanos);
            this.dittoTrafficPercentage = dittoTrafficPercentage;
        }

        @Override
        public DittoMode getDittoMode() {
            // Once rolled back, this config never routes traffic to ENABLED again.
            if (isRolledBack) {
                return DittoMode.SHADOW;
            }
            // Each call draws afresh, so repeated calls can disagree. With 0.25, about a quarter
            // of calls return ENABLED. With 0 it never does, and with 1.0 it always does.
            return ThreadLocalRandom.current().nextDouble() < dittoTrafficPercentage ?
                    DittoMode.ENABLED : DittoMode.SHADOW;
        }

        /**
         * Rollback.
         * @return whether a rollback action is executed
         */
        public synchronized boolean rollBack() {
            // After the flag is set, later calls return false.
            if (!isRolledBack) {
                isRolledBack = true;
                return true;
            }
            return false;
        }
    }
}
