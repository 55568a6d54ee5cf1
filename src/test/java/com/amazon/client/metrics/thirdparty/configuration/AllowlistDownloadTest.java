/*
 * Tests the allow-list filter download by overriding the syncer's connection factory, so every
 * request gets a fixed 200 response whose ETag and Content-Type headers, length and body the test
 * chooses. The download is given a configuration with the expected tag, size and host. It returns
 * the body bytes when the response agrees with that configuration and null when a header
 * disagrees. A last test covers the parsing of network and transport type names.
 */
package com.amazon.client.metrics.thirdparty.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The allow-list filter download, answered by a connection that serves one fixed response.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllowlistDownloadTest {

    private static final byte[] FILTER = {1, 2, 3, 4, 5, 6};

    /**
     * Only the ETag and the expected size vary between tests; the host, the count of 4, the file
     * name and the digest text stay the same in every configuration.
     */
    private static MetricsAllowlistConfiguration config(String eTag, int size) {
        return new MetricsAllowlistConfiguration(true, true, 60, "filters.example.test", 4, "filter.bin",
                "md5", eTag, size, Collections.<String>emptyList());
    }

    private static class ServingSyncer extends MetricsBloomFilterS3Syncer {
        final String eTag;
        final String contentType;
        /**
         * Set on each connection request so a test can check which URL the download built.
         */
        URL requested;

        ServingSyncer(String eTag, String contentType) {
            this.eTag = eTag;
            this.contentType = contentType;
        }

        @Override
        public HttpsURLConnection getHttpsConnection(URL url) {
            requested = url;
            // An anonymous connection that never uses the network: connect and disconnect do
            // nothing, and each header or stream call answers from the syncer's fields or FILTER.
            // The TLS accessors return null because the abstract class requires them but the
            // download does not need them here.
            return new HttpsURLConnection(url) {
                @Override
                public int getResponseCode() {
                    return HttpURLConnection.HTTP_OK;
                }

                @Override
                public String getHeaderField(String name) {
                    // Any header other than ETag or Content-Type reads as null.
                    return name.equals("ETag") ? eTag : name.equals("Content-Type") ? contentType : null;
                }

                @Override
                public int getHeaderFieldInt(String name, int fallback) {
                    // Content-Length is always the real body length of 6, so a configuration size
                    // of 7 disagrees with it.
                    return name.equals("Content-Length") ? FILTER.length : fallback;
                }

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(FILTER);
                }

                @Override
                public String getCipherSuite() {
                    return null;
                }

                @Override
                public Certificate[] getLocalCertificates() {
                    return null;
                }

                @Override
                public Certificate[] getServerCertificates() {
                    return null;
                }

                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };
        }
    }

    @Test
    public void downloadsTheFilterWhenTagSizeAndTypeMatch() {
        // The served ETag carries quotes while the configuration holds the bare tag abc, so the
        // comparison must accept the surrounding quotes.
        ServingSyncer syncer = new ServingSyncer("\"abc\"", "binary/octet-stream");
        assertArrayEquals(FILTER, syncer.downloadFilterFromS3(config("abc", FILTER.length)));
        // With a count of 4 in the configuration, the first path segment must be one of 0 to 3,
        // followed by the configured file name.
        assertTrue(syncer.requested.toString().matches("https://filters\\.example\\.test/[0-3]/filter\\.bin"));
    }

    @Test
    public void refusesAResponseThatDoesNotMatchTheConfiguration() {
        // Each call changes one thing from the passing case: the tag, then the content type, then
        // the expected size, which is 7 against a 6-byte body.
        assertNull(new ServingSyncer("\"other\"", "binary/octet-stream").downloadFilterFromS3(config("abc", FILTER.length)));
        assertNull(new ServingSyncer("\"abc\"", "text/html").downloadFilterFromS3(config("abc", FILTER.length)));
        assertNull(new ServingSyncer("\"abc\"", "binary/octet-stream").downloadFilterFromS3(config("abc", 7)));
    }

    @Test
    public void unknownTypeNamesAreConfigurationErrors() throws Exception {
        // NetworkType names are matched ignoring case, and TransportType accepts OUTPUTSTREAM for
        // OUTPUT_STREAM, without the underscore.
        assertEquals(NetworkType.WIFI, NetworkType.fromString("wifi"));
        assertEquals(TransportType.OUTPUT_STREAM, TransportType.fromString("OUTPUTSTREAM"));
        try {
            // An unknown name throws the checked configuration exception, with a message naming
            // the value and the type, instead of returning null.
            NetworkType.fromString("bluetooth");
            fail();
        } catch (MetricsConfigurationException e) {
            assertEquals("bluetooth is not a valid NetworkType", e.getMessage());
        }
    }
}
