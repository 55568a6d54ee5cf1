/*
 * Tracks three volatile flags that ByteConverter sets while deserializing: any use, a class
 * outside the allow-lists, and java.lang.Object seen. start() registers a periodic callback that
 * turns the set flags into counts. The callback is a PeriodicMetrics built at run time that
 * forwards to a Consumer, and counts go to Metrics.addCount through a method handle resolved once.
 * If the metrics library is absent, registration fails quietly and count calls do nothing. Flags
 * stay set until reset(), so every period after the first use adds counts again.
 */
package amazon.cache.adapter;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.monitoring.PeriodicMetrics;

import java.lang.invoke.CallSite;
import java.lang.invoke.LambdaMetafactory;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.function.Consumer;

final class ByteConverterUnsafeSerializationDetector
{
	private static final String JAVA_SERIALIZER_DESERIALIZED =
	        "ByteConverter.Java.Serializer.Deserialized";

	private static final String JAVA_SERIALIZER_DESERIALIZED_OBJECT_CLASS =
	        "ByteConverter.Java.Serializer.Object.Class.Deserialized";

	private static final String JAVA_SERIALIZER_DESERIALIZED_UNSAFE =
	        "ByteConverter.Java.Serializer.Deserialized.Unsafe";

	/**
	 * Resolved once in the static block; stays null when Metrics or its addCount(String, boolean)
	 * cannot be found.
	 */
	private static final MethodHandle ADD_COUNT;

	/**
	 * Volatile because ByteConverter threads write these flags and the periodic callback reads
	 * them on another thread.
	 */
	private volatile boolean isDeserializationInUse = false;

	private volatile boolean isUnsafeDeserializationInUse = false;

	private volatile boolean objectClassDetected = false;

	public ByteConverterUnsafeSerializationDetector()
	{
	}

	public static final class PeriodicMetricsRegistrar
	{
		/**
		 * Creates the subscriber for periodic metrics.
		 */
		public static void register(Consumer<Object> consumer) throws Throwable
		{
			final MethodHandles.Lookup lookup = MethodHandles.lookup();
			// Touches Metrics so that a missing metrics library fails here
			final int metricsField = Metrics.DEFAULT_INDEX;
			// Target shape: emit(Metrics) returning void, the method the generated PeriodicMetrics
			// must provide.
			final MethodType consumerType = MethodType.methodType(void.class, Metrics.class);
			final MethodType emitType = MethodType.methodType(PeriodicMetrics.class, Consumer.class);

			final Method acceptMethod = Consumer.class.getDeclaredMethod("accept", Object.class);
			final MethodHandle emitMethodHandle = lookup.unreflect(acceptMethod);

			// The factory takes the consumer as its captured argument and yields a PeriodicMetrics
			// whose emit(m) calls consumer.accept(m).
			final CallSite emitSite = LambdaMetafactory.metafactory(lookup,
			        "emit",
			        emitType,
			        consumerType,
			        emitMethodHandle,
			        consumerType);

			//
			// Instantiates a new PeriodicMetrics instance.
			//
			final Object periodicMetrics = emitSite.getTarget().invoke(consumer);

			//
			// Registration is invoked here.
			//
			PeriodicMetrics.class.getMethod("register", PeriodicMetrics.class).invoke(null, periodicMetrics);
		}
	}

	public static void metricsAddCount(final Object metrics, final String metricName)
	{
		try
		{
			// Without the metrics library there is nothing to call, so counting is skipped.
			if (ADD_COUNT == null)
			{
				return;
			}
			// A receiver that is not a Metrics makes invoke throw; the catch below swallows it so
			// counting never disturbs deserialization.
			ADD_COUNT.invoke(metrics, metricName, true);
		}
		catch(Throwable e)
		{
			//
			// No operation.
			//
		}
	}

	public boolean isDeserializationInUse()
	{
		return isDeserializationInUse;
	}

	public boolean isUnsafeDeserializationInUse()
	{
		return isUnsafeDeserializationInUse;
	}

	public void markDeserializationIsInUse()
	{
		isDeserializationInUse = true;
	}

	public void markObjectClassDetected()
	{
		objectClassDetected = true;
	}

	public void markUnsafeDeserializationIsInUse()
	{
		isUnsafeDeserializationInUse = true;
	}

	public void reset()
	{
		// objectClassDetected is not cleared here and stays set once marked.
		this.isUnsafeDeserializationInUse = false;
		this.isDeserializationInUse = false;
	}

	/**
	 * Any registration failure is swallowed, leaving the flags working without emission; returning
	 * this lets it be chained in a field initializer.
	 */
	public ByteConverterUnsafeSerializationDetector start()
	{
		try
		{
			PeriodicMetricsRegistrar.register(m ->
			{
				// Unsafe and Object-class counts are emitted only in periods where plain
				// deserialization is also flagged.
				if (isDeserializationInUse)
				{
					metricsAddCount(m, JAVA_SERIALIZER_DESERIALIZED);
					if (isUnsafeDeserializationInUse)
					{
						metricsAddCount(m, JAVA_SERIALIZER_DESERIALIZED_UNSAFE);
					}
					if (objectClassDetected)
					{
						metricsAddCount(m, JAVA_SERIALIZER_DESERIALIZED_OBJECT_CLASS);
					}
				}
			});
		}
		catch(Throwable e)
		{
		}
		return this;
	}

	static
	{
		MethodHandle addCount = null;
		try
		{
			final Method m;
			final int metricsField;
			// Touches Metrics so that a missing metrics library fails here
			metricsField = Metrics.DEFAULT_INDEX;
			m = Metrics.class.getMethod("addCount", String.class, boolean.class);
			addCount = MethodHandles.lookup().unreflect(m);
		}
		catch(Throwable e)
		{
		}
		finally
		{
			// Assigned in finally so the final field is set exactly once, null on any failure.
			ADD_COUNT = addCount;
		}
	}
}
