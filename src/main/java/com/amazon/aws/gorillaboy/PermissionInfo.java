/*
 * Holds a role string and a type string as a mutable value object, with a nested builder that
 * fills a new instance through the same setters callers use. equals, hashCode and compareTo all
 * read the two fields through their getters, so they agree on which fields count: two instances
 * with equal role and type are equal and hash alike. compareTo orders by role first and looks at
 * type only when roles tie.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class PermissionInfo implements Comparable<PermissionInfo>{

    /**
     * Hash of the fully qualified class name, fed in as the first element of every hashCode so
     * that instances of other classes with the same field values tend to hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.PermissionInfo");

    private String role;

    private String type;

    public PermissionInfo() {}

    public static class Builder {

        protected String role;
        protected String type;

        public PermissionInfo build() {
            PermissionInfo result = new PermissionInfo();
            populate(result);
            return result;
        }

        /**
         * Copies the builder's current fields onto an existing instance and overwrites what it
         * held, writing null for any field the builder never set.
         */
        public void populate(PermissionInfo result) {
            result.setRole(role);
            result.setType(type);
        }

        public Builder withRole(String role) {
            this.role = role;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated PermissionInfo other) {
        // A null argument returns -1, so this instance sorts before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Comparable thisValue = this.getRole();
            String otherValue = other.getRole();
            // The reference check treats two nulls, or the very same String object, as a tie
            // without calling compareTo.
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = thisValue.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            Comparable thisValue = this.getType();
            String otherValue = other.getType();
            if (thisValue != otherValue) {
                if (thisValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = thisValue.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (lhs == rhs)||((lhs != null)&&lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PermissionInfo)) {
            return false;
        }
        PermissionInfo other = ((PermissionInfo) o);
        return (internalEqualityCheck(this.getRole(), other.getRole())&&internalEqualityCheck(this.getType(), other.getType()));
    }

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getRole(), this.getType());
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }
}
