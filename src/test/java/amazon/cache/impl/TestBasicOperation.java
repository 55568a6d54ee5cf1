/*
 * Wraps the cache built by the inherited implementation factory in a TypeAdaptingCache with a
 * StringByteConverter and tests it through a String-to-Integer view. The tests cover bulk gets
 * with empty arrays, agreement between contains and get after a bulk put, tolerance of null keys,
 * values and pairs, and put, get, contains and remove through both the plain and the
 * Key/Value/KVPair calls. In the null test a NullPointerException is logged to standard error
 * rather than failing the test.
 */
package amazon.cache.impl;

import amazon.cache.adapter.StringByteConverter;
import amazon.cache.adapter.TypeAdaptingCache;
import amazon.cache.exceptions.CacheException;
import amazon.cache.plugin.PluginTestCase;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.Types;
import amazon.cache.types.Value;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Basic functional test of a cache implementation.
 */
public class TestBasicOperation extends PluginTestCase<AllPurposeCache<String, byte[]>> {

   /**
    * Typed String-to-Integer although the class parameter is String-to-byte[]; every call goes
    * through the adapter set up in setUp.
    */
   private AllPurposeCache<String, Integer> cache_;

   public void setUp() throws Exception {
      // The raw cast drops the generic parameters of the factory's cache so it can be passed to
      // the adapter, whose parameters the diamond infers from the type of cache_.
      cache_ = new TypeAdaptingCache<>(
         (AllPurposeCache) this.getImplementationFactory().create(),
         new StringByteConverter()
      );
   }

   /**
    * Passes only if bulk gets with zero keys complete without throwing; their results are never
    * inspected.
    */
   public void testCollection() throws CacheException {

      List<Key<String>> list = new ArrayList<Key<String>>();

      // The list is empty, so this array has length 0 and toArray copies nothing into it.
      Key<String>[] keys = new Key[list.size()];
      list.toArray(keys);

      cache_.get(keys);

      List<String> list2 = new ArrayList<String>();

      String[] strings = new String[list2.size()];
      list2.toArray(strings);
      // The same empty bulk get, but with the keys built from an empty String array instead of a
      // Key array.
      cache_.get(Types.Key(strings));
   }

   /**
    * Stores 1000 pairs in one bulk put, then requires every key that contains reports to map to a
    * non-null, non-null-valued Value whose integer prints as the key text, e.g. key "42" to 42.
    */
   public void testContainsAndGetSemantics() throws CacheException {
      String[] strings = new String[1000];
      Integer[] ints = new Integer[1000];
      for (int index = 0; index < 1000; index++) {
         strings[index] = String.valueOf(index);
         ints[index] = index;
      }
      KVPair<String, Integer>[] entries = Types.KVPairs(strings, ints);
      cache_.put(entries);
      // Only keys reported present are checked, so a cache that keeps fewer than 1000 entries
      // still passes; this tests consistency between contains and get, not that all entries were
      // kept.
      Set<Key<String>> keys = cache_.contains(Types.Key(strings));
      for (Key<String> k : keys) {
         Value<Integer> v = cache_.get(k);
         assertNotNull("key=" + k, v);
         assertFalse("key=" + k, v.isNull());
         assertEquals("key=" + k, k.key(), v.value().toString());
      }
   }

