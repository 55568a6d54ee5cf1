package com.amazon.coral.client.http;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * An AsyncStreamAppender where a given T object will be appended to the end of the
 * stream when the delegate Publisher is exhausted.
 *
 * Requests from the subscriber are passed up to the delegate, and the number of
 * items requested but not yet received is tracked so the last item is only sent
 * while there is outstanding demand.
 */
class AsyncStreamAppender<T> implements Publisher<T> {
    private final Publisher<T> delegate;

    /**
     * Demand received from the subscriber but not yet forwarded to the delegate. The outermost
     * request call drains it back to zero.
     */
    private final AtomicLong requests = new AtomicLong(0L);
    /**
     * Items requested from the delegate minus items received. Example: the subscriber requests 3
     * and the delegate sends 2 and completes, so pending is 1 and the last item goes out at once.
     * If the delegate had sent all 3, pending would be 0 and the last item would wait for the next
     * request.
     */
    private final AtomicLong pending = new AtomicLong(0L);
    private final T lastItem;

    private Subscriber<? super T> subscriber;

    private volatile boolean delegateComplete = false;
    /**
     * Ensures the last item and onComplete are sent at most once, even when onComplete and request
     * run at the same time.
     */
    private final AtomicBoolean lastItemSent = new AtomicBoolean();

    public AsyncStreamAppender(Publisher<T> delegate,
                               T lastItem) {
        this.delegate = delegate;
        this.lastItem = lastItem;
    }

    @Override
    public void subscribe(Subscriber<? super T> s) {
        this.subscriber = s;
        delegate.subscribe(new DelegateSubscriber());
    }

    public class DelegateSubscriber implements Subscriber<T> {
        private DelegateSubscriber() {}

        @Override
        public void onSubscribe(Subscription subscription) {

            subscriber.onSubscribe(new Subscription() {
                private volatile boolean cancelled = false;
                private volatile boolean isOutermostCall = true;
                @Override
                public void request(long n) {
                    // Once the last item has gone out, further demand is ignored.
                    if (cancelled || lastItemSent.get()) {
                        return;
                    }

                    // Per reactive streams rule 3.9, a non-positive request cancels the delegate
                    // and reports an error to the subscriber.
                    if (n <= 0) {
                        subscription.cancel();
                        Subscriber<? super T> current = subscriber;
                        this.cancelled = true;
                        subscriber = null;
                        if (current != null) {
                            current.onError(new IllegalArgumentException(
                                "Illegally requested " + n + " items " +
                                "(see reactive streams specification, rule 3.9)"));
                            }
                        return;
                    }

                    requests.addAndGet(n);

                    // A reentrant call only records its demand. The outer loop below forwards it.
                    if (!isOutermostCall) {
                        return;
                    }

                    try {

                        /*
                         * Check whether further requests came in while
                         * forwarding other requests, and if so, request from
                         * the delegate again. Continue looping until no
                         * additional requests have come in.
                         *
                         * isOutermostCall must be set to false before any
                         * request is sent to the delegate subscription, since
                         * the delegate may respond synchronously and cause a
                         * reentrant call to this method.
                         */
                        isOutermostCall = false;
                        while (true) {
                            // getAndSet takes all accumulated demand at once, so demand added
                            // during the forwarding call is picked up on the next pass rather than
                            // lost.
                            long nextReqValue = requests.getAndSet(0);

                            if (nextReqValue <= 0) {
                                break;
                            }

                            /*
                             * pending holds the number of items requested from
                             * the delegate but not yet received; it is
                             * decremented once for each onNext call.
                             */
                            pending.addAndGet(nextReqValue);

                            subscription.request(nextReqValue);
                        }

                        // Covers a delegate that completed while nothing was pending. The demand
                        // just added lets the last item be sent now.
                        if (delegateComplete) {
                            trySendLastItemAndComplete();
                        }

                    } finally {
                        isOutermostCall = true;
                    }
                }

                @Override
                public void cancel() {
                    this.cancelled = true;
                    subscription.cancel();
                    // Clearing the subscriber stops further delivery. Every signal path reads it
                    // into a local and skips delivery when it is null.
                    subscriber = null;
                }
            });
        }

        @Override
        public void onNext(T t) {
            Subscriber<? super T> current = subscriber;
            if (current != null) {
                current.onNext(t);
            }

            // Decremented even if the subscriber is gone, so pending keeps matching what the
            // delegate actually delivered.
            pending.decrementAndGet();
        }

        /**
         * On error the last item is never appended.
         */
        @Override
        public void onError(Throwable throwable) {
            Subscriber<? super T> current = subscriber;
            if (current != null) {
                current.onError(throwable);
            }
        }

        @Override
        public void onComplete() {
            // Set before the attempt, so that if there is no demand yet, a later request() can
            // still send the last item.
            delegateComplete = true;
            trySendLastItemAndComplete();
        }

        private void trySendLastItemAndComplete() {
            // pending is checked first. Without demand, the flag stays false and a later call can
            // retry.
            if (pending.get() > 0 && lastItemSent.compareAndSet(false, true)) {
                Subscriber<? super T> current = subscriber;
                if (current != null) {
                    current.onNext(lastItem);
                    // Read again because the subscriber may have cancelled inside onNext.
                    Subscriber<? super T> afterNext = subscriber;
                    if (afterNext != null) {
                        afterNext.onComplete();
                    }
                }
            }
        }
    }
}
