package com.amazon.coral.service;

import amazon.cache.exceptions.CacheException;
import amazon.cache.metadata.TimeToLive;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.Value;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.http.HttpHeaders;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Template class for implementing caching handlers.
 *
 */
public abstract class AbstractCacheHandler implements Handler {

    /**
     * Matched as a substring of the Cache-Control header value, so any directive text containing
     * "no-cache" makes both phases skip the cache.
     */
    private static final String NO_CACHE = "no-cache";

    public static final String CACHE_CONTROL = "cache-control";

    private static final Logger log = LogManager.getLogger(AbstractCacheHandler.class);

    /**
     * Stores the cache key associated with this request
     */
    public static final Constant<String> CACHE_KEY =
        new Constant<>(String.class, "request cache key");

    /**
     * Indicator whether the request resulted in a Cache Hit
     */
    public static final Constant<Boolean> CACHE_HIT =
        new Constant<>(Boolean.class, "whether the request was found in cache");

    /**
     * Reference to the cache being used for the current request
     */
    public static final Constant<AllPurposeCache> CACHE =
        new Constant<>(AllPurposeCache.class, "");
    /**
     * used for building overall hit rate
     */
    private static final String OVERALL_HIT_METRIC = "CacheHitRate";

    /**
     * Off by default: request headers cannot bypass caching unless setAllowCacheControl(true) has
     * been called.
     */
    protected boolean allowCacheControl = false;
    private final OperationMap<AllPurposeCache<String, byte[]>> caches;

    private final String cacheMetric;

    /**
     * Stores with no TTL metadata. A CacheException is logged and dropped, so a failed put never
     * fails the request.
     */
    private void cachePut(final AllPurposeCache<String, byte[]> cache, final String cacheKey, final byte[] bytes) {
        try {
            cache.put(cacheKey, bytes);
        } catch (final CacheException e) {
            log.warn("cache put() failed: ", e);
        }
    }

    /**
     * The TTL is attached as key metadata, so the cache can expire this entry independently of
     * others. The log message treats it as seconds.
     */
    private void cachePut(final AllPurposeCache<String, byte[]> cache, final String cacheKey, final byte[] bytes, final Integer ttl) {
        try {
            final Key<String> key = new Key<>(cacheKey);
            key.setMetadata(TimeToLive.instance(), ttl);

            cache.put(new KVPair<>(key, new Value<byte[]>(bytes)));
            if (log.isDebugEnabled()) {
                log.debug("Setting entry TTL to " + ttl + "s");
            }
        } catch (final CacheException e) {
            log.warn("cache put() failed: ", e);
        }
    }

    /**
     * Create a new {@link AbstractCacheHandler}.
     *
     * @param caches
     *            The operation specific caches to use.
     * @param cacheMetric
     *            The metrics key for cache metrics.
     */
    public AbstractCacheHandler(final Map<String, AllPurposeCache<String, byte[]>> caches, final String cacheMetric) {
        // Both arguments are required, so a missing one fails at construction rather than on the
        // first request.
        if (caches == null) {
            throw new IllegalArgumentException();
        }
        if (cacheMetric == null) {
            throw new IllegalArgumentException();
        }

        final ModelIndex modelIndex = ModelIndexes.createModelIndex();
        // doBefore looks caches up by service name and operation name; an operation with no entry
        // is not cached.
        this.caches = new OperationMap<AllPurposeCache<String, byte[]>>(modelIndex, caches);
        this.cacheMetric = cacheMetric;
    }

    /**
     * Returns null for both a miss and a cache error, so callers treat errors as misses. A stored
     * TTL is copied onto the reply so a hit carries the same expiry hint as the original.
     */
    private byte[] cacheGet(final AllPurposeCache<String, byte[]> cache, final String cacheKey, final Job job) {
        try {
            final Value<byte[]> value = cache.get(new Key<String>(cacheKey));

            if (value == null) {
                return null;
            }
            final Integer ttl = (Integer) value.getMetadata(TimeToLive.instance());
            if (ttl != null) {
                job.getReply().setAttribute(CacheHintHelper.CACHE_TTL, ttl);
            }
            return value.value();
        } catch (final CacheException e) {
            log.warn("cache get() failed: ", e);
            return null;
        }
    }

