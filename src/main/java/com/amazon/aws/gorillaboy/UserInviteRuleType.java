package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Holds a list of domains and a scope string; equals, hashCode and compareTo all use both fields.
 */
public class UserInviteRuleType implements Comparable<UserInviteRuleType> {
    /**
     * One-element Arrays.hashCode gives 31 + name.hashCode(), mixed into each hash to separate
     * this class from others with matching fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UserInviteRuleType");
    private List<String> domains;

    private String scope;

    /**
     * hashCode implementation based on {@link <a href="#getDomains()">getDomains</a>} and {@link <a href="#getScope()">getScope</a>} properties
     * @return Hash code value for this object.
     */
    @Override
    public int hashCode() {
        // The list's own hashCode is used, so changing the list after this call changes the hash
        // of this object.
        return internalHashCodeCompute(classNameHashCode, getDomains(), getScope());
    }

    /**
     * Determines whether some other object is "equal to" this one by comparing the {@link <a href="#getDomains()">getDomains</a>} and {@link <a href="#getScope()">getScope</a>} properties
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserInviteRuleType)) {
            return false;
        }
        UserInviteRuleType other = (UserInviteRuleType) obj;
        // List.equals is order-sensitive, so the same domains in a different order make two rules
        // unequal.
        return (internalEqualityCheck(getDomains(), other.getDomains()) && internalEqualityCheck(getScope(), other.getScope()));
    }

    /**
     * Compares this object with the specified object by the {@link <a href="#getDomains()">getDomains</a>} and {@link <a href="#getScope()">getScope</a>} properties, in that order.
     * @return zero if the argument is equal to this object; a negative integer value if this object is "less than" the specified object; or a positive integer value otherwise.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UserInviteRuleType other) {
        // A null argument sorts after this object.
        if (other == null) { return -1; }
        if (other == this) { return 0; }
        List<String> domainsThisValue = this.getDomains();
        List<String> domainsOtherValue = other.getDomains();
        // The reference check also covers both lists being null.
        if (domainsThisValue != domainsOtherValue) {
            // A null domain list sorts before any non-null list.
            if (domainsThisValue == null) { return -1; }
            if (domainsOtherValue == null) { return 1; }
            // This branch runs only when the list's runtime type implements Comparable; the cast
            // is unchecked.
            if (domainsThisValue instanceof Comparable) {
                int domainsDiff = (((Comparable)domainsThisValue).compareTo(domainsOtherValue));
                if (domainsDiff != 0) {
                    return domainsDiff;
                }
            } else if (!domainsThisValue.equals(domainsOtherValue)) {
                // Unequal lists that are not comparable are ordered by hash code
                int domainsThisHash = domainsThisValue.hashCode();
                // Reached only for unequal lists. When the two hash codes match, ordering falls
                // through to scope.
                int domainsOtherHash = domainsOtherValue.hashCode();
                // Explicit comparisons instead of subtraction, which could overflow for hash codes
                // of opposite sign.
                if (domainsThisHash < domainsOtherHash) { return -1; }
                if (domainsThisHash > domainsOtherHash) { return 1; }
            }
        }
        String scopeThisValue = this.getScope();
        String scopeOtherValue = other.getScope();
        if (scopeThisValue != scopeOtherValue) {
            if (scopeThisValue == null) { return -1; }
            if (scopeOtherValue == null) { return 1; }
            // Scope is compared as text.
            int scopeDiff = scopeThisValue.compareTo(scopeOtherValue);
            if (scopeDiff != 0) { return scopeDiff; }
        }
        return 0;
    }

    /**
     * Creates a new builder object.
     * @return builder object
     */
    public static UserInviteRuleType.Builder builder() {
        return new UserInviteRuleType.Builder();
    }

    private static boolean internalEqualityCheck(Object objectA, Object objectB) {
        return objectA == objectB || objectA != null && objectA.equals(objectB);
    }

    private static int internalHashCodeCompute(Object... fields) {
        return Arrays.hashCode(fields);
    }

    /**
     * Returns the value of the Domains field for this object.
     * @return The value of the Domains field for this object.
     */
    public List<String> getDomains() {
        // Returns the stored list itself; edits through it change equals, hashCode and ordering of
        // this rule.
        return domains;
    }

    /**
     * Returns the value of the Scope field for this object.
     * @return The value of the Scope field for this object.
     */
    public String getScope() {
        return scope;
    }

    /**
     * Sets the value of the Domains field for this object.
     * @param value The value to assign to the Domains field for this object.
     */
    public void setDomains(List<String> value) {
        // The caller's list is kept by reference.
        this.domains = value;
    }

    /**
     * Sets the value of the Scope field for this object.
     * @param value The value to assign to the Scope field for this object.
     */
    public void setScope(String value) {
        this.scope = value;
    }

    /**
     * Builder implementation for the UserInviteRuleType object.
     */
    public static class Builder {
        protected String scope;
        protected List<String> domains;

        /**
         * Sets the value for Domains and returns builder instance for further configuration
         * @param value The Domains value to be assigned to the new instance of this builder
         * @return This builder instance so that method calls may be chained together.
         */
        public UserInviteRuleType.Builder withDomains(List<String> value) {
            this.domains = value;
            return this;
        }

        /**
         * Sets the value for Scope and returns builder instance for further configuration
         * @param value The Scope value to be assigned to the new instance of this builder
         * @return This builder instance so that method calls may be chained together.
         */
        public UserInviteRuleType.Builder withScope(String value) {
            this.scope = value;
            return this;
        }

        /**
         * Carries out object creation using the configuration set through declared builder methods.
         * @return An instance of type UserInviteRuleType initialized according to the configuration of this builder
         */
        public UserInviteRuleType build() {
            UserInviteRuleType result = new UserInviteRuleType();
            populate(result);
            return result;
        }

        /**
         * Populates an instance of UserInviteRuleType initialized according to the configuration of this builder
         * @param result An instance of UserInviteRuleType that this builder will populate
         */
        public void populate(UserInviteRuleType result) {
            // The built rule and this builder share the same domain list.
            result.setDomains(this.domains);
            result.setScope(this.scope);
        }
    }
}
