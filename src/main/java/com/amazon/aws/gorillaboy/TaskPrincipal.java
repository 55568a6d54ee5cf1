/*
 * A mutable holder for three nullable strings, claimOf, id and type, with a Builder that stages
 * the same three values and copies them in through the setters. equals, hashCode and compareTo all
 * use the three fields; compareTo orders by claimOf, then id, then type.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class TaskPrincipal implements
        Comparable<TaskPrincipal> {
    private String claimOf;

    private String id;

    private String type;

    public TaskPrincipal() {
    }

    /**
     * Returns the first nonzero field comparison. In each field a null sorts before a non-null
     * value, and a null argument returns -1. Example: two principals with equal claimOf and id
     * values, and types "B" and "A", compare as 'B' - 'A' = 1, so the first sorts after.
     */
    @Deprecated
    public int compareTo(@Deprecated
    TaskPrincipal other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }
        Comparable thisClaimOf = this.getClaimOf();
        Comparable otherClaimOf = other.getClaimOf();
        // Reference inequality skips both-null and shared values; equal but distinct strings still
        // reach compareTo and tie.
        if (thisClaimOf != otherClaimOf) {
            if (thisClaimOf == null) {
                return -1;
            } else if (otherClaimOf == null) {
                return 1;
            }
            int result = thisClaimOf.compareTo(otherClaimOf);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisId = this.getId();
        Comparable otherId = other.getId();
        if (thisId != otherId) {
            if (thisId == null) {
                return -1;
            } else if (otherId == null) {
                return 1;
            }
            int result = thisId.compareTo(otherId);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisType = this.getType();
        Comparable otherType = other.getType();
        if (thisType != otherType) {
            if (thisType == null) {
                return -1;
            } else if (otherType == null) {
                return 1;
            }
            int result = thisType.compareTo(otherType);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality: two nulls match, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs,
            Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Null or a non-TaskPrincipal gives false; all three fields must match, and && stops at the
     * first difference.
     */
    public boolean equals(Object other) {
        if (!(other instanceof TaskPrincipal)) {
            return false;
        }
        TaskPrincipal cast = (TaskPrincipal) other;
        return internalEqualityCheck(getClaimOf(), cast.getClaimOf())
                && internalEqualityCheck(getId(), cast.getId())
                && internalEqualityCheck(getType(), cast.getType());
    }

    public String getClaimOf() {
        return claimOf;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Seed first, then the three fields in the order compareTo uses, so the hash changes whenever
     * a setter changes any of them.
     */
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getClaimOf(),
                getId(), getType());
    }

    public void setClaimOf(String claimOf) {
        this.claimOf = claimOf;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Evaluated once when the class loads: 31 plus the class-name string's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.TaskPrincipal");

    /**
     * Each with-method sets one staged value and returns this; build makes a new TaskPrincipal
     * each call.
     */
    public static class Builder {
        protected String claimOf;

        protected String id;

        protected String type;

        public TaskPrincipal build() {
            TaskPrincipal obj = new TaskPrincipal();
            this.populate(obj);
            return obj;
        }

        /**
         * Copies all three values, nulls included, overwriting whatever the target held.
         */
        public void populate(TaskPrincipal obj) {
            obj.setClaimOf(claimOf);
            obj.setId(id);
            obj.setType(type);
        }

        public Builder withClaimOf(String claimOf) {
            this.claimOf = claimOf;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }
}
