/*
 * Runs DPLogger under Robolectric and reads what reached android.util.Log through ShadowLog. With
 * the tag loggable only from INFO, a debug call should write nothing. An error call writes a line
 * formatted from its method, message and key-value pair, followed by a second entry for the
 * exception.
 */
package com.amazon.dp.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DPLoggerTest {

    @Test
    public void writesFormattedMessagesAtTheLevelsTheLogAllows() {
        // Only INFO and above are loggable for this tag, so the debug call below is expected to be
        // dropped.
        ShadowLog.setLoggable("DPLoggerTest", Log.INFO);
        DPLogger log = new DPLogger(DPLoggerTest.class);
        IOException cause = new IOException("disk full");

        log.debug("save", "not written");
        // After the message come a key and its value, then the throwable. The expected line reads
        // "save - Writing failed; file: a.bin".
        log.error("save", "Writing failed", "file", "a.bin", cause);

        List<LogItem> items = ShadowLog.getLogsForTag("DPLoggerTest");
        assertEquals(Log.ERROR, items.get(0).type);
        assertEquals("save - Writing failed; file: a.bin", items.get(0).msg);
        // The exception is logged as its own entry, beginning with its toString.
        assertTrue(items.get(1).msg.startsWith("java.io.IOException: disk full"));
        // Exactly two entries: the error line and the exception, with nothing from the debug call.
        assertEquals(2, items.size());
    }
}
