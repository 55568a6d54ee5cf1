/*
 * Static building blocks for AWS Signature Version 4: UTC date formatting, SHA-256 and
 * HMAC-SHA256, lowercase hex, credential scopes, signed-header lists and the string to sign. A
 * signer gets the request time from getTimestamp and takes its first eight characters as the
 * derivation date. It derives the key in deriveKey and then HMACs createStringToSign's output with
 * that key. Digests hold no shared state; each call builds its own MessageDigest or Mac.
 */
package com.amazon.coral.client.http;

import app.text.StringUtils;

import com.amazon.coral.util.ISO8601;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstract helper class for deriving AWS V4 signature keys.
 */
abstract class AwsV4Helper {

    // V4 signer scope terminator
    private static final String SCOPE_TERMINATOR = "aws4_request";

    /**
     * HEX indexes this table with a 4-bit value from 0 to 15, which is why hex output is always
     * lowercase.
     */
    private static final byte[] alpha = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Both formatters need the UTC zone because an Instant carries no zone, and formatting or
     * parsing date fields without one fails.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd")
            .withZone(ZoneOffset.UTC);


    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'")
            .withZone(ZoneOffset.UTC);

    /**
     * Captures the first two dot-separated labels after a lowercase scheme, so the host must
     * contain at least two dots.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("[a-z]+://([^.]+)\\.([^.]+)\\..*");

    private static final Logger log = LogManager.getLogger(AwsV4Helper.class);
    /**
     * @param s basic format ISO8601 timestamp to parse
     * @returns an instant that corresponds to the ISO8601 timestamp `s`
     */
    public static Instant fromTimestampString(String s) {
        return Instant.from(TIME_FORMATTER.parse(s));
    }


    public static String formatDateStamp(Instant timestamp) {
        return DATE_FORMATTER.format(timestamp);
    }

    /**
     * @param timestamp instant to format
     * @returns a timestamp formatted as basic ISO8601 from `timestamp`
     */
    public static String formatTimestamp(Instant timestamp) {
        return TIME_FORMATTER.format(timestamp);
    }

    /**
     * Convert a Java date into a basic format ISO8601 timestamp.
     * 20120325T123456Z
     */
    public static String timestampString(Date date) {
        return ISO8601.getDateBasic(date).toString();
    }

    public static byte[] SHA256(byte[] a) {
        return SHA256(a, 0, a.length);
    }

    public static byte[] SHA256(byte[] a, int offset, int length) {
        try {
            // A fresh digest is made per call, and any failure, including an offset and length
            // outside the array, is rethrown as RuntimeException.
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(a, offset, length);
            return sha.digest();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String createScope(String day, String region) {
        return day + "/" + region + "/" + SCOPE_TERMINATOR;
    }

    public static String createScope(String day, String region, String service) {
        return day + "/" + region + "/" + service + "/" + SCOPE_TERMINATOR;
    }

    /**
     * Keeps the yyyyMMdd prefix, e.g. 20120325T123456Z gives 20120325; a string shorter than eight
     * characters throws StringIndexOutOfBoundsException.
     */
    public static String derivationDateFromTimestamp(String timestamp) {
        return timestamp.substring(0, 8);
    }

    private static CharSequence getFirst(CharSequence k, Map<CharSequence, Collection<CharSequence>> m) {
        Collection<CharSequence> values = m.get(k);
        if (values == null) {
            return null;
        }
        // Returns the first value in the collection's iteration order; an empty collection, like a
        // missing key, yields null.
        for (CharSequence c : values) {
            return c;
        }
        return null;
    }

    /**
     * Precedence is the X-Amz-Date query parameter, then the x-amz-date header, then Date, with
     * each key matched by Map.get exactly as spelled here; if none is found, it throws
     * IllegalStateException.
     */
    public static CharSequence getTimestamp(Map<CharSequence, Collection<CharSequence>> query,
                                            Map<CharSequence, Collection<CharSequence>> headers) {
        CharSequence timestamp = getFirst("X-Amz-Date", query);
        if (timestamp != null) {
            return timestamp;
        }
        timestamp = getFirst("x-amz-date", headers);
        if (timestamp != null) {
            return timestamp;
        }
        timestamp = getFirst("Date", headers);
        if (timestamp != null) {
            return timestamp;
        }
        throw new IllegalStateException("No date associated with request");
    }

    public static String hex(byte[] data) {
        return new String(HEX(data));
    }

    public static byte[] HEX(byte[] data) {
        int n = data.length;
        byte[] ret = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            int ix = i * 2;
            // Masking with 0x0F keeps negative bytes in range: byte 0xAB (-85) shifts to -6, masks
            // to 10 and gives 'a', and its low nibble 11 gives 'b'.
            ret[ix] = alpha[(data[i] >> 4) & 0x0F];
            ret[ix + 1] = alpha[(data[i]) & 0x0F];
        }
        return ret;
    }

    public static byte[] hmac(String data, String key) {
        try {
            return hmac(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] hmac(String data, byte[] key) {
        try {
            return hmac(data.getBytes("UTF-8"), key);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] hmac(byte[] data, byte[] key) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(key, 0, key.length, "HmacSHA256"));
            return m.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String createSignedHeadersString(Collection<CharSequence> headers) {
        // the signed headers must be canonicalized
        TreeSet<String> strs = new TreeSet<String>();
        // Names are lowercased and sorted, so duplicates that differ only in case collapse; e.g.
        // {X-Amz-Date, Host} gives host;x-amz-date, and an empty collection gives an empty string.
        for (CharSequence h : headers) {
            strs.add(h.toString().toLowerCase());
        }

        StringBuilder s = new StringBuilder();
        boolean first = true;
        for (String k : strs) {
            if (first) {
                first = false;
            } else {
                s.append(";");
            }
            s.append(k);
        }
        return s.toString();
    }

    /**
     * Joins four lines with newlines; the last is the lowercase hex SHA-256 of the canonical
     * request bytes.
     */
    public static String createStringToSign(String algorithm, String timestamp, String scope, byte[] canonicalRequest) {
        return algorithm + "\n" + timestamp + "\n" + scope + "\n" + AwsV4Helper.hex(AwsV4Helper.SHA256(canonicalRequest));
    }

    public static byte[] deriveKey(String secretKey, String derivationDate, String region, String service) {
        // Each HMAC result keys the next step, so the order date, region, service, aws4_request
        // must be kept; the first key is AWS4 prefixed to the secret key.
        byte[] k1 = hmac(derivationDate, StringUtils.concat("AWS4", secretKey));
        byte[] k2 = hmac(region, k1);
        byte[] k3 = hmac(service, k2);
        byte[] k4 = hmac(SCOPE_TERMINATOR, k3);

        return k4;
    }

    public static String[] parseURL(String url) {
        Matcher m = URL_PATTERN.matcher(url);
        if (!m.matches()) {
            return new String[]{null, null};
        }
        return new String[]{m.group(1), m.group(2)};
    }

    public AwsV4Helper() {
    }
}
