package util;

/**
 * State of one exponential backoff with jitter: the current delay, its bounds and the start time.
 * The caller (ServiceRequest) works out each wait from these fields and grows currentDelayMs.
 */
public final class ThrottlingExponentialBackoffDelay {

    public final long startTimeNanos;

    public int currentDelayMs;

    public final double randomizationFactor;

    public final double multiplier;

    public final int maxDelayMs;

    public final int maxElapsedMs;

    public ThrottlingExponentialBackoffDelay(final int initialDelayMs, final double randomizationFactor,
            final double multiplier, final int maxDelayMs, final int maxElapsedMs) {
        this.currentDelayMs = initialDelayMs;
        this.randomizationFactor = randomizationFactor;
        this.multiplier = multiplier;
        this.maxDelayMs = maxDelayMs;
        this.maxElapsedMs = maxElapsedMs;
        this.startTimeNanos = System.nanoTime();
    }
}
