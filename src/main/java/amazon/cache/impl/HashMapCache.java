package amazon.cache.impl;

import amazon.cache.capabilities.Clearable;
import amazon.cache.exceptions.CacheException;
import amazon.cache.types.AbstractPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * An unbounded in-memory cache using a simple <code>HashMap</code> internally
 * to store data.
 *
 * @param K Type of key to stash in the cache
 * @param V Type of value to use with the key in the cache
 */
public class HashMapCache<K, V> extends AbstractPlugin<K, V> implements Iterable, Clearable {

   /**
    * Unbounded: entries stay until removed or cleared. It never holds a null key, because every
    * entry point rejects one. Values may be null.
    */
   private HashMap<K, V> data_ = new HashMap<K, V>();

   /**
    * Creates an empty hash map.
    */
   public HashMapCache() {}

   /**
    * Creates an empty hash map cache.
    */
   public static <X, Y> HashMapCache<X, Y> create() {
      return new HashMapCache<X, Y>();
   }

   /**
    * Creates an empty hash map cache that uses the given
    * <code>Executor</code> to execute asynchronous operations.
    *
    * @param executor Executor for asynchronous operations.
    */
   public static <X, Y> HashMapCache<X, Y> create(Executor executor) {
      return new HashMapCache<X, Y>(executor);
   }

   /**
    * Creates a new <code>HashMapCache</code> that uses the given
    * <code>Executor</code> to execute asynchronous operations.
    *
    * @param executor Executor for asynchronous operations.
    */
   public HashMapCache(Executor executor) {
      super(executor);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void clear() {
      data_.clear();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean contains(K key) throws CacheException {
      // Null keys are never stored.
      return (key != null) && data_.containsKey(key);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public V get(K key) throws CacheException {
      // Null keys are never stored.
      if (key == null) {
         return null;
      }
      return data_.get(key);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public <C> C getCapability(Class<C> type) {

      // The iterator is over the live entry set, not a snapshot. Changing the cache while
      // iterating makes HashMap's fail-fast iterator throw ConcurrentModificationException.
      if (type.equals(Iterator.class)) {
         return (C) iterator();
      }

      return super.getCapability(type);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public java.util.Iterator iterator() {
      // Elements are Map.Entry objects in HashMap order, which is not insertion order.
      return data_.entrySet().iterator();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void put(K key, V value) throws CacheException {
      // Null keys are never stored.
      if (key == null) {
         return;
      }
      // A null value is stored as is. contains then returns true while get returns null.
      data_.put(key, value);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void remove(K key) throws CacheException {
      // Null keys are never stored.
      if (key == null) {
         return;
      }
      data_.remove(key);
   }

}