    /**
     * Creates a unique key from the given list of bytes.
     *
     * @param keyComponents
     *            Components for the unique key.
     * @return A unique key.
     * @throws IOException if an error occurred while closing the streams needed by the digest or cache key generation
     */
    public static String createDigestString(final List<byte[]> keyComponents) throws IOException {
        // Null is rejected. An empty list still produces a key, digested from the count 0 alone.
        if (keyComponents == null) {
            throw new IllegalArgumentException();
        }
        final DigestOutputStream digestOutputStream;
        try {
            digestOutputStream = new DigestOutputStream(new ByteArrayOutputStream(),
                    MessageDigest.getInstance("MD5"));
        } catch (final NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so its absence is treated as unrecoverable
            // rather than as a checked error.
            throw new Error(e);
        }
        final DataOutputStream dos = new DataOutputStream(digestOutputStream);
        // The component count is written first as a four-byte int, so lists of different lengths
        // feed the digest different bytes.
        dos.writeInt(keyComponents.size());
        for (final byte[] keyComponent : keyComponents) {
            dos.writeInt(keyComponent.length);
            dos.write(keyComponent);
        }
        // Closing flushes any buffered bytes through to the digest before digest() is read.
        dos.close();
        digestOutputStream.close();
        // An MD5 digest is 16 bytes, so the key is always 32 lowercase hex characters.
        return toHexString(digestOutputStream.getMessageDigest().digest());
    }

    /**
     * Gets the Operation name from the job.
     */
    public static String getOperationName(final Job job) {
        final Request request = job.getRequest();
        // A name resolved from the model is written back to the request, so later calls skip the
        // lookup. Returns null when neither the attribute nor the model is present.
        String operationName = (String) request.getAttribute(ServiceConstant.SERVICE_OPERATION_NAME);
        if (operationName == null) {
            // Locate the service operation model
            final OperationModel operationModel = job.getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
            if (operationModel != null) {
                operationName = operationModel.getId().getName();
                job.getRequest().setAttribute(ServiceConstant.SERVICE_OPERATION_NAME, operationName);
            }
        }
        return operationName;
    }

    /**
     * Gets the Service name from the job.
     */
    public static String getServiceName(final Job job) {
        final Request request = job.getRequest();
        String serviceName = (String) request.getAttribute(ServiceConstant.SERVICE_NAME);
        if (serviceName == null) {
            // Locate the service interface model
            final ServiceModel serviceInterfaceModel = job.getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
            if (serviceInterfaceModel != null) {
                serviceName = serviceInterfaceModel.getId().getName();
                job.getRequest().setAttribute(ServiceConstant.SERVICE_NAME, serviceName);
            }
        }
        return serviceName;
    }

