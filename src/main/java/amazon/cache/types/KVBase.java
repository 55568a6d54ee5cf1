package amazon.cache.types;

import amazon.cache.exceptions.CacheException;
import amazon.cache.exceptions.IncorrectMetadataType;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for cache types that have metadata
 */
abstract class KVBase
    implements Metadata
{
    private final static int METAMAP_INITIAL_CAPACITY = 2;

    /**
     * Null until the first setMetadata call. All access goes through the lock on this.
     */
    Map<String, Object> metadata_;

    ////////////////////////////////

    public KVBase()
    {
    }

    /**
     * For a KVBase source, getAllMetadata returns a fresh copy, so the new object does not share
     * the source's map.
     */
    public KVBase(Metadata md)
    {
        if (md != null) {
            Map<String, Object> tmd = md.getAllMetadata();

            if (tmd != null)
                metadata_ = tmd;
        }
    }


    public boolean containsMetadata(String name)
    {
        synchronized (this) {
            return (metadata_ == null ? false : metadata_.containsKey(name));
        }
    }

    public boolean containsMetadata(MetadataType type)
    {
        return containsMetadata(type.name());
    }

    public Object getMetadata(String name)
    {
        synchronized (this) {
            return (metadata_ == null ? null : metadata_.get(name));
        }
    }

    /**
     * The unchecked cast is guarded by isInstance. Gives null when the name is absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T getMetadata(MetadataType<T> type)
        throws IncorrectMetadataType,
               CacheException
    {
        Object object = getMetadata(type.name());

        if (object != null) {
            if (!type.expectedType().isInstance(object)) {
                /*
                 * Note that the key could have been tampered with in
                 * a different thread in between the get and now.
                 * Here we at least assume that the contents of the
                 * key have not changed.
                 */

                throw new IncorrectMetadataType(type, object);
            }
            
        }

        return (T)object;
    }


    /**
     * Returns the previous value, or null if there was none. No type check is made here.
     */
    public Object setMetadata(String name, Object value)
    {
        synchronized (this) {
            if (metadata_ == null) {
                metadata_  = new HashMap<String, Object>(METAMAP_INITIAL_CAPACITY);
            }
            /*
             * Don't have to worry about type mismatch. name and value
             * are both Object instances; therefore, the put is fine.
             * Get, however, may have the type mismatch problem.
             */
            return metadata_.put(name, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T setMetadata(MetadataType<T> type, T value)
        throws IncorrectMetadataType,
               CacheException
    {
        synchronized (this) {
            if (metadata_ == null) {
                metadata_ = new HashMap<String, Object>(METAMAP_INITIAL_CAPACITY);
            }

            // isInstance(null) is false, so a null value is always rejected.
            if (!type.expectedType().isInstance(value)) {
                throw new IncorrectMetadataType(type, value);
            }

            // If the old value has the wrong type, the exception is thrown after the new value is
            // already stored.
            Object object = metadata_.put(type.name(), value);

            if (object != null) {
                if (!type.expectedType().isInstance(object)) {
                    /*
                     * Note that the key could have been tampered with in
                     * a different thread even inbetween the previous check
                     * and now.  This is why the check even for 'value' has
                     * to be done inside the critical section; the lock on
                     * the object is not enough!
                     */

                    throw new IncorrectMetadataType(type, object);
                }
            }
            
            return (T)object;
        }
    }

    /**
     * With deep set, only the metadata maps are compared. A null metadata_ matches only a null
     * or empty one.
     */
    public synchronized boolean blindlyEquals(Object other, boolean deep)
    {
        boolean test =	(other instanceof KVBase) 
            ? (deep
               ? ((metadata_ == null || metadata_.isEmpty()) 
                  ? (((KVBase)other).metadata_ == null || ((KVBase)other).metadata_.isEmpty())
                  : metadata_.equals(((KVBase)other).metadata_))
               : true) 
            : false;

        return test;
    }

    @Override
    public boolean equals(Object other)
    {
        // The second call is shallow and only checks type. The cast is reached only after the
        // first call confirmed other is a KVBase.
        return blindlyEquals(other, true) && ((KVBase)other).blindlyEquals(this, false);
    }

    /**
     * Always returns a new map and never null, so callers can modify it without touching this
     * object.
     */
    public synchronized Map<String, Object> getAllMetadata()
    {
        return (metadata_ == null
                ? new HashMap<String, Object>(0) 
                : new HashMap(metadata_));
    }

    /**
     * The hash changes whenever metadata changes. An object used as a hash key must not get new
     * metadata while stored.
     */
    @Override
    public synchronized int hashCode()
    {
        return (metadata_ == null ? 0 : metadata_.hashCode());
    }

    @Override
    public synchronized String toString()
    {
    	return (metadata_ != null) ? metadata_.toString() : "";
    }
}
