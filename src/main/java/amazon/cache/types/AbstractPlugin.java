/*
 * Implements the AllPurposeCache operations on top of three abstract primitives that subclasses
 * supply: get, put and remove on raw keys. Key, Value and KVPair wrappers are unwrapped before a
 * primitive is called, null wrappers are skipped, and bulk forms loop over the single-entry forms.
 * Callback forms wrap the bulk call in a Runnable and pass it to execute. execute runs the
 * Runnable on the calling thread when no executor is set and otherwise hands it to the executor. A
 * Throwable inside such a task is caught and delivered in the event given to the callback rather
 * than thrown.
 */
package amazon.cache.types;

import amazon.cache.exceptions.CacheException;
import amazon.cache.exceptions.RejectedOperationException;
import amazon.util.event.Callback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Place holder for AllPurposeCaches.
 * 
 */
public abstract class AbstractPlugin<K, V> implements AllPurposeCache<K, V> {
	/**
	 * Null means tasks run inline; setExecutor_ can replace it at any time, and execute reads it
	 * once per call.
	 */
	private Executor defaultExecutor_;

	public AbstractPlugin() {
		this(null);
	}

	public AbstractPlugin(Executor executor) {
		defaultExecutor_ = executor;
	}

	@Override
	public boolean contains(K key) throws CacheException {
		// A key counts as present only when get returns non-null, so a subclass that returns null
		// for a stored entry reports it absent.
		return get(key) != null;
	}

	@Override
	public Value<V> get(Key<K> key) throws CacheException {
		if (key == null)
			return Types.Value(null);

		// Only the raw key reaches the subclass, so metadata on the Key is not passed on; the raw
		// result is rewrapped, null included.
		return Types.Value(get(key.key()));
	}

	public abstract V get(K key) throws CacheException;

	@Override
	public <C> C getCapability(Class<C> type) {
		// Returns this cache cast to the requested type when it implements it, else null.
		if (type.isInstance(this)) {
			return (C) this;
		} else {
			return null;
		}
	}

	@Override
	public void put(KVPair<K, V> pair) throws CacheException {
		if (pair == null)
			return;
		// A pair with a missing key or value is ignored without error; only the raw key and value
		// reach put, without their metadata.
		if (pair.key() == null || pair.value() == null)
			return;

		put(pair.key().key(), pair.value().value());
	}

	public abstract void put(K key, V value) throws CacheException;

	public void putIfAbsent(K key, V value) throws CacheException {
		// The entry is written only when contains returns false, and a null key is skipped
		// silently.
		if (key == null || (contains(key))) {
			return;
		}
		put(key, value);
	}

	@Override
	public void remove(Key<K> key) throws CacheException {
		if (key == null)
			return;

		remove(key.key());
	}

	public abstract void remove(K key) throws CacheException;

	@Override
	public boolean contains(Key<K> key) throws CacheException {
		if (key == null)
			return false;

		return contains(key.key());
	}

	@Override
	public void remove(Key<K>... keys) throws CacheException {
		if (keys == null)
			return;

		for (Key<K> key : keys)
			remove(key);
	}

	@Override
	public Set<Key<K>> contains(Key<K>... keys) throws CacheException {
		if (keys == null)
			return new HashSet<Key<K>>(0);

		HashSet<Key<K>> results = new HashSet<Key<K>>();

		for (int i = 0; i < keys.length; i++)
			if (contains(keys[i]))
				results.add(keys[i]);

		return results;
	}

	@Override
	public void put(KVPair<K, V>... pairs) throws CacheException {
		if (pairs == null)
			return;

		for (KVPair<K, V> pair : pairs)
			put(pair);
	}

	public void putIfAbsent(KVPair<K, V> pair) throws CacheException {
		if (pair == null)
			return;
		if (pair.key() == null || pair.value() == null)
			return;

		putIfAbsent(pair.key().key(), pair.value().value());
	}

	@Override
	public Map<Key<K>, Value<V>> get(Key<K>... keys) throws CacheException {
		if (keys == null)
			return new HashMap<Key<K>, Value<V>>(0);

		// Sized for the key count; null keys are dropped, while a key with no entry still maps to
		// a Value wrapping null.
		Map<Key<K>, Value<V>> results = new HashMap<Key<K>, Value<V>>(keys.length);
		for (int i = 0; i < keys.length; i++) {
			Key<K> key = keys[i];
			if (key != null)
				results.put(key, get(key));
		}

		return results;
	}

