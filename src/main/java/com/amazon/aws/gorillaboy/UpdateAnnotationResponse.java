/*
 * A response that wraps one Annotation. The nested Builder stores it, and build sets it on a new
 * instance. Equality, hashing and ordering all defer to that single annotation.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateAnnotationResponse implements Comparable<UpdateAnnotationResponse> {

    private Annotation annotation;

    public static Builder builder() {
        return new Builder();
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof UpdateAnnotationResponse)) {
            return false;
        }

        UpdateAnnotationResponse obj = (UpdateAnnotationResponse) other;
        // Equal when both annotations are null, or when the annotation's equals accepts the other
        // one.
        return internalEqualityCheck(getAnnotation(), obj.getAnnotation());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getAnnotation());
    }

    /**
     * A null argument gives -1. A null annotation sorts before a non-null one. Otherwise the
     * result is the annotation's own compareTo.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final UpdateAnnotationResponse other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }

        int result = 0;
        Annotation lhsannotation = this.getAnnotation();
        Annotation rhsannotation = other.getAnnotation();
        if (lhsannotation != rhsannotation) {
            if (lhsannotation == null) {
                return -1;
            } else if (rhsannotation == null) {
                return 1;
            } else {
                // The annotation's ordering alone decides; a zero here means the two responses
                // compare as equal.
                result = lhsannotation.compareTo(rhsannotation);
                if (result != 0) {
                    return result;
                }
            }
        }
        return 0;
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.aws.gorillaboy.UpdateAnnotationResponse");

    public static class Builder {

        protected Annotation annotation;

        public Builder withAnnotation(final Annotation annotation) {
            this.annotation = annotation;
            return this;
        }

        /**
         * Copies the builder's annotation, which may be null, onto dest and replaces any existing
         * one.
         */
        public void populate(final UpdateAnnotationResponse dest) {
            dest.setAnnotation(this.annotation);
        }

        /**
         * The annotation is stored by reference, so responses built from one builder share the
         * same Annotation object.
         */
        public UpdateAnnotationResponse build() {
            UpdateAnnotationResponse dest = new UpdateAnnotationResponse();
            this.populate(dest);
            return dest;
        }
    }
}
