/*
 * Implements the wrapper and batch conversions of CacheEntryConverter on top of three abstract
 * per-item methods, so a subclass only converts a raw key, a raw value in and a raw value out.
 * Batch methods loop over the single-item ones, keeping output[i] for input[i].
 */
package amazon.cache.adapter;

import amazon.cache.exceptions.TypeConversionException;
import amazon.cache.types.KVPair;
import amazon.cache.types.Key;
import amazon.cache.types.Types;
import amazon.cache.types.Value;

public abstract class CacheEntryConverterBase<TK, TV, PK, PV> implements CacheEntryConverter<TK, TV, PK, PV>
{
	
	/** nothing required */
	public CacheEntryConverterBase()
	{
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract PK keyFromInterface(TK key) throws TypeConversionException;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public KVPair<PK, PV> interfaceToImpl(KVPair<TK, TV> kv) throws TypeConversionException
	{
		if (kv == null)
		{
			return null;
		}
		// A missing value wrapper skips valueFromInterface and gives a null converted value.
		PV value = kv.value() != null ? valueFromInterface(kv.value().value()) : null;
		return Types.KVPair(keyFromInterface(kv.key()),
				Types.Value(value, kv.value()));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final KVPair<PK, PV>[] interfaceToImpl(KVPair<TK, TV> ... kv) throws TypeConversionException
	{
		if (kv == null)
		{
			// A null batch gives an empty array rather than null; null elements become null
			// entries.
			return new KVPair[0];
		}
		// Raw array because a generic array cannot be created.
		KVPair[] results = new KVPair[kv.length];
		for (int i = 0; i < kv.length; i++)
		{
			results[i] = interfaceToImpl(kv[i]);
		}
		return results;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final Key<PK>[] keyFromInterface(Key<TK> ... key) throws TypeConversionException
	{
		if (key == null)
		{
			return new Key[0];
		}
		Key[] results = new Key[key.length];
		for (int i = 0; i < key.length; i++)
		{
			results[i] = keyFromInterface(key[i]);
		}
		return results;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Key<PK> keyFromInterface(Key<TK> key) throws TypeConversionException
	{
		if (key == null)
		{
			return null;
		}
		// The original key wrapper is passed along with the converted key.
		return Types.Key(keyFromInterface(key.key()), key);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract PV valueFromInterface(TV value) throws TypeConversionException;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract TV valueFromImpl(PV value) throws TypeConversionException;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Value<TV> valueFromImpl(Value<PV> value) throws TypeConversionException
	{
		if (value == null)
		{
			return null;
		}
		// The original wrapper is passed along with the converted value.
		return new Value<TV>(valueFromImpl(value.value()), value);
	}
}
