/*
 * Converts single values to and from the Java types of simple models, picking a converter by the
 * model's type class. A SimpleConversionHelper holds a map from model type to Converter, and its
 * two entry points, convertTo and convertToString, look up that converter and delegate to it. The
 * nested Default class builds one shared helper with the twelve converters defined below. In those
 * converters, convertTo takes loose input (the target type itself, often any Number, or text),
 * while convertToString takes only the exact target type. A null input gives null in both
 * directions, and so does empty text in convertTo, except for StringConverter, which returns it as
 * a String.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.model.BigDecimalModel;
import com.amazon.coral.model.BigIntegerModel;
import com.amazon.coral.model.BooleanModel;
import com.amazon.coral.model.ByteModel;
import com.amazon.coral.model.CharacterModel;
import com.amazon.coral.model.DoubleModel;
import com.amazon.coral.model.FloatModel;
import com.amazon.coral.model.IntegerModel;
import com.amazon.coral.model.LongModel;
import com.amazon.coral.model.ShortModel;
import com.amazon.coral.model.SimpleModel;
import com.amazon.coral.model.StringModel;
import com.amazon.coral.model.TimestampModel;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.util.ISO8601;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class to handle the conversion of individual components of a structure. Contains default
 * converters for all simple models.
 */
public class SimpleConversionHelper
{
	/**
	 * Prefix for error messages when user input is redacted; getSerializationException adds the
	 * direction text, giving for example "Value cannot be converted to Integer".
	 */
	private static final String REDACTED_SERIALIZATION_ERROR_MESSAGE = "Value cannot be converted ";
	private static final Logger LOG = LogManager.getLogger(SimpleConversionHelper.class);
	/**
	 * Boolean.getBoolean is true only if this system property is set to "true", ignoring case. It
	 * is read once when the class loads, so setting the property later has no effect.
	 */
	private static final boolean REDACT_USER_INPUT = 
	        Boolean.getBoolean("com.amazon.coral.redactInput.serializationException");

	// mapping of model types to converters.
	private final Map<Class<? extends SimpleModel>, Converter<?>> converters;

	/**
	 * @param converters the map of converters.
	 * @throws IllegalArgumentException if the converters map is null.
	 */
	public SimpleConversionHelper(Map<Class<? extends SimpleModel>, Converter<?>> converters)
			throws IllegalArgumentException
	{
		// A null map fails here rather than on the first conversion.
		if (converters == null)
		{
			throw new IllegalArgumentException("converters is required");
		}
		// The map is kept as given, not copied, so entries added to it later are also seen by
		// lookups.
		this.converters = converters;
	}

	/**
	 * Builds the exception thrown by every converter. fromType is the input's simple class name,
	 * or empty for text input; toType carries the direction, such as "to Long" or "from Long".
	 */
	private static SerializationException getSerializationException(final String fromType,
			final String fromValue, final String toType, Exception e)
	{	    
		// With fromType "Long" and value "5" the message starts "Long '5'"; with an empty fromType
		// it starts "'5'".
		final String type = fromType.isEmpty() ? "'" : fromType + " '";
		
		// Unredacted, the full message reads for example "Long '5' can not be converted from
		// Integer". Redacted, it reads "Value cannot be converted from Integer", so the input
		// value stays out of the message.
		final String message = REDACT_USER_INPUT ?
		        REDACTED_SERIALIZATION_ERROR_MESSAGE + toType :
	            type + fromValue + "' can not be converted " + toType;
		
		return new SerializationException(message, e);

	}

