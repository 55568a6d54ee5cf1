/*
 * Defines a header container with lookup by name and multi-valued access. Default helpers split
 * comma-joined values, build a mutable BasicHttpHeaders copy, and reject in-place edits unless an
 * implementation overrides them.
 */
package com.amazon.coral.service.http;

import java.util.Arrays;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface HttpHeaders {

  static CharSequence trimValue(String value) {
    return HttpHeaders.trimToCharSequence(value);
  }

  static Stream<String> splitValues(CharSequence value) {
    return HttpHeaders.splitToStream(value);
  }

  private static CharSequence trimToCharSequence(String str) {
    return str.trim();
  }

  private static Stream<String> splitToStream(CharSequence str) {
    // String.split drops trailing empty pieces but keeps inner ones: "a,,b," gives a, an empty
    // string, and b.
    return Arrays.stream(str.toString().split(","));
  }

  void addValue(CharSequence key, CharSequence... values);

  Iterable<CharSequence> getHeaderNames();

  default Iterable<CharSequence> getSeparatedValues(CharSequence key) {
    final Iterable<CharSequence> values = getValues(key);
    if (values == null) {
      return null;
    }

    // The returned Iterable re-streams the captured values on each iterator() call. For example,
    // values "a, b" and "c" iterate as a, b, c.
    return () -> StreamSupport.stream(values.spliterator(), false)
      .flatMap(HttpHeaders::splitToStream)
      .map(HttpHeaders::trimToCharSequence)
      .iterator();
  }

  CharSequence getValue(CharSequence key);

  Iterable<CharSequence> getValues(CharSequence key);

  default boolean isImmutable() {
    return true;
  }

  /**
   * Copies every name/value pair, so a name with several values keeps all of them in the copy.
   */
  default HttpHeaders mutableCopy() {
    BasicHttpHeaders mutableCopy = new BasicHttpHeaders();
    for (CharSequence headerName : getHeaderNames()) {
      for (CharSequence headerValue : getValues(headerName)) {
        mutableCopy.addValue(headerName, headerValue);
      }
    }

    return mutableCopy;
  }

  default void removeHeaderValues(CharSequence name) {
    throw new UnsupportedOperationException(getClass().getName() + " does not support removeHeaderValues");
  }

  default void setHeaderValue(CharSequence name, CharSequence value) {
    throw new UnsupportedOperationException(getClass().getName() + " does not support setHeaderValue");
  }

}
