package com.amazon.ditto;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.NullMetricsFactory;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;

import java.util.Arrays;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs a primary and a shadow proxy on the same input and returns only the primary result. The
 * shadow result only sets the metric: 1 for a match, 0 for a difference.
 */
public class DittoShadowByteTransmutingProxy implements TransmutingProxy {
    private static final Logger log = LogManager.getLogger(DittoShadowByteTransmutingProxy.class);
    private final Reindexer reindexer;
    private final TransmutingProxy delegate;
    private final String metricString;
    private final TransmutingProxy shadowDelegate;

    public DittoShadowByteTransmutingProxy(final TransmutingProxy delegate,
                                           final TransmutingProxy shadowDelegate,
                                           final Reindexer reindexer,
                                           final String metricString) {
        this.delegate = delegate;
        this.shadowDelegate = shadowDelegate;
        this.reindexer = reindexer;
        this.metricString = metricString;
    }

    @Override
    public <X extends Value, Y extends Value> X transmute(final Metrics metrics,
                                                          final ServiceModel serviceModel,
                                                          final OperationModel operationModel,
                                                          final Model model,
                                                          final Y y) throws SerializationException {

        // The primary runs outside the try, so its exceptions propagate and the shadow is not run.
        final Value res = this.delegate.transmute(metrics, serviceModel, operationModel, model, y);

        // shield the real traffic from unknown behavior by the shadow delegate.
        Value resShadow = null;
        try {
            resShadow = this.shadowDelegate.transmute(metrics, serviceModel, operationModel, model, y);

            // Byte-for-byte equal ByteValues count as a match without reindexing or diffing.
            if (resShadow instanceof ByteValue && res instanceof ByteValue &&
                Arrays.equals(((ByteValue) resShadow).getBytes(), ((ByteValue) res).getBytes())) {
                metrics.addLevel(this.metricString, 1, Unit.ONE);
            } else if (resShadow == null || res == null) {
                metrics.addLevel(this.metricString, 0, Unit.ONE);
            } else {
                // Both results are reindexed first, so differences the Reindexer normalizes, such
                // as list order, do not count.
                final CoralValueComparator.ComparatorResult comparatorResult = CoralValueComparator.compareAndDiff(
                    this.reindexer.reindex(res),
                    this.reindexer.reindex(resShadow));

                if (comparatorResult.isDifferent()) {
                    // no metrics sink available; log the difference instead
                    if (metrics.getMetricsFactory() instanceof NullMetricsFactory) {
                        log.warn("DittoShadowDebug - " + comparatorResult.toString());
                    } else {
                        metrics.addLevel(this.metricString, 0, Unit.ONE);
                        metrics.addProperty("DittoShadowDebug", comparatorResult.toString());
                    }
                } else {
                    metrics.addLevel(this.metricString, 1, Unit.ONE);
                }
            }
        } catch (final Throwable e) {
            // Any Throwable from the shadow, the reindexer or the comparator is swallowed and
            // recorded as a zero count. The primary result is still returned.
            metrics.addCount(this.metricString, 0, Unit.ONE);
        }

        return (X) res;
    }

    /**
     * Implementers of this interface are given the opportunity to "reindex" a returned value, i.e. to normalize
     * the data within it (for instance, sort the contents of a list) before the outputs of the delegate and the
     * shadow delegate are compared.
     */
    public interface Reindexer {
        /**
         * May "reindex" the value object as noted in the javadoc of this interface, and returns it.
         **/
        Value reindex(Value v);
    }
}
