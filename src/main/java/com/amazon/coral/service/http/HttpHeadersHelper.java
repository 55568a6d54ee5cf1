/*
 * Chooses which HTTP header names to filter out for a message and converts headers between
 * HttpHeaders and plain string maps. The choice depends on whether the modelled payload is a blob
 * and whether the request method is HEAD. The four filter sets are built once in static blocks,
 * each starting from an earlier set, and all of them compare names case-insensitively. The
 * getFilter overloads return one of these sets, while the converters copy values without any
 * filtering.
 */
package com.amazon.coral.service.http;

import com.amazon.coral.model.BlobModel;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.util.CharSequenceComparator;
import com.amazon.coral.util.CharSequenceHashFunctor;
import com.amazon.coral.util.CharSequenceHashSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class HttpHeadersHelper {

  /**
   * Set of headers filtered out in conjunction with blob payload results.
   */
  private static final Set<CharSequence> BLOB_PAYLOAD_FILTER;

  static {
    // Names match regardless of case, so "content-length" and "Content-Length" are the same
    // member.
    final Set<CharSequence> filter = new CharSequenceHashSet<CharSequence>(CharSequenceHashFunctor.CASE_INSENSITIVE);
    filter.add("Authorization");
    filter.add("Connection");
    filter.add("Date");
    filter.add("Expect");
    filter.add("Host");
    filter.add("Max-Forwards");
    filter.add("Upgrade");
    filter.add("User-Agent");
    filter.add("Content-Length");
    filter.add("Content-MD5");
    filter.add("Proxy-Authenticate");
    filter.add("Server");
    filter.add("Trailer");
    filter.add("WWW-Authenticate");
    filter.add("X-Forwarded-For");
    filter.add("X-Amzn-Tibco-Encoding");
    filter.add("x-amzn-RequestId");

    filter.add("X-HTTP-Method-Override");

    BLOB_PAYLOAD_FILTER = Collections.unmodifiableSet(filter);
  }

  private static final Set<CharSequence> DEFAULT_FILTER;

  static {
    final Set<CharSequence> filter = new CharSequenceHashSet<CharSequence>(CharSequenceHashFunctor.CASE_INSENSITIVE);

    // This block must stay after the one that builds BLOB_PAYLOAD_FILTER, because static
    // initializers run in textual order and that field would otherwise still be null here.
    filter.addAll(BLOB_PAYLOAD_FILTER);

    // Generic header fields.
    filter.add("Accept");
    filter.add("Accept-Charset");
    filter.add("Accept-Encoding");
    filter.add("Content-Type");

    filter.add("TE");

    // Content codings.
    filter.add("Content-Encoding");
    filter.add("Transfer-Encoding");

    DEFAULT_FILTER = Collections.unmodifiableSet(filter);
  }

  /**
   * Set of headers filtered out in conjunction with blob output payload results.
   */
  private static final Set<CharSequence> OUTPUT_BLOB_FILTER;

  static {
    final Set<CharSequence> filter = new CharSequenceHashSet<CharSequence>(CharSequenceHashFunctor.CASE_INSENSITIVE);
    // After the removals below, the set equals BLOB_PAYLOAD_FILTER plus Content-Encoding and
    // Transfer-Encoding.
    filter.addAll(DEFAULT_FILTER);

    // What are the media-types the client will accept.
    filter.remove("Accept");

    // What character sets are acceptable for the response.
    filter.remove("Accept-Charset");

    // What content codings (eg. compression) are acceptable.
    filter.remove("Accept-Encoding");

    // The mime-type of the payload.
    filter.remove("Content-Type");

    filter.remove("TE");

    OUTPUT_BLOB_FILTER = Collections.unmodifiableSet(filter);
  }

  private static final Set<CharSequence> HEAD_FILTER;

  static {
    final Set<CharSequence> filter = new CharSequenceHashSet<CharSequence>(CharSequenceHashFunctor.CASE_INSENSITIVE);
    // Starts from DEFAULT_FILTER, so headers such as Accept and TE stay filtered, and only the
    // three content headers below are let through.
    filter.addAll(DEFAULT_FILTER);

    // HEAD responses keep their content headers.
    filter.remove("Content-Length");
    filter.remove("Content-Type");
    filter.remove("Content-Encoding");

    HEAD_FILTER = Collections.unmodifiableSet(filter);
  }

  /**
   * Responsible for determining the correct filter to apply for the given input and output structures.
   */
  public static Set<CharSequence> getFilter(final HttpTraitsIndex.StructureInfo input,
                                            HttpTraitsIndex.StructureInfo output) {
    // A blob payload on the output takes priority over anything about the input. Otherwise input
    // must be non-null, since the single-argument overload dereferences it.
    if (output != null) {
      Model payloadOutputModel = output.getPayloadMember() != null ?
              output.getPayloadMember().getTargetModel() :
              null;
      if (payloadOutputModel != null && payloadOutputModel instanceof BlobModel) {
        return OUTPUT_BLOB_FILTER;
      }
    }

    return getFilter(input);
  }

  public static Set<CharSequence> getFilter(final HttpTraitsIndex.StructureInfo structureInfo) {
    return getFilter(structureInfo, (String) null);
  }

  public static Set<CharSequence> getFilter(final HttpTraitsIndex.StructureInfo structureInfo,
                                            final String httpMethod) {
    // The method name is compared case-sensitively, and HEAD is checked before the payload, so a
    // HEAD request with a blob payload still gets HEAD_FILTER.
    if (httpMethod != null && "HEAD".equals(httpMethod)) {
      return HEAD_FILTER;
    }

    // A structure with no payload member, or with a non-blob target, falls through to
    // DEFAULT_FILTER.
    final Model payloadModel = structureInfo.getPayloadMember() != null ?
            structureInfo.getPayloadMember().getTargetModel() :
            null;

    if (payloadModel != null && payloadModel instanceof BlobModel) {
      return BLOB_PAYLOAD_FILTER;
    }

    return DEFAULT_FILTER;
  }

  public static HttpHeaders convertHeadersFromMapOfLists(final Map<String, List<String>> mapOfStringList,
                                                         final HttpHeaders httpHeaders) {
    // A null map leaves the headers untouched. The same HttpHeaders object is returned so calls
    // can be chained, and each list in the map must be non-null.
    if (mapOfStringList != null) {
      for (Map.Entry<String, List<String>> header : mapOfStringList.entrySet()) {
        for (final String value : header.getValue()) {
          httpHeaders.addValue(header.getKey(), value);
        }
      }
    }

    return httpHeaders;
  }

  public static HttpHeaders convertHeadersFromMapOfStrings(final Map<String, String> mapOfHeaders,
                                                           final HttpHeaders httpHeaders) {
    if (mapOfHeaders != null) {
      for (final Map.Entry<String, String> header : mapOfHeaders.entrySet()) {
        httpHeaders.addValue(header.getKey(), header.getValue());
      }
    }

    return httpHeaders;
  }

  public static Map<String, List<String>> convertHeadersToMapOfLists(final HttpHeaders httpHeaders) {
    // Keys compare case-insensitively, so names differing only in case collapse. For "Accept"
    // followed by "accept", the entry keeps the first key, and the later list replaces the earlier
    // one.
    final Map<String, List<String>> mapOfStringList =
      new TreeMap<String, List<String>>(CharSequenceComparator.CASE_INSENSITIVE_ORDER);

    if (httpHeaders != null) {
      for (final CharSequence key : httpHeaders.getHeaderNames()) {
        final List<String> values = new ArrayList<String>();

        for (final CharSequence value : httpHeaders.getValues(key)) {
          values.add(String.valueOf(value));
        }

        mapOfStringList.put(String.valueOf(key), values);
      }
    }

    return mapOfStringList;
  }

  public static Map<String, String> convertHeadersToMapOfStrings(final HttpHeaders httpHeaders) {
    final Map<String, String> mapOfHeaders = new TreeMap<String, String>(CharSequenceComparator.CASE_INSENSITIVE_ORDER);

    if (httpHeaders != null) {
      for (final CharSequence key : httpHeaders.getHeaderNames()) {
        // Only the value returned by getValue is kept for each name, and a null value is stored as
        // the text "null".
        mapOfHeaders.put(key.toString(), String.valueOf(httpHeaders.getValue(key)));
      }
    }

    return mapOfHeaders;
  }

  /**
   * Values are appended to dst without clearing it, so its existing entries remain.
   */
  public static void copyHeaders(final HttpHeaders src, final HttpHeaders dst) {
    for (final CharSequence key : src.getHeaderNames()) {
      for (final CharSequence value : src.getValues(key)) {
        dst.addValue(key, value);
      }
    }
  }
}
