package amazon.cache.adapter;

import amazon.cache.exceptions.TypeConversionException;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.Value;

/**
 * Converts between the caller's key and value types (TK, TV) and the types stored in the cache
 * (PK, PV). Keys are converted only toward the cache; values are converted both ways. Batch forms
 * keep positions, so output[i] is always the conversion of input[i].
 */
public interface CacheEntryConverter<TK, TV, PK, PV>
{
	/**
	 * Converts user specified key and value into impl key and value
	 * @param kv particular giving object
	 * @return converted type key value pair
	 * @throws TypeConversionException if conversion fails of key or value fails.
	 */
	KVPair<PK, PV> interfaceToImpl(KVPair<TK, TV> kv) throws TypeConversionException;

	/**
	 * Batch conversion version of <code>interfaceToImpl</code>
	 * @throws TypeConversionException if conversion fails of key or value fails.
	 */
	KVPair<PK, PV>[] interfaceToImpl(KVPair<TK, TV> ... kv) throws TypeConversionException;
	
	/**
	 * Given a generic user key, will produce a converted type or hash of the user specified key.
	 * @param key user specified key
	 * @return converted type or hash
	 * @throws TypeConversionException if the conversion fails
	 */
	PK keyFromInterface(TK key) throws TypeConversionException;
	
	/**
	 * Given a generic user key, will produce a converted type or hash of the user specified key.
	 * @param key user specified key
	 * @return converted type or hash
	 * @throws TypeConversionException if the conversion fails
	 */
	Key<PK> keyFromInterface(Key<TK> key) throws TypeConversionException;
	
	/**
	 * Converts a batch of user specified keys into corresponding converted type keys. The order is
	 * maintained, e.g. <code>output[i]</code> is the conversion of <code>input[i]</code>.
	 * @param key batch of user specified keys
	 * @return batch of cache or converted type keys
	 * @throws TypeConversionException if the conversion fails for any key
	 */
	Key<PK>[] keyFromInterface(Key<TK> ... key) throws TypeConversionException;
	
	/**
	 * Given generic user value, will produce a converted type value. 
	 * @param value user specified value
	 * @return converted type value
	 * @throws TypeConversionException if conversion fails
	 */
	PV valueFromInterface(TV value) throws TypeConversionException;
	
	/**
	 * Given generic cache value, will produce a converted type value
	 * @param value user specified cache value
	 * @throws TypeConversionException if converision fails.
	 */
	TV valueFromImpl(PV value) throws TypeConversionException;
	
	/**
	 * Given generic cache value, will produce a converted type value
	 * @param value user specified cache value
	 * @throws TypeConversionException if converision fails.
	 */
	Value<TV> valueFromImpl(Value<PV> value) throws TypeConversionException;
}
