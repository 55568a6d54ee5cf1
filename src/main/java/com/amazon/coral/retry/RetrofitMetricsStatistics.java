/*
 * Sums named counts for one call qualifier and flushes them into a Metrics object under the name
 * "qualifier:counterName". addCount and emit each lock the individual counter. emit reports and
 * zeroes each counter, and drops a counter from the map once an emit finds no addCount since the
 * previous one.
 */
package com.amazon.coral.retry;

import com.amazon.coral.metrics.Metrics;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.measure.unit.Unit;

final class RetrofitMetricsStatistics
{
    public static class Counter extends AtomicLong
    {
        /**
         * gen counts addCount calls and lastGen holds gen as of the last reporting emit; equal
         * values mean the counter sat idle.
         */
        int lastGen = 0;
        int gen = 0;

        final Unit<?> unit;

        public Counter(final Unit<?> unit)
        {
            this.unit = unit;
        }
    }

    final ConcurrentMap<String, Counter> counters = new ConcurrentHashMap<>();

    private final String callQualifier;

    public RetrofitMetricsStatistics(final String callQualifier)
    {
        this.callQualifier = callQualifier;
    }

    private Counter getCounter(final String counterName, final Unit<?> unit)
    {
        Counter counter = this.counters.get(counterName);
        if (null == counter)
        {
            // The counter's unit comes from whichever caller creates it; units passed later are
            // ignored.
            counter = this.counters.computeIfAbsent(counterName, k -> new Counter(unit));
        }
        return counter;
    }

    public void addCount(final String counterName, final int count, final Unit<?> unit)
    {
        while (true)
        {
            final Counter counter = this.getCounter(counterName, unit);
            synchronized (counter)
            {
                // emit may have removed this counter while we waited for its lock, so adding only
                // if it is still mapped stops counts going to a dropped counter; otherwise loop
                // and fetch a fresh one.
                if (this.counters.get(counterName) == counter)
                {
                    counter.gen++;

                    counter.addAndGet(count);
                    return;
                }
            }
        }
    }

    public void emit(final Metrics metrics)
    {
        final Iterator<Map.Entry<String, Counter>> iterator = this.counters.entrySet().iterator();
        while (iterator.hasNext())
        {
            final Map.Entry<String, Counter> entry = iterator.next();

            final Counter counter = entry.getValue();

            synchronized (counter)
            {
                final long value = counter.getAndSet(0);

                // Example: gen 5, lastGen 3 reports the value and sets lastGen 5; a later emit
                // with no adds finds 5 equal 5 and removes the counter.
                if (counter.lastGen != counter.gen)
                {
                    counter.lastGen = counter.gen;
                    metrics.addCount(this.callQualifier + ":" + entry.getKey(), value, counter.unit);
                }
                else
                {
                    iterator.remove();
                }
            }
        }
    }
}
