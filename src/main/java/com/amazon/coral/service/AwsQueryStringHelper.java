package com.amazon.coral.service;

import com.amazon.coral.util.HashMatcher;
import com.amazon.coral.util.TextSequence;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.xml.QueryStringMap;
import com.amazon.coral.value.xml.QueryStringMultiMap;

import java.io.UnsupportedEncodingException;

/**
 * Helper functions for reading AWS Query protocol required for strings.
 */
public abstract class AwsQueryStringHelper { 

  /**
   * An HTTP form type used for matching body query bindings.
   */
  private static final HashMatcher urlFormType =
    new HashMatcher(new CharSequence[] { "application/x-www-form-urlencoded" });

  /**
   * HTTP query string request attribute key for the parsed query string map
   */
  static final Constant<QueryStringMap> QUERY_STRING_MAP = new Constant<QueryStringMap>(QueryStringMap.class, "");

  /**
   * HTTP query string request attribute key for heap-based query string map
   */
  static final Constant<QueryStringMultiMap> QUERY_STRING_MULTIMAP = new Constant<QueryStringMultiMap>(QueryStringMultiMap.class, "");

  /**
   * HTTP query string request attribute key for heap-based query string map only for URI
   */
  static final Constant<QueryStringMultiMap> QUERY_STRING_URI_MULTIMAP = new Constant<QueryStringMultiMap>(QueryStringMultiMap.class, "");

  /**
   * An attribute that makes body queries ignore the query string of the URI.
   */
  private static final Constant<Boolean> QUERY_STRING_COMPATIBILITY_MODE = new Constant<Boolean>(Boolean.class, "");

  /**
   * Parses the query string into a map.
   *
   * @param job the job bound to the request.
   * @param allowMissingValues passed through to the query string multi map.
   * @return the query string map.
   */
  public static QueryStringMap getQueryStringMap(Job job, boolean allowMissingValues) {
    Request request = job.getRequest();
    // The map is cached on the request, so the allowMissingValues of the first call wins. Later
    // calls get the cached map whatever flag they pass.
    QueryStringMap map = request.getAttribute(QUERY_STRING_MAP);

    if (map != null) {
      return map;
    }

    // Built over the cached multimap, so both attributes share one parse of the query string.
    map = new QueryStringMap(getQueryStringMultiMap(job, allowMissingValues));
    request.setAttribute(QUERY_STRING_MAP, map);

    return map;
  }

  /**
   * Parses the query string into a map.
   *
   * @param job the job bound to the request.
   * @param allowMissingValues passed through to the query string multi map.
   * @return the query string map.
   */
  public static QueryStringMultiMap getQueryStringMultiMap(Job job, boolean allowMissingValues) {
    Request request = job.getRequest();

    QueryStringMultiMap map = request.getAttribute(QUERY_STRING_MULTIMAP);
    if (map != null) {
      return map;
    }

    CharSequence queryString = getQueryString(job);
    
    map = new QueryStringMultiMap(queryString, allowMissingValues);
    request.setAttribute(QUERY_STRING_MULTIMAP, map);
    
    // The URI wrapper survives getQueryString only when no body text was merged in. In that case
    // the same parse is also stored as the URI-only map, so getQueryStringMultiMapFromURI will not
    // parse again.
    if (queryString instanceof UriSourcedQueryString) {
      request.setAttribute(QUERY_STRING_URI_MULTIMAP, map);
    }
    
    return map;
  }

  /**
   * Parses the query string sent through URI into a map.
   *
   * @param request The request.
   * @return the query string map.
   */
  public static QueryStringMultiMap getQueryStringMultiMapFromURI(Request request) {
    return getQueryStringMultiMapFromURI(request, false);
  }

  /**
   * Parses the query string sent through URI into a map.
   *
   * @param request The request.
   * @param allowMissingValues passed through to the query string multi map.
   * @return the query string map.
   */
  public static QueryStringMultiMap getQueryStringMultiMapFromURI(Request request, boolean allowMissingValues) {
    // May return a map stored by getQueryStringMultiMap, built with that call's
    // allowMissingValues.
    QueryStringMultiMap map = request.getAttribute(QUERY_STRING_URI_MULTIMAP);
    if (map != null) {
      return map;
    }

    CharSequence queryString = getQueryStringFromURI(request);

    map = new QueryStringMultiMap(queryString, allowMissingValues);
    request.setAttribute(QUERY_STRING_URI_MULTIMAP, map);

    return map;
  }

  /**
   * Parses the query string into a map.
   *
   * @param job the job bound to the request.
   * @return the query String map.
   */
  public static QueryStringMap getQueryStringMap(Job job) {
    return getQueryStringMap(job, false);
  }

  /**
   * Parses the query string into a map.
   *
   * @param job the job bound to the request.
   * @return the query String map.
   */
  public static QueryStringMultiMap getQueryStringMultiMap(Job job) {
    return getQueryStringMultiMap(job, false);
  }

