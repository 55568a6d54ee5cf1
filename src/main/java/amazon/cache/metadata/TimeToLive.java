/*
 * Defines the "TTL" metadata type, an Integer lifetime in seconds, and hands out one shared
 * instance of it; values go to and from text through the two convert methods.
 */
package amazon.cache.metadata;

import amazon.cache.exceptions.CacheException;
import amazon.cache.exceptions.ConflictingMetadataException;
import amazon.cache.types.MetadataType;

public final class TimeToLive
    extends MetadataType<Integer>
{
    private static TimeToLive instance_;

    public Integer convertFromString(String s)
    {
        // Integer.decode also accepts hex and octal forms, so "0x1E" gives 30 and "010" gives 8.
        return Integer.decode(s);
    }

    public String convertToString(Integer o)
    {
        return o.toString();
    }


    private TimeToLive()
        throws ConflictingMetadataException,
               CacheException
    {
        super("TTL", Integer.class, "Lifetime in seconds for this entry");
    }

    public final static synchronized TimeToLive instance()
        throws ConflictingMetadataException,
               CacheException
    {
        // Lazy creation inside a synchronized method, so concurrent first callers all receive the
        // same object.
        if (instance_ == null) {
            instance_ = new TimeToLive();
        }
        return instance_;
    }
}
