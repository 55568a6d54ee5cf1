/*
 * Tests the content-coding enum. Each supported coding hands out a compression engine and a
 * decompression engine over plain streams. select picks one coding from a parsed Accept-Encoding
 * list, and bad content or a coding with no engine gives an exception or null.
 */
package com.amazon.coral.compression;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ContentCodingTest {

    /**
     * Each Encoding gets its position in the list as its second argument, 0 for the first, which
     * the tests rely on when equal qualities are resolved in favour of the earliest entry.
     */
    private static List<Encoding> acceptEncoding(String... values) {
        List<Encoding> encodings = new ArrayList<>();
        for (String value : values) {
            encodings.add(new Encoding(value, encodings.size()));
        }
        return encodings;
    }

    @Test
    public void theSelectedEnginesRoundTripTheContent() throws Exception {
        byte[] content = "the same text, the same text, the same text".getBytes(StandardCharsets.UTF_8);
        for (ContentCoding coding : Arrays.asList(ContentCoding.GZIP, ContentCoding.DEFLATE)) {
            ByteArrayOutputStream wire = new ByteArrayOutputStream();
            CompressionEngine compressor = coding.getCompressionEngine(wire);
            compressor.write(content);
            // finish writes out the remaining compressed data; the bytes in wire are read only
            // after both finish and close.
            compressor.finish();
            compressor.close();

            DecompressionEngine decompressor = coding.getDecompressionEngine(new ByteArrayInputStream(wire.toByteArray()));
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            // A 7-byte buffer forces many short reads, so the loop checks that the engine carries
            // on correctly across calls; a read of 0 or -1 ends it.
            byte[] buf = new byte[7];
            for (int n; (n = decompressor.read(buf, 0, buf.length)) > 0; ) {
                read.write(buf, 0, n);
            }
            decompressor.close();
            assertArrayEquals(coding.name(), content, read.toByteArray());
        }
    }

    @Test
    public void selectionTakesHighestQualityThenEarliestAndRefusesZeroAndAny() {
        // X-GZIP has no q value, so it counts as quality 1 and as gzip, which beats deflate at
        // 0.5.
        assertEquals(ContentCoding.GZIP, ContentCoding.select(acceptEncoding("deflate;q=0.5", "X-GZIP")));
        // Both entries have quality 0.5, so the earlier one, gzip, is chosen.
        assertEquals(ContentCoding.GZIP, ContentCoding.select(acceptEncoding("gzip;q=0.5", "deflate;q=0.5")));
        assertEquals(ContentCoding.DEFLATE, ContentCoding.select(acceptEncoding("gzip;q=0.2", "deflate;q=0.9")));
        // q=0 refuses a coding, so when every entry is at zero nothing is chosen; a wildcard
        // alone, or an unsupported coding such as br, also gives null.
        assertNull(ContentCoding.select(acceptEncoding("gzip;q=0", "deflate;q=0")));
        assertNull(ContentCoding.select(acceptEncoding("*")));
        assertNull(ContentCoding.select(acceptEncoding("br")));
    }

    @Test
    public void contentThatIsNotGzipIsASelectionErrorAndCompressHasNoEngine() {
        try {
            // Reading plain text as gzip fails as soon as the engine is built, with the selection
            // exception.
            ContentCoding.GZIP.getDecompressionEngine(new ByteArrayInputStream("plain".getBytes(StandardCharsets.UTF_8)));
            fail();
        } catch (CompressionSelectionException expected) {
        }
        // COMPRESS is a known coding but has no compression engine, so null is returned.
        assertNull(ContentCoding.COMPRESS.getCompressionEngine(new ByteArrayOutputStream()));
    }
}