  /**
   * Converts a byte array (UTF-8 encoding) to a String representation.
   *
   * @param value byte array to be converted to a String.
   *
   * @return String representation of the query String.
   */
  private static CharSequence bytesToQueryString(final byte[] value) {
    // Trailing space, tab, line feed, form feed and carriage return bytes are dropped, so a final
    // newline does not end up in the last value. For example, a body "a=1&b=2\r\n" yields
    // "a=1&b=2". Leading whitespace is kept.
    int length = value.length;
    while (length > 0 && isWhitespace(value[length - 1])) {
      --length;
    }
    try {
      return new String(value, 0, length, "UTF8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Retrieves the whole query string portion of a URI.
   *
   * @param input - CharSequence of whole URI (authority, path, query string).
   *
   * @return CharSequence of query string or null if no question mark is found.
   */
  public static CharSequence getAfterQuestionMark(final CharSequence input) {
    // Everything after the first '?' is returned, later '?' included: "/p?a=1?b" gives "a=1?b". A
    // trailing '?' gives an empty sequence, while no '?' at all gives null.
    int index = 0;

    while (index < input.length()) {
      if (input.charAt(index) == '?') {
        index++;
        return TextSequence.newInstance(input, index, input.length());
      } else {
        index++;
      }
    }
    return null;
  }

  /**
   * Returns a query string for a given job that could have been formed by combining a URI query string and a body query
   * string.
   *
   * @param job request for which query string to be obtained from.
   *
   * @return a char sequence with contents of the query string, a query string could be an empty one but cannot be null.
   */
  public static CharSequence getQueryString(Job job) {
    Request request = job.getRequest();

    CharSequence qs = getQueryStringFromURI(request);

    if (isBodyQuery(request)) {
      Boolean compatibilityMode = request.getAttribute(QUERY_STRING_COMPATIBILITY_MODE);
      // In compatibility mode the URI part is dropped and only the body is parsed.
      if (compatibilityMode != null && compatibilityMode) {
        qs = "";
      }
      Object value = request.getValue();
      // A body that is not a ByteValue leaves the URI query string as it is.
      if (value instanceof ByteValue) {
        ByteValue byteValue = (ByteValue) value;
        CharSequence bodyQueryString = bytesToQueryString(byteValue.getBytes());
        // "&" is added only when both parts are non-empty, e.g. URI "a=1" and body "b=2" give
        // "a=1&b=2".
        if (qs.length() == 0) {
          qs = bodyQueryString;
        } else if (bodyQueryString.length() > 0) {
          qs = TextSequence.newInstance(new CharSequence[]{qs, "&", bodyQueryString});
        }
      }
    }

    return qs;
  }

  /**
   * Returns the query string of the request URI.
   *
   * @param request request for which query string to be obtained from.
   *
   * @return a char sequence with contents of the query string, a query string could be an empty one but cannot be null.
   * The query string returned was not URL decoded
   */
  public static CharSequence getQueryStringFromURI(Request request) {
    CharSequence uri = request.getAttribute(HttpConstant.HTTP_URI);

    CharSequence qs = null;
    if (uri != null) {
      qs = getAfterQuestionMark(uri);
    }
    // Both branches return a UriSourcedQueryString, so callers can tell by its type that the text
    // came from the URI. A missing URI, or one without '?', yields an empty instance rather than
    // null.
    if (qs != null) {
      final CharSequence finalQs = qs;
      return new UriSourcedQueryString() {
        @Override
        public char charAt(int index) {
          return finalQs.charAt(index);
        }
        @Override
        public boolean equals(Object rhs) {
          return finalQs.equals(rhs);
        }
        @Override
        public int hashCode() {
          return finalQs.hashCode();
        }
        @Override
        public int length() {
          return finalQs.length();
        }
        @Override
        public CharSequence subSequence(int start, int end) {
          return finalQs.subSequence(start, end);
        }
        @Override
        public String toString() {
          return finalQs.toString();
        }

      };
    } else {
        return new UriSourcedQueryString() {

            @Override
            public char charAt(int index) {
              return "".charAt(index);
            }
    
            @Override
            public boolean equals(Object obj) {
              return "".equals(obj);
            }
    
            @Override
            public int hashCode() {
              // Matches "".hashCode(), which is 0.
              return 0;
            }
    
            @Override
            public int length() {
              return 0;
            }
    
            @Override
            public CharSequence subSequence(int arg0, int arg1) {
              return "".subSequence(arg0, arg1);
            }
    
            @Override
            public String toString() {
              return "";
            }
        };
      }
  }

  /**
   * Helper function to determine if the parameters should be read from the body.
   *
   * @param request the request that wraps the parameter values.
   * @return a flag of whether the request has parameters in the body.
   */
  public static boolean isBodyQuery(Request request) {
    CharSequence method = request.getAttribute(HttpConstant.HTTP_VERB);

    // Only a POST with a form-urlencoded content type carries parameters in the body.
    if (method != null && "POST".equals(method)) {
      CharSequence contentType = request.getAttribute(HttpConstant.HTTP_CONTENT);

      if (urlFormType.matches(contentType)) {
        return true;
      }
    }

    return false;
  }

  /**
   * @param value the byte-value.
   * @return true if the byte-value is a whitespace character, false otherwise.
   */
  private static boolean isWhitespace(byte value) {
    return value == 0x20 /* space */
        || value == 0x09 /* tab */
        || value == 0x0a /* line feed */
        || value == 0x0c /* formfeed */
        || value == 0x0d /* carriage return */;
  }

  /**
   * Sets a flag so that body queries ignore the query string of the URI.
   * @param job The job bound to the request
   */
  public static void setQueryStringCompatibilityMode(Job job) {
    // The flag only affects query strings parsed after it is set, since the parsed maps are cached
    // on the request.
    job.getRequest().setAttribute(QUERY_STRING_COMPATIBILITY_MODE, Boolean.TRUE);
  }

  /**
   * The private constructor lets only code in this class subclass it, so an instance of this type
   * always holds text taken from the request URI.
   */
  public static abstract class UriSourcedQueryString implements CharSequence {
    private UriSourcedQueryString() {
    }
    
    /**
     * These methods are redeclared abstract so every subclass must supply equals, hashCode and
     * toString instead of inheriting Object's.
     */
    public abstract char charAt(int index);
    public abstract boolean equals(Object obj);
    public abstract int hashCode();
    public abstract int length();
    public abstract CharSequence subSequence(int arg0, int arg1);
    public abstract String toString();
  }
}
