/*
 * A test double for the service's per-request handler context in which almost every operation
 * throws, so a test subclass overrides just the calls its code touches. A few methods are built on
 * others rather than throwing themselves: getWireProtocolAs and isWireProtocol both read
 * getWireProtocol, and hasRequestFailed reads getRequestFailure, so overriding those base getters
 * makes the derived ones work. The class holds no fields; it serves as its own
 * unsupported-operations view, and getReadOnly wraps the current instance.
 */
package com.amazon.coral.test;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.reflect.InvocationInterceptor;
import com.amazon.coral.service.ContentProtocol;
import com.amazon.coral.service.Deadline;
import com.amazon.coral.service.HandlerContext;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.InputStreamWrapper;
import com.amazon.coral.service.OutputStreamWrapper;
import com.amazon.coral.service.ReadOnlyHandlerContextWrapper;
import com.amazon.coral.service.ServiceIdentity;
import com.amazon.coral.service.UnknownOperationException;
import com.amazon.coral.service.WireProtocol;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Mock implementation of {@link HandlerContext} whose methods mostly throw
 * {@link UnsupportedOperationException}.
 *
 * Note: This implementation always returns false on {@link #isReadOnly()}.
 * You must override that method if this context wrapper has read-only semantics.
 */
public class MockHandlerContext extends HandlerContext implements HandlerContext.UnsupportedOperations {
    @Override
    public HandlerContext.UnsupportedOperations UNSUPPORTED_API() {
        return this;
    }

    @Override
    public ByteBuffer bufferRequestPayloadBytes() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canInstallActivityInterceptor() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void contributeServiceIdentity(String serviceClass, String operation, String protocolVersion)
            throws IllegalStateException, UnknownOperationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void forceServiceIdentity(String serviceClass, String operation, String protocolVersion) {
        throw new UnknownOperationException();
    }

    @Override
    public Deadline getClientDeadline() {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getCurrentRequestLifetimeSeconds() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getEstimatedInflightRequests() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Identity getIdentity() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Metrics getMetrics() {
        throw new UnsupportedOperationException();
    }

    @Override
    public HandlerContext getReadOnly() {
        // Each call builds a new wrapper around this instance, so two calls give two distinct
        // objects.
        return new ReadOnlyHandlerContextWrapper(this);
    }

    @Override
    public ContentProtocol getRequestContentProtocol() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getRequestDate() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Throwable getRequestFailure() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence getRequestID() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ContentProtocol getResponseContentProtocol() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getResultTTL() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServiceIdentity getServiceIdentity() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> T getUserState(Class<?> tag, String key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public WireProtocol getWireProtocol() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final <T extends WireProtocol> T getWireProtocolAs(Class<T> type) {
        // Both type methods resolve through getWireProtocol, which throws unless a subclass
        // overrides it. The check is a subtype test: with type HttpWireProtocol and a
        // MockHttpWireProtocol returned, the cast succeeds; with an unrelated type, null is
        // returned.
        final WireProtocol wireProtocol = getWireProtocol();
        // A null type short-circuits before getClass, but a non-null type with a null wire
        // protocol throws NullPointerException.
        if (type != null && type.isAssignableFrom(wireProtocol.getClass())) {
            // The unchecked cast is backed by the isAssignableFrom test just above.
            return (T) wireProtocol;
        }
        return null;
    }

    @Override
    public boolean hasRequestFailed() {
        // Throws unless getRequestFailure is overridden; an override returning null makes this
        // report no failure.
        return getRequestFailure() != null;
    }

    @Override
    public void installActivityInterceptor(InvocationInterceptor interceptor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isContentProtocolKnown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isReadOnly() {
        // Constant false, so a subclass with read-only behaviour must override this.
        return false;
    }

    @Override
    public boolean isRequestWrappable() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isTestCall() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isWireProtocol(Class<? extends WireProtocol> type) {
        final WireProtocol wireProtocol = getWireProtocol();
        // Same subtype test as getWireProtocolAs, returning the boolean instead of the cast
        // protocol; a null type gives false.
        return type != null && type.isAssignableFrom(wireProtocol.getClass());
    }

    @Override
    public void marshalAs(ContentProtocol requestContentProtocol) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void marshalAs(ContentProtocol requestContentProtocol, ContentProtocol responseContentProtocol) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void preemptRequest() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void preemptRequest(boolean failIfTooLate) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setResultTTL(Integer ttl) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTestCall(boolean isTestCall) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <T> void setUserState(Class<?> tag, String key, T value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void wrapRequest(InputStreamWrapper wrapper) {
        throw new UnknownOperationException();
    }

    @Override
    public void wrapResponse(OutputStreamWrapper wrapper) {
        throw new UnknownOperationException();
    }
}
