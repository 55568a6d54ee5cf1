/*
 * Tests the on-disk allow-list store in a fresh temporary directory. Each write saves the filter
 * as <etag>.bin and the JSON configuration as <etag>.json. The store can then report which tag has
 * a complete pair on disk and read the JSON back. It loads the filter only when the stored bytes
 * match a given digest. A second test covers codec name parsing and the existence check on an
 * empty directory.
 */
package com.amazon.client.metrics.thirdparty.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllowlistStorageTest {

    private static final byte[] FILTER = {1, 2, 3};
    // MD5 of the bytes 01 02 03
    private static final String FILTER_MD5 = "5289df737df57326fcdd22597afb1fac";

    /**
     * The configuration's digest and size both describe FILTER; only the tag changes between
     * writes.
     */
    private static MetricsAllowlistConfiguration config(String eTag) {
        return new MetricsAllowlistConfiguration(true, true, 60, "filters.example.test", 1, "filter.bin",
                FILTER_MD5, eTag, FILTER.length, Collections.<String>emptyList());
    }

    @Test
    public void storesTheNewFilterAndConfigAndDropsTheOldOnes() throws Exception {
        File dir = Files.createTempDirectory("allowlist").toFile();
        MetricsBloomFilterFileManager files = new MetricsBloomFilterFileManager(dir);

        // The first pair is written under old with a one-byte filter, and then the pair under new
        // replaces it.
        assertTrue(files.writeNewAllowlistConfigurationToDisk(config("old"), new byte[] {9}, new JSONObject("{\"v\":1}")));
        assertTrue(files.writeNewAllowlistConfigurationToDisk(config("new"), FILTER, new JSONObject("{\"v\":2}")));

        String[] names = dir.list();
        Arrays.sort(names);
        // Only the two new files are left, so the listing shows that a write removes the files of
        // the previous tag.
        assertArrayEquals(new String[] {"new.bin", "new.json"}, names);
        assertEquals("new", files.findEtagForValidComboOnDisk());
        assertEquals(2, files.readArcusFile("new").getInt("v"));
        assertArrayEquals(FILTER, files.loadBloomFilterFile("new", FILTER_MD5));
        // A digest that does not match the file's bytes makes the load return null instead of the
        // bytes.
        assertNull(files.loadBloomFilterFile("new", "00000000000000000000000000000000"));
        // The files of the old tag are gone, so loading under that tag also gives null.
        assertNull(files.loadBloomFilterFile("old", FILTER_MD5));
    }

    @Test
    public void codecNamesAreMatchedIgnoringCase() throws Exception {
        assertEquals(CodecType.PROTOCOL_BUFFERS, CodecType.fromString("protocolbuffers"));
        try {
            CodecType.fromString("xml");
            fail();
        } catch (MetricsConfigurationException e) {
            assertEquals("xml is not a valid Codec", e.getMessage());
        }
        // A directory with no files reports no filter for any tag.
        assertFalse(new MetricsBloomFilterFileManager(Files.createTempDirectory("empty").toFile()).doesBloomFilterExistOnDisk("x"));
    }
}