    /**
     * Gets a hex representation of a byte array.
     *
     * @param bytes
     *            The array to get the hex representation of.
     *
     * @return The hex representation.
     */
    public static String toHexString(final byte[] bytes) {
        // Two characters per byte, high nibble first. Masking before the shift keeps negative
        // bytes in range: 0x0A gives "0a", and -1 (0xFF) gives "ff".
        final char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = Character.forDigit((bytes[i] & 0xF0) >>> 4, 16);
            chars[2 * i + 1] = Character.forDigit(bytes[i] & 0x0F, 16);
        }
        return new String(chars);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void after(final Job job) {
        // A no-cache request skips storing as well as lookup. Any Throwable is logged and
        // swallowed, so caching problems never fail the request.
        if (hasNoCacheEnabled(job)) {
            return;
        }
        try {
            doAfter(job);
        } catch (Throwable e) {
            log.warn("Cache handler failed", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void before(final Job job) {
        if (hasNoCacheEnabled(job)) {
            return;
        }
        try {
            doBefore(job);
        } catch (Throwable e) {
            log.warn("Cache handler failed", e);
        }
    }

    /**
     * Stores the reply in the cache unless it was served from the cache.
     */
    public void doAfter(final Job job) throws IOException {
        // A reply that was served from the cache is not written back into it.
        if (Boolean.TRUE.equals(job.getAttribute(CACHE_HIT))) {
            return;
        }

        // CACHE is only set by doBefore when this operation has a cache, so the job carries no
        // cache otherwise.
        final AllPurposeCache<String, byte[]> cache = job.getAttribute(CACHE);
        if (cache == null) {
            if (log.isDebugEnabled()) {
                log.debug("Not caching reply.");
            }
            return;
        }

        final byte[] cacheValue = getCacheValue(job);
        if (cacheValue == null) {
            log.debug("Not caching reply");
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug("Caching reply");
        }
        final String cacheKey = job.getAttribute(CACHE_KEY);

        // With no TTL hint the entry is stored with no TTL metadata. A hint that isCacheable
        // rejects means the reply is not stored at all.
        final Integer ttl = (Integer) job.getReply().getAttribute(CacheHintHelper.CACHE_TTL);
        if (ttl == null) {
            cachePut(cache, cacheKey, cacheValue);
        } else {
            if (CacheHintHelper.isCacheable(ttl)) {
                cachePut(cache, cacheKey, cacheValue, ttl);
            }
        }
    }

    /**
     * Looks up the request in the cache and completes the job on a hit.
     */
    public void doBefore(final Job job) throws IOException {
        final String serviceName = getServiceName(job);
        if (serviceName == null) {
            log.debug("Couldn't find service name in job, returning.");
            return;
        }

        final String operationName = getOperationName(job);
        if (operationName == null) {
            log.debug("Couldn't find operation name in job, returning.");
            return;
        }

        final AllPurposeCache<String, byte[]> cache = this.caches.get(serviceName, operationName);
        if (cache == null) {
            if (log.isDebugEnabled()) {
                log.debug("Skipping cache handler.  No cache setup for service " + serviceName
                        + ", operation " + operationName);
            }
            return;
        }
        // Set before the lookup so that doAfter can store the reply after a miss.
        job.setAttribute(CACHE, cache);

        final String cacheKey = getCacheKey(job);
        if (cacheKey == null) {
            log.error("getCacheKeyComponents() shouldn't return null.");
            return;
        }
        job.setAttribute(CACHE_KEY, cacheKey);

        final byte[] value = cacheGet(cache, cacheKey, job);

        final Metrics metrics = job.getMetrics();
        if (value == null) {
            if (log.isDebugEnabled()) {
                log.debug("cache miss, cache key [" + cacheKey + "]");
            }
            // Misses record 0 and hits record 1, so averaging these values gives the hit rate.
            metrics.addCount(this.cacheMetric, 0, Unit.ONE);
            metrics.addLevel(OVERALL_HIT_METRIC, 0, Unit.ONE);
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("cache hit, cache key [" + cacheKey + "]");
        }

        // CACHE_HIT is set after the reply is built, so doAfter will not re-store a reply served
        // from the cache.
        handleCacheHit(job, value);

        // only add the dimension to cache hits
        metrics.addProperty("Operation", operationName);
        metrics.addProperty("Service", serviceName);
        metrics.addCount(this.cacheMetric, 1, Unit.ONE);
        metrics.addLevel(OVERALL_HIT_METRIC, 1, Unit.ONE);
        job.setAttribute(CACHE_HIT, Boolean.TRUE);
        job.setDone();
    }

    /**
     * Gets the cache key for the job.
     *
     * @param job
     *            The job to get the cache key for.
     * @return A cache key that uniquely identifies the request data.
     */
    public abstract String getCacheKey(Job job);

    /**
     * Gets the value to be cached for the job.
     *
     * @param job
     *            The job to get the cache value for.
     * @return The cache value for the request.
     */
    public abstract byte[] getCacheValue(Job job);

    /**
     * Pick up only the part of reply values you want to be cached.
     *
     * @param job
     *            the job to use.
     * @param cacheValue
     *            the bytes cache to be used in the reply.
     */
    public abstract void handleCacheHit(Job job, byte[] cacheValue);

    /**
     * Only consulted when allowCacheControl is set. A missing headers attribute or Cache-Control
     * header means caching proceeds.
     */
    public boolean hasNoCacheEnabled(final Job job) {
        if (allowCacheControl) {
            HttpHeaders headers = job.getRequest().getAttribute(HttpConstant.HTTP_HEADERS);

            if (headers != null) {
                CharSequence cacheControl = headers.getValue(CACHE_CONTROL);
                if (cacheControl != null && cacheControl.toString().contains(NO_CACHE)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setAllowCacheControl(boolean allowCacheControl) {
        this.allowCacheControl = allowCacheControl;
    }
}
