/*
 * Runs a per-entry TTL check against whatever cache the injected factory creates. Entry "one" gets
 * a 2-second TTL and "two" gets none; both are stored and read back. After a 3-second sleep "one"
 * may have expired, while "two" must still be present. TTL metadata on the returned values is
 * checked only when the cache supplies it.
 */
package amazon.cache.metadata;

import amazon.cache.exceptions.CacheException;
import amazon.cache.plugin.PluginTestCase;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.Types;
import amazon.cache.types.Value;

import java.util.Arrays;

import junit.framework.TestCase;

public class TestMetadata extends PluginTestCase<AllPurposeCache<String, byte[]>>
{
    private AllPurposeCache<String, byte[]> cache_;

    @Override
    public void setUp() throws Exception
    {
        // Runs before each test method, so every test gets a new cache from the factory that
        // PluginTestSuite injected.
        cache_ = getImplementationFactory().create();
    }

    public void testEntryTTL()
        throws CacheException
    {
        // Lookups use separate Keys without metadata, and the test expects them to find the
        // entries stored under the pairs' keys.
        Key<String> key   = Types.Key("one");
        KVPair<String, byte[]> one = Types.KVPair("one", "1".getBytes());

        Key<String> key2   = Types.Key("two");
        KVPair<String, byte[]> two = Types.KVPair("two", "2".getBytes());

        one.key().setMetadata(TimeToLive.instance(), Integer.valueOf(2));
        cache_.put(one);
        cache_.put(two);

        Value<byte[]> oai = cache_.get(key);
        assertNotNull(oai);
        assertTrue(!oai.isNull());
        assertTrue(Arrays.equals("1".getBytes(), oai.value()));

        Integer ttl = oai.getMetadata(TimeToLive.instance());
        if (ttl != null) {
            assertEquals(2, ttl.intValue());
        }

        Value<byte[]> tai = cache_.get(key2);
        assertNotNull(tai);
        assertTrue(!tai.isNull());
        assertTrue(Arrays.equals("2".getBytes(), tai.value()));

        ttl = tai.getMetadata(TimeToLive.instance());
        if (ttl != null) {
            // If the cache gives "two" a default TTL, that TTL must exceed the 2 seconds set on
            // "one".
            assertTrue(ttl.intValue() > 2);
        }

        try {
            // Waits one second past the 2-second TTL; an interrupt only cuts the wait short.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }

        oai = cache_.get(key);
        assertNotNull(oai);
        // A null value at this point is taken to mean that "one" expired; otherwise the entry must
        // still hold "1".
        boolean HALT_TTL_NOT_SUPPORTED = oai.isNull();
        if (! HALT_TTL_NOT_SUPPORTED) {
            assertTrue(!oai.isNull());
            assertTrue(Arrays.equals("1".getBytes(), oai.value()));
        }

        tai = cache_.get(key2);
        assertNotNull(tai);
        assertTrue(!tai.isNull());
        assertTrue(Arrays.equals("2".getBytes(), tai.value()));

        if (! HALT_TTL_NOT_SUPPORTED) {
            System.err.println(getClass().getName() + ".testEntryTTL: Info: "
                               + "Cache " + cache_.toString() + " does not support per-entry "
                               + "TTL");
        }
    }
}
