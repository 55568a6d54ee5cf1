package amazon.cache.adapter;

import app.text.StringUtils;

import amazon.cache.adapter.LookAheadObjectInputStream.ObjectInputFilter;
import amazon.cache.adapter.LookAheadObjectInputStream.ObjectInputFilter.Status;
import amazon.cache.exceptions.TypeConversionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * Serializes and deserializes objects using the built-in java serialization to byte arrays for storing in the 
 * cache
 * @param <TK> interface key type
 * @param <TV> interface value type
 */
public class ByteConverter<TK, TV> extends CacheEntryConverterBase<TK, TV, byte[], byte[]>
{
	/**
	 * Read once, into ENABLE_SERIALIZATION_WARNINGS, when the class loads.
	 */
	private static final String ENABLE_SERIALIZATION_WARNINGS_SYS_PROP =
			"amazon.jakal.enable_deserialization_warnings";

	private static final Logger LOG = Logger.getLogger(ByteConverter.class.getName());

	/**
	 * One detector per process, started during class initialisation. Every converter instance
	 * reports into it.
	 */
	private static final ByteConverterUnsafeSerializationDetector unsafeJavaSerializerDetector =
			new ByteConverterUnsafeSerializationDetector().start();

	/**
	 * Guards the generic rejection warning so it is logged at most once per process.
	 */
	private static final AtomicBoolean defaultMessageLogged = new AtomicBoolean(false);

	/**
	 * Stores filter verdicts by class name. Any change to the allow-lists must clear this map, or
	 * earlier verdicts would keep applying.
	 */
	private static final Map<String, Status> CLASS_FILTER_STATUS_CACHE =
			new ConcurrentHashMap<String, LookAheadObjectInputStream.ObjectInputFilter.Status>();

	private static final Map<String, Boolean> ALLOWED_PACKAGE_NAMES = new ConcurrentHashMap<String, Boolean>();

	private static final Map<String, Boolean> ALLOWED_CLASS_NAMES = new ConcurrentHashMap<String, Boolean>();

	/**
	 * Allows a class only if its exact name or its exact package is on an allow-list. Everything
	 * else is recorded in the detector, logged and cached as rejected, and still read (UNDECIDED).
	 */
	private static final ObjectInputFilter DESERIALIZATION_FILTER = new ObjectInputFilter()
	{
		@Override
		public Status checkInput(String className)
		{
			Status status = CLASS_FILTER_STATUS_CACHE.get(className);
			if (status != null)
			{
				return (status != Status.ALLOWED) ? Status.UNDECIDED : Status.ALLOWED;
			}
			// For array descriptors, "[[I" leaves "I", a primitive element type, which is allowed
			// outright. "[Ljava.lang.String;" leaves "Ljava.lang.String;", and the element class
			// name is then checked like any other class.
			if ((className.length() > 0) && className.startsWith("["))
			{
				final int arrayIndx = className.lastIndexOf('[') + 1;
				String arrayArg = className.substring(arrayIndx);
				if (!arrayArg.startsWith("L"))
				{
					return Status.ALLOWED;
				}
				className = StringUtils.substringTrimEnd(arrayArg, 1, 1);
				
			}

			if (ALLOWED_CLASS_NAMES.containsKey(className))
			{
				CLASS_FILTER_STATUS_CACHE.put(className, Status.ALLOWED);
				return Status.ALLOWED;
			}

			// Package matching is exact, not by prefix. "java.util.concurrent.ConcurrentHashMap"
			// checks "java.util.concurrent", so that package must be listed apart from
			// "java.util". A class with no package checks "".
			int lastDot = className.lastIndexOf('.');
			String packageName = (lastDot != -1) ? className.substring(0, lastDot) : "";

			if (ALLOWED_PACKAGE_NAMES.containsKey(packageName))
			{
				CLASS_FILTER_STATUS_CACHE.put(className, Status.ALLOWED);
				return Status.ALLOWED;
			}

			// Marked only on the first rejection of a name. Later checks of that name return from
			// the cache without marking again.
			unsafeJavaSerializerDetector.markUnsafeDeserializationIsInUse();

			boolean isObjectClass = className.equals(Object.class.getName());
			if (isObjectClass)
			{
				unsafeJavaSerializerDetector.markObjectClassDetected();
			}
			// With warnings enabled, each rejected class is named once, because its verdict is
			// then cached. Otherwise, and always for java.lang.Object, only the generic message is
			// logged, once per process.
			if (ENABLE_SERIALIZATION_WARNINGS && !isObjectClass)
			{
				LOG.warning(String.format(DESERIALIZATION_REJECT_MSG, className));
			}
			else if (defaultMessageLogged.compareAndSet(false, true))
			{
				LOG.warning(DEFAULT_REJECTION_WARNING_MESSAGE);
			}
			CLASS_FILTER_STATUS_CACHE.put(className, Status.REJECTED);

			return Status.UNDECIDED;
		}

	};

	/**
	 * Only "true", in any letter case, enables per-class warnings; an unset property counts as
	 * false. It is set before the static block below, so the logged value is the real one. The
	 * filter reads it only when called, after class initialisation.
	 */
	private static boolean ENABLE_SERIALIZATION_WARNINGS = System
			.getProperty(ENABLE_SERIALIZATION_WARNINGS_SYS_PROP, "").equalsIgnoreCase("true");

	static
	{
		LOG.info(ENABLE_SERIALIZATION_WARNINGS_SYS_PROP + " = " + ENABLE_SERIALIZATION_WARNINGS);
		// Installs the default allow-lists. Until this runs, both lists are empty.
		resetAllowLists();
	}
	/**
	 * Creates a new ByteConverter object
	 */
	public ByteConverter()
	{
		
	}

