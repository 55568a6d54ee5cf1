package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * A sharing rule with a list of domains and a scope.
 * </p>
 */
public class SharingRuleType implements Comparable<SharingRuleType> {
    /**
     * Class-name hash, 31 plus the name's hash, mixed into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SharingRuleType");

    /**
     * <p>
     * The list of domains.
     * </p>
     */
    private List<String> domains;

    /**
     * <p>
     * The sharing scope.
     * </p>
     */
    private String scope;

    /**
     * <p>
     * Creates a new builder.
     * </p>
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object left, Object right) {
        return ((left == right ) || (( left != null ) && left.equals(right)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SharingRuleType)) {
            return false;
        }
        final SharingRuleType sharingRuleType = ((SharingRuleType) o);
        // List equality is element by element in order, so the same domains in a different order
        // are not equal.
        return (internalEqualityCheck(this.getDomains(), sharingRuleType.getDomains())
                && internalEqualityCheck(this.getScope(), sharingRuleType.getScope()));

    }

    /**
     * <p>
     * The list of domains.
     * </p>
     */
    public List<String> getDomains() {
        return domains;
    }

    /**
     * <p>
     * The sharing scope.
     * </p>
     */
    public String getScope() {
        return scope;
    }

    @Override
    public int hashCode() {
        // The list's hash depends on element order, matching the order-sensitive equals.
        return internalHashCodeCompute(classNameHashCode,
                this.getDomains(),
                this.getScope());
    }

    /**
     * <p>
     * The list of domains.
     * </p>
     */
    public void setDomains(List<String> domains) {
        // Stores the list reference itself. Later changes to that list change equals, hashCode and
        // ordering.
        this.domains = domains;
    }

    /**
     * <p>
     * The sharing scope.
     * </p>
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Compares this object with the specified object for order.  Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
     *
     * @param other the object to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     *          is less than, equal to, or greater than the specified object.
     */
    @Override
    @Deprecated
    @SuppressWarnings("unchecked")
    public int compareTo(SharingRuleType other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Object thisDomains = this.getDomains();
        Object otherDomains = other.getDomains();
        if (thisDomains != otherDomains) {
            if (thisDomains == null) {
                return -1;
            }
            if (otherDomains == null) {
                return 1;
            }
            // ArrayList and LinkedList are not Comparable, so such lists take the hash-code branch
            // below.
            if (thisDomains instanceof Comparable) {
                int domainsComparison = ((Comparable) thisDomains).compareTo(otherDomains);
                if (domainsComparison != 0) {
                    return domainsComparison;
                }
            } else if (!thisDomains.equals(otherDomains)) {
                int thisHashCode = thisDomains.hashCode();
                int otherHashCode = otherDomains.hashCode();
                if (thisHashCode < otherHashCode) {
                    return -1;
                }
                if (thisHashCode > otherHashCode) {
                    return 1;
                }
            }
        }
        Object thisScope = this.getScope();
        Object otherScope = other.getScope();
        if (thisScope != otherScope) {
            if (thisScope == null) {
                return -1;
            }
            if (otherScope == null) {
                return 1;
            }
            // Scope strings compare lexicographically, so "ANYONE" sorts before "DOMAINS".
            int scopeComparison = ((Comparable) thisScope).compareTo(otherScope);
            if (scopeComparison != 0) {
                return scopeComparison;
            }
        }
        return 0;
    }

    /**
     * <p>
     * Builder class for integration with fluent programming interfaces.
     * </p>
     */
    public static class Builder {
        /**
         * <p>
         * The list of domains.
         * </p>
         */
        protected List<String> domains;

        /**
         * <p>
         * The sharing scope.
         * </p>
         */
        protected String scope;

        /**
         * <p>
         * Build the final object to be returned.
         * </p>
         */
        public SharingRuleType build() {
            final SharingRuleType built = new SharingRuleType();
            populate(built);
            return built;
        }

        /**
         * <p>
         * Subclasses can override this method to populate additional fields.
         * </p>
         */
        public void populate(SharingRuleType built) {
            // Passes the builder's list on without copying, so the builder and every object it
            // builds share one list.
            built.setDomains(this.domains);
            built.setScope(this.scope);
        }

        /**
         * <p>
         * The list of domains.
         * </p>
         */
        public Builder withDomains(List<String> domains) {
            this.domains = domains;
            return this;
        }

        /**
         * <p>
         * The sharing scope.
         * </p>
         */
        public Builder withScope(String scope) {
            this.scope = scope;
            return this;
        }
    }
}
