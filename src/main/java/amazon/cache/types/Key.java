/*
 * Wraps a raw cache key together with the metadata map it inherits.
 */
package amazon.cache.types;

/**
 * Class representing a cache key and associated metadata.
 * 
 */
public class Key<K>
    extends KVBase
{
    K key_;

    public Key(K key)
    {
        this(key, null);
    }

    public Key(Key<K> k)
    {
        // Copies the raw key and a snapshot of k's metadata; a null k gives a null key with no
        // metadata.
        this((k == null) ? null : k.key(), k);
    }

    public Key(K key, Key md)
    {
        super(md);

        key_ = key;
    }

    @SuppressWarnings("unchecked")
    public boolean blindlyEquals(Object other, boolean deep)
    {
        if (other instanceof Key) {
            Key<K> k = (Key<K>)other;
            
            // The deep pass needs equal metadata and equal raw keys; the shallow pass only
            // confirms the other object is also a Key.
            return (deep
                    ? super.blindlyEquals(k, true) && key_.equals(k.key_)
                    : true);
        }
        return false;
    }
    
    public int hashCode()
    {
        // Adds the metadata hash, so a Key without metadata hashes as its raw key plus 0.
        return key_.hashCode() + super.hashCode();
    }
    
    public K key()
    {
        return key_;
    }
    
    public String toString()
    {
    	return "Key<" + key_ + ">" + super.toString();
    }
}