	/**
	 * Converts the user specified object into a byte array key via serialization.
	 * @param key the user specified object
	 * @return serialized form of the user specified object
	 * @throws TypeConversionException if user specified object can not be serialized
	 */
	@Override
	public byte[] keyFromInterface(TK key) throws TypeConversionException
	{
		// A null key is not special-cased; it serialises as a null reference.
		try
		{
			return serialize(key);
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
	public TV valueFromImpl(byte[] o) throws TypeConversionException
	{
		// A null stored value is returned as null without deserialising.
		if (o == null)
		{
			return null;
		}
		try
		{
			return (TV)deserialize(o);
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
	public byte[] valueFromInterface(TV o) throws TypeConversionException
	{
		if (o == null)
		{
			return null;
		}
		try
		{
			return serialize(o);
		}
		catch(IOException e)
		{
			throw new TypeConversionException(e);
		}
	}
	
	/**
	 * Each class is allowed together with its superclasses, up to but not including
	 * java.lang.Object. Clearing the cache lets names rejected earlier be checked again.
	 */
	public static void addUserAllowClassDeserialization(final Class... clazzes)
	{
		for (Class clazz : clazzes)
		{
			while (clazz != null && clazz != Object.class)
			{
				ALLOWED_CLASS_NAMES.put(clazz.getName(), true);
				clazz = clazz.getSuperclass();
			}
		}
		CLASS_FILTER_STATUS_CACHE.clear();
	}
	
	/**
	 * Null or blank entries are skipped and one trailing dot is dropped, so "a.b." and "a.b"
	 * register the same package. Only that exact package is allowed, not its subpackages.
	 */
	public static void addUserAllowPackageDeserialization(final String... pkgs)
	{
		for (String before : pkgs)
		{
			if (before == null || before.trim().isEmpty())
			{
				continue;
			}

			if (before.endsWith("."))
			{
				LOG.warning("Ignoring trailing '.' on package in allow-list configuration " + before);
				before = before.substring(0, before.length() - 1);
			}
			ALLOWED_PACKAGE_NAMES.put(before, true);
		}
		CLASS_FILTER_STATUS_CACHE.clear();
	}

	/**
	 * Converts byte array representation of an object to back to Java object using built in Serialization.
	 * @param o byte array representation of an object
	 * @return Java object
	 * @throws IOException if byte array can not be deserialized
	 * @throws ClassNotFoundException
	 */
	public static Object deserialize(byte[] o) throws IOException, ClassNotFoundException
	{

		// Marked before reading, so attempts that fail are still counted.
		unsafeJavaSerializerDetector.markDeserializationIsInUse();

		ByteArrayInputStream inputArrayStream = new ByteArrayInputStream(o);

		LookAheadObjectInputStream ois = new LookAheadObjectInputStream(inputArrayStream);

		// Must be set before readObject, since the filter is consulted as each class descriptor is
		// resolved.
		ois.setObjectInputFilter(DESERIALIZATION_FILTER);

		try
		{
			// An incompatible class surfaces as InvalidClassException and makes this method
			// return null rather than throw.
			return ois.readObject();
		}
		catch(InvalidClassException e)
		{
			// An incompatible class yields no value.
			return null;
		}
	}

	public static ByteConverterUnsafeSerializationDetector getUnsafeJavaSerializerDetector()
	{
		return unsafeJavaSerializerDetector;
	}

	/**
	 * Drops all user additions and restores the built-in defaults. The cache is cleared last, so
	 * no verdict made against the old lists survives.
	 */
	public static void resetAllowLists()
	{
		ALLOWED_CLASS_NAMES.clear();
		ALLOWED_PACKAGE_NAMES.clear();

		ALLOWED_CLASS_NAMES.put("boolean", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("byte", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("char", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("short", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("int", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("long", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("float", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("double", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.Boolean", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.Byte", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.Character", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.Double", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.Float", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.Integer", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.Long", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.Number", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.Short", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.lang.String", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.math.BigDecimal", Boolean.TRUE);
		ALLOWED_CLASS_NAMES.put("java.math.BigInteger", Boolean.TRUE);

		// Only these two packages are allowed; any other subpackage of java.util must be added
		// explicitly.
		ALLOWED_PACKAGE_NAMES.put("java.util", Boolean.TRUE);
		ALLOWED_PACKAGE_NAMES.put("java.util.concurrent", Boolean.TRUE);

		CLASS_FILTER_STATUS_CACHE.clear();

	}

	/**
	 * Converts Java object into a byte array representation for storing in the cache. Uses built-in
	 * Java Serialization technology
	 * @param o the Java object
	 * @return byte array representation of the Java object
	 * @throws IOException if object cannot be serialized
	 */
	public static byte[] serialize(Object o) throws IOException
	{
		ByteArrayOutputStream outputArrayStream = new ByteArrayOutputStream();

		ObjectOutputStream oos = new ObjectOutputStream(outputArrayStream);

		oos.writeObject(o);

		// Closing flushes ObjectOutputStream's buffered block data. Reading the array before this
		// could return truncated output.
		oos.close();

		return outputArrayStream.toByteArray();
	}

	private static final String DEFAULT_REJECTION_WARNING_MESSAGE =
	        "UnsafeDeserialization detected. Please visit: "
	                + "https://wiki.example/deserialization-support/ for additional support";

	private static final String DESERIALIZATION_REJECT_MSG =
	        "UnsafeDeserialization of %s detected. Please visit: "
	                + "https://wiki.example/deserialization-support/ for additional support";

}
