/*
 * Exercises the asynchronous put, get, contains and remove calls of a cache that the plugin test
 * factory builds. Every call has the same shape: create a FutureEvent with Types.FutureEvent, hand
 * it to the cache method, then block on it for up to ASYNC_TIMEOUT_MILLIS and cast the delivered
 * event to CompletionEvent or ResultsEvent. testNullInputs checks that null, empty and
 * null-holding arrays complete as OK with empty results. For pairs with null contents it also
 * tolerates a CacheException caused by a NullPointerException. testSimpleAsynch runs 1000 keys
 * through a put, contains, get, remove, contains cycle on the cache_ that setUp fills.
 */
package amazon.cache.async;

import amazon.cache.exceptions.CacheException;
import amazon.cache.plugin.PluginTestCase;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.CompletionEvent;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.ResultsEvent;
import amazon.cache.types.Types;
import amazon.cache.types.Value;
import amazon.util.event.FutureEvent;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

/**
 * A simple unit test that tests the functionality
 * of calling APIs  asynchronously.
 * 
 * @see amazon.cache.async
 *
 */
public class TestAsync extends PluginTestCase<AllPurposeCache<String, byte[]>> {

    /**
     * Wait bound in milliseconds, passed with TimeUnit.MILLISECONDS to every blocking get on a
     * future in both tests, so it caps how long each asynchronous call is waited on.
     */
    private static final long ASYNC_TIMEOUT_MILLIS = 1000L;

    /**
     * Cache under test; it is assigned only in setUp, so each test relies on setUp having run
     * first.
     */
    private AllPurposeCache<String, byte[]> cache_;

    @Override
    public void setUp() {
        // Builds the cache from the factory that PluginTestCase supplies; the cast pins the result
        // to the String-to-byte[] cache both tests use, and a factory producing another cache
        // class fails here with ClassCastException.
        cache_ = (AllPurposeCache<String, byte[]>) ((PluginTestCase<AllPurposeCache<String, byte[]>>) this).getImplementationFactory()
            .create();
    }

    /**
     * Test what happens if the caller uses null instead of a valid input for each type of call.
     * 
     * @throws Exception If an asynchronous call fails or times out
     * @see amazon.cache.async.TestAsync#testSimpleAsynch()
     */
    public void testNullInputs() throws Exception
    {
        // Stops early if the factory produced null, so later failures point at the cache calls
        // rather than at setUp.
        assertNotNull(cache_);

        // Key arrays for the degenerate inputs: one with no slots and one with a single slot; the
        // explicit null assignment only restates the default element value.
        Key [] emptyKeys = new Key[0];
        Key [] keysWithNull = new Key[1];
        keysWithNull[0] = null;
        // Java forbids creating generic arrays, so these are raw KVPair arrays assigned through
        // unchecked conversion.
        KVPair<String, byte[]> [] emptyKVPairs = new KVPair[0];
        KVPair<String, byte[]> [] kvPairsWithNull = new KVPair[1];
        kvPairsWithNull[0] = null;
        // Each of these one-slot arrays holds a real pair built with null for one or both
        // arguments of Types.KVPair, so put sees a non-null pair with null contents rather than a
        // null slot.
        KVPair<String, byte[]> [] kvPairsWithNullKey = new KVPair[1];
        kvPairsWithNullKey[0] = Types.KVPair("one", null);
        KVPair<String, byte[]> [] kvPairsWithNullValue = new KVPair[1];
        kvPairsWithNullValue[0] = Types.KVPair(null, "1".getBytes());
        KVPair<String, byte[]> [] kvPairsWithNullKeyAndValue = new KVPair[1];
        kvPairsWithNullKeyAndValue[0] = Types.KVPair(null, null);
        

        FutureEvent future_null = Types.FutureEvent();
        // A null pair array must still complete the future with an OK CompletionEvent rather than
        // failing the call.
        cache_.put(null, future_null);
        // The raw future yields an Object, so this cast expects put to deliver a CompletionEvent;
        // any other event type surfaces as ClassCastException.
        CompletionEvent result_null = (CompletionEvent) future_null.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_null);
        assertTrue(result_null.isOK());

