package com.amazon.coral.service;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.reflect.InvocationInterceptor;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The whole class is deprecated. UNSUPPORTED_API() returns the operations that fall outside its
 * regular contract.
 */
@Deprecated
public abstract class HandlerContext {
    /**
     * @return operations that are not supported
     */
    public abstract UnsupportedOperations UNSUPPORTED_API();

    @Deprecated
    public interface UnsupportedOperations {
        public abstract void wrapRequest(
                final InputStreamWrapper inputStreamWrapper);

        public abstract void wrapResponse(
                final OutputStreamWrapper outputStreamWrapper);

        /**
         * @param credentialHome
         * @param credential
         * @param alias
         */
        public abstract void forceServiceIdentity(
                final String credentialHome, final String credential, final String alias);
    }

    /**
     * Checks whether it is possible to install an {@link InvocationInterceptor} via
     * {@link #installActivityInterceptor(InvocationInterceptor)}.
     *
     * @return true if activity interceptor is installable; otherwise, false
     */
    public abstract boolean canInstallActivityInterceptor();

    /**
     * Creates a copy of the HandlerContext having lost certain capabilities
     * to avoid allowing handlers to do things which are
     * inappropriate at a given point in processing logic.
     */
    public abstract HandlerContext getReadOnly();

    /**
     * @return true if this context is read-only
     */
    public abstract boolean isReadOnly();

    /**
     * @return the metrics of the current request
     */
    public abstract Metrics getMetrics();

    /**
     * Marshal the request using an alternative
     * {@link ContentProtocol}.
     */
    public abstract void marshalAs(
            final ContentProtocol contentProtocol);

    /**
     * Marshal the request and response using an alternative
     * {@link ContentProtocol}.
     *
     * @param requestProtocol the protocol to use when reading the request
     * @param responseProtocol the protocol to use when writing the response
     */
    public abstract void marshalAs(
    		final ContentProtocol requestProtocol, final ContentProtocol responseProtocol);

    /**
     * @return          Returns true if the handling of the
     * 			request has already failed. For a handler that requires
     * 			information about what failed, use
     * 			{@link #getRequestFailure}.
     */
    public abstract boolean hasRequestFailed();

    /**
     * @return          Gets the throwable that ended
     * 			the request.
     */
    public abstract Throwable getRequestFailure();

    /**
     * Provides a way to have the handlers preempt the current request processing chain and
     * return a result from the Service.
     */
    public abstract void preemptRequest();

    /**
     * Preempts the current request processing chain.
     *
     * @param passthrough	flag controlling how the request bytes are passed on
     */
    public abstract void preemptRequest(
            final boolean passthrough)
        throws IOException;

    /**
     * Fetch the raw bytes of the incoming request.
     */
    public abstract ByteBuffer bufferRequestPayloadBytes()
        throws IOException;

    /**
     * @return true if the request is wrappable; otherwise, false
     */
    public abstract boolean isRequestWrappable();

    /**
     *
     * @return the current state of the service identity.
     */
    public abstract ServiceIdentity getServiceIdentity();

    /**
     * Contribute the service identity of the service currently handling a job.
     *
     * @param credentialHome the credential home identifier to use
     * @param credentialVersion the credential version to use
     * @param credentialFlavor the credential type to use
     */
    public abstract void contributeServiceIdentity(
            final String credentialHome, final String credentialVersion, final String credentialFlavor)
        throws IllegalStateException, UnknownOperationException;

    /**
     * @return The value {@code true} if this was flagged to be a Test Call; otherwise,
     * {@code false}.
     */
    public boolean isTestCall() {
        // Not abstract: a subclass that does not override this method throws
        // UnsupportedOperationException. Override it together with setTestCall.
        throw new UnsupportedOperationException();
    }

    /**
     * Sets whether this HandlerContext represents a Test Call
     *
     * @param isTestCall The value {@code true} to flag the HandlerContext as a Test Call; otherwise,
     * {@code false}
     */
    public void setTestCall(final boolean isTestCall) {
        // Also throws unless overridden, so the flag can be set only in subclasses that implement
        // both methods.
        throw new UnsupportedOperationException();
    }

    /**
     * Stores the User-provided data identified by the provided
     * class and constant String pair for use by other Java objects
     * which know this same unique class and String tuple.
     *
     * @param keyType			The class of the object
     * @param key			A string which together with the class type
     * 				identifies the object uniquely within the
     * 				context of the User State Map for the given
     * 				HandlerContext
     * @param value			The value, of type T, that is to be stored in the map.
     */
    public abstract <T> void setUserState(
            final Class<?> keyType, final String key, final T value);

    /**
     * Retrieves the User-provided data identified by the provided
     * class and constant String pair.
     *
     * @param keyType			The class of the object
     * @param key			A string which together with the class type
     * 				identifies the object uniquely within the
     * 				context of the User State Map for the given
     * 				HandlerContext.
     * @return the stored object of type T
     */
    public abstract <T> T getUserState(
            final Class<?> keyType, final String key);

    /**
     * Installs an {@link InvocationInterceptor} which supports activity interception.
     */
    public abstract void installActivityInterceptor(InvocationInterceptor invocationInterceptor);

    /**
     * @return true if an explicit content protocol is known for the call which involves
     * this handler context; otherwise, false
     */
    public abstract boolean isContentProtocolKnown();

    /**
     *
     * @return The content protocol used for reading the request
     */
    public abstract ContentProtocol getRequestContentProtocol();

    /**
     *
     * @return The content protocol used for writing the response
     */
    public abstract ContentProtocol getResponseContentProtocol();
    /**
     * @return the current {@link WireProtocol} associated with this {@link HandlerContext}.
     */
    public abstract WireProtocol getWireProtocol();

    /**
     *
     * @param wireProtocolType wireProtocol class
     * @return the current {@link WireProtocol} associated with this {@link HandlerContext}, down-cast to the specified type.
     */
    public abstract <T extends WireProtocol> T getWireProtocolAs(Class<T> wireProtocolType);

    /**
     * @return is the specified wireProtocolType compatible with the current {@link WireProtocol} associated with this {@link HandlerContext}.
     * @param wireProtocolType wireProtocol class
     */
    public abstract boolean isWireProtocol(Class<? extends WireProtocol> wireProtocolType);

    /**
     * @return the date of this request
     */
    public abstract long getRequestDate();


    /**
     * @return
     * time-to-live of the response
     */
    public abstract Integer getResultTTL();

    /**
     * Set the Result-TTL to be sent in the response
     * @param timeToLive	Time-to-live of the response
     */
    public abstract void setResultTTL(
            final Integer timeToLive);

    /**
     * Get the Request ID
     *
     * @return requestId	Returns the current request ID
     */
    public abstract CharSequence getRequestID();

    /**
     * Get the identity of the requester
     *
     * @return the requester identity
     */
    public abstract Identity getIdentity();

    /**
     * Gets the client deadline of the current request.
     *
     * @return
     *          the client deadline
     */
    public abstract Deadline getClientDeadline();

    /**
     * Gets the current lifetime of the request in seconds.
     *
     * @return
     *         the current request lifetime in seconds
     */
    public abstract double getCurrentRequestLifetimeSeconds();

    /**
     * Gets the current estimate of inflight requests.
     *
     * @return Null if a value was not available.
     */
    public abstract Integer getEstimatedInflightRequests();
}
