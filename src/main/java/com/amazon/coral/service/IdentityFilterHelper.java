/*
 * Builds a FilterHandler from one Case that pairs a filter on a single identity attribute with
 * onMatch, and passes onNotMatch as the fallback. There are two filters, exact membership in a set
 * and a full regex match. Both read the attribute through getIdentityAttribute, so a missing
 * attribute is tested as the empty string.
 */
package com.amazon.coral.service;

import java.util.Set;
import java.util.regex.Pattern;

public class IdentityFilterHelper extends FilterHandler {

    public IdentityFilterHelper(String identityAttribute,
                                Set<String> identities,
                                ChainComponent onMatch,
                                ChainComponent onNotMatch) {
        super(new Case[] {new Case(new SetIdentityFilter(identityAttribute, identities), onMatch)}, onNotMatch);
    }

    public IdentityFilterHelper(String identityAttribute,
                                Pattern identityPattern,
                                ChainComponent onMatch,
                                ChainComponent onNotMatch) {
        super(new Case[] {new Case(new PatternIdentityFilter(identityAttribute, identityPattern), onMatch)}, onNotMatch);
    }

    public IdentityFilterHelper(String identityAttribute,
                                String identityPattern,
                                ChainComponent onMatch,
                                ChainComponent onNotMatch) {
        // The pattern is compiled once here, so an invalid regex throws PatternSyntaxException at
        // construction and not per request.
        this(identityAttribute, Pattern.compile(identityPattern), onMatch, onNotMatch);
    }

    private static String getIdentityAttribute(Job job, String identityAttribute) {
        // IdentityHelper.getIdentity creates an Identity when the request has none, so this call
        // never reads from a null identity.
        String result = IdentityHelper.getIdentity(job).getAttribute(identityAttribute);
        // if there is no explicit result, fall back to an empty string
        return result == null ? "" : result;
    }

    public static class SetIdentityFilter implements Filter {
        private String identityAttribute;
        private Set<String> identities;

        public SetIdentityFilter(String identityAttribute, Set<String> identities) {
            this.identityAttribute = identityAttribute;
            this.identities = identities;
        }

        @Override
        public boolean match(Job job) {
            // An absent attribute matches only if the set contains "".
            return identities.contains(getIdentityAttribute(job, identityAttribute));
        }
    }

    public static class PatternIdentityFilter implements Filter {
        private String identityAttribute;
        private Pattern identityPattern;

        public PatternIdentityFilter(String identityAttribute, Pattern identityPattern) {
            this.identityAttribute = identityAttribute;
            this.identityPattern = identityPattern;
        }

        @Override
        public boolean match(Job job) {
            // matches() needs the whole value to match: "a.*" accepts "abc", but "b" does not. An
            // absent attribute matches only a pattern that accepts "".
            return identityPattern.matcher(getIdentityAttribute(job, identityAttribute)).matches();
        }
    }
}
