package amazon.cache;

import amazon.cache.adapter.StringByteConverter;
import amazon.cache.adapter.TypeAdaptingCache;
import amazon.cache.exceptions.CacheException;
import amazon.cache.types.AbstractPlugin;
import amazon.cache.types.AllPurposeCache;

/**
 * Facade that provides a trivial approach to interacting
 * with the JaKal cache without the need to catch exceptions.
 *
 * You can use this as a drop in replacement for a typical
 * map-ish cache with some differences.  The most notable
 * is a never fail policy.  All of the operations that can
 * potentially fail return null or false (get and contains).  Put
 * operations simply return - their success of failure
 * remains unknown and unimportant so long as your code doesnt
 * expect them to succeed.
 * <p>
 * Java Checked exceptions are a fine concept, however, they need
 * not proliferate throughout the Java language but that is another
 * discussion for another time.  The point here is that people do
 * use the abstraction of the Java cache to make less work for
 * themselves by avoiding error checking in favor of error
 * suppression.  Thus, the SimpleCache provides the interface
 * that developers who just want to get on with their work and move
 * on.
 * <p>
 * As a result, this is not an AllPurposeCache because its signature
 * purposely differs not just in the lack of checked exceptions
 * but is is does not use containers or arrays.
 *
 */
public class SimpleCache<K,V> extends FacadeBase<K,V> {

    public SimpleCache( AllPurposeCache<K,V> impl ) {
        super(impl);
    }

    /**
     * Unchecked cast, as in Cache: K and V are not checked against the converter here.
     */
    public SimpleCache( AbstractPlugin<String,byte[]> impl ) {
        this((AllPurposeCache<K,V>) new TypeAdaptingCache( impl, new StringByteConverter()));
    }

    /**
     * Any CacheException reads as "absent", so false cannot tell a missing key from a failing
     * cache.
     */
    public boolean contains(K key) {
        try {
            return impl().contains(key);
        } catch (CacheException e) {
            return false;
        }
    }

    /**
     * A null key returns null without reaching the wrapped cache. Null is also returned when the
     * cache throws, so callers cannot tell the cases apart.
     */
    public V get(K key) {
        if (key == null) {
            return null;
        }
        try {
            return impl().get(key);
        } catch (CacheException e) {
            return null;
        }
    }

    /***
     * Aha, here is where it gets interesting.  If the put fails or
     * the key or value are null, then you simply do not put and
     * do not have a mechanism to throw a CacheException.  
     * 
     */
    public void put(K key, V value) {
        if (key == null) {
            return;
        }
        // Returning early on a null value leaves any earlier entry for the key in place; it does
        // not remove it.
        if (value == null) {
            return;
        }
        try {
            impl().put(key, value);
        } catch (CacheException e) {
        }
    }

    /**
     * Unlike get and put, a null key is passed through to the wrapped cache. Failures are
     * swallowed, so the entry may still be present afterwards.
     */
    public void remove(K key) {
        try {
            impl().remove(key);
        } catch (CacheException e) {
        }
    }    
}
