package com.amazon.client.metrics.thirdparty.configuration;

import com.amazon.dp.logger.DPLogger;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

public class MetricsBloomFilterS3Syncer {
    private static final DPLogger log = new DPLogger(
            MetricsBloomFilterS3Syncer.class);

    protected static final String EXPECTED_CONTENT_TYPE = "binary/octet-stream";

    /**
     * A random prefix mirror is picked per request, spreading downloads over the mirrors.
     */
    private Random mRandom = new Random();

    /**
     * Given the {@code MetricsAllowlistConfiguration}, constructs the S3 bucket URL for it
     *
     * @param metricsAllowlistConfiguration The complete {@code MetricsAllowlistConfiguration}
     *                                      with domain, prefix mirror count and key names
     * @return The fully constructed URL where the S3 bucket is stored
     */
    private URL constructUrl(MetricsAllowlistConfiguration metricsAllowlistConfiguration) {
        // The URL has the form https://${domain}/${prefix}/${key}, where the prefix is
        // a random prefix mirror below the configured mirror count
        int prefix = mRandom.nextInt(metricsAllowlistConfiguration.getPrefixMirrors());

        // Build URL in https format
        String fullUrlPath = "https://" + metricsAllowlistConfiguration.getDomain()
                + "/" + prefix + "/" + metricsAllowlistConfiguration.getKey();

        URL url;
        try {
            url = new URL(fullUrlPath);
        } catch (MalformedURLException mue) {
            log.error("constructUrl",
                    "Malformed URL encountered! Exception is " + mue.getMessage());
            url = null;
        }

        return url;
    }
    /**
     * Pulls the bloom filter from S3 to use for the current execution.
     * It checks the following to make sure the downloaded binary is the right one:
     * - The response code is 200
     * - The ETag of the received file matches the ETag of the MetricsAllowlistConfiguration
     * - The size of the received file is the same as the size in the
     *   MetricsAllowlistConfiguration
     * - The content type is the expected binary type
     * @param metricsAllowlistConfiguration - The complete MetricsAllowlistConfiguration
     * @return The downloaded bloom filter file as a byte array, or null on failure
     */
    public byte[] downloadFilterFromS3(MetricsAllowlistConfiguration metricsAllowlistConfiguration) {
        log.debug("downloadFilterFromS3", "Beginning syncing of Bloom Filter from S3");

        URL url = constructUrl(metricsAllowlistConfiguration);
        if (url == null) {
            // The URL is malformed, nothing can be downloaded
            return null;
        }

        byte[] incomingStream = null;
        HttpsURLConnection httpsUrlConnection = null;
        try{
            httpsUrlConnection = getHttpsConnection(url);

            // getResponseCode sends the request, so an unreachable host surfaces here as an
            // IOException.
            if (httpsUrlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log.warn("downloadFilterFromS3",
                        "Non-200 response code returned. Allowlist skipped!");
                return null;
            }

            // Make sure we're actually returning the etag we're expecting
            String expectedEtag = metricsAllowlistConfiguration.getETag();
            int expectedSize = metricsAllowlistConfiguration.getSize();

            // ETags echoed back by GET calls are wrapped in quotation marks
            String responseEtag = httpsUrlConnection.getHeaderField("ETag");
            if (responseEtag != null) {
                // A header value "\"abc\"" becomes abc. A missing ETag stays null and fails the
                // check below.
                responseEtag = responseEtag.replace("\"", "");
            }
            // A missing or non-numeric Content-Length gives 0, which passes only when the expected
            // size is also 0.
            int responseFileSize = httpsUrlConnection.getHeaderFieldInt("Content-Length", 0);
            // Check the content type that is returned too to ensure the Etag matches the contents
            String responseContentType = httpsUrlConnection.getHeaderField("Content-Type");

            // Make sure the filter contents are correct
            if (!expectedEtag.equals(responseEtag)
                    || expectedSize != responseFileSize
                    || !EXPECTED_CONTENT_TYPE.equals(responseContentType))
            {
                log.error("downloadFilterFromS3",
                        "Header mismatch with values! File not pulled");
                // Only the body stream is closed here; the connection itself is released in
                // finally.
                httpsUrlConnection.getInputStream().close();
                return null;
            }

            // The buffer size equals the configured size checked above. readFully throws
            // EOFException if the body ends early, which is caught below and gives null.
            incomingStream = new byte[responseFileSize];
            try (DataInputStream din = new DataInputStream(httpsUrlConnection.getInputStream())) {
                din.readFully(incomingStream);
            }
        } catch (IOException ioe) {
            log.error("downloadFilterFromS3",
                    "Error encountered while trying to download filter from S3! No file " +
                            "downloaded", ioe);

            return null;
        } catch (Exception ex) {
            log.error("downloadFilterFromS3",
                    "Unexpected error occurred while trying to download allowlist! No file " +
                            "downloaded", ex);

            return null;
        } finally {
            if (httpsUrlConnection != null) {
                // Runs on every path once a connection object exists, including the early returns
                // inside the try.
                httpsUrlConnection.disconnect();
            }
        }

        return incomingStream;
    }

    /**
     * Creates HttpsUrlConnection object from URL.
     * @param url  URL to get HttpsUrlConnection object.
     * @return     HttpsUrlConnection instance;
     * @throws IOException if the connection cannot be opened
     */
    public HttpsURLConnection getHttpsConnection(URL url) throws IOException{
        // The cast holds because constructUrl only builds https URLs.
        return (HttpsURLConnection) url.openConnection();
    }
}
