/*
 * A URI-template filter that matches a request whenever HttpFilter.getMatch returns a non-null
 * result.
 */
package com.amazon.coral.service;

public class RestHttpFilter extends HttpFilter {
  
  public RestHttpFilter(String uriTemplate) {
    super(uriTemplate);
  }

  @Override
  public boolean matchUri(Request request) {
    return getMatch(request) != null;
  }
}
