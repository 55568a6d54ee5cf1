package com.amazon.coral.service;

import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.bean.BeanValueAdapter;
import com.amazon.coral.value.cache.CacheValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * Use new caching implementation in {@link AbstractCacheHandler}.
 *
 * @see AbstractCacheHandler
 */
@Deprecated
public class BeanCacheHelper {

    private static final Logger log = LogManager.getLogger(BeanCacheHelper.class);

    /**
     *
     * getCacheKey is only used in bean-based caching,
     * which is being replaced by the Transmutable-based implemenation in AbstractCacheHandler.
     *
     * @see AbstractCacheHandler#getCacheKey(Job)
     *
     * @param job The {@link Job} used to fill out the cache key.
     * @param value The {@link BeanValue} that holds the data that should be included in the cache key.
     *
     * @return A string cache key populated with service / operation names and hashed cache value.
     */
    @Deprecated
    public static String getCacheKey(final Job job, final BeanValue value) {
        if (job == null) {
            throw new IllegalArgumentException();
        }

        final String serviceName = AbstractCacheHandler.getServiceName(job);
        if (serviceName == null) {
            throw new RuntimeException("Service name not found in job");
        }

        final String operationName = AbstractCacheHandler.getOperationName(job);
        if (operationName == null) {
            throw new RuntimeException("Operation name not found in job");
        }

        // The digest takes service name, operation name, then value bytes, in that order; changing
        // the order changes every key.
        final List<byte[]> byteList = new ArrayList<byte[]>();

        try {
            // UTF-8 is fixed so keys do not depend on the platform charset; getBytes(String)
            // declares UnsupportedEncodingException, an IOException.
            byteList.add(serviceName.toString().getBytes("UTF-8"));
            byteList.add(operationName.toString().getBytes("UTF-8"));

            // A null value gives a key from the names alone, so all null-value calls for one
            // operation share a key.
            if (value != null) {
                final CacheValue cachedValue = new CacheValue(value);
                byteList.add(cachedValue.getBytes());
            }

            return AbstractCacheHandler.createDigestString(byteList);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     *
     * unmarshallCachedBeanValue is only used in bean-based caching,
     * which is being replaced by the Transmutable-based implemenation in AbstractCacheHandler.
     *
     * @see AbstractCacheHandler
     *
     * @param cachedValue A serialized {@link CacheValue} created by {@link CacheValue#getBytes()}.
     *
     * @return A BeanValue object containing the unmarshalled data.
     */
    @Deprecated
    public static BeanValue unmarshallCachedBeanValue(final byte[] cachedValue) {

        // Expects bytes from CacheValue.getBytes(); they are replayed into the adapter to rebuild
        // the bean.
        final CacheValue cacheValue = new CacheValue(cachedValue);
        final BeanValueAdapter non = new BeanValueAdapter();
        cacheValue.accept(non);

        return non.getValue();
    }
}
