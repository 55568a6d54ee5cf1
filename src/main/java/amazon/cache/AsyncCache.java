/*
 * Exposes the batch operations of an AllPurposeCache in callback form. Each method takes an array
 * of keys or key-value pairs plus a Callback and forwards both unchanged to impl(), so results
 * arrive through the callback as a ResultsEvent (for contains and get) or a CompletionEvent (for
 * put and remove) rather than as a return value.
 */
package amazon.cache;

import amazon.cache.exceptions.CacheException;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.CompletionEvent;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.ResultsEvent;
import amazon.cache.types.Value;
import amazon.util.event.Callback;

import java.util.Map;
import java.util.Set;

public class AsyncCache<K,V> extends FacadeBase<K,V> {

    /**
     * FacadeBase rejects a null impl with NullPointerException, so impl() is non-null in every
     * method here.
     */
    public AsyncCache( AllPurposeCache<K,V> impl ) {
        super(impl);
    }

    public void contains(Key<K>[] keys, Callback<ResultsEvent<Set<Key<K>>>> callback) throws CacheException {
        this.impl().contains(keys,callback);
    }

    public void get(Key<K>[] keys, Callback<ResultsEvent<Map<Key<K>,Value<V>>>> callback) throws CacheException {
        this.impl().get(keys,callback);
    }

    public void put(KVPair<K,V>[] keyValues, Callback<CompletionEvent> callback) throws CacheException {
        this.impl().put(keyValues,callback);
    }

    public void remove(Key<K>[] keys, Callback<CompletionEvent> callback) throws CacheException {
        this.impl().remove(keys,callback);
    }
}
