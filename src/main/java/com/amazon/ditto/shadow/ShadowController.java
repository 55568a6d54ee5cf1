package com.amazon.ditto.shadow;

import com.amazon.coral.model.Model;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In {@link DittoMode#SHADOW SHADOW mode} requests are sampled;
 * whether an id is sampled within a duration of time is decided by comparing
 * a threshold value (by default 1.0 for shadow and 0.0 for reverse shadow)
 * with a value between 0.0 and 1.0 derived from the {@link Model.Id}.
 */
public class ShadowController {

	public static final double DEFAULT_REVERSE_SHADOW_THRESHOLD = 0.0;
	public static final double DEFAULT_SHADOW_MODE_THRESHOLD = 1.0;
	public static final String SHADOW_DURATION_SECONDS_SYSTEM_PROPERTY = "ditto.ShadowController.Duration.Seconds";
	/**
	 * Re-read by reset(). It is null when the property is unset or not a valid long. The value is
	 * taken as seconds, so 60 gives a 60 s duration.
	 */
	static Duration PROP_DURATION_BETWEEN_SHADOW = getSecondsBetweenShadowFromProperty();
	public static final Duration DEFAULT_DURATION_BETWEEN_SHADOW = Duration.ofSeconds(300);

	/**
	 * Static, so all controllers share the sample values. Entries are never removed.
	 */
	private static final Map<Model.Id, Double> modelIdToThresholdResultCache = new ConcurrentHashMap<>();

	protected final DittoConfigs defaultDittoConfigs;

	private final double shadowModeThreshold;
	private final double reverseShadowModeThreshold;

	static {
		// Must follow the map's declaration, or the map would still be null here. 0.0 passes every
		// threshold above 0.0, so jobs without an operation model pass sampling whenever the
		// threshold is above 0.0.
		modelIdToThresholdResultCache.put(DittoModeController.UNKNOWN_SERVICE, 0.0);
		modelIdToThresholdResultCache.put(DittoModeController.UNKNOWN_OPERATION, 0.0);
	}

	/**
	 * Constructor of the ShadowController with default shadow mode and delay parameters defined in this class.
	 * @param creationTimeStamp - time stamp for the current dittoMode
	 */
	public ShadowController(long creationTimeStamp) {
		// Threshold 1.0 lets every id pass sampling, and 0.0 keeps reverse shadowing off. The
		// window is 300 s between shadows.
		this(creationTimeStamp, DEFAULT_SHADOW_MODE_THRESHOLD, DEFAULT_REVERSE_SHADOW_THRESHOLD,
				DittoMode.SHADOW, DEFAULT_DURATION_BETWEEN_SHADOW);
	}

	/**
	 * Constructor of the ShadowController with configs created from the given mode, time stamp and duration.
	 *
	 * @param creationTimeStamp time stamp for the configs
     * @param shadowModeThreshold threshold for shadowing
     * @param reverseShadowModeThreshold threshold for reverse shadowing
     * @param dittoMode mode of the configs
     * @param durationBetweenShadow minimum duration between two shadowed requests
     */
	public ShadowController(long creationTimeStamp, double shadowModeThreshold, double reverseShadowModeThreshold,
                            DittoMode dittoMode, Duration durationBetweenShadow) {
		this(DittoConfigs.create(dittoMode, creationTimeStamp, durationBetweenShadow), shadowModeThreshold,
				reverseShadowModeThreshold);
	}

	/**
	 * Create Ditto controller with the {@link DittoConfigs} representing the configuration
	 * for the shadowing.
	 * Ditto is responsible for shadow requests wrapped by {@link DittoConfigs.ShadowDittoConfigs}.
	 * @param config The configuration containing shadow and latest shadow time in nanosecond.
     */
	public ShadowController(DittoConfigs config, double shadowModeThreshold, double reverseShadowModeThreshold) {
		this.defaultDittoConfigs = config;
		this.shadowModeThreshold = shadowModeThreshold;
		this.reverseShadowModeThreshold = reverseShadowModeThreshold;
	}

	/**
	 * Get the sample threshold value for a given id deterministically
	 *
	 * @param id may be {@link Model.Id} that can be sampled for this controller
     * @return a value between 0.0 and 1.0 derived from the id
     */
	public static Double sampleThreshold(Model.Id id, Model.Id operationId) {
		return computeSampleThreshold(id, operationId);
	}

    /**
     * Check if the sample threshold value is less than the given threshold.
     *
     * @param id must be non-null.
     * @return whether the sampled value for the id is below the threshold
     */
	private static boolean checkThreshold(Model.Id id, double threshold) {
		// A plain get first keeps the common hit path free of computeIfAbsent.
		Double result = modelIdToThresholdResultCache.get(id);

		//This guarantees that hash computation is only done once per unique ID
		if (result == null) {
			result = modelIdToThresholdResultCache.computeIfAbsent(id, key -> sampleThreshold(id, key));
		}

		// The comparison is strict. Threshold 1.0 admits every id, because nextDouble is below
		// 1.0, and 0.0 admits none, not even the cached unknown ids.
		return result < threshold;
	}

	/**
	 * Reads the minimum duration between shadows from the system property.
	 *
	 * @return Duration created from System Property value for minimum delay between shadow, or null
	 *         if the system property is not set or is not a long.
	 */
	private static Duration getSecondsBetweenShadowFromProperty() {
		Long fromProperty = Long.getLong(ShadowController.SHADOW_DURATION_SECONDS_SYSTEM_PROPERTY);
		// Long.getLong yields null for a missing or unparsable value, such as "5m".
		return fromProperty != null ? Duration.ofSeconds(fromProperty) : null;
	}

	/**
	 *
	 * @param config configs holding the last shadow time and the duration between sampling
	 * @param currentNanoTime current time in nanoseconds
	 * @return boolean whether it is time to shadow. If false, it's not sampled.
	 */
	private boolean isTimePassedSinceLastShadow(final DittoConfigs config, final long currentNanoTime) {
		// Only ShadowDittoConfigs can shadow
		if (!(config instanceof DittoConfigs.ShadowDittoConfigs)) {
			return false;
		}

		// Example: with a 300 s window and the last shadow at t, calls before t + 300_000_000_000
		// ns return false. The difference form still holds if nanoTime wraps around.
		DittoConfigs.ShadowDittoConfigs shadowDittoConfigs = (DittoConfigs.ShadowDittoConfigs) config;

		// Time stamp of the latest shadow
		final long latestNanoTimeCaptured = shadowDittoConfigs.getLastShadowNanos().get();

		// Check the time difference between the provided timestamp
		// and the time the call to SHADOW was last allowed to occur;
		if (currentNanoTime - latestNanoTimeCaptured >= shadowDittoConfigs.getDurationBetweenSampling().toNanos()) {
			// Only the thread that wins the compare-and-set shadows the request;
			// threads losing the race do not shadow.
			boolean successfulUpdate = shadowDittoConfigs.getLastShadowNanos()
					.compareAndSet(latestNanoTimeCaptured, currentNanoTime);

			if (successfulUpdate) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Derives a value between 0.0 and 1.0 from the SHA-256 hash of the id.
	 */
	private static Double computeSampleThreshold(Model.Id instance, Model.Id operations) {
		// On any failure 0.0 is returned, which passes checkThreshold for every threshold above
		// 0.0.
		try {
			// The same id always gives the same value, because SHA-256 and the java.util.Random
			// sequence are fixed. ByteBuffer reads the first 8 bytes big-endian.
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] shaHashBytes = md.digest(instance.getId().getBytes(StandardCharsets.UTF_8));
			//Seed with the first 8 bytes of the hash
			long seed = ByteBuffer.wrap(shaHashBytes).getLong();
			Random randomGen = new Random(seed);
			// Uniform in [0.0, 1.0).
			return randomGen.nextDouble();
		}
		catch (Throwable t) {
			//Will not sample this service.
			return 0.0;
		}
	}

	public static void reset() {
		PROP_DURATION_BETWEEN_SHADOW = getSecondsBetweenShadowFromProperty();
	}

	/**
	 * @param minDurationNanos - minimum duration between two shadowed requests.
	 * @deprecated use the system property to configure the shadow delay.
	 */
	@Deprecated
	public void setMinNanosBetweenShadow(long minDurationNanos) {
		// No effect unless the default configs are shadow configs. Per-operation configs keep
		// their own duration.
		if (defaultDittoConfigs instanceof DittoConfigs.ShadowDittoConfigs) {
			DittoConfigs.ShadowDittoConfigs config = (DittoConfigs.ShadowDittoConfigs) defaultDittoConfigs;
			config.setDurationBetweenSampling(Duration.ofNanos(minDurationNanos));
		}
	}

	/**
	 * Decide whether the job of the given operation will be reverse shadowed.
     *
	 * This will initiate reverse shadowing, iff the following conditions are met:
	 * <p>
	 * <ol>
	 * <li>{@link DittoConfigs} must be {@link DittoConfigs.ShadowDittoConfigs}</li>
	 * <li>the mode source is {@link DittoMode.DittoModeSource#DEFAULT}</li>
	 * <li>the reverse shadow threshold is above 0.0 and the shadow threshold is at least 1.0</li>
	 * <li>Sampled as "true" from {@link #checkThreshold(Model.Id, double)}</li>
	 * <li>{@link #shouldShadow(long)} is true</li>
	 * </ol>
	 *
	 * @param config controller configuration
     * @return true if we should reverse shadow the request, otherwise, false
     */
    @Deprecated
    public boolean shouldReverseShadowJob(DittoConfigs config, Model.Id id) {
	    if (!(config instanceof DittoConfigs.ShadowDittoConfigs)
                || DittoMode.DITTO_SOURCE != DittoMode.DittoModeSource.DEFAULT
                || reverseShadowModeThreshold <= 0.0
                || shadowModeThreshold < 1.0) {
            // Disabled if
            // * not in shadow mode
            // * not default source (global control)
            // * threshold for reverse shadowing is not >0
            // * threshold for shadowing is below 1.0
            return false;
        }

        // With the default reverse threshold of 0.0, the check above already returned false. The
        // time window used here is the default configs' window, shared with shouldShadow, not the
        // window of config.
        return checkThreshold(id, reverseShadowModeThreshold) && shouldShadow(System.nanoTime());
    }

    /**
     * Decide whether enough time has passed since the last shadow for the default configs.
     *
     * @return true if we should shadow the request, otherwise, false
     */
    @Deprecated
    public boolean shouldShadow(long nanoEpochTime) {
        return isTimePassedSinceLastShadow(defaultDittoConfigs, nanoEpochTime);
	}

	public boolean shouldShadowJob(DittoConfigs config, Model.Id id) {
	    // Order matters: the compare-and-set in isTimePassedSinceLastShadow runs last, so a job
	    // rejected by source or threshold never uses up the window. An APPLICATION source skips
	    // threshold sampling.
	    return config instanceof DittoConfigs.ShadowDittoConfigs
				&& (DittoMode.DITTO_SOURCE == DittoMode.DittoModeSource.APPLICATION
						|| checkThreshold(id, shadowModeThreshold))
                && isTimePassedSinceLastShadow(config, System.nanoTime());
	}
}
