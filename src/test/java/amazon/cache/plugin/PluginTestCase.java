/*
 * A JUnit TestCase that carries an ImplementationFactory, injected by PluginTestSuite before the
 * test runs, so one test class can exercise any implementation.
 */
package amazon.cache.plugin;

import junit.framework.TestCase;

public class PluginTestCase<I> extends TestCase
{
    public ImplementationFactory<I> getImplementationFactory()
    {
        return implFactory_;
    }

    public void setImplementationFactory(ImplementationFactory<I> implFactory)
    {
        implFactory_ = implFactory;
    }

    ImplementationFactory<I> implFactory_;
}
