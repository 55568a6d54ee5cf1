/*
 * Represents a label-deletion response with no fields. Any two instances are equal, every instance
 * has the same hash code derived from the class name, and the Builder just returns a new instance.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteLabelsResponse implements Comparable<DeleteLabelsResponse> {

    public DeleteLabelsResponse() {
    }

    @Override
    @Deprecated
    public int compareTo(DeleteLabelsResponse other) {
        // Only a null argument breaks the tie; any two instances compare as 0.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteLabelsResponse");

    @Override 
    public boolean equals(Object obj) {
        if (!(obj instanceof DeleteLabelsResponse)) {
            return false;
        }
        // With no state to compare, any non-null instance, including a subclass, is equal.
        return true;
    }

    @Override 
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode);
    }

    public static class Builder {

        public DeleteLabelsResponse build() {
            DeleteLabelsResponse obj = new DeleteLabelsResponse();
            populate(obj);
            return obj;
        }

        /**
         * Does nothing, as the response has no fields to copy.
         */
        public void populate(DeleteLabelsResponse fieldsToSet) {
        }

    }
}
