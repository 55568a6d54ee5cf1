/*
 * A mutable holder for two nullable strings, iD and textMapping, with a Builder that stages both
 * values and copies them in through the setters. equals, hashCode and compareTo all use these two
 * fields, and compareTo orders by iD first and then by textMapping.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class TaskActionItemType implements
        Comparable<TaskActionItemType> {
    private String iD;

    private String textMapping;

    public TaskActionItemType() {
    }

    /**
     * A null field sorts before a non-null one, and a null argument returns -1. Example: iD "A"
     * against "B" returns a negative value at once; equal iD values fall through to textMapping,
     * and a tie there returns 0.
     */
    @Deprecated
    public int compareTo(@Deprecated
    TaskActionItemType other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }
        Comparable thisID = this.getID();
        Comparable otherID = other.getID();
        if (thisID != otherID) {
            if (thisID == null) {
                return -1;
            } else if (otherID == null) {
                return 1;
            }
            int result = thisID.compareTo(otherID);
            if (result != 0) {
                return result;
            }
        }
        Comparable thisTextMapping = this.getTextMapping();
        Comparable otherTextMapping = other.getTextMapping();
        if (thisTextMapping != otherTextMapping) {
            if (thisTextMapping == null) {
                return -1;
            } else if (otherTextMapping == null) {
                return 1;
            }
            int result = thisTextMapping.compareTo(otherTextMapping);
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
     * Null-safe: two nulls count as equal, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs,
            Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Null or any non-matching type gives false; otherwise both fields must match, in the same
     * order compareTo uses.
     */
    public boolean equals(Object other) {
        if (!(other instanceof TaskActionItemType)) {
            return false;
        }
        TaskActionItemType cast = (TaskActionItemType) other;
        return internalEqualityCheck(getID(), cast.getID())
                && internalEqualityCheck(getTextMapping(),
                        cast.getTextMapping());
    }

    public String getID() {
        return iD;
    }

    public String getTextMapping() {
        return textMapping;
    }

    /**
     * The class seed goes first and then both fields; a null field adds 0 inside Arrays.hashCode.
     */
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getID(),
                getTextMapping());
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public void setTextMapping(String textMapping) {
        this.textMapping = textMapping;
    }

    /**
     * Computed once at class load as 31 plus the class-name string's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.TaskActionItemType");

    public static class Builder {
        protected String iD;

        protected String textMapping;

        public TaskActionItemType build() {
            TaskActionItemType obj = new TaskActionItemType();
            this.populate(obj);
            return obj;
        }

        /**
         * Copies both values, including nulls, so an unset builder field clears the target's
         * value.
         */
        public void populate(TaskActionItemType obj) {
            obj.setID(iD);
            obj.setTextMapping(textMapping);
        }

        public Builder withID(String iD) {
            this.iD = iD;
            return this;
        }

        public Builder withTextMapping(String textMapping) {
            this.textMapping = textMapping;
            return this;
        }
    }
}
