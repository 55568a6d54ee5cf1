/*
 * Inserts 600 distinct keys one by one into a LruCache capped at 10 entries, checking after each
 * put that the new key is present, the single oldest key has just been evicted, and every key
 * between them is still held.
 */
package amazon.cache.impl;

import app.text.StringUtils;

import amazon.cache.exceptions.CacheException;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.Key;
import amazon.cache.types.Types;
import amazon.cache.types.Value;

import junit.framework.TestCase;

/**
 * A unit test for LruCache.
 */
public class LruCacheTester extends TestCase {

   private static final int MAX_ENTRIES = 10;

   //
   // Instance Data
   //

   private AllPurposeCache<String, byte[]> cache_;

   public void setUp() throws Exception {
      cache_ = new LruCache<String, byte[]>(MAX_ENTRIES);
   }

   public void testLruEviction() throws CacheException {
      int leastRecentIndex = 0;
      for (int i = 0; i < (MAX_ENTRIES * 60); i++) {
         Key<String> k = Types.Key(String.valueOf(i));
         Value<byte[]> v = Types.Value(String.valueOf(i).getBytes());
         cache_.put(Types.KVPair(k, v));
         assertTrue("key=" + k.key(), cache_.contains(k));
         // Once the cap is passed each put evicts exactly one entry; e.g. at i=10 the eleventh put
         // drops "0", so "0" must be absent while "1" to "9" and "10" remain.
         if (i >= MAX_ENTRIES) {
            int nextLeastRecentIndex = leastRecentIndex + 1;
            Key<String> leastRecentKey = Types.Key(String.valueOf(leastRecentIndex));
            assertFalse("key=" + leastRecentKey.key(), cache_.contains(leastRecentKey));
            for (int j = nextLeastRecentIndex; j < i; j++) {
               assertTrue(
                  StringUtils.appendInt("key=", j),
                  cache_.contains(Types.Key(String.valueOf(j)))
               );
            }
            leastRecentIndex++;
         }
      }
   }

}
