/*
 * Checks that a job's reply carries an expected Content-Type. If it does not, throws
 * ServiceUnavailableException with a message naming the received and accepted types and the HTTP
 * status, plus up to 200 bytes of the payload for 5xx replies. Also drains and closes an
 * InputStream into a byte array.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.ServiceUnavailableException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.Value;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringJoiner;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class HttpContentHelper {

  private static final Logger log = LogManager.getLogger(HttpContentHelper.class);

  public static void validateMimeType(final Job job, final String mimeType) {
    // The lone null reaches the varargs overload as a null array, so only mimeType is checked, and
    // a null mimeType skips validation entirely.
    validateMimeType(job, mimeType, null);
  }

  public static void validateMimeType(final Job job, final String mimeType, final String... alternativeMimeTypes) {
    // If no mime-type is acceptable, simply return.
    if (mimeType == null && (alternativeMimeTypes == null || alternativeMimeTypes.length == 0)) {
      return;
    }

    // A reply with no Content-Type attribute throws here, before any matching is tried.
    final String contentType = getContentType(job).toLowerCase();

    // Matching is a case-insensitive prefix test, so "application/json" accepts "Application/JSON;
    // charset=UTF-8".
    if (mimeType != null && contentType.startsWith(mimeType.toLowerCase())) {
      return;
    }

    if (alternativeMimeTypes != null) {
      for (final String alternativeMimeType : alternativeMimeTypes) {
        if (contentType.startsWith(alternativeMimeType.toLowerCase())) {
          return;
        }
      }
    }

    final StringJoiner acceptedMimeTypes = new StringJoiner(",", "[", "]");

    if (mimeType != null) {
      acceptedMimeTypes.add(mimeType);
    }

    if (alternativeMimeTypes != null) {
      for (final String alternativeMimeType : alternativeMimeTypes) {
        acceptedMimeTypes.add(alternativeMimeType);
      }
    }

    final Number httpCode = job.getReply().getAttribute(HttpConstant.HTTP_STATUS_CODE);

    final Value value = job.getReply().getValue();

    // A missing status code prints as "null", and the accepted types appear as [a,b].
    String exceptionMessage = "Received an unexpected Content-Type: " + contentType +
            "', expected one of " + acceptedMimeTypes + ". " +  "HTTP status code:" + httpCode + ".";

    // For server errors, include the start of the payload in the message.
    if (httpCode != null && httpCode.intValue() / 100 == 5 &&
            value instanceof ByteValue) {
      // Reached only for 5xx codes with a byte payload, because integer division gives the status
      // class: 503 / 100 is 5, while 499 / 100 is 4.
      final byte[] buffer = ((ByteValue) value).getBytes();
      if (buffer.length > 0) {
        // A 1000-byte payload shows its first 200 bytes followed by " (truncated)", while a
        // 150-byte payload is shown whole. The bytes are decoded with the platform default
        // charset.
        final int length = Math.min(200, buffer.length);
        exceptionMessage = exceptionMessage + " Payload: " + new String(buffer, 0, length);
        if (length != buffer.length) {
          exceptionMessage = exceptionMessage + " (truncated)";
        }
      }
    }

    throw new ServiceUnavailableException(exceptionMessage);
  }

  private static String getContentType(final Job job) {
    final String contentType = job.getReply().<String> getAttribute(HttpConstant.HTTP_CONTENT);

    if (contentType == null) {
      final Number statusCode = job.getReply().getAttribute(HttpConstant.HTTP_STATUS_CODE);
      throw new ServiceUnavailableException("No Content-Type received. Service returned the HTTP status code: " +
              statusCode);
    }

    return contentType;
  }

  public static byte[] getBytes(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      byte[] bytes = new byte[4096];
      // Reads in 4096-byte chunks until read returns -1, so an empty stream yields an empty array.
      for (int read; (read = in.read(bytes)) != -1;) {
        out.write(bytes, 0, read);
      }
    } finally {
      // Both streams are closed even when reading throws. Close failures are swallowed so they
      // never replace the read's IOException or the result.
      try {
        in.close();
      } catch (IOException ex) {
        // ignore
      }

      try {
        out.close();
      } catch (IOException ex) {
        // ignore
      }
    }

    return out.toByteArray();
  }
}
