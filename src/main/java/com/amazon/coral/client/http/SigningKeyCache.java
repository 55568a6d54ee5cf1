/*
 * Caches the derived signing key for the current UTC day, so it is recomputed only when the day
 * changes. The key and its day are held together in one atomic reference, so readers see a
 * matching pair without locking. When the day rolls over, a new key is derived from the secret,
 * region and service and installed with compare-and-set.
 */
package com.amazon.coral.client.http;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.atomic.AtomicReference;

final class SigningKeyCache {
    public static class CachedSigningKey {
        final String dateStamp;

        final byte[] signingKey;

        public CachedSigningKey(String dateStamp, byte[] signingKey) {
            this.dateStamp = dateStamp;
            this.signingKey = signingKey;
        }
    }

    private final AtomicReference<CachedSigningKey> cachedKey = new AtomicReference<CachedSigningKey>();

    private final String secretAccessKey;

    private final String region;

    private final String service;

    public SigningKeyCache(Instant now, byte[] signingKey, String secretAccessKey, String region, String service) {
        if (secretAccessKey == null) {
            throw new IllegalStateException("Secret Key not specified");
        }

        this.secretAccessKey = secretAccessKey;
        this.region          = region;
        this.service         = service;

        // The caller-supplied key is assumed to belong to the day of now. It is served unchanged
        // until the day changes.
        cachedKey.set(new CachedSigningKey(truncateInstant(now), signingKey));
    }

    public byte[] getSigningKey() {
        return getSigningKey(Instant.now());
    }

    public byte[] getSigningKey(Instant now) {
        final String dateStamp = truncateInstant(now);
        CachedSigningKey ck = cachedKey.get();

        if (ck != null && ck.dateStamp.equals(dateStamp)) {
            return ck.signingKey;
        }

        final byte[] signingKey = AwsV4Helper.deriveKey(secretAccessKey, AwsV4Helper.formatDateStamp(now), region, service);
        final CachedSigningKey newCk = new CachedSigningKey(dateStamp, signingKey);
        while (true) {
            // If another thread swapped in a new entry first, that thread's key is returned and
            // this one is dropped.
            if (cachedKey.compareAndSet(ck, newCk)) {
                return signingKey;
            }
            CachedSigningKey cachedSk = cachedKey.get();
            if (cachedSk != ck) {
                return cachedSk.signingKey;
            }
        }
    }

    private String truncateInstant(Instant now) {
        // The truncated instant's text, set to midnight UTC, identifies the day.
        return now.truncatedTo(ChronoUnit.DAYS).toString();
    }

    public byte[] getInnerSigningKey() {
        return cachedKey.get().signingKey;
    }
}
