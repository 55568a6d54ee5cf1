/*
 * Tests the batch calls of each cache the plugin factory creates. testBasic puts three pairs and
 * reads five keys through the Key and Value wrappers. testBasicWithoutWrappers makes the same
 * reads through the raw String and byte[] signatures of AbstractPlugin and also checks contains.
 * testNullInputs feeds null, empty and null-holding arrays to put, get, contains and remove.
 */
package amazon.cache;

import amazon.cache.exceptions.CacheException;
import amazon.cache.plugin.PluginTestCase;
import amazon.cache.types.AbstractPlugin;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.Types;
import amazon.cache.types.Value;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")// denotations for heap pollution
public class TestBatchedCache extends PluginTestCase<AllPurposeCache<String,byte[]>> {

    private AllPurposeCache<String,byte[]> cache_;
    
    @Override
    public void setUp() {
        // setUp runs before every test method, so each test starts from a new cache and sees
        // nothing that an earlier test put.
        cache_ = this.getImplementationFactory().create();
    }

    public void testBasic() {
        String[] knownKeys = { "one", "two", "three" };
        byte[][] knownValues = { "1".getBytes(), "2".getBytes(), "3".getBytes() };

        String[] unknownKeys = { "one", "two", "three", "four", "five" };

        try {
            // The batch is built from the two parallel arrays, giving the entries one, two and
            // three.
            cache_.put(Types.KVPairs(knownKeys, knownValues));

            // The five requested keys overlap the stored ones in three places, so the lookup is
            // made of three hits and two misses.
            Map<Key<String>,Value<byte[]>> result = cache_.get(Types.Key(unknownKeys));

            // A size of 5 rather than 3 requires misses to appear as entries instead of being
            // dropped from the map.
            assertEquals(5, result.size());
            for (Map.Entry<Key<String>,Value<byte[]>> entry : result.entrySet()) {
                if (entry.getKey().key().equals("one")) {
                    // Byte arrays are compared with Arrays.equals because array equals only checks
                    // identity.
                    assertTrue(Arrays.equals("1".getBytes(), entry.getValue().value()));
                }
                else if (entry.getKey().key().equals("two")) {
                    assertTrue(Arrays.equals("2".getBytes(), entry.getValue().value()));
                }
                else if (entry.getKey().key().equals("three")) {
                    assertTrue(Arrays.equals("3".getBytes(), entry.getValue().value()));
                }
                else if (entry.getKey().key().equals("four") || entry.getKey().key().equals("five")) {
                    // missing keys are expected to come back wrapped in a null Value
                    assertNotNull(entry.getValue());
                    assertTrue(entry.getValue().isNull());
                }
                else {
                    // Any other key means the map holds a key that was never requested.
                    fail();
                }
            }
        }
        catch (CacheException e) {
            // A CacheException fails the test after its stack trace is printed.
            e.printStackTrace();
            fail();
        }
    }

    public void testBasicWithoutWrappers() {
        // The cast below needs an AbstractPlugin, so any other implementation fails here with a
        // message instead of a ClassCastException.
        if(!AbstractPlugin.class.isAssignableFrom(cache_.getClass())) {
            fail("This test must use an implementation that inherits from AbstractPlugin");
        }
        AbstractPlugin<String,byte[]> cache = (AbstractPlugin<String,byte[]>) this.cache_;
        
        String[] knownKeys = { "one", "two", "three" };
        byte[][] knownValues = { "1".getBytes(), "2".getBytes(), "3".getBytes() };

        try {
            // The put still passes wrapped KVPairs, while get and contains below pass raw String
            // varargs.
            cache.put(Types.KVPairs(knownKeys, knownValues));

            // In this raw form, each miss maps to a plain null instead of a null-wrapping Value.
            Map<String,byte[]> result = cache.get("one", "two", "three", "four", "five");

            assertEquals(5, result.size());
            for (Map.Entry<String,byte[]> entry : result.entrySet()) {
                if (entry.getKey().equals("one")) {
                    assertTrue(Arrays.equals("1".getBytes(), entry.getValue()));
                }
                else if (entry.getKey().equals("two")) {
                    assertTrue(Arrays.equals("2".getBytes(), entry.getValue()));
                }
                else if (entry.getKey().equals("three")) {
                    assertTrue(Arrays.equals("3".getBytes(), entry.getValue()));
                }
                else if (entry.getKey().equals("four") || entry.getKey().equals("five")) {
                    // missing keys are expected to map to a null value
                    assertNull(entry.getValue());
                }
                else {
                    fail();
                }
            }

            // contains returns only the keys that are present, which is 3 of the 5 requested.
            Set<String> contained = cache.contains("one", "two", "three", "four", "five");
            assertEquals(3, contained.size());
            assertTrue(contained.contains("one"));
            assertTrue(contained.contains("two"));
            assertTrue(contained.contains("three"));
            assertFalse(contained.contains("four"));
            assertFalse(contained.contains("five"));
        }
        catch (CacheException e) {
            e.printStackTrace();
            fail();
        }        
    }

