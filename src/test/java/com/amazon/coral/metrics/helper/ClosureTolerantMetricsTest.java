/*
 * Tests the wrapper that forwards to a delegate until it is closed. The first close reaches the
 * delegate, while later closes and later values do not. A child made from the wrapper stops
 * forwarding as soon as its parent is closed.
 */
package com.amazon.coral.metrics.helper;

import static org.junit.Assert.assertEquals;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.RecordingMetrics;

import java.util.Arrays;

import javax.measure.unit.Unit;

import org.junit.Test;

public class ClosureTolerantMetricsTest {

    @Test
    public void closingPassesThroughOnceAndLaterValuesAreDropped() {
        RecordingMetrics delegate = new RecordingMetrics();
        ClosureTolerantMetrics metrics = new ClosureTolerantMetrics(delegate);
        metrics.addCount("Before", 1, Unit.ONE);
        metrics.close();
        metrics.addCount("After", 1, Unit.ONE);
        metrics.close();

        // Only the value added before the first close reached the delegate.
        assertEquals(Arrays.asList("count Before=1.0"), delegate.recorded);
        assertEquals(1, delegate.closes);
    }

    @Test
    public void childValuesAreDroppedOnceTheParentIsClosed() {
        RecordingMetrics delegate = new RecordingMetrics();
        ClosureTolerantMetrics metrics = new ClosureTolerantMetrics(delegate);
        Metrics child = metrics.newMetrics();
        child.addCount("Before", 1, Unit.ONE);
        metrics.close();
        // The child itself was never closed; the parent's close alone makes this value drop.
        child.addCount("After", 1, Unit.ONE);

        assertEquals(Arrays.asList("count Before=1.0"), delegate.recorded);
    }
}
