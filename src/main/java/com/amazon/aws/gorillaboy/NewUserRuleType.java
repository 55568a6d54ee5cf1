package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Mutable value type. equals, hashCode and compareTo all use the same three string fields, so
 * compareTo returns 0 exactly when equals is true. Any new field must be added to all three.
 * Changing a field after the instance is put in a hash or tree collection leaves it filed under
 * stale values.
 */
public class NewUserRuleType implements Comparable<NewUserRuleType> {
    
    /**
     * Computed once at class load and mixed into every hash, so another class with the same field
     * values is unlikely to share a hash.
     */
    private final static int classNameHashCode = 
            internalHashCodeCompute("com.amazon.aws.gorillaboy.NewUserRuleType");
    private String newEnterpriseUserType;
    private String newUserType;
    private String newExternalUserType;

    @Override
    @Deprecated
    public int compareTo(@Deprecated final NewUserRuleType o) {
        // A null argument ranks after every instance, so nulls end up last in a sort.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        
        // Fields are compared in a fixed order: newUserType, then newExternalUserType, then
        // newEnterpriseUserType. The first difference decides, so reordering these blocks changes
        // the sort order.
        final String thisNewUserType = getNewUserType();
        final String otherNewUserType = o.getNewUserType();
        // The reference check covers the both-null case and the same-string case. A null field
        // sorts before any non-null one; for example, null against "MINIMAL" returns -1.
        if (thisNewUserType != otherNewUserType) {
            if (thisNewUserType == null) {
                return -1;
            }
            if (otherNewUserType == null) {
                return 1;
            }
            final int cmp0 = thisNewUserType.compareTo(otherNewUserType);
            if (cmp0 != 0) {
                return cmp0;
            }
        }
        
        final String thisNewExternalUserType = getNewExternalUserType();
        final String otherNewExternalUserType = o.getNewExternalUserType();
        if (thisNewExternalUserType != otherNewExternalUserType) {
            if (thisNewExternalUserType == null) {
                return -1;
            }
            if (otherNewExternalUserType == null) {
                return 1;
            }
            final int cmp1 = thisNewExternalUserType.compareTo(otherNewExternalUserType);
            if (cmp1 != 0) {
                return cmp1;
            }
        }
        
        final String thisNewEnterpriseUserType = getNewEnterpriseUserType();
        final String otherNewEnterpriseUserType = o.getNewEnterpriseUserType();
        if (thisNewEnterpriseUserType != otherNewEnterpriseUserType) {
            if (thisNewEnterpriseUserType == null) {
                return -1;
            }
            if (otherNewEnterpriseUserType == null) {
                return 1;
            }
            final int cmp2 = thisNewEnterpriseUserType.compareTo(otherNewEnterpriseUserType);
            if (cmp2 != 0) {
                return cmp2;
            }
        }
        // Reached only when all three fields are equal or both null, which matches equals.
        return 0;
    }
    
    /**
     * Creates a builder instance that can be used to create
     * {@link NewUserRuleType} instances.
     * 
     * @return A builder instance that can be used to create
     * {@link NewUserRuleType} instances.
     */
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * null-safe equality comparison of {@code Object}s.
     * 
     * @return {@code true} if both {@code Object}s are equal or
     * both are {@code null}.
     */
    private static boolean internalEqualityCheck(Object left, Object right) {
        return (left == right || (left != null && left.equals(right)));
    }
    
    /**
     * null-safe hashCode calculation for arrays of {@code Object}s.
     * 
     * @param objs An array of {@code Object}s for which to calculate
     * a hashCode.
     * @return A hashCode calculated for the {@code Object}s where identical
     * arrays of {@code Object}s will always return an identical hashCode and this hashCode
     * might be equals to other hashCodes of other objects.
     */
    private static int internalHashCodeCompute(Object... objs) {
        // Null elements count as 0. For two elements a and b the result is 31 * (31 + hash(a)) +
        // hash(b).
        return Arrays.hashCode(objs);
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NewUserRuleType)) {
            return false;
        }
        NewUserRuleType other = (NewUserRuleType)o;
        // instanceof is false for null, so equals(null) returns false. A subclass instance with
        // the same fields also passes.
        return (internalEqualityCheck(getNewUserType(), other.getNewUserType()) && internalEqualityCheck(getNewExternalUserType(), other.getNewExternalUserType()) && internalEqualityCheck(getNewEnterpriseUserType(), other.getNewEnterpriseUserType()) ? true : false);
    }
    
    /**
     * @return The new user type for enterprise users.
     */
    public String getNewEnterpriseUserType() {
        return this.newEnterpriseUserType;
    }
    
    /**
     * @return The new user type for external users.
     */
    public String getNewExternalUserType() {
        return this.newExternalUserType;
    }
    
    /**
     * @return The new user type.
     */
    public String getNewUserType() {
        return this.newUserType;
    }

    @Override
    public int hashCode() {
        // The class-name hash comes first, so it is multiplied by the highest power of 31. Null
        // fields add 0.
        return internalHashCodeCompute(classNameHashCode, getNewUserType(), getNewExternalUserType(), getNewEnterpriseUserType());
    }
    
    /**
     * @param newEnterpriseUserType The new user type for enterprise users.
     */
    public void setNewEnterpriseUserType(String newEnterpriseUserType) {
        this.newEnterpriseUserType = newEnterpriseUserType;
    }
    
    /**
     * @param newExternalUserType The new user type for external users.
     */
    public void setNewExternalUserType(String newExternalUserType) {
        this.newExternalUserType = newExternalUserType;
    }
    
    /**
     * @param newUserType The new user type.
     */
    public void setNewUserType(String newUserType) {
        this.newUserType = newUserType;
    }
    
    /**
     * Builds {@link NewUserRuleType} instances.
     */
    public static class Builder {
        
        /**
         * These fields start as null, and any field never set stays null in the built instance.
         */
        protected String newUserType;
        protected String newExternalUserType;
        protected String newEnterpriseUserType;
        
        /**
         * @return The built instance of {@link NewUserRuleType}.
         */
        public NewUserRuleType build() {
            NewUserRuleType instance = new NewUserRuleType();
            // populate writes all three fields, including nulls for unset ones. Populating an
            // existing instance therefore clears whatever the builder was not given.
            populate(instance);
            return instance;
        }
        
        /**
         * Populates the fields of {@link NewUserRuleType} with the
         * values given to this {@link NewUserRuleType.Builder} instance.
         * 
         * @param instance The {@link NewUserRuleType} instance for which to
         * populate its fields.
         */
        public void populate(NewUserRuleType instance) {
            instance.setNewUserType(this.newUserType);
            instance.setNewExternalUserType(this.newExternalUserType);
            instance.setNewEnterpriseUserType(this.newEnterpriseUserType);
        }
        
        /**
         * @param newEnterpriseUserType The new user type for enterprise users.
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withNewEnterpriseUserType(String newEnterpriseUserType) {
            this.newEnterpriseUserType = newEnterpriseUserType;
            return this;
        }
        
        /**
         * @param newExternalUserType The new user type for external users.
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withNewExternalUserType(String newExternalUserType) {
            this.newExternalUserType = newExternalUserType;
            return this;
        }
        
        /**
         * @param newUserType The new user type.
         * @return This {@link Builder} instance for method chaining.
         */
        public Builder withNewUserType(String newUserType) {
            this.newUserType = newUserType;
            return this;
        }
        
    }
}
