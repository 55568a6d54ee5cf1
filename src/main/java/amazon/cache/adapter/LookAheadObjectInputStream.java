package amazon.cache.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * ObjectInputStream that consults a filter with each class name before resolving it, so a rejected
 * class is never loaded.
 */
public class LookAheadObjectInputStream extends ObjectInputStream
{
	public static class ObjectInputFilter
	{
		/**
		 * Represents the possible verdict of an ObjectInputFilter.
		 */
		public enum Status
		{
			/**
			 * The status of a check on an input.
			 */
			ALLOWED, REJECTED, UNDECIDED
		}

		/**
		 * Constructor
		 */
		public ObjectInputFilter()
		{
			// Nothing required here
		}

		/**
		 * The result of checking a class name against this filter.
		 *
		 * @param className
		 *            A class name to bind into the deserialized object.
		 * @return Status.ALLOWED, Status.REJECTED, Status.UNDECIDED
		 */
		public Status checkInput(String className)
		{
			// The base filter allows every class.
			return Status.ALLOWED;
		}
	}

	private volatile ObjectInputFilter objectInputFilter;

	/**
	 * Default Constructor
	 * @param in
	 * @throws IOException
	 */
	public LookAheadObjectInputStream(InputStream in) throws IOException
	{
		// The superclass constructor reads the stream header, so empty or truncated input fails
		// here, before any filter is set. The header names no classes.
		super(in);
	}

	/**
	 * Runs the configured filter on each class before resolving it.
	 * @throws IOException 
	 */
	@Override
	public Class<?> resolveClass(ObjectStreamClass osc) throws IOException, ClassNotFoundException
	{
		// With no filter every class resolves. UNDECIDED is treated like ALLOWED; only REJECTED
		// stops resolution.
		if (objectInputFilter != null)
		{
			final String name = osc.getName();

			// A class the filter rejects is not resolved.
			final ObjectInputFilter.Status status = objectInputFilter.checkInput(name);

			if (status == ObjectInputFilter.Status.REJECTED)
			{
				// Aborts readObject. ByteConverter.deserialize turns this exception into a null
				// result.
				throw new InvalidClassException(name, "Class is not allowed for deserialization");
			}
		}

		return super.resolveClass(osc);
	}

	/**
	 * Sets an object's input filter.
	 * @param objectInputFilter
	 */
	public void setObjectInputFilter(final ObjectInputFilter objectInputFilter)
	{
		this.objectInputFilter = objectInputFilter;
	}
}
