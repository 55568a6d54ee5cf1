/*
 * Sits between an upstream Publisher and a single downstream Subscriber, passing each upstream
 * item through the translator before forwarding it. A call to subscribe stores the downstream and
 * subscribes this processor upstream. The upstream's onSubscribe then hands its Subscription
 * straight to the downstream, so downstream demand and cancellation reach upstream directly. An
 * upstream error is not forwarded as an error: it is translated into a last item, followed by
 * completion.
 */
package com.amazon.coral.kestrel;

import java.util.function.Function;

import kestrel.KestrelObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.reactivestreams.Processor;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * {@link Processor} that transforms objects returned from a {@link Publisher} to {@link KestrelObject}
 * according to the provided {@link Function}.
 */
public final class KestrelProcessor implements Processor<Object, KestrelObject> {
    private static final Logger LOG = LogManager.getLogger();
    private static final Logger RX_LOG = LogManager.getLogger("coralrxdebug");
    /**
     * Set only by subscribe and onSubscribe, so every callback assumes both have already run in
     * that order.
     */
    private Subscriber<? super KestrelObject> downstream;
    private Subscription upstreamSubscription;
    private final Publisher<? extends Object> upstream;
    private final Function<Object, KestrelObject> translator;

    public KestrelProcessor(Publisher<? extends Object> upstream, Function<Object, KestrelObject> translator) {
        this.upstream = upstream;
        this.translator = translator;
    }

    /**
     * Cancels upstream before signalling the error, so no further items reach a downstream that
     * has already been terminated.
     */
    private void fail(Throwable t) {
        LOG.warn("Unhandled error, stream will terminate", t);
        upstreamSubscription.cancel();
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        RX_LOG.trace("{}: onComplete", this);
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable ex) {
        RX_LOG.trace("{}: onError with type {}", this, ex.getClass().getName());

        try {
            // A translator or downstream failure here goes to fail, which replaces the normal
            // completion with an error signal.
            downstream.onNext(translator.apply(ex));
            downstream.onComplete();
        } catch (Throwable subEx) {
            fail(subEx);
        }
    }

    @Override
    public void onNext(Object o) {
        RX_LOG.trace("{}: onNext with type {}", this, o.getClass().getName());

        try {
            // Throwables are rejected as items, so a translated upstream error is never confused
            // with an ordinary event.
            if (o instanceof Throwable) {
                throw new IllegalArgumentException("Exceptions cannot be sent as regular events. "
                                                   + "(Did you mean to call `onError`?)");
            }

            downstream.onNext(translator.apply(o));
        } catch (Throwable ex) {
            fail(ex);
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        RX_LOG.trace("{}: onSubscribe", this);
        upstreamSubscription = s;
        // Passes upstream's own Subscription through unchanged, so this processor does not track
        // or buffer demand.
        downstream.onSubscribe(s);
    }

    @Override
    public void subscribe(Subscriber<? super KestrelObject> s) {
        RX_LOG.trace("{}: subscribe", this);
        downstream = s;
        upstream.subscribe(this);
    }
}
