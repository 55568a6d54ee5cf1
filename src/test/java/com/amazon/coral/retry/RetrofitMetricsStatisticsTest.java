/*
 * Tests statistics that buffer counts between emits. Counts added under one name are summed and
 * written on the next emit under the object's prefix, and are then cleared, so an emit with
 * nothing new writes nothing.
 */
package com.amazon.coral.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.coral.metrics.RecordingMetrics;

import java.util.Arrays;

import javax.measure.unit.Unit;

import org.junit.Test;

public class RetrofitMetricsStatisticsTest {

    @Test
    public void countsAreSummedPerEmitAndACounterWithNothingNewIsDropped() {
        RetrofitMetricsStatistics stats = (RetrofitMetricsStatistics) new RetrofitStatisticsFactory(0).apply("Shop.Order");
        RecordingMetrics first = new RecordingMetrics();
        RecordingMetrics second = new RecordingMetrics();

        stats.addCount("Retries", 2, Unit.ONE);
        stats.addCount("Retries", 3, Unit.ONE);
        stats.emit(first);
        stats.emit(second);

        // 2 plus 3 gives a single count of 5.0, written under the name given to the factory
        // followed by a colon.
        assertEquals(Arrays.asList("count Shop.Order:Retries=5.0"), first.recorded);
        assertTrue(second.recorded.isEmpty());
        assertTrue(stats.counters.isEmpty());
    }
}
