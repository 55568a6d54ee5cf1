/*
 * Checks that metricsAddCount swallows a call on a non-Metrics object, forwards the name and true
 * to a mocked Metrics, and that registering an empty consumer completes.
 */
package amazon.cache.adapter;

import com.amazon.coral.metrics.Metrics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.mockito.Mockito;

public class ByteConverterUnsafeSerializationDetectorTest
{

	@Rule
	public ExpectedException expectedException = ExpectedException.none();

	@Test
	public void testInvalidReflection()
	{
		// Passes only if the failed invoke is swallowed and nothing is thrown.
		ByteConverterUnsafeSerializationDetector.metricsAddCount(new Object(), "INVALID");
	}

	@Test
	public void testMetricsReflection()
	{
		final Metrics mockMetrics = Mockito.mock(Metrics.class);
		ByteConverterUnsafeSerializationDetector.metricsAddCount(mockMetrics, "TEST");
		Mockito.verify(mockMetrics, Mockito.times(1)).addCount("TEST", true);
	}

	@Test
	public void testValidRegistration() throws Throwable
	{
		Mockito.mock(Metrics.class);
		ByteConverterUnsafeSerializationDetector.PeriodicMetricsRegistrar.register(m ->
		{
		});
	}
}