        FutureEvent future_emptykeys = Types.FutureEvent();
        cache_.put(emptyKVPairs, future_emptykeys);
        CompletionEvent result_emptykeys = (CompletionEvent) future_emptykeys.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_emptykeys);
        assertTrue(result_emptykeys.isOK());        

        // An array whose only slot is null must also succeed outright; unlike the cases below it
        // gets no NullPointerException allowance.
        FutureEvent future_keysWithNull = Types.FutureEvent();
        cache_.put(kvPairsWithNull, future_keysWithNull);
        CompletionEvent result_keysWithNull = (CompletionEvent) future_keysWithNull.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_keysWithNull);
        assertTrue(result_keysWithNull.isOK());

        FutureEvent future_nullkey = Types.FutureEvent();
        cache_.put(kvPairsWithNullKey, future_nullkey);
        CompletionEvent result_nullkey = (CompletionEvent) future_nullkey.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_nullkey);
        // For pairs with null contents, isOK may throw CacheException. The test accepts this only
        // when the cause is a NullPointerException and logs it. Any other CacheException is
        // rethrown, including one with no cause.
        try {
            assertTrue(result_nullkey.isOK());
        }
        catch (CacheException ce) {
            if (ce.getCause() != null) {
                if (ce.getCause() instanceof NullPointerException) {
                    System.err.println(this.getClass().getName() + ".testNullInputs: Info: Cache " 
                                       + cache_.toString() + " throws NullPointerException on put(keyValueArrayWithNullKey)");
                    // Prints the accepted cause so a run shows which cache rejects null contents
                    // without failing the test.
                    ce.getCause().printStackTrace();                
                } else {
                    throw ce;
                }
            } else {
                throw ce;
            }
        }
        
        FutureEvent future_nullvalue = Types.FutureEvent();
        cache_.put(kvPairsWithNullValue, future_nullvalue);
        CompletionEvent result_nullvalue = (CompletionEvent) future_nullvalue.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_nullvalue);
        // Same allowance as above, applied to the pair built with a null first argument.
        try {
            assertTrue(result_nullvalue.isOK());
        }
        catch (CacheException ce) {
            if (ce.getCause() != null) {
                if (ce.getCause() instanceof NullPointerException) {
                    System.err.println(this.getClass().getName() + ".testNullInputs: Info: Cache "
                                       + cache_.toString() + " throws NullPointerException on put(keyValueArrayWithNullValue)");
                    ce.getCause().printStackTrace();                
                } else {
                    throw ce;
                }
            } else {
                throw ce;
            }
        }

        FutureEvent future_nullkeyandvalue = Types.FutureEvent();
        cache_.put(kvPairsWithNullKeyAndValue, future_nullkeyandvalue);
        CompletionEvent result_nullkeyandvalue = (CompletionEvent) future_nullkeyandvalue.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_nullkeyandvalue);
        // Same allowance for the pair whose two arguments are both null.
        try {
            assertTrue(result_nullkeyandvalue.isOK());
        }
        catch (CacheException ce) {
            if (ce.getCause() != null) {
                if (ce.getCause() instanceof NullPointerException) {
                    System.err.println(this.getClass().getName() + ".testNullInputs: Info: Cache "
                                       + cache_.toString() + " throws NullPointerException on put(keyValueArrayWithNullKeyValue)");
                    ce.getCause().printStackTrace();
                } else {
                    throw ce;
                }
            } else {
                throw ce;
            }
        }
        
        // Test 'get' with a null key array, an empty key array and a key array containing null
        FutureEvent future_get_null = Types.FutureEvent();
        // get takes a typed future, so the raw future is cast to that type; the cast is unchecked,
        // and only the later cast of the delivered event checks the event type at run time.
        cache_.get(null, (FutureEvent<ResultsEvent<Map<Key,Value>>>)future_get_null);
        ResultsEvent<Map<Key,Value>> result_get_null = (ResultsEvent<Map<Key,Value>>) future_get_null.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_get_null);
        assertTrue(result_get_null.isOK());
        assertNotNull(result_get_null.data());
        // A null key array must produce a non-null, empty map, so callers can read the result
        // without a null check.
        assertTrue(result_get_null.data().isEmpty());

        FutureEvent future_get_emptykeys = Types.FutureEvent();
        cache_.get(emptyKeys, (FutureEvent<ResultsEvent<Map<Key,Value>>>)future_get_emptykeys);
        ResultsEvent<Map<Key, Value>> result_get_emptykeys = (ResultsEvent<Map<Key, Value>>) future_get_emptykeys.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_get_emptykeys);
        assertTrue(result_get_emptykeys.isOK());
        assertNotNull(result_get_emptykeys.data());
        assertTrue(result_get_emptykeys.data().isEmpty());

        // A key array holding only null is treated like no keys: OK with an empty map.
        FutureEvent future_keysWithNull_get = Types.FutureEvent();
        cache_.get(keysWithNull, (FutureEvent<ResultsEvent<Map<Key,Value>>>)future_keysWithNull_get);
        ResultsEvent<Map<Key, Value>> result_keysWithNull_get = (ResultsEvent<Map<Key, Value>>) future_keysWithNull_get.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_keysWithNull_get);
        assertTrue(result_keysWithNull_get.isOK());
        assertNotNull(result_keysWithNull_get.data());
        assertTrue(result_keysWithNull_get.data().isEmpty());

        // Now test contains for the same
        FutureEvent future_contains_null = Types.FutureEvent();
        // contains follows the same rules as get but reports found keys as a Set, which must be
        // empty for each degenerate input.
        cache_.contains(null, future_contains_null);
        ResultsEvent<Set<Key>> result_contains_null = (ResultsEvent<Set<Key>>) future_contains_null.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_contains_null);
        assertTrue(result_contains_null.isOK());
        assertNotNull(result_contains_null.data());
        assertTrue(result_contains_null.data().isEmpty());

        FutureEvent future_contains_emptykeys = Types.FutureEvent();
        cache_.contains(emptyKeys, future_contains_emptykeys);
        ResultsEvent<Set<Key>> result_contains_emptykeys = (ResultsEvent<Set<Key>>) future_contains_emptykeys.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_contains_emptykeys);
        assertTrue(result_contains_emptykeys.isOK());
        assertNotNull(result_contains_emptykeys.data());
        assertTrue(result_contains_emptykeys.data().isEmpty());

        FutureEvent future_keysWithNull_contains = Types.FutureEvent();
        cache_.contains(keysWithNull, future_keysWithNull_contains);
        ResultsEvent<Set<Key>> result_keysWithNull_contains = (ResultsEvent<Set<Key>>) future_keysWithNull_contains.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_keysWithNull_contains);
        assertTrue(result_keysWithNull_contains.isOK());
        assertNotNull(result_keysWithNull_contains.data());
        assertTrue(result_keysWithNull_contains.data().isEmpty());
                
        // and for remove()

        FutureEvent future_remove_null = Types.FutureEvent();
        // remove delivers only a CompletionEvent, so for null, empty and null-holding arrays the
        // test checks just that each call reports OK.
        cache_.remove(null, future_remove_null);
        CompletionEvent result_remove_null = (CompletionEvent) future_remove_null.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_remove_null);
        assertTrue(result_remove_null.isOK());

        FutureEvent future_remove_emptykeys = Types.FutureEvent();
        cache_.remove(emptyKeys, future_remove_emptykeys);
        CompletionEvent result_remove_emptykeys = (CompletionEvent) future_remove_emptykeys.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_remove_emptykeys);
        assertTrue(result_remove_emptykeys.isOK());        

        FutureEvent future_keysWithNull_remove = Types.FutureEvent();
        cache_.remove(keysWithNull, future_keysWithNull_remove);
        CompletionEvent result_keysWithNull_remove = (CompletionEvent) future_keysWithNull_remove.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertNotNull(result_keysWithNull_remove);
        assertTrue(result_keysWithNull_remove.isOK());
    }

    /**
     * Tests an insertion and then retrieval of brand new values into 
     * the cache.
     */
    public void testSimpleAsynch() throws Exception
    {
        assertNotNull(cache_);

        // Adds/checks for 1000 key/value pairs into the plugin.
        for (int i = 0; i < 1000; ++i)
        {
            // Key and value both come from the decimal text of i, the value as its getBytes
            // encoding; for i = 7 the key is "7" and the value is the bytes of "7".
            KVPair<String, byte[]> cVal = Types.KVPair(String.valueOf(i), String.valueOf(i).getBytes());
            // A Key built separately from the same string; the later contains, containsKey and get
            // checks pass only if keys compare equal by content.
            Key<String> key = Types.Key(String.valueOf(i));
            FutureEvent future_put = Types.FutureEvent();
            // Demonstrate adding one by one
            cache_.put(Types.KVPairs((KVPair<String, byte[]>) cVal), future_put);
            
            // Each step waits on its own future before the next call, so the cycle runs strictly
            // in order even though each call is asynchronous.
            CompletionEvent result_put = (CompletionEvent) future_put.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            
            // We should definitely have a value returned
            assertNotNull("key=" + i, result_put);

            // We should definitely succeed in our 'Put' call
            assertTrue("key=" + i, result_put.isOK());

            // Now check to see that we can retrieve the key
            FutureEvent future_contains = Types.FutureEvent();
            // Asks about this one key only, so the returned set must be exactly that key; a size
            // other than 1 means contains missed it or reported extra keys.
            cache_.contains(Types.Key(key), future_contains);
            ResultsEvent<Set<Key<String>>> result_contains = (ResultsEvent<Set<Key<String>>>) future_contains.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            
            assertNotNull(result_contains);
            assertTrue(result_contains.isOK());

            Set<Key<String>> keysFound = result_contains.data();
            assertNotNull(keysFound);
            assertEquals(1, keysFound.size());
            assertTrue(keysFound.contains(key));

            FutureEvent future_get = Types.FutureEvent();
            // The raw future is cast to the typed form that get requires, matching the String keys
            // and byte[] values this cache stores.
            cache_.get(Types.Key(key), (FutureEvent<ResultsEvent<Map<Key<String>,Value<byte[]>>>>)future_get);

            ResultsEvent<Map<Key<String>, Value<byte[]>>> result_get = (ResultsEvent<Map<Key<String>, Value<byte[]>>>) future_get.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

            // Should definitely get a response and not have an error
            assertNotNull("key=" + i, result_get);
            assertTrue("key=" + i, result_get.isOK());

            Map<Key<String>, Value<byte[]>> found = result_get.data();

            // Presumably we found something. This is the data we were looking for.
            assertNotNull("key=" + i, found);
            // One key was requested, so exactly one entry is expected; the containsKey check that
            // follows probes with a newly built Key, which relies on key equality rather than
            // identity.
            assertEquals("key=" + i, 1, found.size());
            assertTrue("key=" + i, found.containsKey(Types.Key(String.valueOf(i))));

            // Looks up with the earlier key object, while the map was probed above with a new one;
            // both succeed only if the two keys are equal and hash alike.
            Value<byte[]> value = found.get(key);
            assertNotNull("key=" + i, value);

            // Obviously the data we retrieved should be the data we were looking for.
            // Since we're using a byte array, we have to compare the contents.
            assertTrue("key=" + i + ", value=" + Arrays.toString(value.value()), 
                    Arrays.equals(cVal.value().value(), value.value()));

            // Now remove the value from cache
            FutureEvent future_remove = Types.FutureEvent();
            // Removing each key before the next iteration means a key added in an earlier
            // iteration is no longer present when the next key is checked.
            cache_.remove(Types.Key(key), future_remove);
            CompletionEvent result_remove = (CompletionEvent) future_remove.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

            // We should definitely have a value returned
            assertNotNull("key=" + i, result_remove);
            // We should definitely succeed in our 'Remove' call
            assertTrue("key=" + i, result_remove.isOK());

            // Now check to see if the key is really removed from the cache.            
            FutureEvent future_contains_todie = Types.FutureEvent();
            // After remove has reported OK, the next contains must already see the key as gone.
            cache_.contains(Types.Key(key), future_contains_todie);
            ResultsEvent<Set<Key<String>>> result_contains_todie = (ResultsEvent<Set<Key<String>>>) future_contains_todie.get(ASYNC_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            assertNotNull(result_contains_todie);
            assertTrue(result_contains_todie.isOK());
            Set<Key<String>> keysFound_last = result_contains_todie.data();
            assertNotNull(keysFound_last);
            // Zero found keys confirms the removal before the loop moves on to i + 1.
            assertEquals(0, keysFound_last.size());
        }
    }
}
