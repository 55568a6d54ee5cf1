package amazon.cache;

import amazon.cache.adapter.StringByteConverter;
import amazon.cache.adapter.TestByteConverter;
import amazon.cache.adapter.TypeAdaptingCache;
import amazon.cache.exceptions.CacheException;
import amazon.cache.impl.DelegatingCache;
import amazon.cache.impl.HashMapCache;
import amazon.cache.impl.LruCache;
import amazon.cache.impl.LruCacheTester;
import amazon.cache.plugin.ImplementationFactory;
import amazon.cache.types.AllPurposeCache;
import amazon.cache.types.TestMetadataInfo;
import amazon.cache.types.TestTypes;
import amazon.util.concurrent.TestCallback;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import junit.framework.TestSuite;

/**
 * Test suite for cache implementations within JaKal.
 * <p>
 * This does not really test the JaKal Interface - however, it provides a generic
 * base that can be used to run the core JaKal tests against any given implementations
 * of the cache.  If you add / change an implementation you must change this.
 * 
 * @see JaKalPluginTestSuite
 *
 */
public class JaKalTestSuite extends TestSuite {
    
    /**
     * Creates a test suite that tests all of the implementations
     * in JaKal.
     */
     public static TestSuite suite() throws CacheException {
         return new JaKalTestSuite();
     }

     /**
      * Capacity for the LruCache variant. The same plugin tests run unchanged against a cache this
      * small.
      */
     final static int LRU_MAX_ENTRIES = 10;
     
     /**
      * inner class as a kind of proxy / delegator to the underlying cache.
      *
      * @param <K> the type used as the key into the cache
      * @param <V> the type that will be stored in the cache as the value.
      */
     public static class DummyDelagatingCache<K,V> extends DelegatingCache<K,V> {
        public DummyDelagatingCache(AllPurposeCache<K,V> impl) throws CacheException {
           super(impl);
        }
     }

     /**
      * The blocks below each register the full plugin test set against one cache setup. setName
      * tells the otherwise identical sub-suites apart in the results.
      */
     public JaKalTestSuite() throws CacheException {
         super(JaKalTestSuite.class.getName());

         this.addTestSuite(TestMetadataInfo.class);
         this.addTestSuite(TestTypes.class);
         this.addTestSuite(TestCallback.class);
         this.addTestSuite(TestByteConverter.class);
         this.addTestSuite(LruCacheTester.class);

         //add the hashmap cache test!
         {
             // create() returns a new cache on every call, so tests never share entries.
             TestSuite napsts = new JaKalPluginTestSuite(new ImplementationFactory<AllPurposeCache<String,byte[]>>(){
                 public AllPurposeCache<String,byte[]> create() {
                     return new HashMapCache<String,byte[]>();
                 }});
             
             napsts.setName("HashMapCache");
             this.addTest(napsts);
         }
         {
             //add the lru cache test!
             TestSuite napsts = new JaKalPluginTestSuite(new ImplementationFactory<AllPurposeCache<String,byte[]>>(){
                 public AllPurposeCache<String,byte[]> create() {
                     return new LruCache<String,byte[]>(LRU_MAX_ENTRIES);
                   }});
             
             napsts.setName("LruCache");
             this.addTest(napsts);
         }

         {
             // The pool has two core threads, two max threads and a bounded queue of 2 * 2 = 4.
             // With both threads busy and four tasks queued, a further submission is rejected with
             // RejectedExecutionException under the default abort policy.
             final int threadCount = 2;

             //add threaded version of the hashmap cache!
             TestSuite napsts = new JaKalPluginTestSuite(new ImplementationFactory<AllPurposeCache<String,byte[]>>(){
                     public AllPurposeCache<String,byte[]> create() {
                         return new HashMapCache<String,byte[]>(
                                 new ThreadPoolExecutor(threadCount,
                                                        threadCount,
                                                        1,
                                                        TimeUnit.SECONDS,
                                                        new ArrayBlockingQueue<Runnable>(threadCount * 2)));
                   }});
             
             napsts.setName("HashMapCache with ThreadPool");
             this.addTest(napsts);
         }

         //run the tests against a HashMapCache implementation that uses transparent ByteConverter support!
         {
             TestSuite napsts = new JaKalPluginTestSuite(new ImplementationFactory<AllPurposeCache<String,byte[]>>(){
                 public AllPurposeCache<String,byte[]> create() {
                     // Runs the tests through the converting adapter around a raw HashMapCache, so
                     // the conversion layer is exercised as well as the map.
                     return new TypeAdaptingCache<>(new HashMapCache(),new StringByteConverter());
                 }});
             
             napsts.setName("Transparent type adapting cache");
             this.addTest(napsts);
         }

         {
             TestSuite napsts = new JaKalPluginTestSuite(new ImplementationFactory<AllPurposeCache<String,byte[]>>(){
                 public AllPurposeCache<String,byte[]> create() {
                     // The constructor declares CacheException, which create() cannot throw. It is
                     // rethrown unchecked with its cause, so the test using the factory errors
                     // out.
                     try {
                         return new DummyDelagatingCache<String,byte[]>(new HashMapCache<String,byte[]>());    
                     } catch(Exception e) {
                         throw new RuntimeException("Failed to construct DummyDelagatingCache", e);
                     }
                 }});
             
             napsts.setName("Transparent delegating cache");
             this.addTest(napsts);
         }
    }    
}
