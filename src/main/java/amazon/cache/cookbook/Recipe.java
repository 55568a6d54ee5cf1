/*
 * Declares a public class with no fields, constructors or methods.
 */
package amazon.cache.cookbook;

public class Recipe {
}
