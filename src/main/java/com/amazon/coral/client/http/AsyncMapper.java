/*
 * Adapts a reactive-streams publisher by passing each upstream item through a mapping function
 * before handing it to the subscriber. subscribe stores the subscriber in a shared field,
 * subscribes upstream with an inner subscriber, and hands the subscriber a wrapper subscription
 * that forwards demand and cancellation. The inner subscriber reads the shared field on every
 * signal, so once cancel clears it, later items, errors or completion from upstream are dropped.
 */
package com.amazon.coral.client.http;

import java.util.function.Function;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

class AsyncMapper<T, U> implements Publisher<U> {
    private final Publisher<T> upstream;
    private final Function<T, U> mapper;
    private Subscriber<? super U> downstreamSubscriber;
    public AsyncMapper(Publisher<T> upstream, Function<T, U> mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public void subscribe(Subscriber<? super U> subscriber) {
        this.downstreamSubscriber = subscriber;
        this.upstream.subscribe(new Subscriber<T>() {
            @Override
            public void onSubscribe(Subscription s) {
                downstreamSubscriber.onSubscribe(new Subscription() {
                    @Override
                    public void request(long n) {
                        // Demand passes through one-to-one, since each upstream item becomes
                        // exactly one mapped item.
                        s.request(n);
                    }
                    @Override
                    public void cancel() {
                        s.cancel();
                        downstreamSubscriber = null;
                    }
                });
            }

            @Override
            public void onNext(T t) {
                // The field is read once into a local so a cancel that clears it between the null
                // check and the call cannot lead to a null dereference.
                Subscriber<? super U> downstream = downstreamSubscriber;
                if (downstream != null) {
                    downstream.onNext(mapper.apply(t));
                }
            }

            @Override
            public void onError(Throwable t) {
                Subscriber<? super U> downstream = downstreamSubscriber;
                if (downstream != null) {
                    downstream.onError(t);
                }
            }

            @Override
            public void onComplete() {
                Subscriber<? super U> downstream = downstreamSubscriber;
                if (downstream != null) {
                    downstream.onComplete();
                }
            }
        });
    }
}
