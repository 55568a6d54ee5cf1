/*
 * Supplies a new instance of the implementation under test each time create is called.
 */
package amazon.cache.plugin;

public interface ImplementationFactory<I>
{
    I create();
}
