package amazon.cache.impl;

import amazon.cache.exceptions.CacheException;
import amazon.cache.types.AbstractPlugin;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.CompletionEvent;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.ResultsEvent;
import amazon.cache.types.Value;
import amazon.util.event.Callback;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * A plug-in that delegates all calls to another cache.
 * <br><br>
 * @see amazon.cache.adapter.TypeAdaptingCache
 */
public abstract class DelegatingCache<K, V> extends AbstractPlugin<K, V> {

   /**
    * Never null after construction. Every AllPurposeCache call is forwarded here unchanged, so
    * null keys, missing entries and callbacks behave however the wrapped cache makes them behave.
    */
   private AllPurposeCache<K, V> impl;

   /**
    * Constructs a new plugin that delegates all operations to
    * another cache implementation (which, in turn, may be another plug-in).
    * <br><br>
    * @param impl Wrapped cache.
    *
    * @throws <code>NullPointerException</code> If <code>impl</code> is null.
    */
   public DelegatingCache(AllPurposeCache<K, V> impl) throws CacheException {
      // A null executor is allowed and goes to AbstractPlugin. The null check on impl happens in
      // the two-argument constructor.
      this(impl, null);
   }

   /**
    * Constructs a new plugin that delegates operations to
    * another cache implementation (which may or may not be another plug-in).
    * Handles asynchronous operations using the given <code>Executor</code>.
    * <br><br>
    * @param impl Wrapped cache.
    * @param exe  <code>Executor</code> service for asynchronous operations.
    *             May be <code>null</code>.
    *
    * @throws <code>NullPointerException</code> If <code>impl</code> is null.
    */
   public DelegatingCache(AllPurposeCache<K, V> impl, Executor exe) throws CacheException {
      // Java requires super(exe) to run first, so the superclass is built before impl is checked.
      // A null impl still ends in NullPointerException.
      super(exe);
      if (impl == null) {
         throw new NullPointerException("cannot wrap a null impl!");
      }
      this.impl = impl;

      return;
   }

   /*
    * AllPurposeCache overrides.
    */

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean contains(Key<K> key) throws CacheException {

      return this.impl.contains(key);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Value<V> get(Key<K> key) throws CacheException {

      return this.impl.get(key);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void put(KVPair<K, V> kvPair) throws CacheException {

      this.impl.put(kvPair);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void remove(Key<K> key) throws CacheException {

      this.impl.remove(key);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public boolean contains(K key) throws CacheException {

      // The plain-key overloads forward to impl's own plain-key overloads. Any wrapping into Key
      // or Value objects is impl's business.
      return this.impl.contains(key);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public V get(K key) throws CacheException {

      return this.impl.get(key);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public void put(K key, V value) throws CacheException {

      this.impl.put(key, value);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public void remove(K key) throws CacheException {

      this.impl.remove(key);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public Set<Key<K>> contains(Key<K>... keys) throws CacheException {

      // The caller's array is handed to impl as is; this class makes no copy.
      return this.impl.contains(keys);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public Map<Key<K>, Value<V>> get(Key<K>... keys) throws CacheException {

      return this.impl.get(keys);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public void put(KVPair<K, V>... kvPairs) throws CacheException {

      this.impl.put(kvPairs);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public void remove(Key<K>... keys) throws CacheException {

      this.impl.remove(keys);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public void contains(
      Key<K>[] keys,
      Callback<ResultsEvent<Set<Key<K>>>> cb
   ) throws CacheException {

      // This plugin's executor is not used here. impl decides how and on which thread the callback
      // runs.
      this.impl.contains(keys, cb);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public void get(
      Key<K>[] keys,
      Callback<ResultsEvent<Map<Key<K>, Value<V>>>> cb
   ) throws CacheException {

      this.impl.get(keys, cb);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public void put(KVPair<K, V>[] kvPairs, Callback<CompletionEvent> cb)
         throws CacheException {

      this.impl.put(kvPairs, cb);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @SuppressWarnings("unchecked")
   public void remove(Key<K>[] keys, Callback<CompletionEvent> cb)
         throws CacheException {

      this.impl.remove(keys, cb);

      return;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public <C> C getCapability(Class<C> type) {

      // getCapability declares no CacheException, so the checked exception has to be caught here.
      try {
         return this.impl.getCapability(type);
      }
      catch (CacheException e) {
         // capability lookup failures are reported as "not supported"
         return null;
      }
   }

   /*
    * Getters
    */

   /**
    * @return The underlying cache implementation.
    */
   public final AllPurposeCache<K, V> impl() {

      // This is the wrapped cache itself. Calls made on it directly skip anything a subclass adds.
      return this.impl;
   }

}
