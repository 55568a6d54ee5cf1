/*
 * Tests the optional capabilities that getCapability returns: Clearable, Iterable and Iterator.
 * Each test probes for its capability first; when the result is null it prints an info line and
 * returns, so an unsupported capability passes. The iteration tests run 1000 rounds. In each round
 * they put one key, walk the entries to check that the key appears at most once, then remove the
 * key and walk again, expecting no match and one entry fewer. equalsIteratorEntry matches entries
 * through reflection because the entry type depends on the implementation.
 */
package amazon.cache;

import amazon.cache.capabilities.Clearable;
import amazon.cache.plugin.PluginTestCase;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.Key;
import amazon.cache.types.Types;
import amazon.cache.types.Value;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;

@SuppressWarnings("unchecked")// used for the Iterable and Iterator casts
public class TestCapability extends PluginTestCase<AllPurposeCache<String,byte[]>>{

    private AllPurposeCache<String,byte[]> cache_ = null;
    
    @Override
    public void setUp()
            throws Exception {

        cache_ = this.getImplementationFactory().create();
    }

    /**
     * Returns false when no Clearable is offered, and true after clearing, so a single call both
     * probes for the capability and empties the cache.
     */
    private static boolean clear(AllPurposeCache<String,byte[]> cache)
            throws Exception {

        Clearable clearable = cache.getCapability(Clearable.class);
        if (clearable == null) {
            return false;
        }

        clearable.clear();
        return true;
    }

    /**
     * Looks up the key through key() or else getKey(), and the value through value() or else
     * getValue(), so entries can be wrapped pairs or Map.Entry style objects.
     */
    private boolean equalsIteratorEntry(Key<String> key, Value<byte[]> value, Object entry) 
            throws Exception {
        
        Method entryKeyMethod = null;
        Method entryValueMethod = null;
        
        try{
            // getMethod finds only public methods. A NoSuchMethodException is swallowed so that
            // the next accessor name is tried.
            entryKeyMethod = entry.getClass().getMethod("key");
        }catch(NoSuchMethodException e) {}
        if(entryKeyMethod == null) {
            try{
                entryKeyMethod = entry.getClass().getMethod("getKey");
            }catch(NoSuchMethodException e) {}            
        }
        if(entryKeyMethod == null) {
            throw new UnsupportedOperationException("No key() or getKey() method found for entry " + 
                    entry.getClass().getName() + "=" +  entry.toString());
        }
        boolean result = true;
        
        // setAccessible lets a public method be invoked even when the entry class itself is not
        // public, such as a private nested or anonymous class. Without it the invoke would throw
        // IllegalAccessException.
        entryKeyMethod.setAccessible(true);
        final Object entryKeyObject = entryKeyMethod.invoke(entry);
        
        // An entry matches if its key equals either the Key wrapper or the raw string. For
        // example, key "7" matches an entry whose key accessor returns a Key for "7" or the String
        // "7".
        if(!key.equals(entryKeyObject) && !key.key().equals(entryKeyObject)) {
            result = false;
        }
        else {
            // A null value means only the key is compared; the check after remove relies on this.
            if(value != null) {
                // if a value type has been provided then lets compare it as well!
                try{
                    entryValueMethod = entry.getClass().getMethod("value");
                }catch(NoSuchMethodException e) {}
                if(entryValueMethod == null) {
                    try{
                        entryValueMethod = entry.getClass().getMethod("getValue");
                    }catch(NoSuchMethodException e) {}
                }
                // If the entry has no value accessor, the key match alone decides the result.
                if(entryValueMethod != null) {
                   entryValueMethod.setAccessible(true);
                   final Object entryValueObject = entryValueMethod.invoke(entry);
                   // Value.equals is tried first. If that fails and the entry holds a byte[], the
                   // contents are compared, so an entry holding "5".getBytes() still matches. Any
                   // other value type counts as a mismatch.
                   if(!value.equals(entryValueObject)) {
                       if(entryValueObject instanceof byte[]) {
                           if(!Arrays.equals(value.value(), (byte[])entryValueObject)) {
                               result = false;
                           }
                       }
                       else {
                           result = false;
                       }
                   }
                }
            }
        }
        
        return result;
    }

    public void testClear()
            throws Exception {

        // The probe itself clears the cache, so every round starts from an empty cache.
        if (!clear(cache_)) {
            System.err.println(this.getClass().getName()  + ".testClear: Info: Cache "
                    + cache_.toString() + " does not support clear()");
            return;
        }

        String value;
        Key<String> key;

        // Each round puts one key, checks it, clears, and checks that the key is gone. The cache
        // is therefore empty again before the next index.
        for (int index = 0; index < 1000; ++index) {
            key = Types.Key(String.valueOf(index));
            value = String.valueOf(index);

            cache_.put(Types.KVPair(key, Types.Value(value.getBytes())));
            assertTrue("key=" + key, cache_.contains(key));
            assertTrue("key=" + key, Arrays.equals(value.getBytes(), cache_.get(key).value()));
            // clear must still be offered on every round, not just the first.
            assertTrue(clear(cache_));
            assertFalse("key=" + key, cache_.contains(key));
        }
    }

