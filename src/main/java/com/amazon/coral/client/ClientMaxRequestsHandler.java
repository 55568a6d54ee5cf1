package com.amazon.coral.client;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Continuation;
import com.amazon.coral.service.ContinuationHandler;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.JobContinuation;
import com.amazon.coral.util.AsyncSemaphore;
import com.amazon.coral.util.SemaphoreException;
import com.amazon.coral.value.StreamContext;
import com.amazon.coral.value.StreamContextValue;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.basic.AsyncEventStreamContext;
import com.amazon.coral.value.basic.AsyncStreamContext;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.measure.quantity.Dimensionless;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Restricts the number of simultaneous client requests to a service and optionally enforces a
 * queue size of requests waiting for a permit.
 * <p>
 * This handler uses an {@link AsyncSemaphore} to hand out permits to requests. Requests that can
 * neither obtain a permit nor wait in the queue are rejected with a
 * {@link ClientUnavailableException}. Waiting requests continue once a permit is released.
 * <p>
 * If the reply of a request holds an async stream, the permit is released only when that stream
 * completes, fails or is cancelled. Otherwise it is released once the request is done.
 * <p>
 * A {@link Metrics} count with the {@link Unit} of {@link Unit#ONE} is published to the
 * {@code "LoadShed"} metric, which is 1 when a request was rejected and 0 otherwise.
 */
public class ClientMaxRequestsHandler implements ContinuationHandler {

    /**
     * The message for the {@link ClientUnavailableException} that this handler throws
     * when the number of maximum concurrent requests to the service is exceeded.
     */
    private static final String REJECT_EXCEPTION_MESSAGE =
            "Maximum number of simultaneous requests reached. Please consider adding a retry "
            + "mechanism or increasing the queue size.";

    /** The unit applied to the time waiting in the semaphore queue. */
    private static final Unit NANOS = SI.NANO(SI.SECOND);
    private static final Logger log = LogManager.getLogger(ClientMaxRequestsHandler.class);
    /** A flag indicating if the request has been rejected. */
    private final Constant<Boolean> REJECTED = new
            Constant<>(Boolean.class, "Whether the request was rejected");
    /** The pool of permits that are given out to allowed requests. */
    private final AsyncSemaphore semaphore;

    /**
     * Creates a new instance with the specified number of permits and a queue size of 0.
     *
     * @param permits the number of permits to make available. Must not be negative.
     */
    public ClientMaxRequestsHandler(int permits) {
        // With a queue size of 0, no request waits for a permit.
        this(permits, 0);
    }

    /**
     * Creates a new instance with the specified number of permits and queue size.
     *
     * @param permits the number of permits to make available. Must not be negative.
     * @param queueSize the maximum number of requests to queue waiting for a permit. Must not be
     *                  negative.
     */
    public ClientMaxRequestsHandler(int permits, int queueSize) {
        if (permits < 0) {
            throw new IllegalArgumentException("maxRequests cannot be negative");
        }
        if (queueSize < 0) {
            throw new IllegalArgumentException("queueSize cannot be negative");
        }
        // permits of 0 is accepted; before() then reports CapacityUsed as 100.
        this.semaphore = new AsyncSemaphore(permits, queueSize);
    }

    /**
     * Returns an async stream value by first wrapping the original publisher in a
     * ReleasingPublisher and then using the wrapped publisher to construct a new
     * StreamContextValue object.
     * <p>
     * The releasing publisher releases the semaphore when the stream ends, so an additional
     * request can be admitted.
     *
     * @param streamContext the stream context to decorate with a releasing publisher.
     */
    private StreamContextValue wrapAsyncValue(final StreamContext streamContext) {
        StreamContext delegateContext;
        // Event streams and plain streams expose different publishers, so each is wrapped in its
        // matching context type.
        if (streamContext.isEventStream()) {
            delegateContext = new AsyncEventStreamContext(
                    new ReleasingPublisher<>(streamContext.getEventPublisher()));
        } else {
            delegateContext = new AsyncStreamContext(
                    new ReleasingPublisher(streamContext.getPublisher()));
        }
        return new StreamContextValue(delegateContext);
    }

    @Override
    public void after(final Job job, final JobContinuation continuation) {
        // A rejected job never obtained a permit, so it must not release one.
        boolean rejected = Boolean.TRUE.equals(job.getAttribute(REJECTED));
        try {
            // Metrics may already be closed here; the failure is only logged so the permit
            // handling below still runs.
            job.getMetrics().addCount("LoadShed", rejected ? 1.0 : 0.0, Unit.ONE);
        } catch (IllegalStateException ise) {
            log.warn("The metrics instance was closed before the LoadShed metric could be emitted", ise);
        }
        if (!rejected) {
            Value replyValue = job.getReply().getValue();
            if (replyValue instanceof StreamContextValue) {
                StreamContext streamContext = ((StreamContextValue)replyValue).getStreamContext();
                // If the reply has an async stream, the semaphore is released when the stream ends.
                if (streamContext.isAsync()) {
                    try {
                        // The permit now travels with the reply stream and is released by
                        // ReleasingPublisher when the stream ends.
                        job.getReply().setValue(wrapAsyncValue(streamContext));
                    } catch (final Throwable e) {
                        log.warn("Failed to wrap event publisher", e);
                        // If wrapping fails, no ReleasingPublisher owns the permit, so it is
                        // released here before failing the job.
                        semaphore.release();
                        continuation.fail(e);
                        return;
                    }
                } else {
                    semaphore.release();
                }
            } else {
                // If a non-stream value is returned, the request is complete by default.
                semaphore.release();
            }
        }
        // Reached for rejected, non-stream and wrapped-stream replies alike; only the wrap failure
        // path fails instead.
        continuation.complete(null);
    }

    @Override
    public void before(final Job job, final JobContinuation continuation) {
        Metrics metrics = job.getMetrics();
        // Queue size and in-flight counts are sampled before this request tries to acquire, so
        // they do not include it.
        metrics.addCount("MaxRequestsQueueSize", semaphore.getQueueSize(), Unit.ONE);

        int permitsInUse = semaphore.getPermitsOutstanding();
        int maxPermits = semaphore.getMaxPermits();
        // Integer percentage truncated toward zero, e.g. 7 of 8 permits in use gives 87. With no
        // permits configured it reports 100.
        int capacityUsed = maxPermits > 0 ? (int)(permitsInUse / (double)maxPermits * 100) : 100;
        metrics.addCount("CapacityUsed", capacityUsed, Unit.ONE);
        metrics.addCount("InFlight", permitsInUse, Unit.ONE);
        try {
            // Start is taken before aquire so MaxRequestsQueueTime includes any time spent queued.
            final long start = System.nanoTime();
            // The continuation may run later, once a queued request gets a permit; the job only
            // continues from complete or fail.
            semaphore.aquire(new Continuation<Void>() {

                @Override
                public void complete(Void result) {
                    // Logged rather than thrown so the job still continues after the permit is
                    // granted.
                    try {
                        metrics.addTime("MaxRequestsQueueTime", System.nanoTime() - start, NANOS);
                    } catch (IllegalStateException ise) {
                        log.warn("The metrics instance was closed before the MaxRequestsQueueTime metric could be emitted", ise);
                    }
                    continuation.complete(null);
                }

                @Override
                public void fail(Throwable t) {
                    // Errors delivered here pass through unchanged; only a SemaphoreException
                    // thrown synchronously becomes ClientUnavailableException.
                    continuation.fail(t);
                }
            });
        } catch (SemaphoreException e) {
            // Marks the job so after() records LoadShed as 1 and skips the release.
            job.setAttribute(REJECTED, Boolean.TRUE);
            continuation.fail(new ClientUnavailableException(REJECT_EXCEPTION_MESSAGE, e));
        }
    }

    /**
     * A publisher that calls the {@link #semaphore}.release method exactly once, when its
     * stream completes, fails or is cancelled. Used as a decorator on the original publisher
     * that gets returned as stream value.
     *
     * @param <T> The type of elements the publisher generates.
     */
    public class ReleasingPublisher<T> implements Publisher<T> {

        private final Publisher<T> delegate;
        /**
         * Shared by all subscribers of this publisher, so the permit is released at most once even
         * if several subscribe.
         */
        private final AtomicBoolean released;

        public ReleasingPublisher(final Publisher<T> delegate) {
            this.delegate = delegate;
            released = new AtomicBoolean(false);
        }

        @Override
        public void subscribe(final Subscriber<? super T> subscriber) {
            delegate.subscribe(new Subscriber<T>() {

                private void releaseSemaphore() {
                    // getAndSet makes the release happen once even when complete, error and cancel
                    // race each other.
                    if (!released.getAndSet(true)) {
                        semaphore.release();
                    }
                }

                @Override
                public void onComplete() {
                    // Released before forwarding, so the permit is freed even if the downstream
                    // subscriber throws.
                    releaseSemaphore();
                    subscriber.onComplete();
                }

                @Override
                public void onError(final Throwable t) {
                    releaseSemaphore();
                    subscriber.onError(t);
                }

                @Override
                public void onNext(final T t) {
                    // onNext never releases; only terminal signals and cancel do.
                    subscriber.onNext(t);
                }

                @Override
                public void onSubscribe(final Subscription subscription) {
                    subscriber.onSubscribe(new Subscription() {
                        @Override
                        public void cancel() {
                            // Canceling should release the semaphore, to handle mid-stream cancels.
                            releaseSemaphore();
                            subscription.cancel();
                        }

                        @Override
                        public void request(final long l) {
                            subscription.request(l);
                        }
                    });
                }
            });
        }
    }
}