   public void testNullInputs() throws CacheException {
      boolean nullValuesSupported = false;
      Integer nonNullValue = 1;
      String nullKey = null;
      Key<String> nullKeyObj = null;
      //
      // Remove
      //
      try {
         // Removes "one" before any put, so the null-value probe below sees only what the puts in
         // this test stored; NullPointerExceptions from removes are swallowed silently.
         cache_.remove("one");
      } catch (NullPointerException e) {
         // gulp
      }
      try {
         cache_.remove(nullKey);
      } catch (NullPointerException e) {
         // gulp
      }
      try {
         cache_.remove(nullKeyObj);
      } catch (NullPointerException e) {
         // gulp
      }
      // Three pairs cover each null combination: valid key with null value, null key with valid
      // value, and both null.
      KVPair<String, Integer> validKeyNullValue = Types.KVPair("one", (Integer) null);
      KVPair<String, Integer> nullKeyValidValue = Types.KVPair(nullKey, nonNullValue);
      KVPair<String, Integer> nullKeyPair = Types.KVPair((String) null, (Integer) null);
      //
      // Put with null keys and values
      //
      try {
         // Each put is tried on its own, so a cache that rejects one null combination still gets
         // the rest; a rejection is only printed with its stack trace.
         cache_.put(nullKey, (Integer) null);
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on put(keyStringNull, valueIntegerNull)"
         );
         e.printStackTrace();
      }
      try {
         cache_.put(nullKey, nonNullValue);
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on put(keyStringNull, valueInteger)"
         );
         e.printStackTrace();
      }
      try {
         cache_.put("one", (Integer) null);
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on put(keyString, valueIntegerNull)"
         );
         e.printStackTrace();
      }
      try {
         // Tests a null pair reference itself, as opposed to a pair whose members are null.
         cache_.put((KVPair<String, Integer>) null);
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on put(kvPairNull)"
         );
         e.printStackTrace();
      }
      try {
         cache_.put(validKeyNullValue);
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on put(keyString, kvPairNullKey)"
         );
         e.printStackTrace();
      }
      try {
         cache_.put(nullKeyValidValue);
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on put(keyString, kvPairNullValue)"
         );
         e.printStackTrace();
      }
      try {
         cache_.put(nullKeyPair);
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on put(kvPairNullKeyValue)"
         );
         e.printStackTrace();
      }
      // Check null value support
      if (cache_.get("one") == null && cache_.contains("one")) {
         // A null result from get together with a true contains means "one" is stored with a null
         // value; if the null-value put was ignored, contains is false and the flag stays false.
         nullValuesSupported = true;
      }
      // Only reports the outcome; no assertion depends on the flag.
      System.err.println(
         this.getClass().getName()
         + ".testNullInputs: Info: Cache "
         + cache_.toString()
         + (nullValuesSupported ? " supports storing" : " does not support")
         + " null values"
      );
      //
      // Get with null key
      //
      try {
         // If get with a null String key does not throw, it has to return null.
         assertNull((Integer) cache_.get((String) nullKey));
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on get(keyStringNull)"
         );
         e.printStackTrace();
      }
      try {
         // With a null Key object, get is expected to return a Value wrapper that reports isNull,
         // not a null reference.
         Value<Integer> nullValue = cache_.get((Key<String>) null);
         assertNotNull(nullValue);
         assertTrue(nullValue.isNull());
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on get(keyNull)"
         );
         e.printStackTrace();
      }
      //
      // Contains with null key
      //
      try {
         // Null keys, when accepted, must never be reported as present.
         assertFalse(cache_.contains((String) null));
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on contains(keyStringNull)"
         );
         e.printStackTrace();
      }
      try {
         assertFalse(cache_.contains((Key<String>) null));
      } catch (NullPointerException e) {
         System.err.println(
            this.getClass().getName()
            + ".testNullInputs: Info: Cache "
            + cache_.toString()
            + " throws NullPointerException on contains(keyNull)"
         );
         e.printStackTrace();
      }
      //
      // Remove
      //
      try {
         // Repeats the opening removes after the puts, so the entry for "one" is removed and
         // null-key removal is probed again.
         cache_.remove("one");
      } catch (NullPointerException e) {
         // gulp
      }
      try {
         cache_.remove(nullKey);
      } catch (NullPointerException e) {
         // gulp
      }
      try {
         cache_.remove(nullKeyObj);
      } catch (NullPointerException e) {
         //gulp
      }
   }

   /**
    * Makes two passes over the same 1000 keys, first with the plain String and Integer calls and
    * then with the Key, Value and KVPair calls.
    */
   public void testPutGetContains() throws CacheException {

      for (int i = 0; i < 1000; i++) {
         String k = String.valueOf(i);
         Integer v = i;
         // Each key must be visible through contains and get straight after its own put, before
         // any later put.
         cache_.put(k, v);
         assertTrue(
            "key=" + k,
            cache_.contains(k)
         );
         Integer v2 = cache_.get(k);
         assertNotNull("key=" + k, v2);
         assertEquals(
            "key=" + k
            + ", expected=" + v
            + ", got=" + v2,
            v,
            v2
         );
      }
      // These puts reuse the keys of the first pass, so each one replaces an entry that already
      // holds an equal value.
      for (int i = 0; i < 1000; i++) {
         Key<String> k = Types.Key(String.valueOf(i));
         Value<Integer> v = Types.Value(Integer.valueOf(i));
         cache_.put(Types.KVPair(k, v));
         assertTrue("key=" + k, cache_.contains(k));
         Value<Integer> v2 = cache_.get(k);
         assertNotNull("key=" + k, v2);
         assertFalse("key=" + k, v2.isNull());
         assertEquals(
            "key=" + k
            + ", expected=" + v
            + ", got=" + v2,
            v,
            v2
         );
      }
   }

   /**
    * Each key is put, checked and removed before the next, so at most one of these entries is held
    * at any time.
    */
   public void testRemove() throws CacheException {

      for (int i = 0; i < 1000; i++) {
         String k = String.valueOf(i);
         Integer v = i;
         cache_.put(k, v);
         assertTrue("key=" + k, cache_.contains(k));
         cache_.remove(k);
         assertFalse("key=" + k, cache_.contains(k));
      }
      // The same cycle through the Key and KVPair calls, starting from a cache the first loop has
      // emptied of these keys.
      for (int i = 0; i < 1000; i++) {
         Key<String> k = Types.Key(String.valueOf(i));
         Value<Integer> v = Types.Value(Integer.valueOf(i));
         cache_.put(Types.KVPair(k, v));
         assertTrue("key=" + k, cache_.contains(k));
         cache_.remove(k);
         assertFalse("key=" + k, cache_.contains(k));
      }
   }

}
