/*
 * Builds a canonical request for request signing as a byte array. The text is the HTTP method, the
 * normalized and percent-encoded path, the sorted query string, the canonical headers, a blank
 * line and the signed header list, each ending in a newline. The raw payload bytes follow it. The
 * canonicalize overloads normalize the path first, while the canonicalizePreNormalizedURI
 * overloads take the path as given. All of them end in the six-argument
 * canonicalizePreNormalizedURI, which uses uriEncode, trim and the hex helpers.
 */
package com.amazonaws.security;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class SignatureV4 {
   /**
    * Splits paths into segments in normalizePath, called with limit -1 so that trailing empty
    * segments are kept.
    */
   private static final Pattern SLASH_PATTERN = Pattern.compile("/");
   /**
    * Matches each run of whitespace so that trim can collapse it to one space.
    */
   private static final Pattern MULTI_SPACE_PATTERN = Pattern.compile("\\s+");

   public SignatureV4() {
   }

   public static byte[] canonicalize(String httpMethod, String path, Map<String, String[]> queryParameters, Map<String, String[]> headers, byte[] payload) {
      return canonicalizePreNormalizedURI(httpMethod, normalize(path), queryParameters, headers, payload);
   }

   /**
    * Encodes the request text with the platform default charset, so its bytes can differ between
    * machines for non-ASCII input.
    */
   public static byte[] canonicalizePreNormalizedURI(String httpMethod, String path, Map<String, String[]> queryParameters, Map<String, String[]> headers, byte[] payload) {
      return canonicalizePreNormalizedURI(httpMethod, path, queryParameters, headers, payload, Charset.defaultCharset());
   }

   public static byte[] canonicalize(String httpMethod, String path, Map<String, String[]> queryParameters, Map<String, String[]> headers, byte[] payload, Charset charset) {
      return canonicalizePreNormalizedURI(httpMethod, normalize(path), queryParameters, headers, payload, charset);
   }

   /**
    * The path is percent-encoded here without encoding '/', so a literal '%' in it becomes "%25".
    * The returned array is the request text followed directly by the payload bytes, which are not
    * hashed or changed.
    */
   public static byte[] canonicalizePreNormalizedURI(String httpMethod, String path, Map<String, String[]> queryParameters, Map<String, String[]> headers, byte[] payload, Charset charset) {
      // running estimate of the canonical request length, used to size the builder
      int capacity = httpMethod.length();
      ++capacity;
      path = uriEncode(path, false);
      capacity += path.length();
      ++capacity;
      // Query parameters are keyed by their encoded name, so the TreeMap orders them by encoded
      // bytes rather than by the raw names.
      TreeMap sortedParameters = new TreeMap();
      Iterator parameterIterator = queryParameters.entrySet().iterator();
      while(parameterIterator.hasNext()) {
         Entry parameter = (Entry)parameterIterator.next();
         String[] values = (String[])parameter.getValue();
         // A parameter with null or no values still appears once as "key=".
         if (values == null || values.length == 0) {
            values = new String[]{""};
         }

         String encodedKey = uriEncode((String)parameter.getKey(), true);
         String[] encodedValues = new String[values.length];
         for(int i = 0; i < values.length; ++i) {
            encodedValues[i] = uriEncode(values[i], true);
            capacity += encodedKey.length();
            ++capacity;
            capacity += encodedValues[i].length();
            ++capacity;
         }

         // Values of one key are sorted after encoding, so {b:["2","1"], a:null} yields
         // "a=&b=1&b=2".
         Arrays.sort(encodedValues);
         sortedParameters.put(encodedKey, encodedValues);
      }

      // With no parameters the query line is just a newline, which takes one extra character.
      if (queryParameters.isEmpty()) {
         ++capacity;
      }

      TreeMap sortedHeaders = new TreeMap();
      Iterator headerIterator = headers.entrySet().iterator();
      while(headerIterator.hasNext()) {
         Entry header = (Entry)headerIterator.next();
         // Header names are lowercased before grouping, so "Host" and "host" merge into one entry
         // whose values keep map iteration order.
         String headerName = ((String)header.getKey()).toLowerCase();
         List headerValues = (List)sortedHeaders.get(headerName);
         if (headerValues == null) {
            headerValues = new ArrayList();
            sortedHeaders.put(headerName, headerValues);
         }

         for(int i = 0; i < ((String[])header.getValue()).length; ++i) {
            headerValues.add(trim(((String[])header.getValue())[i]));
         }
      }

      ArrayList canonicalHeaders = new ArrayList();
      ArrayList signedHeaders = new ArrayList();
      Iterator sortedHeaderIterator = sortedHeaders.entrySet().iterator();
      while(sortedHeaderIterator.hasNext()) {
         Entry headerEntry = (Entry)sortedHeaderIterator.next();
         String name = (String)headerEntry.getKey();
         List values = (List)headerEntry.getValue();
         StringBuilder joinedValues = new StringBuilder();

         for(int i = 0; i < values.size(); ++i) {
            if (i != 0) {
               joinedValues.append(",");
            }

            joinedValues.append((String)((List)headerEntry.getValue()).get(i));
         }

         // Each header becomes "name:v1,v2", its trimmed values joined by commas in insertion
         // order.
         String canonicalHeader = name + ":" + joinedValues;
         canonicalHeaders.add(canonicalHeader);
         capacity += canonicalHeader.length() + 1;
         signedHeaders.add(name);
         capacity += name.length() + 1;
      }

      StringBuilder builder = new StringBuilder(capacity + 1);
      builder.append(httpMethod);
      builder.append("\n");
      builder.append(path);
      builder.append("\n");
      Iterator iterator = sortedParameters.entrySet().iterator();
      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         String[] values = (String[])entry.getValue();
         int count = values.length;
         for(int i = 0; i < count; ++i) {
            String value = values[i];
            builder.append((String)entry.getKey());
            builder.append('=');
            builder.append(value);
            builder.append('&');
         }
      }

      // Every parameter pair ends with '&', so the last '&' is overwritten with the line's newline
      // instead of appending one.
      if (sortedParameters.isEmpty()) {
         builder.append("\n");
      } else {
         builder.setCharAt(builder.length() - 1, '\n');
      }

      for(int i = 0; i < canonicalHeaders.size(); ++i) {
         builder.append((String)canonicalHeaders.get(i));
         builder.append("\n");
      }

      // This blank line separates the canonical headers from the signed header list.
      builder.append("\n");
      // Names are already lowercase, so this sort keeps the TreeMap order and yields for example
      // "content-type;host".
      Collections.sort(signedHeaders, String.CASE_INSENSITIVE_ORDER);
      for(int i = 0; i < signedHeaders.size(); ++i) {
         builder.append((String)signedHeaders.get(i));
         if (i < signedHeaders.size() - 1) {
            builder.append(";");
         }
      }

      builder.append("\n");
      // Only the text is encoded with the given charset, and the payload is copied after it
      // unchanged.
      byte[] requestBytes = builder.toString().getBytes(charset);
      byte[] result = new byte[requestBytes.length + payload.length];
      System.arraycopy(requestBytes, 0, result, 0, requestBytes.length);
      System.arraycopy(payload, 0, result, requestBytes.length, payload.length);
      return result;
   }

   /**
    * Puts the separator between parts but not after the last one, and an empty list gives "".
    */
   private static String join(String separator, ArrayList<String> parts) {
      StringBuilder builder = new StringBuilder();
      for(int i = 0; i < parts.size(); ++i) {
         builder.append(parts.get(i));
         if (i >= parts.size() - 1) {
            break;
         }

         builder.append(separator);
      }

      return builder.toString();
   }

   /**
    * normalizePath throws on input such as a leading "..", which has no segment before it to
    * remove; normalize catches that and returns the path unchanged.
    */
   public static String normalize(String path) {
      try {
         path = normalizePath(path);
      } catch (RuntimeException ignored) {
         // a path that cannot be normalized is used unchanged
      }

      return path;
   }

   private static String normalizePath(String path) {
      // Trace for "/a/./b/../c/": the split gives ["", "a", ".", "b", "..", "c", ""], the loop
      // reduces it to ["a","c"], and the slash checks below rebuild "/a/c/".
      ArrayList segments = new ArrayList(Arrays.asList(SLASH_PATTERN.split(path, -1)));
      for(int i = 0; i < segments.size(); ++i) {
         String segment = (String)segments.get(i);
         if (segment.isEmpty()) {
            segments.remove(i);
            --i;
         } else if (segment.equals(".")) {
            segments.remove(i);
            --i;
         } else if (segment.equals("..")) {
            segments.remove(i);
            segments.remove(i - 1);
            i -= 2;
         }
      }

      // The loop dropped all empty segments, so leading and trailing slashes are restored by
      // adding empty segments that join turns into '/'.
      if (path.startsWith("/")) {
         segments.add(0, "");
      }

      if (path.endsWith("/")) {
         segments.add(segments.size(), "");
      }

      path = join("/", segments);
      // A path that reduces to nothing, including "" or "/./", becomes "/".
      if (path.isEmpty()) {
         path = "/";
      }

      return path;
   }

   private static char toHex(int value) {
      // Maps 0-9 to '0'-'9' and 10-15 to uppercase 'A'-'F', for example 14 to 'E'.
      return (char)(value < 10 ? value + 48 : value - 10 + 65);
   }

   private static CharSequence toHexUTF8(char c) {
      StringBuilder builder = new StringBuilder(9);
      int first;
      int second;
      int third;
      // Writes c as one, two or three UTF-8 bytes, each as %XX. For example, space (32) gives
      // "%20", and 'é' (233) gives 0xC3 and 0xA9, so "%C3%A9".
      if (c < 128) {
         builder.append('%');
         builder.append(toHex(c >>> 4));
         builder.append(toHex(c & 15));
      } else if (c < 2048) {
         first = c >> 6 | 192;
         second = c & 63 | 128;
         builder.append('%');
         builder.append(toHex(first >>> 4));
         builder.append(toHex(first & 15));
         builder.append('%');
         builder.append(toHex(second >>> 4));
         builder.append(toHex(second & 15));
      } else {
         first = c >> 12 | 224;
         second = c >> 6 & 63 | 128;
         third = c & 63 | 128;
         builder.append('%');
         builder.append(toHex(first >>> 4));
         builder.append(toHex(first & 15));
         builder.append('%');
         builder.append(toHex(second >>> 4));
         builder.append(toHex(second & 15));
         builder.append('%');
         builder.append(toHex(third >>> 4));
         builder.append(toHex(third & 15));
      }

      return builder;
   }

   private static CharSequence toHexUTF8Surrogate(char high, char low) {
      int codePoint = Character.toCodePoint(high, low);
      // Four-byte UTF-8 form of a supplementary code point. U+1F600 gives the bytes F0, 9F, 98 and
      // 80, so "%F0%9F%98%80".
      int first = codePoint >> 18 | 240;
      int second = codePoint >> 12 & 63 | 128;
      int third = codePoint >> 6 & 63 | 128;
      int fourth = codePoint & 63 | 128;
      StringBuilder builder = new StringBuilder(12);
      builder.append('%');
      builder.append(toHex(first >>> 4));
      builder.append(toHex(first & 15));
      builder.append('%');
      builder.append(toHex(second >>> 4));
      builder.append(toHex(second & 15));
      builder.append('%');
      builder.append(toHex(third >>> 4));
      builder.append(toHex(third & 15));
      builder.append('%');
      builder.append(toHex(fourth >>> 4));
      builder.append(toHex(fourth & 15));
      return builder;
   }

   public static String trim(String value) {
      // Collapses inner whitespace runs and strips the ends, so "  a   b " becomes "a b".
      return MULTI_SPACE_PATTERN.matcher(value).replaceAll(" ").trim();
   }

   /**
    * Keeps A-Z, a-z, 0-9, '_', '-', '~' and '.' as they are, and keeps '/' unless encodeSlash is
    * set. Paths are encoded with false and query names and values with true. Every other char is
    * UTF-8 percent-encoded.
    */
   public static String uriEncode(String input, boolean encodeSlash) {
      StringBuilder builder = new StringBuilder();
      for(int i = 0; i < input.length(); ++i) {
         char c = input.charAt(i);
         if (c < 'A' || c > 'Z') {
            if ((c < 'a' || c > 'z') && (c < '0' || c > '9') && c != '_' && c != '-' && c != '~' && c != '.') {
               if (c == '/') {
                  if (encodeSlash) {
                     builder.append("%2F");
                  } else {
                     builder.append(c);
                  }
               } else if (c >= '\ud800' && c <= '\udbff') {
                  char low = input.charAt(++i);
                  builder.append(toHexUTF8Surrogate(c, low));
               } else {
                  builder.append(toHexUTF8(c));
               }
            } else {
               builder.append(c);
            }
         } else {
            builder.append(c);
         }
      }

      return builder.toString();
   }
}
