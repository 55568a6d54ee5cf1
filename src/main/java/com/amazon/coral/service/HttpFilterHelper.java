package com.amazon.coral.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helper class for setting up those regular HttpFilters:
 * <p/>
 * 
 * <pre>
 * Map&lt;String, ChainComponent&gt; someCases = 
 *     new MapBuilder&lt;String, ChainComponent&gt;()
 *       .put("http://dev-one.example:123/moon", someComponent1)
 *       .put("http://dev-two.example:456/mars", someComponent2)
 *       .build() ;
 *
 * ChainComponent defaultCase = new ...
 * private ErrorResponseHandler restHandler =
 *     new HttpFilterHelper ( someCases, defaultCase ) ;
 * </pre>
 * 
 * this is easier than coding some FilterHandler within but also looks nicer.
 * Consisting of
 * <p/>
 * 
 * <pre>
 * if ((filter1 && filter2 && filter3)
 * {
 *     component1 ;
 * } 
 * else if ((filter4 && filter5))
 * {
 *     component2 ;
 * } 
 * else if ((filter6))
 * {
 *     component3 ;
 * }
 * else
 * {
 * 	default
 * }
 * </pre>
 * 
 */
public class HttpFilterHelper extends FilterHandler {

    /**
     * Each map key is parsed as an HttpFilter. A malformed key throws IllegalArgumentException
     * when the handler is built.
     */
    public HttpFilterHelper(Map<String, ? extends ChainComponent> cases) {
        super(createCases(cases));
    }

    public HttpFilterHelper(Map<String,? extends ChainComponent> cases,
            Handler defaultHandler) {
        super(createCases(cases), defaultHandler);
    }

    /**
     * Cases are created in the map's iteration order, one HttpFilter per key. A null map throws
     * NullPointerException.
     */
    private static FilterHandler.Case [] createCases(Map<String,? extends ChainComponent> cases) {
        List<Case> tmpCases = new ArrayList<FilterHandler.Case>();

        for(Map.Entry<String, ? extends ChainComponent> entry : cases.entrySet()) {
            tmpCases.add(new Case(new HttpFilter(entry.getKey()), entry.getValue()));
        }

        return tmpCases.toArray(new Case[tmpCases.size()]);
    }

}
