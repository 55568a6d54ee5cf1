package amazon.cache.impl;

import amazon.cache.capabilities.Clearable;
import amazon.cache.types.AbstractPlugin;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache with Least Recently Used eviction policy.
 * The LRU cache is built upon the <code>LinkedHashMap</code> implementation,
 * and uses the object <code>equals</code> and <code>hashCode</code> contracts
 * in its implementation.
 * <p>
 * This implementation supports iteration over its entries via the
 * {@link #iterator()} method.
 * @param K Type of key used in the cache
 * @param V Type of value stored in the cache
 */
public class LruCache<K, V> extends AbstractPlugin<K, V> implements Iterable, Clearable {

   /**
    * Null until initialize() runs. Every cache method dereferences it, so a cache made with the
    * no-argument constructor is unusable until initialize() is called.
    */
   private LinkedHashMap<K, V> impl_ = null;

   private float loadFactor_ = 0.75F;

   /**
    * Upper bound on stored entries, enforced by removeEldestEntry after each insertion.
    */
   private int cacheMaxEntries_ = 1;

   /**
    * Constructs the LRU cache with the default max entries size of 1 and the 
    * standard loading factor (0.75).
    */
   public LruCache() {
      // intentionally empty
      // impl_ stays null until initialize() is called, so the setters
      // may still be used
   }

   /**
    * Constructs the LRU cache with the given max entries size. The cache is 
    * ready for use when the constructor call completes.
    * @param maxEntries Max entries in this cache.
    */
   public LruCache(int maxEntries) {
      setCacheMaxEntries(maxEntries);
      initialize();
   }

   /**
    * Constructs the LRU cache with the given max entries size and the given
    * loading factor. The cache is ready for use when the constructor call 
    * completes.
    * @param maxEntries Max entries in this cache.
    * @param loadFactor The loading factor used in the underlying HashMap.
    */
   public LruCache(int maxEntries, float loadFactor) {
      setCacheMaxEntries(maxEntries);
      setLoadFactor(loadFactor);
      initialize();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void clear() {
      impl_.clear();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean contains(K key) {
      // Null keys are never stored.
      if (key == null) {
         return false;
      } else {
         return impl_.containsKey(key);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public V get(K key) {
      // Null keys are never stored, so null is returned for them.
      if (key == null) {
         return null;
      } else {
         return impl_.get(key);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public <C> C getCapability(Class<C> type) {

      if (type.equals(Iterator.class)) {
         return (C) iterator();
      }

      return super.getCapability(type);
   }

   /**
    * Initializes the LRU cache with the configured max entries and loading
    * factor.
    * @return This cache.
    */
   @SuppressWarnings("serial")
   public final synchronized LruCache<K, V> initialize() {
      // Initialization happens once. After the map exists, the setters and initialize() all refuse
      // to run, so capacity and load factor stay fixed.
      if (impl_ != null) {
         throw new IllegalStateException("attempt to re-initialize an initialized LruCache!");
      }

      // Example: 10 entries at 0.75 gives ceil(13.33) + 1 = 15.
      int initialCapacity = (int) Math.ceil(cacheMaxEntries_ / loadFactor_) + 1;
      // The third argument, true, selects access order. get and put move an entry to the most
      // recent end, so the eldest entry is the least recently used one. containsKey does not count
      // as an access.
      impl_ = new LinkedHashMap<K, V>(initialCapacity, loadFactor_, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
               // Called after every insertion. Dropping the eldest entry once size passes the cap
               // keeps size at most cacheMaxEntries_. With a cap of 0 or less, each new entry is
               // removed right after it is inserted.
               return size() > cacheMaxEntries_;
            }
         };

      return this;

   }

   /**
    * {@inheritDoc}
    */
   @Override
   public java.util.Iterator iterator() {
      return impl_.entrySet().iterator();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void put(K key, V value) {
      if (key == null) {
         return;
      }
      else {
         impl_.put(key, value);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void remove(K key) {
      if (key == null) {
         return;
      }
      else {
         impl_.remove(key);
      }
   }

   /*
    * Setters
    */

   /**
    * Sets the max entries of the LRU cache.
    * WARNING: Change is <em>NOT</em> thread-safe.
    * @param cacheMaxEntries Maximum number of entries in the cache
    */
   public final void setCacheMaxEntries(int cacheMaxEntries) {

      // Only allowed before initialize(). To configure a cache, use the no-argument constructor,
      // then the setters, then initialize().
      if (impl_ != null) {
         throw new IllegalStateException("Can't change maxEntries on an active Map!");
      }

      cacheMaxEntries_ = cacheMaxEntries;

      return;
   }

   /**
    * Sets the loading factor of the underlying HashMap.
    * WARNING: Change is <em>NOT</em> thread-safe.
    * @param loadFactor New loading factor to use
    */
   public final void setLoadFactor(float loadFactor) {

      if (impl_ != null) {
         throw new IllegalStateException("Can't change loading factor on an active Map!");
      }
      if ((loadFactor < 0) || (loadFactor > 1)) {
         throw new IllegalArgumentException("0 <= loadingFactor <= 1!");
      }

      loadFactor_ = loadFactor;

      return;
   }

}
