/*
 * Wraps a reactive-streams publisher of event objects as an async event stream context. The
 * isAsync and isEventStream flags, getEventPublisher and getContentLength answer normally, and the
 * length is always null because none is stored. getPublisher keeps the interface default, so it
 * throws UnsupportedOperationException.
 */
package com.amazon.coral.value.basic;

import com.amazon.coral.value.StreamContext;

import java.io.InputStream;

import org.reactivestreams.Publisher;

public final class AsyncEventStreamContext implements StreamContext {

    private final Publisher<? extends Object> publisher;
    
    public AsyncEventStreamContext(Publisher<? extends Object> publisher) {
        this.publisher = publisher;
    }
    
    /**
     * There is no blocking stream here, so callers must check isAsync before using the input
     * stream or the callback.
     */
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
    public Long getContentLength() {
        return null;
    }

    @Override
    public void setContentLength(Long contentLength) {
        // Refused because getContentLength always returns null.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public Publisher<? extends Object> getEventPublisher() {
        return publisher;
    }

    @Override
    public boolean isEventStream() {
        return true;
    }
}
