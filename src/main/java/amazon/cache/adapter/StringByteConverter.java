package amazon.cache.adapter;

import amazon.cache.exceptions.TypeConversionException;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringByteConverter<K, V> extends CacheEntryConverterBase<K, V, String, byte[]>
{
	/**
	 * Used only as a prototype. Each key is hashed on a clone, so concurrent calls do not share
	 * digest state.
	 */
	protected MessageDigest messageDigest_ = null;
	
	/**
	 * Default constructor 
	 */
	public StringByteConverter()
	{
		try
		{
			// MD5 yields 16 bytes, so hashed keys are 32 hex characters.
			messageDigest_ = MessageDigest.getInstance("MD5");
		}
		catch(NoSuchAlgorithmException e)
		{
			throw new TypeNotPresentException("Could not find MD5 digest algorithm", e);
		}
	}
	
	/**
	 * Constructor which takes a {@link MessageDigest} object
	 * @param messageDigest the message digest to use for converting user specified key into a char string
	 */
	public StringByteConverter(MessageDigest messageDigest)
	{
		messageDigest_ = messageDigest;
	}

	/**
	 * Converts the user specified object into a char string via a hash.
	 * @param key the user specified object
	 * @return hash of the user specified object as a char string
	 * @throws TypeConversionException if user specified object can not be serialized
	 */
	@Override
	public String keyFromInterface(K key) throws TypeConversionException
	{
		if (key == null)
		{
			return null;
		}
		try
		{
			// String keys are used as they are, without hashing. Every other key is serialised and
			// then hashed.
			if (key instanceof String)
			{
				return (String)key;
			}
			// If the supplied digest cannot be cloned, every non-String key fails with
			// TypeConversionException.
			MessageDigest md5 = (MessageDigest)messageDigest_.clone();
			md5.reset();
			byte[] rawkey = md5.digest(ByteConverter.serialize(key));
			return toHexString_(rawkey);
		}
		catch (CloneNotSupportedException e)
		{
			throw new TypeConversionException(e);
		}
		catch(IOException e)
		{
			throw new TypeConversionException(e);
		}
	}

	/**
	 * Converts byte array representation of the object in the cache to the user specified value type via 
	 * deserialization
	 * @param o byte array representation of the object
	 * @return the user specified value type
	 * @throws TypeConversionException if byte array can not be deserialized
	 */
	@Override
	@SuppressWarnings("unchecked")
	public V valueFromImpl(byte[] o) throws TypeConversionException
	{
		if (o == null)
		{
			return null;
		}
		try
		{
			// Uses the same filter as ByteConverter, so a rejected class yields null here too.
			return (V)ByteConverter.deserialize(o);
		}
		catch(IOException e)
		{
			throw new TypeConversionException(e);
		}
		catch(ClassNotFoundException e)
		{
			throw new TypeConversionException(e);
		}
	}

	/**
	 * Converts the user specified object into a byte array representation for storage in the cache
	 * @param o the user specified object
	 * @return byte array representation for storage in the cache
	 * @throws TypeConversionException if the user specified object can not be serialized
	 */
	@Override
	public byte[] valueFromInterface(V o) throws TypeConversionException
	{
		if (o == null)
		{
			return null;
		}
		try
		{
			return ByteConverter.serialize(o);
		}
		catch(IOException e)
		{
			throw new TypeConversionException(e);
		}
	}
	
	private String toHexString_(byte[] bytes)
	{
	    // Writes two lower-case hex digits per byte, high nibble first: 0xA7 gives "a7".
	    char[] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++)
	    {
	        // The mask stops sign extension. Byte 0xA7 is -89, which would otherwise shift to a
	        // negative value.
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 2] = Character.forDigit(v >>> 4, 0x10);
	        hexChars[j * 2 + 1] = Character.forDigit(v & 0x0F, 0x10);
	    }
	    return new String(hexChars);
	}
}
