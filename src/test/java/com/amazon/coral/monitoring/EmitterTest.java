/*
 * Tests the periodic emitter. Each run collects every registered PeriodicMetrics into one
 * background metrics object, which also gets an Operation property, a start date and the time the
 * run took. setUp installs a background factory and resets the emitter so that registrations from
 * other tests are cleared, and tearDown puts back a null factory. The second test covers the
 * registration rules: the same emitter cannot be registered twice, and an emitter whose class is
 * outside the framework's packages is refused.
 */
package com.amazon.coral.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.coral.metrics.BackgroundMetrics;
import com.amazon.coral.metrics.NullMetricsFactory;
import com.amazon.coral.metrics.RecordingMetrics;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.measure.unit.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EmitterTest {

    /**
     * Each run this emitter takes part in adds a QueueDepth level of 3.
     */
    private final PeriodicMetrics queueDepth = metrics -> metrics.addLevel("QueueDepth", 3, Unit.ONE);

    /**
     * reset() clears the registrations and runs the emitter once at once; waiting for that run
     * leaves the next scheduled one a minute away, so only the test's own emit() calls count.
     */
    @Before
    public void setUp() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        BackgroundMetrics.setBackgroundMetricsFactory(() -> {
            ran.countDown();
            return NullMetricsFactory.Default.get().newMetrics();
        }, true);
        Emitter.reset();
        // Waits at most 10 seconds; if the run never happens, setup fails instead of letting that
        // run overlap the test.
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        BackgroundMetrics.setBackgroundMetricsFactory(NullMetricsFactory.Default.get(), true);
    }

    @Test
    public void aRunCollectsEveryRegisteredEmitterIntoOneBackgroundMetrics() {
        RecordingMetrics background = new RecordingMetrics();
        // A scheduled run on the emitter's own thread may still come; only this thread's runs count.
        Thread testThread = Thread.currentThread();
        // Calls from any other thread get a separate null metrics, so they never touch the
        // recorded list.
        BackgroundMetrics.setBackgroundMetricsFactory(() -> Thread.currentThread() == testThread
                ? background : NullMetricsFactory.Default.get().newMetrics(), true);
        PeriodicMetrics.register(queueDepth);

        Emitter.emit();
        // After stop, the second run still records its own property, date and time but no
        // QueueDepth, and each run closes its metrics once, which gives 2 closes.
        queueDepth.stop();
        Emitter.emit();

        assertEquals(Arrays.asList("property Operation=CoralPeriodicMetrics", "date StartTime",
                "level QueueDepth=3.0", "time Time ns",
                "property Operation=CoralPeriodicMetrics", "date StartTime", "time Time ns"), background.recorded);
        assertEquals(2, background.closes);
    }

    @Test
    public void anEmitterRegistersOnceAndOnlyFromTheFrameworksPackages() {
        PeriodicMetrics.register(queueDepth);
        try {
            // A second registration of the same emitter, even a weak one, throws with a message
            // that starts with already registered.
            PeriodicMetrics.registerWeakly(queueDepth);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("already registered"));
        }
        // A proxy class is generated outside the framework's packages, which is what the package
        // check refuses.
        PeriodicMetrics foreign = (PeriodicMetrics) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PeriodicMetrics.class}, (proxy, method, args) -> null);
        try {
            PeriodicMetrics.register(foreign);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("PeriodicMetrics are only available for Coral-owned code", expected.getMessage());
        }
    }
}
