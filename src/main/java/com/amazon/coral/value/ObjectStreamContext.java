/*
 * Stream context for asynchronous streams of objects: its default publisher pulls objects from
 * getObjectPublisher and turns each into a ByteBuffer with getSerializer. The plain byte-stream
 * accessors throw UnsupportedOperationException, and the content length is reported as unknown
 * (null).
 */
package com.amazon.coral.value;

import java.io.InputStream;
import java.nio.ByteBuffer;

import org.reactivestreams.Processor;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public interface ObjectStreamContext<T> extends StreamContext
{
    @Override
    public default boolean isAsync()
    {
        return true;
    }

    @Override
    public default boolean isObjectStream()
    {
        return true;
    }

    public interface Serializer<T>
    {
        public abstract byte[] serialize(T t);
    }

    /**
     * Bridges upstream objects to downstream byte buffers; subscribe must come first, since every
     * other callback uses the downstream subscriber it records.
     */
    public static final class SerializingProcessor<T> implements Processor<T, ByteBuffer>
    {
        private final Serializer<? super T> serializer;
        private final Publisher<? extends T> upstream;
        private volatile Subscription upstreamSubscription;
        private volatile Subscriber<? super ByteBuffer> downstream;

        public SerializingProcessor(ObjectStreamContext<T> context)
        {
            // Serializer and publisher are read once here, so later changes to the context do not
            // affect this processor.
            this.serializer = context.getSerializer();
            this.upstream = context.getObjectPublisher();
        }

        @Override
        public void onComplete()
        {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable t)
        {
            this.downstream.onError(t);
        }

        @Override
        public void onNext(T t)
        {
            try
            {
                byte[] bytes = serializer.serialize(t);
                // Each object becomes exactly one buffer wrapping the serialized array, with no
                // copy.
                downstream.onNext(ByteBuffer.wrap(bytes));
            }
            catch (Throwable serializationFailure)
            {
                // Any failure, including from the downstream onNext, cancels the upstream and
                // reports the error downstream instead of throwing back to the publisher.
                upstreamSubscription.cancel();
                onError(serializationFailure);
            }
        }

        @Override
        public void onSubscribe(Subscription subscription)
        {
            this.upstreamSubscription = subscription;
            // The upstream subscription goes straight to downstream, so its requests and
            // cancellation reach the publisher unchanged.
            downstream.onSubscribe(subscription);
        }

        @Override
        public void subscribe(Subscriber<? super ByteBuffer> subscriber)
        {
            // Recording the subscriber before subscribing upstream ensures it is set when
            // onSubscribe arrives.
            downstream = subscriber;
            upstream.subscribe(this);
        }
    }

    public Serializer<? super T> getSerializer();

    public Publisher<? extends T> getObjectPublisher();

    /**
     * @return (appropriately lazy) {@code Processor<T, ByteBuffer> } implementation that drains
     * objects from the wrapped upstream, and serializes objects using the
     * {@link Serializer}.
     */
    public default Publisher<ByteBuffer> getPublisher()
    {
        // Each call builds a new processor, and nothing is read upstream until a subscriber
        // attaches.
        return new SerializingProcessor<T>(this);
    }

    public default InputStream getInputStream()
    {
        throw new UnsupportedOperationException();
    }

    public default void setInputStream(InputStream inputStream)
    {
        throw new UnsupportedOperationException();
    }

    public default OutputStreamCallback getOutputStreamCallback()
    {
        throw new UnsupportedOperationException();
    }

    public default void setOutputStreamCallback(OutputStreamCallback callback)
    {
        throw new UnsupportedOperationException();
    }

    public default Long getContentLength()
    {
        return null;
    }

    public default void setContentLength(Long contentLength)
    {
        throw new UnsupportedOperationException();
    }
}
