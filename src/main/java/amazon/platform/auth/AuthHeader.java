package amazon.platform.auth;

import com.amazon.coral.util.CharSequenceComparator;

import java.util.Map;
import java.util.TreeMap;

public class AuthHeader {

  private String token_;
  private String scheme_;

  private AuthHeader(String scheme, String token) {
    if (scheme == null || token == null) {
      throw new IllegalArgumentException();
    }
    this.scheme_ = scheme;
    this.token_ = token;
  }

  /**
   * Split the the authorization header value into scheme and parameters.
   * @param header
   *          authorization header value
   * @return a new AuthHeader or <tt>null</tt> if the header value is
   *         invalid
   */
  public static AuthHeader parse(String header) {
    if (header == null || header.length() == 0)
      return null;
    // The scheme ends at the first space. A header with no space returns null, and a leading space
    // gives an empty scheme.
    int i = header.indexOf(' ');
    if (i < 0)
      return null;
    String scheme = header.substring(0, i);
    // Skips every space after the scheme, so "Basic   abc" gives the token "abc". A header ending
    // in spaces gives an empty token.
    while (i < header.length() && header.charAt(i) == ' ')
      i++;
    String token = header.substring(i);
    return new AuthHeader(scheme, token);
  }

  /**
   * Parses the key value of an authorization token and returns a
   * case-insensitive map of attributes to values.
   * 
   * @param kvStr
   *          token string of the form <code>x1=y1,x2="y 2",x3,x4=y4</code>
   * @return map containing the attribute value pairs
   */
  public static Map<CharSequence, CharSequence> tokenize(String kvStr) {
    if (kvStr == null) {
      return null;
    }
    // Keys compare case-insensitively, so a later duplicate such as "A" replaces an earlier "a".
    Map<CharSequence, CharSequence> kv = new TreeMap<CharSequence, CharSequence>(
        CharSequenceComparator.CASE_INSENSITIVE_ORDER);
    String[] tokens = kvStr.split(",");
    for (int i = 0; i < tokens.length; i++) {
      int delim = tokens[i].indexOf('=');
      int len = tokens[i].length();
      if (delim == -1) {
        // A bare attribute such as x3 maps to null.
        kv.put(tokens[i].trim(), null);
      } else {
        // A token that is only "=" is dropped. "=v" yields an empty key.
        if (len > 1) {
          String key = tokens[i].substring(0, delim);
          // Increment the delim location
          // from = sign to correct for the existence of un-initialized keys
          String value = ++delim == len ? null : tokens[i].substring(delim);
          kv.put(key.trim(), value);
        }
      }
    }
    return kv;
  }

  public String getScheme() {
    return scheme_;
  }

  public String getToken() {
    return token_;
  }
}
