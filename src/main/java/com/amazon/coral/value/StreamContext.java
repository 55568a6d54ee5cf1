package com.amazon.coral.value;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.reactivestreams.Publisher;

/**
 * <p>
 * A StreamContext supports streaming use cases, in both directions.
 * For serialization, it is a code structure that stores either:
 *   an InputStream, in which case it passes the data onto the wire, or
 *   an OutputStreamCallback.onOutputStream(), in which case it receives the stream from the wire.
 * </p>
 */
public interface StreamContext {

    /**
     * Unchecked exception raised by stream handling.
     */
    static class StreamException extends RuntimeException {
        /**
         * RuntimeException is Serializable, so this subclass fixes its own serial id.
         */
        private static final long serialVersionUID = 1L;

        public StreamException(Throwable cause) {
            super(cause);
        }
        public StreamException(String msg) {
            super(msg);
        }
        public StreamException(String msg, Throwable cause) {
            super(msg, cause);
        }
    }

    public interface OutputStreamCallback {
        /**
         * Callback, to obtain a reference to an OutputStream.
         */
        void onOutputStream(OutputStream out) throws StreamException;
    }

    /**
     * Returns if response body is stream-of-objects
     */
    default boolean isObjectStream() {
    	// Plain contexts are neither object streams, event streams nor async; implementations
    	// override only the flags they support.
    	return false;
    }

    /**
     * Returns if response body is an event stream
     */
    default boolean isEventStream() {
    	return false;
    }

    /**
     * Returns true if streaming IO is implemented by an async callback
     */
    default boolean isAsync() {
    	return false;
    }

	InputStream getInputStream();
	
	void setInputStream(InputStream inputStream);
	
	OutputStreamCallback getOutputStreamCallback();
	
	void setOutputStreamCallback(OutputStreamCallback outputStreamCallback);
	
	/**
	 * A Long rather than a long so null can be returned; the async contexts return null when no
	 * length was given.
	 */
	Long getContentLength();
	
	void setContentLength(Long contentLength);

	/**
	 * Returns Publisher&lt;ByteBuffer&gt; used for async IO.
	 */
	default Publisher<ByteBuffer> getPublisher() {
		// Contexts that report isAsync must override this or getEventPublisher; the default throws
		// UnsupportedOperationException naming the class.
		throw new UnsupportedOperationException(getClass().getName() + " does not support getPublisher()");
	}

	/**
	 * Returns Publisher&lt;Event&gt; used for async IO.
	 */
	default Publisher<? extends Object> getEventPublisher() {
		throw new UnsupportedOperationException(getClass().getName() + " does not support getEventPublisher()");
	}
}
