package amazon.cache.impl;

import amazon.cache.capabilities.Clearable;
import amazon.cache.exceptions.CacheException;
import amazon.cache.types.AbstractPlugin;

import java.util.concurrent.Executor;

/**
 * A minimal cache that holds at most one entry.
 */
@SuppressWarnings("unchecked")
public final class DummyCache<K, V> extends AbstractPlugin<K, V> implements Clearable {

   /**
    * The single entry. A put with a different key replaces the previous entry, so at most one key
    * is ever held. key is null only when the cache is empty.
    */
   K key;
   V value;

   /**
    * Constructs a new dummy cache.
    */
   public DummyCache() {}

   /**
    * Constructs a new dummy cache that handles asynchronous operations
    * using the given <code>Executor</code>.
    * <br><br>
    * @param exe  <code>Executor</code> service for asynchronous operations.
    *             May be <code>null</code>.
    */
   public DummyCache(Executor exe) {
      super(exe);
   }

   @Override
   public synchronized void clear() {
      this.key = null;
      this.value = null;
   }

   @Override
   public synchronized V get(K key) throws CacheException {
      if (key == null) {
         return null;
      }
      else if (key.equals(this.key)) {
         return this.value;
      }
      else {
         return null;
      }
   }

   @Override
   public synchronized void put(K key, V value) throws CacheException {
      // Null keys are ignored, so a null key always means no entry is held.
      if (key == null) {
         return;
      }
      else {
         this.key = key;
         this.value = value;
      }
   }

   @Override
   public synchronized void remove(K key) throws CacheException {
      if (key == null) {
         return;
      }
      else if (key.equals(this.key)) {
         this.key = null;
         this.value = null;
      }
      // else ignore
   }

}
