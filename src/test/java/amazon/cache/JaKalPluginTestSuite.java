package amazon.cache;

import amazon.cache.async.TestAsync;
import amazon.cache.impl.TestBasicOperation;
import amazon.cache.metadata.TestMetadata;
import amazon.cache.plugin.ImplementationFactory;
import amazon.cache.plugin.PluginTestSuite;
import amazon.cache.types.AllPurposeCache;

import junit.framework.TestSuite;

/**
 * Just like {@link JaKalTestSuite} only it is a generic test suite
 * that can be reused for any AllPurposeCache implementation.
 * <p>
 * This is useful when you are creating a plugin that will provide
 * a generic implementation of AllPurposeCaches using some backend
 * storage mechanism that may or may not implement some capabilities.
 * 
 * @see JaKalTestSuite  
 */
public class JaKalPluginTestSuite extends PluginTestSuite<AllPurposeCache<String,byte[]>> {

    /**
     * JUnit's static suite() hook has no way to supply a factory, so discovery through it fails
     * fast. Build the suite with the constructor instead.
     */
    public static TestSuite suite() throws Exception {
        throw new UnsupportedOperationException(JaKalPluginTestSuite.class.getName()
                + " requires a plugin to test, use new Constructor(ImplementationFactory<I>) instead");
    }
    
    /**
     * Every test class gets the same factory. The shown test classes call create() in setUp, so
     * each test method works on a fresh cache.
     */
    public JaKalPluginTestSuite(ImplementationFactory<AllPurposeCache<String,byte[]>> factory) {
        this.addTestSuite(TestBatchedCache.class, factory);
        this.addTestSuite(TestCapability.class, factory);
        this.addTestSuite(TestAsync.class, factory);
        this.addTestSuite(TestBasicOperation.class, factory);
        this.addTestSuite(TestMetadata.class, factory);
    }
}
