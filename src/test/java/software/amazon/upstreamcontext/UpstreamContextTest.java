/*
 * Tests UpstreamContext across threads and copies. A context stored on the test thread is captured
 * by ContextCaptor, installed on a pool thread around one task, and removed after it. Changes made
 * through toBuilder leave the source unchanged, and sensitive values print redacted.
 */
package software.amazon.upstreamcontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;

import software.amazon.common.util.concurrent.CapturedState;

public class UpstreamContextTest {

    /**
     * The true flag marks this key as one whose value toString redacts, as the last test asserts.
     */
    private static final UpstreamContext.Key<String> TOKEN = new UpstreamContext.Key<>("token", true);

    @After
    public void clear() {
        // Clears the test thread's stored context so it cannot carry into the next test.
        UpstreamContext.clearThreadLocalStorage();
    }

    @Test
    public void theCallersContextIsCarriedToThePoolThreadAndClearedAfter() throws Exception {
        UpstreamContext context = UpstreamContext.builder().set(UpstreamContext.REQUEST_ID, "r-1").set(TOKEN, "t").build();
        UpstreamContext.storeToThreadLocalStorage(context);
        final CapturedState captured = new ContextCaptor().get();

        // A single thread, so the second task runs on the same thread as the first and shows
        // whether afterThreadExecution cleared it.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            Future<String> seen = pool.submit(() -> {
                captured.beforeThreadExecution();
                try {
                    return UpstreamContext.getFromThreadLocalStorage().get(UpstreamContext.REQUEST_ID);
                } finally {
                    captured.afterThreadExecution();
                }
            });
            assertEquals("r-1", seen.get());
            assertNull(pool.submit(UpstreamContext::getFromThreadLocalStorage).get());
        } finally {
            pool.shutdown();
        }
    }

    @Test
    public void changesGoToACopyAndSensitiveValuesAreRedacted() {
        UpstreamContext context = UpstreamContext.builder().set(TOKEN, "secret").build();
        UpstreamContext changed = context.toBuilder().set(UpstreamContext.REQUEST_ID, "r-2").build();
        assertNull(context.get(UpstreamContext.REQUEST_ID));
        assertEquals("r-2", changed.get(UpstreamContext.REQUEST_ID));
        assertEquals("UpstreamContext{token=*** REDACTED ***}", context.toString());
        assertFalse(changed.isEmpty());
    }
}
