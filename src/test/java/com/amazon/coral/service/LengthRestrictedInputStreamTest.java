/*
 * Tests the stream that caps how many request bytes may be read. Reads up to the limit succeed,
 * and reading one byte more throws the too-large exception. The count array records the bytes
 * seen, and one MaxRequestSizeExceeded count is added to the metrics.
 */
package com.amazon.coral.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.amazon.coral.metrics.RecordingMetrics;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;

public class LengthRestrictedInputStreamTest {

    @Test
    public void exactlyTheLimitIsReadAndOneByteMoreIsRefused() throws Exception {
        RecordingMetrics metrics = new RecordingMetrics();
        long[] count = new long[1];
        LengthRestrictedInputStream in = new LengthRestrictedInputStream(metrics, 4,
                new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}), count);
        byte[] buf = new byte[4];

        assertEquals(4, in.read(buf));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, buf);
        try {
            in.read();
            fail();
        } catch (RequestEntityTooLargeException expected) {
            assertEquals("Request size exceeded 4 bytes", expected.getMessage());
        }
        // The count includes the refused fifth byte, so it reads 5 against a limit of 4.
        assertEquals(5, count[0]);
        assertEquals(Arrays.asList("count MaxRequestSizeExceeded=1.0"), metrics.recorded);
    }
}
