package com.amazon.coral.service.http;

import com.amazon.coral.service.Constant;
import com.amazon.coral.service.Job;

import java.util.concurrent.CompletableFuture;

/**
 * Represents an HTTP endpoint. Instances of this type can be associated with a job using {@link #HTTP_ENDPOINT}.
 */
public interface HttpEndpoint {

  /**
   * Key under which a job carries its endpoint.
   */
  Constant<HttpEndpoint> HTTP_ENDPOINT = new Constant<HttpEndpoint>(HttpEndpoint.class,
      "Associates a job with an HTTP endpoint that can be used by handlers.");

  /**
   * Reads the bytes of the request payload of a job into a new byte array, or returns <code>null</code> if the payload
   * cannot be read.
   *
   * @param job
   *          The job whose request payload to read.
   *
   * @return The request payload bytes, or <code>null</code>.
   */
  byte[] readRequestPayloadBytes(Job job);

  /**
   * Reads the bytes of the request payload of a job into a new byte array, or returns <code>null</code> if the payload
   * cannot be read.
   *
   * @param job
   *          The job whose request payload to read.
   * @param limit
   *          Maximum number of bytes to read from the stream.
   *
   * @return The request payload bytes, or <code>null</code> if the payload couldn't be read.
   */
  byte[] readRequestPayloadBytes(Job job, long limit);

  /**
   * Reads the request payload using non-blocking IO, completing the given future with the payload bytes or with an
   * exception. The default implementation throws an UnsupportedOperationException.
   */
  default void readRequestPayloadBytesAsync(Job job, CompletableFuture<byte[]> data) {
    // The default throws instead of completing the future, so the future is left incomplete.
    // Callers should check supportsNonBlockingIO first.
    throw new UnsupportedOperationException("This HttpEndpoint implementation only supports blocking IO");
  }

  /**
   * Whether this HttpEndpoint supports non-blocking I/O. Implementations that support non-blocking IO must also
   * implement the async methods present in this interface.
   */
  default boolean supportsNonBlockingIO() {
    // An implementation returning true must override readRequestPayloadBytesAsync, or async
    // callers get the exception above.
    return false;
  }
}
