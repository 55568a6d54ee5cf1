/*
 * Carries a label-deletion request made of a resource id, a list of labels, a delete-all flag and
 * an authentication token. Requests are filled through the setters or through the nested Builder,
 * whose build hands its fields to populate on a fresh instance. equals, hashCode and compareTo all
 * examine the fields in the order labels, token, delete-all flag, resource id, not in declaration
 * order. The labels list is held by reference in both the builder and the request, so later
 * changes the caller makes to that list show in every request built from it and in their hash
 * codes.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DeleteLabelsRequest implements Comparable<DeleteLabelsRequest> {

    private String resourceId;

    private List<String> labels;

    /**
     * Primitive, so it is never null and reads false until set.
     */
    private boolean deleteAll;

    private String authenticationToken;

    public DeleteLabelsRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(DeleteLabelsRequest other) {
        // A null argument yields -1, so non-null requests sort ahead of a null one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            List<String> value = getLabels();
            List<String> otherValue = other.getLabels();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // The unchecked cast runs only when the runtime list class itself implements
                // Comparable. Standard lists such as ArrayList do not, and they take the else
                // branch.
                if (value instanceof Comparable) {
                    int c = ((Comparable<List<String>>) value).compareTo(otherValue);
                    if (c != 0) {
                        return c;
                    }
                } else if (!value.equals(otherValue)) {
                    if (value.hashCode() < otherValue.hashCode()) {
                        return -1;
                    }
                    if (value.hashCode() > otherValue.hashCode()) {
                        return 1;
                    }
                }
            }
        }

        {
            String value = getAuthenticationToken();
            String otherValue = other.getAuthenticationToken();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        {
            boolean value = isDeleteAll();
            boolean otherValue = other.isDeleteAll();
            // A false flag sorts before a true one; equal flags fall through to the resource id.
            if (!value && otherValue) {
                return -1;
            }
            if (value && !otherValue) {
                return 1;
            }
        }

        {
            String value = getResourceId();
            String otherValue = other.getResourceId();
            if (value != otherValue) {
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int c = value.compareTo(otherValue);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Reached only when all four fields tie.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * One-element Arrays.hashCode, 31 plus the class-name string's hash, used to seed hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteLabelsRequest");

    @Override 
    public boolean equals(Object obj) {
        if (!(obj instanceof DeleteLabelsRequest)) {
            return false;
        }
        DeleteLabelsRequest other = (DeleteLabelsRequest) obj;
        // The flag is boxed into a Boolean so it can go through the same null-aware object
        // comparison. The lists are compared element by element through List.equals.
        return internalEqualityCheck(this.getLabels(), other.getLabels())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
                && internalEqualityCheck(this.isDeleteAll(), other.isDeleteAll())
                && internalEqualityCheck(this.getResourceId(), other.getResourceId());
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public List<String> getLabels() {
        return this.labels;
    }

    public boolean isDeleteAll() {
        return this.deleteAll;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    @Override 
    public int hashCode() {
        // The flag boxes to a Boolean hashing to 1231 for true and 1237 for false. A null list or
        // string adds 0.
        return internalHashCodeCompute(classNameHashCode, getLabels(), getAuthenticationToken(), isDeleteAll(), getResourceId());
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Stores the caller's list itself rather than a copy.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * deleteAll defaults to false here too, so a built request never has a null flag.
     */
    public static class Builder {

        protected String resourceId;

        protected List<String> labels;

        protected boolean deleteAll;

        protected String authenticationToken;

        public DeleteLabelsRequest build() {
            DeleteLabelsRequest obj = new DeleteLabelsRequest();
            populate(obj);
            return obj;
        }

        /**
         * Overwrites every field of the target, including nulls and a false flag for values never
         * set on the builder.
         */
        public void populate(DeleteLabelsRequest fieldsToSet) {
            fieldsToSet.setLabels(labels);
            fieldsToSet.setAuthenticationToken(authenticationToken);
            fieldsToSet.setDeleteAll(deleteAll);
            fieldsToSet.setResourceId(resourceId);
        }

        public Builder withResourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }
        /**
         * Keeps the list reference, so every request built afterwards shares this same list.
         */
        public Builder withLabels(List<String> labels) {
            this.labels = labels;
            return this;
        }
        public Builder withDeleteAll(boolean deleteAll) {
            this.deleteAll = deleteAll;
            return this;
        }
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }
    }
}
