/*
 * Pairs a Key with a Value as the unit that the wrapped put methods take; equality and hashing
 * cover both parts and tolerate nulls.
 */
package amazon.cache.types;

public class KVPair<K, V>
{
    private Key<K> key_;

    private Value<V> value_;

    public KVPair(Key<K> key, Value<V> value)
    {
        key_ = key;
        value_ = value;
    }

    /**
     * Wraps the raw parts in a new Key with no metadata and a new Value.
     */
    public KVPair(K key, V value)
    {
        key_ = new Key<K>(key);
        value_ = new Value<V>(value);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a plain KVPair.
        if (getClass() != obj.getClass())
            return false;
        KVPair other = (KVPair) obj;
        // Key equality also compares metadata, so pairs with the same raw key but different key
        // metadata are unequal.
        if (key_ == null) {
            if (other.key_ != null)
                return false;
        }
        else if (!key_.equals(other.key_))
            return false;
        if (value_ == null) {
            if (other.value_ != null)
                return false;
        }
        else if (!value_.equals(other.value_))
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // With both parts null this gives 31 * (31 * 1 + 0) + 0 = 961.
        result = prime * result + ((key_ == null) ? 0 : key_.hashCode());
        result = prime * result + ((value_ == null) ? 0 : value_.hashCode());
        return result;
    }

    public Key<K> key()
    {
        return key_;
    }

    @Override
    public String toString()
    {
        return "KVPair<" + key_ + ", " + value_ + ">";
    }

    public Value<V> value()
    {
        return value_;
    }
}
