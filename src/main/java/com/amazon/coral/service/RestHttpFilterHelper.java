/*
 * Builds a FilterHandler from a map of URI templates to chain components, with an optional
 * fallback handler.
 */
package com.amazon.coral.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RestHttpFilterHelper extends FilterHandler {
  
  public RestHttpFilterHelper(Map<String, ? extends ChainComponent> routes) {
    super(createCases(routes));
  }
  
  public RestHttpFilterHelper(Map<String, ? extends ChainComponent> routes,
                                 Handler fallback) {
    super(createCases(routes), fallback);
  }
  
  private static Case[] createCases(Map<String, ? extends ChainComponent> routes) {
    List<Case> fcl = new ArrayList<>();

    // Adds one Case per entry, in the map's iteration order, each testing the key with a
    // RestHttpFilter; a null map throws NullPointerException here.
    for (Map.Entry<String, ? extends ChainComponent> entry : routes.entrySet()) {
      fcl.add(new Case(new RestHttpFilter(entry.getKey()), entry.getValue()));
    }
    
    return fcl.toArray(new Case[fcl.size()]);
  }
}
