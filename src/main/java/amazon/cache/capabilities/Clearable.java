package amazon.cache.capabilities;

import amazon.cache.exceptions.CacheException;

/**
 * The interface for any cache that supports a 'clear all contents' operation.
 * This method provides a common contract to clear the contents of a cache.
 *
 */
public interface Clearable {

    /**
     * Clears the contents of this cache.
     * 
     * @throws CacheException if unable to clear the cache
     */
    public void clear() throws CacheException;
}
