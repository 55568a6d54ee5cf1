/*
 * Holds the one AllPurposeCache that every facade subclass forwards its calls to.
 */
package amazon.cache;

import amazon.cache.types.AllPurposeCache;

/**
 * Base facade for cache implementations.
 */
abstract class FacadeBase<K,V> {

    private AllPurposeCache<K,V> impl_;

    public FacadeBase( AllPurposeCache<K,V> impl ) {
        // Failing here means no facade method needs its own null check on impl().
        if(impl == null) {
            throw new NullPointerException("cannot create a facade to a null plugin.");
        }
        impl_ = impl;
    }
    
    public final AllPurposeCache<K,V> impl() {
        return impl_;
    }
    
    public String toString() {
        return this.getClass().getName() + "( " + this.impl().toString() + " )";
    }
}
