package com.amazon.coral.service;

import com.amazon.coral.util.NanoTimer;

import java.util.concurrent.TimeUnit;

/**
 * A Time To Live primitive. TTL starts running at creation and decrements at a real-time rate. TTLs
 * are exhausted when time left is less than or equal to 0.
 */
public class TTL {
    private final NanoTimer timer;

    /**
     * Creates a TTL with the provided time to live in milliseconds.
     * @param millis The time to live (TTL) in milliseconds.
     */
    public TTL(final long millis) {
        // Zero is allowed and gives an already exhausted TTL.
        if (millis < 0) {
            throw new IllegalArgumentException("TTL cannot be negative");
        }
        // Stored in nanoseconds. For example, 1500 ms becomes 1,500,000,000 ns. TimeUnit saturates
        // at Long.MAX_VALUE on overflow.
        this.timer = new NanoTimer(TimeUnit.MILLISECONDS.toNanos(millis));
    }

    /**
     * Creates a TTL with the provided starting time and the time to live in milliseconds.
     * @param startTime The start time passed to the underlying timer.
     * @param millis The time to live (TTL) in milliseconds.
     */
    public TTL(final long startTime, final long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("TTL cannot be negative");
        }
        this.timer = new NanoTimer(TimeUnit.MILLISECONDS.toNanos(millis), startTime);
    }

    /**
     * Returns the deadline for the time to live (TTL)
     * in milliseconds since the epoch of time.
     * @return The deadline in milliseconds.
     */
    @Deprecated
    public long getDeadline() {
        long now = System.currentTimeMillis();
        // Maps the remaining nanoTime span onto wall-clock time. With now = 1000 and 250 ms left,
        // the result is 1250. Truncation toward zero can drop up to just under 1 ms.
        long delta = TimeUnit.NANOSECONDS.toMillis(this.timer.getDeadline() - System.nanoTime());
        return now + delta;
    }

    /**
     * Gets the length of the TTL in milliseconds.
     * @return The length in milliseconds.
     */
    public long getLength() {
        return TimeUnit.NANOSECONDS.toMillis(this.timer.getDuration());
    }

    /**
     * Gets the time left in milliseconds.
     * Exhausted TTLs will return a 0 length time left.
     * @return The time left in milliseconds.
     */
    public long getTimeLeft() {
        // Negative remaining time reads as 0. Truncation also makes 999,999 ns left read as 0.
        return Math.max(0, TimeUnit.NANOSECONDS.toMillis(this.timer.getRemainingTime()));
    }

    @Override
    public String toString() {
        return this.getTimeLeft() + "ms";
    }
}
