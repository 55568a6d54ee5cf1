package amazon.cache;

import amazon.cache.adapter.StringByteConverter;
import amazon.cache.adapter.TypeAdaptingCache;
import amazon.cache.exceptions.CacheException;
import amazon.cache.types.AbstractPlugin;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.Value;

import java.util.Map;
import java.util.Set;

/**
 * Provides an alias for the full set of operations available
 * in JaKal and serves as an access point to capabilities
 * unique to the given implementation.
 */
public class Cache<K,V>
    extends FacadeBase<K,V> {

    public boolean contains(Key<K> key) throws CacheException {
        return this.impl().contains(key);
    }


    public Value<V> get(Key<K> key) throws CacheException {
        return this.impl().get(key);
    }

    public void put(KVPair<K,V> keyvalue) throws CacheException {
        this.impl().put(keyvalue);
    }

    public void remove(Key<K> key) throws CacheException {
        this.impl().remove(key);
    }



    /**
     * convenience constructor used to create a cache from a plugin that implements AbstractPlugin<String,byte[]>
     * that is, a plugin that is going to store your data but needs to be wrapped in the StringByteConverter
     * to handle the transparent conversion of the stored types.
     *
     * @see StringByteConverter
     */
    public Cache(AbstractPlugin<String,byte[]> impl) {
        // The cast is unchecked, so nothing here verifies that K and V fit the converter; a
        // mismatch only shows up when entries are used.
        this((AllPurposeCache<K,V>) new TypeAdaptingCache( impl, new StringByteConverter()));
    }

    public Cache(AllPurposeCache<K,V> impl) {
        super(impl);
    }

    /**
     * The varargs overloads take the batch path. A call with one key resolves to the single-key
     * overload above, because Java prefers non-varargs matches.
     */
    public Set<Key<K>> contains(Key<K>... keys) throws CacheException {
        return this.impl().contains(keys);
    }

    public Map<Key<K>,Value<V>> get(Key<K>... keys) throws CacheException {
        return this.impl().get(keys);
    }

    public void put(KVPair<K,V>... keyValues) throws CacheException {
        this.impl().put(keyValues);
    }

    public void remove(Key<K>... keys) throws CacheException {
        this.impl().remove(keys);
    }

    /**
     * Returns whatever the wrapped cache supplies for the type. The capability tests treat null as
     * "not supported".
     */
    public <C> C getCapability(Class<C> type) throws CacheException {
        return this.impl().getCapability(type);
    }
}