    /**
     * A CacheException is not caught here, so any one thrown by these calls fails the test.
     */
    public void testNullInputs()
            throws CacheException {
        
        final Key[] emptyKeyArray = new Key[0];
        // A one-slot array holds a single null element, which is a different case from the empty
        // array above.
        final Key[] nullKeyArray = new Key[1];

        final KVPair[] emptyKeyValueArray = new KVPair[0];
        final KVPair[] nullKeyValueArray = new KVPair[1];
        // This pair has the key "one" and a null value; the next pair has a null key and a value.
        final KVPair[] nullKeyKeyValueArray = new KVPair[] { Types.KVPair("one", null) };
        final KVPair[] nullValueKeyValueArray = new KVPair[] { Types.KVPair(null, "1".getBytes()) };
        final KVPair[] nullKeyValuePairKeyValueArray = new KVPair[] { Types.KVPair((Object) null, (Object) null) };

        // a NullPointerException is only reported, not treated as a failure
        try {
            // The cast passes null as the varargs array itself, not as an array holding one null
            // element.
            cache_.put((KVPair[]) null);
        } 
        catch (NullPointerException e) {
           // Only a NullPointerException is caught and logged as info. Any other runtime exception
           // propagates and fails the test.
           System.err.println(this.getClass().getName()  + ".testNullInputs: Info: "
                    + "Cache " + cache_.toString() + " throws NullPointerException on put(keyValueArrayNull)");
           e.printStackTrace();
        }

        // result should not throw exception
        try {
            cache_.put(emptyKeyValueArray);
        } catch (NullPointerException e) {
           System.err.println(this.getClass().getName()  + ".testNullInputs: Info: "
                    + "Cache " + cache_.toString() + " throws NullPointerException on put(keyValueArrayEmpty)"); 
           e.printStackTrace();
        }

        // result should not throw exception
        try {
            cache_.put(nullKeyValueArray);
        } catch (NullPointerException e) {
           System.err.println(this.getClass().getName()  + ".testNullInputs: Info: "
                    + "Cache " + cache_.toString() + " throws NullPointerException on put(keyValueArrayWithNull)");
           e.printStackTrace();
        }

        // result should not throw exception
        try {
            cache_.put(nullKeyKeyValueArray);
        } catch (NullPointerException e) {
           System.err.println(this.getClass().getName()  + ".testNullInputs: Info: "
                    + "Cache " + cache_.toString() + " throws NullPointerException on put(keyValueArrayWithNullKey)");
           e.printStackTrace();
        }

        // result should not throw exception
        try {
            cache_.put(nullValueKeyValueArray);
        } catch (NullPointerException e) {
           System.err.println(this.getClass().getName()  + ".testNullInputs: Info: "
                    + "Cache " + cache_.toString() + " throws NullPointerException on put(keyValueArrayWithNullValue)");
           e.printStackTrace();
        }

        try {
            cache_.put(nullKeyValuePairKeyValueArray);
        } catch (NullPointerException e) {
           System.err.println(this.getClass().getName()  + ".testNullInputs: Info: "
                    + "Cache " + cache_.toString() + " throws NullPointerException on put(keyValueArrayWithNullKeyValue)");
           e.printStackTrace();
        }

        // result should not be null, but empty
        final Map<Key<String>,Value<byte[]>> nullKeyGet = cache_.get((Key[]) null);
        // A null key array must give back an empty map, not null.
        assertTrue(nullKeyGet != null);
        assertEquals(0, nullKeyGet.size());

        // result should be empty cause no keys match
        final Map<Key<String>,Value<byte[]>> emptyKeyGet = cache_.get(emptyKeyArray);
        assertTrue(emptyKeyGet != null);
        assertEquals(0, emptyKeyGet.size());

        // result should not throw exception
        final Map<Key<String>,Value<byte[]>> nullKeyGetArray = cache_.get(nullKeyArray);
        // One null key must also give an empty map. Null keys are skipped here, unlike missing
        // keys in testBasic, which come back with a null Value.
        assertTrue(nullKeyGetArray != null);
        assertEquals(0, nullKeyGetArray.size());

        // result should not be null, but empty
        final Set<Key<String>> nullKeyContains = cache_.contains((Key[]) null);
        // contains follows the same rule as get: a null array gives an empty, non-null set.
        assertTrue(nullKeyContains != null);
        assertEquals(0, nullKeyContains.size());

        // result should be empty cause no keys match
        final Set<Key<String>> emptyKeyContains = cache_.contains(emptyKeyArray);
        assertTrue(emptyKeyContains != null);
        assertEquals(0, emptyKeyContains.size());

        // result should not throw exception
        final Set<Key<String>> nullKeyContainsArray = cache_.contains(nullKeyArray);
        assertTrue(nullKeyContainsArray != null);
        // A null element inside the array is skipped, so the resulting set is empty.
        assertEquals(0, nullKeyContainsArray.size());

        // result should not throw exception
        cache_.remove((Key[]) null);
        // remove returns nothing, so these calls pass as long as none of them throws.
        cache_.remove(emptyKeyArray);
        cache_.remove(nullKeyArray);            
    }
}