	@Override
	public void remove(final Key<K>[] keys, final Callback<CompletionEvent> callback) throws CacheException {
		execute(new Runnable() {
			public void run() {
				CompletionEvent ce = null;

				// A null key array is not an error: the callback still receives an event with no
				// failure.
				if (keys == null) {
					// Inside the anonymous Runnable, this is the Runnable, so the event source is
					// named explicitly as the enclosing cache.
					ce = new CompletionEvent(AbstractPlugin.this);
				} else {
					try {
						remove(keys);
						ce = new CompletionEvent(AbstractPlugin.this);
					} catch (Throwable t) {
						ce = new CompletionEvent(AbstractPlugin.this, t);
					}
				}

				callback.raiseEvent(ce);
			}
		});
	}

	@Override
	public void put(final KVPair<K, V>[] entries, final Callback<CompletionEvent> callback) throws CacheException {
		execute(new Runnable() {
			public void run() {
				CompletionEvent ce = null;

				if (entries == null) {
					ce = new CompletionEvent(AbstractPlugin.this);
				} else {
					try {
						put(entries);
						ce = new CompletionEvent(AbstractPlugin.this);
					} catch (Throwable t) {
						ce = new CompletionEvent(AbstractPlugin.this, t);
					}
				}

				callback.raiseEvent(ce);
			}
		});
	}

	public void putIfAbsent(KVPair<K, V>... pairs) throws CacheException {
		if (pairs == null)
			return;

		for (KVPair<K, V> pair : pairs) {
			putIfAbsent(pair);
		}
	}

	public void putIfAbsent(final KVPair<K, V>[] entries, final Callback<CompletionEvent> callback)
			throws CacheException {
		execute(new Runnable() {
			public void run() {
				CompletionEvent ce = null;

				if (entries == null) {
					ce = new CompletionEvent(AbstractPlugin.this);
				} else {
					try {
						// Delegates to the varargs putIfAbsent, so each pair is checked and
						// written one at a time.
						putIfAbsent(entries);
						ce = new CompletionEvent(AbstractPlugin.this);
					} catch (Throwable t) {
						ce = new CompletionEvent(AbstractPlugin.this, t);
					}
				}

				callback.raiseEvent(ce);
			}
		});
	}

	public Set<K> contains(K... keys) throws CacheException {
		if (keys == null)
			return new HashSet<K>(0);

		HashSet<K> results = new HashSet<K>();

		for (int i = 0; i < keys.length; i++)
			if (contains(keys[i]))
				results.add(keys[i]);

		return results;
	}

	public Map<K, V> get(K... keys) throws CacheException {
		if (keys == null)
			return new HashMap<K, V>(0);

		Map<K, V> results = new HashMap<K, V>(keys.length);
		for (int i = 0; i < keys.length; i++) {
			K key = keys[i];
			if (key != null)
				results.put(key, get(key));
		}

		return results;
	}

	@Override
	public void contains(final Key<K>[] keys, final Callback<ResultsEvent<Set<Key<K>>>> callback)
			throws CacheException {
		execute(new Runnable() {
			public void run() {
				ResultsEvent<Set<Key<K>>> re = null;

				if (keys == null) {
					// A null key array yields an empty set, not an error.
					re = Types.ResultsEvent(AbstractPlugin.this, new HashSet<Key<K>>(0));
				} else {
					try {
						re = Types.ResultsEvent(AbstractPlugin.this, contains(keys));
					} catch (Throwable t) {
						re = Types.ResultsEvent(AbstractPlugin.this, t);
					}
				}

				callback.raiseEvent(re);
			}
		});
	}

	@Override
	public void get(final Key<K>[] keys, final Callback<ResultsEvent<Map<Key<K>, Value<V>>>> callback)
			throws CacheException {
		execute(new Runnable() {
			public void run() {
				ResultsEvent<Map<Key<K>, Value<V>>> re = null;

				if (keys == null) {
					re = Types.ResultsEvent(AbstractPlugin.this, new HashMap<Key<K>, Value<V>>(0));
				} else {
					try {
						re = Types.ResultsEvent(AbstractPlugin.this, get(keys));
					} catch (Throwable t) {
						re = Types.ResultsEvent(AbstractPlugin.this, t);
					}
				}

				callback.raiseEvent(re);
			}
		});
	}

	/**
	 * Without an executor the task finishes before execute returns; with one, execute may return
	 * first, and a rejection by the executor surfaces to the caller as RejectedOperationException.
	 */
	public final void execute(Runnable task) throws CacheException {
		Executor executor = defaultExecutor_;

		if (executor == null) {
			task.run();
		} else {
			try {
				executor.execute(task);
			} catch (RejectedExecutionException e) {
				throw new RejectedOperationException(e);
			}
		}
	}

	public final Executor executor() {
		return defaultExecutor_;
	}

	/**
	 * Affects only tasks submitted after the call; tasks already handed to the old executor stay
	 * there.
	 */
	public final void setExecutor_(Executor newExecutor) {
		defaultExecutor_ = newExecutor;
	}
}