	/**
	 * Converts the input with the converter registered for the model's type.
	 *
	 * @param o     The input object to convert.
	 * @param model The model to use for conversion.
	 *
	 * @return The converted input. If null input is passed in, a null object may be returned
	 * depending on the model.
	 *
	 * @throws SerializationException if the input can not be converted.
	 * @throws RuntimeException       if no converter is registered for the model type or the
	 *                                conversion fails; the exception is logged at trace level
	 *                                and rethrown.
	 */
	@SuppressWarnings("unchecked")
	public final Object convertTo(final Object o, final SimpleModel model)
			throws SerializationException, RuntimeException
	{
		try
		{
			// The lookup uses the exact class returned by getModelType; converters registered for
			// a supertype are not found. The unchecked cast lets any Object be passed to the
			// converter, which checks the input type itself.
			final Converter<Object> base = (Converter<Object>) converters.get(model.getModelType());
			if (base == null)
			{
				// A model whose type has no entry in the map is an error here, not a null result.
				throw new RuntimeException("Unexpected model type bound to label: " + model);
			}

			return base.convertTo(o);
		}
		catch (final RuntimeException re)
		{
			// Any RuntimeException from the lookup or the converter is logged only when trace is
			// enabled, and is then rethrown unchanged, so callers see the original exception.
			if (LOG.isTraceEnabled())
			{
				LOG.trace("Conversion failed for '" + model + "': " + re.getMessage(), re);
			}
			throw re;
		}
	}

	/**
	 * Converts the input to its string form with the converter registered for the model's type.
	 *
	 * @param o     The input object to convert.
	 * @param model The model to use for conversion.
	 *
	 * @return The converted input. If null input is passed in, a null object may be returned
	 * depending on the model.
	 * @throws SerializationException if the input can not be converted.
	 * @throws RuntimeException       if no converter is registered for the model type or the
	 *                                conversion fails; the exception is logged at trace level
	 *                                and rethrown.
	 */
	@SuppressWarnings("unchecked")
	public final CharSequence convertToString(final Object o, final SimpleModel model)
			throws SerializationException, RuntimeException
	{
		try
		{
			// Same lookup as convertTo, but it delegates to the string direction, which in the
			// shown converters accepts only the converter's exact target type.
			final Converter<Object> base = (Converter<Object>) converters.get(model.getModelType());
			if (base == null)
			{
				throw new RuntimeException("Unexpected model type bound to label: " + model);
			}

			// For example, with the default IntegerConverter, an Integer 7 gives "7", while a Long
			// 7 throws because no widening is attempted.
			return base.convertToString(o);
		}
		catch (final RuntimeException re)
		{
			if (LOG.isTraceEnabled())
			{
				LOG.trace("Conversion failed for '" + model + "': " + re.getMessage(), re);
			}
			throw re;
		}
	}

	/**
	 * Interface for defining the converters used by the SimpleConversionHelper
	 *
	 * @param <O> The type to convert to.
	 */
	public interface Converter<O>
	{
		/**
		 * Turns an input into the target type. The shown implementations return null for null or
		 * empty-text input and throw SerializationException for unsupported input types or
		 * unparsable text.
		 */
		public O convertTo(final Object o) throws SerializationException;

		/**
		 * Turns a value of the target type into text. The shown implementations return null for
		 * null and reject any other input type.
		 */
		public CharSequence convertToString(final Object o) throws SerializationException;
	}

	/**
	 * A static class that creates and provides access to a default instance of the
	 * SimpleConversionHelper.
	 */
	public static final class Default
	{
		private static final SimpleConversionHelper INSTANCE;

		static
		{
			// An anonymous HashMap subclass filled in its instance initialiser. The static block
			// runs once when Default is first used, so every caller of get shares the same helper
			// and map.
			INSTANCE = new SimpleConversionHelper(new HashMap<Class<? extends SimpleModel>, Converter<?>>()
			{{

				put(BigDecimalModel.class, new BigDecimalConverter());
				put(BigIntegerModel.class, new BigIntegerConverter());
				put(BooleanModel.class, new BooleanConverter());
				put(ByteModel.class, new ByteConverter());
				// Timestamp models are served by DateConverter, which works with java.util.Date.
				put(TimestampModel.class, new DateConverter());
				put(CharacterModel.class, new CharacterConverter());
				put(DoubleModel.class, new DoubleConverter());
				put(FloatModel.class, new FloatConverter());
				put(IntegerModel.class, new IntegerConverter());
				put(LongModel.class, new LongConverter());
				put(ShortModel.class, new ShortConverter());
				put(StringModel.class, new StringConverter());

			}});
		}

