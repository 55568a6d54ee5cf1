/*
 * Checks that a timer made for a metric name writes one time value in nanoseconds when it is first
 * closed, and that a second close adds nothing.
 */
package com.amazon.coral.metrics.timer;

import static org.junit.Assert.assertEquals;

import com.amazon.coral.metrics.ICloseable;
import com.amazon.coral.metrics.RecordingMetrics;

import java.util.Arrays;

import org.junit.Test;

public class MetricsTimerFactoryTest {

    @Test
    public void aTimerRecordsItsTimeInNanosecondsOnTheFirstCloseOnly() throws Exception {
        RecordingMetrics metrics = new RecordingMetrics();
        ICloseable timer = new MetricsTimerFactory("Latency").create(metrics);
        timer.close();
        timer.close();

        assertEquals(Arrays.asList("time Latency ns"), metrics.recorded);
    }
}
