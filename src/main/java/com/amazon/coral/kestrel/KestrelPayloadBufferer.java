/*
 * Bridges an upstream publisher of byte chunks to one downstream subscriber. Each upstream chunk
 * is fed to a Bufferer whose output arrives through add, and the queued buffers are delivered as
 * downstream demand allows. Every signal (request, onNext, onError, onComplete) ends by calling
 * flush, a drain loop that only one thread runs at a time, guarded by the pendingFlushes counter.
 * Upstream is pulled one chunk at a time while downstream still has unmet demand. A terminal
 * signal is recorded first and passed on only once the queue is empty, and onSubscribe must run
 * before anything cancels or requests upstream.
 */
package com.amazon.coral.kestrel;

import com.amazon.coral.transmute.SerializationException;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.reactivestreams.Processor;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A processor that feeds incoming payload bytes to a Bufferer and queues the resulting messages.
 * <p>
 * Messages are served downstream one flush at a time, so that concurrent callers do not enter the
 * downstream's onNext calls at the same time.
 */
public final class KestrelPayloadBufferer
        implements Processor<ByteBuffer, ByteBuffer>, Subscription {

    /**
     * Serves as a sentinel terminal event; suppression and the stack trace are disabled, so the
     * shared instance is cheap and carries no stale trace.
     */
    public static final class Complete extends RuntimeException {
        public Complete() {
            super("already complete", null, false, false);
        }
    }

    /* mutable state */
    private Subscription upstreamSubscription;
    /**
     * Volatile, so flush sees the subscriber set by subscribe on whichever thread flush runs.
     */
    private volatile Subscriber<? super ByteBuffer> downstream;

    private final BlockingQueue<ByteBuffer> queue = new LinkedBlockingQueue<>();

    /**
     * Outstanding downstream demand; it saturates at Long.MAX_VALUE, which acts as unbounded.
     */
    private final AtomicLong pendingRequests = new AtomicLong();

    /**
     * The first terminal signal wins: either COMPLETE or the error given to onError.
     */
    private final AtomicReference<Throwable> terminalEvent = new AtomicReference<>();

    /**
     * Counts flush calls. The caller that raises it from 0 does the draining, and the others only
     * bump it so the drainer loops again.
     */
    private final AtomicInteger pendingFlushes = new AtomicInteger();

    private static final Logger RX_LOG = LogManager.getLogger("coralrxdebug");

    private static final boolean RX_LOG_ENABLED = RX_LOG.isTraceEnabled();

    /** Singleton instance of complete. */
    private static final Complete COMPLETE;

    /**
     * Written only by the draining thread; once true, no later flush sends anything.
     */
    private boolean terminated = false;

    static {
        COMPLETE = new Complete();
    }

    private final Bufferer bufferer = new Bufferer(this::add);

    /**
     * Saturating add: Long.MAX_VALUE on either side stays Long.MAX_VALUE, and an overflow such as
     * Long.MAX_VALUE-1 plus 5 clamps to Long.MAX_VALUE instead of wrapping.
     */
    private static long accumulate(final long left, final long right) {
        if (left == Long.MAX_VALUE || right == Long.MAX_VALUE) {
            return Long.MAX_VALUE;
        }

        try {
            return Math.addExact(left, right);
        } catch (ArithmeticException e) {
            return Long.MAX_VALUE;
        }
    }

    private static long accumulate(final AtomicLong op, final long delta) {
        // accumulateAndGet retries the function under contention, so concurrent updates are never
        // lost.
        return op.accumulateAndGet(delta, KestrelPayloadBufferer::accumulate);
    }

    @Override
    public void onSubscribe(final Subscription subscription) {
        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: onSubscribe", this);
        }

        upstreamSubscription = subscription;
    }

    @Override
    public void subscribe(final Subscriber<? super ByteBuffer> subscriber) {
        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: subscribe", this);
        }
        downstream = subscriber;
        subscriber.onSubscribe(this);
    }

    @Override
    public void request(final long n) {
        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: request {}", this, n);
        }

        // Non-positive demand becomes an error that cancels upstream and fails the downstream.
        if (n <= 0) {
            onError(new IllegalArgumentException("got a request for " + n + " items"));
            return;
        }

        accumulate(this.pendingRequests, n);

        flush();
    }

    @Override
    public void onNext(ByteBuffer item) {
        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: onNext \u2013 {} bytes", this, item.remaining());
        }

        try {
            // A failure in the Bufferer becomes a SerializationException terminal error instead of
            // propagating back to the upstream publisher.
            bufferer.feed(item);
        } catch (Throwable t) {
            onError(new SerializationException("Malformed payload", t));
            return;
        }

        flush();
    }

    /**
     * Called back by the Bufferer; it only queues the message, and delivery happens in the flush
     * that follows.
     */
    private void add(final byte[] bytes) {
        queue.add(ByteBuffer.wrap(bytes));
    }

    @Override
    public void onError(Throwable error) {
        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: onError with type {}", this, error.getClass().getName());
        }

        // cancel upstream
        upstreamSubscription.cancel();

        // The loop ends on its first pass either way: the CAS installs the error, or another event
        // is already present and is kept.
        AtomicReference<Throwable> op = this.terminalEvent;
        while (true) {
            // try to install throwable as the terminal event
            if (op.compareAndSet(null, error)) {
                break;
            } else {
                // terminal event could have already been installed
                if (op.get() != null) {
                    break;
                }
            }
        }

        flush();
    }

    @Override
    public void cancel() {
        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: cancel", this);
        }

        upstreamSubscription.cancel();
    }

    @Override
    public void onComplete() {
        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: onComplete", this);
        }

        // COMPLETE is installed only if no error arrived first; an earlier error is kept.
        Complete compareAndSetLHS = COMPLETE;
        AtomicReference<Throwable> op = this.terminalEvent;
        while (true) {
            // try to install completion as the terminal event
            if (op.compareAndSet(null, compareAndSetLHS)) {
                break;
            } else {
                // terminal event could have already been installed
                if (op.get() != null) {
                    break;
                }
            }
        }

        flush();
    }

    private boolean attemptTermination(Subscriber<? super ByteBuffer> downstream, Throwable event,
            boolean queueIsEmpty) {
        // Terminal signals wait until the queue is drained and a subscriber exists. For example,
        // with two messages queued and COMPLETE installed, both messages are sent before
        // onComplete.
        if (queueIsEmpty && downstream != null) {
            if (event == COMPLETE) {
                if (RX_LOG_ENABLED) {
                    RX_LOG.trace("{}: completing subscriber", this);
                }
                downstream.onComplete();
            } else {
                if (RX_LOG_ENABLED) {
                    RX_LOG.trace("{}: failing subscriber", this, event);
                }
                downstream.onError(event);
            }
            return true;
        }

        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: stream is {}, waiting for subscriber", this, event == COMPLETE ? "complete" : "failed");
        }
        return false;
    }

    /**
     * Queues a whole message directly, bypassing the Bufferer and without flushing, so it goes out
     * on the next flush.
     */
    public static void enqueueBytes(KestrelPayloadBufferer payloadBufferer, byte[] bytes) {
        payloadBufferer.add(bytes);
    }

    private long sendMessages(Subscriber<? super ByteBuffer> downstream, long pending) {
        long messagesSent = 0;

        if (downstream != null) {
            // Stops at the demand or when the queue runs dry, whichever comes first; with no
            // subscriber nothing is sent.
            while (messagesSent < pending) {
                ByteBuffer next = queue.poll();
                if (next == null) {
                    break;
                }
                messagesSent++;
                downstream.onNext(next);
            }
        }

        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: served {}", this, messagesSent);
        }

        return messagesSent;
    }

    private void flush() {
        // Only the caller that moves the counter off 0 enters the loop; every other increment
        // tells that caller to loop again.
        if (pendingFlushes.getAndIncrement() > 0) {
            return;
        }

        // Set once a terminal signal has been delivered, so nothing is sent downstream after
        // onComplete or onError.
        if (terminated) {
            return;
        }

        if (RX_LOG_ENABLED) {
            RX_LOG.trace("{}: flushing", this);
        }

        // missed is the number of flush calls this pass accounts for; subtracting it at the end
        // leaves how many arrived in the meantime.
        int missed = 1;
        while (missed > 0) {

            // Demand is read once per pass; requests that arrive later are picked up on the next
            // pass through the counter.
            long pending = this.pendingRequests.get();

            if (RX_LOG_ENABLED) {
                RX_LOG.trace("{}: pending flushes: {}", this, pending);
            }

            Subscriber<? super ByteBuffer> downstream = this.downstream;

            long messagesSent = sendMessages(downstream, pending);

            boolean noMessagesPending = this.queue.isEmpty();
            Throwable event = this.terminalEvent.get();
            if (event != null) {
                if (attemptTermination(downstream, event, noMessagesPending)) {
                    // Returning here without lowering the counter leaves every later flush stopped
                    // at its first check.
                    terminated = true;
                    return;
                }
            }

            if (messagesSent > 0) {
                // Both the shared demand and the local copy drop by the number sent, while
                // unbounded demand stays at Long.MAX_VALUE. Example: demand 3 with one queued
                // message sent leaves 2 pending.
                accumulate(pendingRequests, -messagesSent);
                pending = accumulate(pending, -messagesSent);
            }

            // While demand remains, exactly one more upstream chunk is requested; demand 2 asks
            // for a single chunk, not two.
            if (pending > 0) {
                if (RX_LOG_ENABLED) {
                    RX_LOG.trace("{}: requesting 1", this);
                }
                upstreamSubscription.request(1);
            }

            // A result of zero means no flush arrived during this pass; otherwise the loop runs
            // again with the new count.
            missed = pendingFlushes.addAndGet(-missed);
        }
    }
}
