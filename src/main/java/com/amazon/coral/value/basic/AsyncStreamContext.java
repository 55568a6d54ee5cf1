/*
 * Wraps a reactive-streams publisher of ByteBuffer chunks as an async stream context whose
 * optional content length is fixed at construction. The input stream, output callback and length
 * setter all throw UnsupportedOperationException. getEventPublisher keeps the interface default,
 * so it throws too.
 */
package com.amazon.coral.value.basic;

import com.amazon.coral.value.StreamContext;

import java.io.InputStream;
import java.nio.ByteBuffer;

import org.reactivestreams.Publisher;

public final class AsyncStreamContext implements StreamContext {

    private final Publisher<ByteBuffer> publisher;
    /**
     * Null means the length is unknown; the one-argument constructor leaves it that way.
     */
    private final Long contentLength;
    
    public AsyncStreamContext(Publisher<ByteBuffer> publisher) {
        this.publisher = publisher;
        this.contentLength = null;
    }

    public AsyncStreamContext(Publisher<ByteBuffer> publisher, Long length) {
        this.publisher = publisher;
        this.contentLength = length;
    }

    @Override
    public InputStream getInputStream() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setInputStream(InputStream inputStream) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OutputStreamCallback getOutputStreamCallback() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOutputStreamCallback(OutputStreamCallback outputStreamCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Publisher<ByteBuffer> getPublisher() {
        return publisher;
    }

    @Override
    public Long getContentLength() {
        return contentLength;
    }

    /**
     * The length is final, so it can only be supplied through the two-argument constructor.
     */
    @Override
    public void setContentLength(Long contentLength) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAsync() {
        return true;
    }
}