    public void testIterableCapability() 
           throws Exception{

        // The capability is looked up by the raw Iterable class. A null result means it is not
        // supported.
        if (cache_.getCapability(Iterable.class) == null) {
            System.err.println(this.getClass().getName()  + ".testIterableCapability: Info: Cache "
                    + cache_.toString() + " does not support Iterable capability");            
            return;
        }

        String value;
        Key<String> key;

        for (int index = 0; index < 1000; ++index) {

            // put new key
            key = Types.Key(String.valueOf(index));
            value = String.valueOf(index);
            cache_.put(Types.KVPair(key, 
                                    Types.Value(value.getBytes()) ) );

            assertTrue(cache_.contains(key));

            // The unchecked cast is needed because getCapability is typed by the raw Iterable
            // class.
            Iterable<Object> iterable = (Iterable<Object>) cache_.getCapability(Iterable.class);
            assertNotNull(iterable);
            int foundMatchingKeys = 0;
            int totalKeys         = 0;
            Iterator<Object> it = (Iterator<Object>)iterable.iterator();
            while(it.hasNext()) {
                Object entry = it.next();
              totalKeys++;
              if(equalsIteratorEntry(key,Types.Value(value.getBytes()),entry)) {
                  foundMatchingKeys++;
              }
            }
            boolean foundKeyMistake = false;
            
            // Zero matches is accepted; only a key that appears more than once fails.
            if(foundMatchingKeys > 1) {
                foundKeyMistake = true;
            }
            assertTrue(!foundKeyMistake);

            final Value<byte[]> tempByteArray = cache_.get(key);
            assertNotNull(tempByteArray);
            assertTrue(Arrays.equals(value.getBytes(), tempByteArray.value()));

            // remove new key
            cache_.remove(key);
            assertFalse(cache_.contains(key));

            // A fresh Iterable is fetched after the remove, and its entries are counted from the
            // start.
            iterable = (Iterable<Object>) cache_.getCapability(Iterable.class);
            assertNotNull(iterable);
            foundMatchingKeys = 0;
            int remainingKeys = 0;
            it = (Iterator<Object>)iterable.iterator();
            while(it.hasNext()) {
                Object entry = it.next();
              remainingKeys++;
              if(equalsIteratorEntry(key,null,entry)) {
                  foundMatchingKeys++;
              }
            }
            assertEquals(0, foundMatchingKeys);
            // The remove must drop exactly one entry. For example, 1 entry before the remove must
            // leave 0 after it.
            assertEquals(totalKeys-1, remainingKeys);
        }
    }
    
    public void testIteratorCapability() 
    throws Exception{

     // Unlike Iterable, this capability hands back an iterator directly, which the loop below uses
     // up.
     if (cache_.getCapability(Iterator.class) == null) {
         System.err.println(this.getClass().getName()  + ".testIteratorCapability: Info: Cache "
                 + cache_.toString() + " does not support Iterator capability");            
         return;
     }

     String value;
     Key<String> key;

     for (int index = 0; index < 1000; ++index) {

         // put new key/Value pair into the cache
         key = Types.Key(String.valueOf(index));
         value = String.valueOf(index);
         cache_.put(Types.KVPair(key, Types.Value(value.getBytes())));

         assertTrue(cache_.contains(key));

         Iterator<Object> it = (Iterator<Object>) cache_.getCapability(Iterator.class);
         assertNotNull(it);
         int totalKeys = 0;
         int foundMatchingKeys = 0;
         while(it.hasNext()) {
             Object entry = it.next();
             totalKeys++;
             if(equalsIteratorEntry(key, Types.Value(value.getBytes()),entry)) {
                 foundMatchingKeys++;
             }
         }
         
         //fail if multiple matching entries are found!
         boolean foundKeyMistake = false;
         if(foundMatchingKeys > 1) {
             foundKeyMistake = true;
         }
         assertTrue(!foundKeyMistake);
             
         final Value<byte[]> tempByteArray = cache_.get(key);
         assertNotNull(tempByteArray);
         assertTrue(Arrays.equals(value.getBytes(), tempByteArray.value()));

         // remove key
         cache_.remove(key);
         assertFalse(cache_.contains(key));

         // The first iterator is already exhausted, so a new one is requested to walk the entries
         // left after the remove.
         it = (Iterator<Object>) cache_.getCapability(Iterator.class);
         assertNotNull(it);
         foundMatchingKeys = 0;
         int remainingKeys = 0;
         while(it.hasNext()) {
             Object entry = it.next();
           remainingKeys++;
           if(equalsIteratorEntry(key,null,entry)) {
               foundMatchingKeys++;
           }
         }
         assertEquals(0, foundMatchingKeys);
         // As in the Iterable test, exactly one entry must be gone after the remove.
         assertEquals(totalKeys-1, remainingKeys);
     }
  }
}
