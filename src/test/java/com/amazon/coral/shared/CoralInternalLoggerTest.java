/*
 * Tests the internal logger on top of java.util.logging. Before each test a handler on the logger
 * named after this class collects the records; parent handlers are off and the level is set to
 * WARNING. One test covers where a trailing throwable goes under {} formatting, and the other
 * covers levels below WARNING being dropped and fatal mapping to SEVERE with a prefix.
 */
package com.amazon.coral.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;

public class CoralInternalLoggerTest {

    private final List<LogRecord> records = new ArrayList<>();
    /**
     * Created for each test instance; its records arrive at the java.util.logging logger with the
     * same class name, which captureRecords sets up.
     */
    private final CoralInternalLogger log = CoralInternalLoggerFactory.getLogger(CoralInternalLoggerTest.class);

    @Before
    public void captureRecords() {
        Logger jul = Logger.getLogger(CoralInternalLoggerTest.class.getName());
        // With parent handlers off, records go only to the list below and not to any handler
        // further up.
        jul.setUseParentHandlers(false);
        jul.setLevel(Level.WARNING);
        jul.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @Test
    public void aTrailingThrowableIsTheCauseOnlyWhenNoPlaceholderIsLeftForIt() {
        IOException boom = new IOException("boom");
        // One placeholder for two arguments: the spare exception becomes the record's thrown
        // value.
        log.warn("Retry {} failed", 3, boom);
        // Two placeholders for two arguments: the exception fills the second as its toString text,
        // so no throwable is attached.
        log.warn("Retry {} of {}", 3, boom);

        assertEquals("Retry 3 failed", records.get(0).getMessage());
        assertSame(boom, records.get(0).getThrown());
        assertEquals("Retry 3 of java.io.IOException: boom", records.get(1).getMessage());
        assertNull(records.get(1).getThrown());
    }

    @Test
    public void levelsBelowTheLoggersAreDroppedAndFatalIsSevereWithItsPrefix() {
        log.info("started {}", 1);
        log.log(CoralInternalLogger.Level.DEBUG, "detail {}", 2);
        log.fatal("down {}", "now");

        assertEquals(1, records.size());
        assertEquals(Level.SEVERE, records.get(0).getLevel());
        assertEquals(JulLogger.FATAL_PREFIX + "down now", records.get(0).getMessage());
    }
}
