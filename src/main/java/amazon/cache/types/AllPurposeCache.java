/*
 * Declares the full cache contract as four verbs, contains, get, put and remove, each in raw-key,
 * wrapped-key, bulk and callback form, plus getCapability for asking whether the cache also
 * implements another interface.
 */
package amazon.cache.types;

import amazon.cache.exceptions.CacheException;
import amazon.util.event.Callback;

import java.util.Map;
import java.util.Set;

/**
 * The most general cache type
 * 
 */
public interface AllPurposeCache<K, V> {

	boolean contains(K key) throws CacheException;

	boolean contains(Key<K> key) throws CacheException;

	Set<Key<K>> contains(Key<K>... keys) throws CacheException;

	/**
	 * Callback forms return nothing, so their result or failure reaches the caller only through
	 * the event passed to the callback.
	 */
	void contains(Key<K>[] keys, Callback<ResultsEvent<Set<Key<K>>>> callback) throws CacheException;

	Value<V> get(Key<K> key) throws CacheException;

	V get(K key) throws CacheException;

	Map<Key<K>, Value<V>> get(Key<K>... keys) throws CacheException;

	void get(Key<K>[] keys, Callback<ResultsEvent<Map<Key<K>, Value<V>>>> callback) throws CacheException;

	<C> C getCapability(Class<C> type) throws CacheException;

	void put(KVPair<K, V> pair) throws CacheException;

	void put(K key, V value) throws CacheException;

	void put(KVPair<K, V>... entries) throws CacheException;

	void put(KVPair<K, V>[] entries, Callback<CompletionEvent> callback) throws CacheException;

	void remove(Key<K> key) throws CacheException;

	void remove(K key) throws CacheException;

	void remove(Key<K>... keys) throws CacheException;

	void remove(Key<K>[] keys, Callback<CompletionEvent> callback) throws CacheException;

}
