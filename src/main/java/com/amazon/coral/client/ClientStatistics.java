package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.service.Constant;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.measure.unit.Unit;

/** Allows measuring Counts and Averages. */
final class ClientStatistics {

    /**
     * Adding this to a packed average counter raises the count in the upper 32 bits by one and
     * leaves the sum unchanged.
     */
    private static final long PLUS_ONE_COUNT = 1L << 32;
    /**
     * Keeps only the count half, e.g. 0x0000_0003_0000_000AL masks to 0x0000_0003_0000_0000L.
     */
    private static final long COUNT_MASK = 0xFFFF_FFFF_0000_0000L;
    private static final long COUNT_SHIFT = 32;

    static final Constant<ClientStatistics> CLIENT_STATISTICS = new Constant<>(ClientStatistics.class,
            "Client statistics");

    // Average counters hold the number of values in the upper 32 bits and their sum in the lower 32 bits.
    private static int count(long l) {
        return (int)(l >>> COUNT_SHIFT);
    }

    private static int sum(long l) {
        return (int) l;
    }

    public static class Counter extends AtomicLong {
        /**
         * gen and lastGen let emit tell whether addCount ran since the previous emit, even when
         * the added values summed to 0.
         */
        int gen = 0;
        int lastGen = 0;
        final Type type;
        final Unit<?> unit;
        public Counter(Type type, Unit<?> unit) {
            this.type = type;
            this.unit = unit;
        }
    }

    public enum Type {
        Count,
        Average;
    }

    private final ConcurrentMap<String, Counter> counters = new ConcurrentHashMap<>();

    private final String service;

    public ClientStatistics(String service) {
        this.service = service;
    }

    private static void addAverage(Counter avg, int value) {
        for(;;) {
            long l = avg.get();
            long base = l & COUNT_MASK;
            long countPlusOne = base + PLUS_ONE_COUNT;
            int current = sum(l);
            // Compute (current + value)
            int n = current + value;
            // Signed overflow test: n has a sign different from both operands, e.g. MAX_VALUE + 1.
            // The value is dropped and the count not incremented.
            if (((current ^ n) & (value ^ n)) < 0) {
                // Would overflow, drop this measurement.
                break;
            }
            // toUnsignedLong keeps a negative sum from sign-extending into the count bits.
            if (avg.compareAndSet(l, countPlusOne|Integer.toUnsignedLong(n) )) {
                // We didn't lose a CAS race, and didn't overflow, value applied.
                break;
            }
        }
    }

    /** Adds a value to the average metric with the given name. */
    public void addAverage(String name, int value, Unit<?> unit) {
        Counter avg = getCounter(Type.Average, name, unit);
        // A name first used as a Count cannot later take averages; validateType throws.
        validateType(avg, Type.Average);
        addAverage(avg, value);
    }

    /**
     * Adds a value to the count metric with the given name.
     *
     * May be added more than once for a given metric in a single period. Unused
     * metrics are not published.
     */
    public void addCount(String name, int value, Unit<?> unit) {
        Counter count = getCounter(Type.Count, name, unit);
        validateType(count, Type.Count);
        count.gen++;
        count.addAndGet(value);
    }

    private static void validateType(Counter count, Type type) {
        if (count.type != type) {
            throw new IllegalArgumentException("");
        }
    }

    private Counter getCounter(Type type, String name, Unit<?> unit) {
        Counter count = counters.get(name);
        if (count == null) {
            // computeIfAbsent keeps concurrent first use to one Counter; the type and unit of the
            // first caller win.
            count = counters.computeIfAbsent(name, key -> new Counter(type, unit));
        }
        return count;
    }

    public void emit(Metrics metrics) {
        Iterator<Map.Entry<String, Counter>> iterator = counters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Counter> next = iterator.next();
            Counter counter = next.getValue();
            // Reset while reading, so values added after this point go to the next emit.
            long sum = counter.getAndSet(0);
            switch (counter.type) {
                case Average:
                    int count = count(sum);
                    if (count > 0) {
                        // E.g. packed count 4 and sum 10 publish a level of 2.5 with a sample
                        // count of 4.
                        metrics.addLevel(service + ":" + next.getKey(), (double)(sum(sum)) / count, counter.unit, count);
                    } else {
                        // Averages with no values are removed.
                        iterator.remove();
                    }
                    break;
                case Count:
                    if (counter.lastGen != counter.gen || sum != 0) {
                        counter.lastGen = counter.gen;
                        metrics.addCount(service + ":" + next.getKey(), sum, counter.unit);
                    } else {
                        // Counts with no values are removed (not published).
                        iterator.remove();
                    }
                    break;
            }
        }
    }
}