		public static final SimpleConversionHelper get()
		{
			// The converters hold no fields, so the one shared instance is used for every
			// conversion.
			return INSTANCE;
		}
	}

	public static class BigDecimalConverter implements Converter<BigDecimal>
	{
		@Override
		public BigDecimal convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof BigDecimal)
			{
				return (BigDecimal) o;
			}
			else if (o instanceof Number)
			{
				try
				{
					// Going through toString keeps the decimal text: a Double 0.1 becomes exactly
					// 0.1 rather than its binary expansion. A Double NaN or Infinity has no
					// decimal form, so it throws NumberFormatException and becomes a
					// SerializationException.
					return new BigDecimal(o.toString());
				}
				catch (final NumberFormatException ex)
				{
					throw getSerializationException(o.getClass().getSimpleName(), o.toString(), "to BigDecimal", ex);
				}
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				// Empty text means no value, so null is returned instead of an exception.
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					try
					{
						return new BigDecimal(cs.toString());
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException("", o.toString(), "to BigDecimal", ex);
					}
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to BigDecimal",
						null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof BigDecimal)
			{
				// Only a BigDecimal is accepted; a Double 1.5 throws "Double '1.5' can not be
				// converted from BigDecimal".
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from BigDecimal",
						null);
			}
		}
	}

	public static class BigIntegerConverter implements Converter<BigInteger>
	{
		@Override
		public BigInteger convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof BigInteger)
			{
				return (BigInteger) o;
			}
			else if (o instanceof Number)
			{
				String string = o.toString();
				// A decimal point in the number's text means it is fractional, or in exponent
				// form, so it goes through BigDecimal and is truncated toward zero: Double 3.9
				// gives 3, and Double 1.0E10 gives 10000000000.
				if (string.contains("."))
				{
					try
					{
						return new BigDecimal(string).toBigInteger();
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o),
								"to BigInteger", ex);
					}
				}
				else
				{
					try
					{
						// Whole numbers without a point, such as Long 42, parse directly; a Double
						// NaN also lands here, fails to parse and throws.
						return new BigInteger(string);
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o),
								"to BigInteger", ex);
					}
				}
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					try
					{
						// Text is parsed strictly as an integer, so "3.9" throws instead of
						// truncating as a Double 3.9 would.
						return new BigInteger(cs.toString());
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException("", String.valueOf(o), "to BigInteger", ex);
					}
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to BigInteger",
						null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof BigInteger)
			{
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from BigInteger",
						null);
			}
		}
	}

	public static class BooleanConverter implements Converter<Boolean>
	{
		@Override
		public Boolean convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Boolean)
			{
				return (Boolean) o;
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					// No accepted token is longer than five characters, so longer text, such as "
					// true", is rejected before any matching.
					if (cs.length() > 5)
					{
						throw getSerializationException("", String.valueOf(o), "to Boolean", null);
					}
					// The length check above already guarantees at most five characters, so this
					// takes the whole text.
					final String csString =
							cs.subSequence(0, Math.min(cs.length(), 5))
									.toString();
					// Tokens match ignoring case: "t", "Y", "1", "True" and "yes" give true; "f",
					// "N", "0", "FALSE" and "no" give false.
					if ("T".equalsIgnoreCase(csString))
					{
						return true;
					}
					else if ("Y".equalsIgnoreCase(csString))
					{
						return true;
					}
					else if ("1".equalsIgnoreCase(csString))
					{
						return true;
					}
					else if ("TRUE".equalsIgnoreCase(csString))
					{
						return true;
					}
					else if ("YES".equalsIgnoreCase(csString))
					{
						return true;
					}
					else if ("F".equalsIgnoreCase(csString))
					{
						return false;
					}
					else if ("N".equalsIgnoreCase(csString))
					{
						return false;
					}
					else if ("0".equalsIgnoreCase(csString))
					{
						return false;
					}
					else if ("FALSE".equalsIgnoreCase(csString))
					{
						return false;
					}
					else if ("NO".equalsIgnoreCase(csString))
					{
						return false;
					}
					else
					{
						// Any other short text, such as "on" or "2", is rejected.
						throw getSerializationException("", String.valueOf(o), "to Boolean", null);
					}
				}
			}
			else
			{
				// Numbers are not accepted here: an Integer 1 throws even though the text "1" is
				// true.
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to Boolean",
						null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Boolean)
			{
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from Boolean",
						null);
			}
		}
	}

	public static class ByteConverter implements Converter<Byte>
	{
		@Override
		public Byte convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Byte)
			{
				return (Byte) o;
			}
			else if (o instanceof Number)
			{
				// Other Number types are narrowed with byteValue, which keeps the low eight bits:
				// an Integer 300 becomes 44, and a Double 3.9 becomes 3.
				return ((Number) o).byteValue();
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					try
					{
						// Text must be a whole number from -128 to 127: "300" or "3.9" throws
						// instead of wrapping or truncating.
						return Byte.parseByte(cs.toString());
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException("", String.valueOf(o), "to Byte", ex);
					}
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to Byte", null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Byte)
			{
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from Byte", null);
			}
		}
	}

	public static class CharacterConverter implements Converter<Character>
	{
		@Override
		public Character convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Character)
			{
				return (Character) o;
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else if (cs.length() == 1)
				{
					// Only text of exactly one character converts; "ab" falls through to the
					// error.
					return cs.charAt(0);
				}
				else
				{
					throw getSerializationException("", String.valueOf(o), "to Character", null);
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to Character",
						null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Character)
			{
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from Character",
						null);
			}
		}
	}

	public static class DateConverter implements Converter<Date>
	{
		@Override
		public Date convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Date)
			{
				return (Date) o;
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					final String csString = cs.toString();
					// Match against numbers to see if it is epoch seconds.
					if (csString.matches("^[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?$"))
					{
						double timeSeconds;
						try
						{
							timeSeconds = Double.valueOf(csString);
						}
						catch (final NumberFormatException ex)
						{
							throw getSerializationException("", String.valueOf(o), "to Date", ex);
						}
						// Seconds become milliseconds, truncated toward zero: "1.5" gives 1500 ms,
						// and "1e3" gives 1000000 ms.
						return new Date((long) (timeSeconds * 1000));
					}
					// Else try different date parsing
					else
					{
						// Text that is not a plain number is tried as ISO 8601 first; a null
						// result means it did not parse.
						final Date isoDate = ISO8601.getDate(csString);
						if (isoDate != null)
						{
							return isoDate;
						}
						else
						{
							try
							{
								// As a last resort, Date.parse accepts other date forms, such as
								// the one convertToString produces, and throws
								// IllegalArgumentException for text it cannot read, which is
								// reported as a SerializationException.
								return new Date(Date.parse(csString));
							}
							catch (final IllegalArgumentException ex)
							{
								throw getSerializationException("", String.valueOf(o), "to Date", ex);
							}
						}
					}
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to Date", null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Date)
			{
				// A new SimpleDateFormat per call avoids sharing one across threads, as the class
				// is not thread-safe. Day and month names come from the default locale.
				final DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
				// Output is always in GMT: new Date(0) formats as "Thu, 01 Jan 1970 00:00:00 GMT"
				// in an English locale.
				format.setTimeZone(TimeZone.getTimeZone("GMT"));
				return format.format((Date) o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from Date", null);
			}
		}
	}

	public static class DoubleConverter implements Converter<Double>
	{
		@Override
		public Double convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Double)
			{
				return (Double) o;
			}
			else if (o instanceof Number)
			{
				// Any other Number widens or converts through doubleValue; a Long above 2^53 can
				// lose low digits.
				return ((Number) o).doubleValue();
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					try
					{
						// parseDouble also accepts forms such as "NaN", "Infinity" and "1e3", and
						// ignores leading and trailing whitespace.
						return Double.parseDouble(cs.toString());
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException("", String.valueOf(o), "to Double", ex);
					}
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to Double", null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Double)
			{
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from Double", null);
			}
		}
	}

	public static class FloatConverter implements Converter<Float>
	{
		@Override
		public Float convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Float)
			{
				return (Float) o;
			}
			else if (o instanceof Number)
			{
				// Narrowing to float rounds: a Double 0.1 becomes the nearest float, which prints
				// as 0.1 but differs from the double value.
				return ((Number) o).floatValue();
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					try
					{
						return Float.parseFloat(cs.toString());
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException("", String.valueOf(o), "to Float", ex);
					}
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to Float", null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Float)
			{
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from Float", null);
			}
		}
	}

	public static class IntegerConverter implements Converter<Integer>
	{
		@Override
		public Integer convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Integer)
			{
				return (Integer) o;
			}
			else if (o instanceof Number)
			{
				// intValue truncates fractions and keeps the low 32 bits: Double 3.7 gives 3, and
				// a Long 3000000000 gives -1294967296.
				return ((Number) o).intValue();
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					try
					{
						// parseInt is strict: "3.7", "3000000000" or text with spaces throws
						// instead of truncating or wrapping.
						return Integer.parseInt(cs.toString());
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException("", String.valueOf(o), "to Integer", ex);
					}
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to Integer",
						null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Integer)
			{
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from Integer",
						null);
			}
		}
	}

	public static class LongConverter implements Converter<Long>
	{
		@Override
		public Long convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Long)
			{
				return (Long) o;
			}
			else if (o instanceof Number)
			{
				// longValue truncates fractions: Double -2.9 gives -2.
				return ((Number) o).longValue();
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					try
					{
						return Long.parseLong(cs.toString());
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException("", String.valueOf(o), "to Long", ex);
					}
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to Long", null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Long)
			{
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from Long", null);
			}
		}
	}

	public static class ShortConverter implements Converter<Short>
	{
		@Override
		public Short convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Short)
			{
				return (Short) o;
			}
			else if (o instanceof Number)
			{
				// shortValue keeps the low 16 bits: an Integer 40000 becomes -25536.
				return ((Number) o).shortValue();
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				if (cs.length() == 0)
				{
					return null;
				}
				else
				{
					try
					{
						return Short.parseShort(cs.toString());
					}
					catch (final NumberFormatException ex)
					{
						throw getSerializationException("", String.valueOf(o), "to Short", ex);
					}
				}
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to Short", null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof Short)
			{
				return String.valueOf(o);
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from Short", null);
			}
		}
	}

	public static class StringConverter implements Converter<String>
	{
		@Override
		public String convertTo(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof String)
			{
				return (String) o;
			}
			else if (o instanceof CharSequence)
			{
				final CharSequence cs = (CharSequence) o;
				// Any CharSequence, such as a StringBuilder, converts through toString; empty text
				// stays an empty string rather than null.
				return cs.toString();
			}
			else
			{
				// Non-text values, such as an Integer 5, are rejected rather than turned into
				// strings.
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "to String", null);
			}
		}

		@Override
		public CharSequence convertToString(final Object o) throws SerializationException
		{
			if (o == null)
			{
				return null;
			}
			else if (o instanceof String)
			{
				// Only a String is accepted here; other CharSequence types are rejected, unlike in
				// convertTo.
				return (String) o;
			}
			else
			{
				throw getSerializationException(o.getClass().getSimpleName(), String.valueOf(o), "from String", null);
			}
		}
	}
}
