/*
 * Holds the values of a document-activity request: a document id, an extension list, a marker and
 * an authentication token. A nested Builder collects the same values and copies them onto a fresh
 * instance through the public setters. equals and hashCode both cover these four fields, so
 * requests with matching values are equal and hash alike. compareTo walks the fields in the order
 * documentId, extension, marker, authenticationToken and returns the first nonzero result, sorting
 * null before non-null. Setters and Builder store references as given, so a list passed in stays
 * shared with the caller.
 */
package com.amazon.aws.gorillaboy;

public class GetDocumentActivityRequest implements Comparable<GetDocumentActivityRequest> {

    private String authenticationToken;
    private String documentId;
    private java.util.List<String> extension;
    private String marker;

    /**
     * A null other returns -1 instead of throwing, so null sorts after this instance. Each block
     * below compares one field and returns at the first difference. A field where both sides are
     * the same reference, including both null, is skipped.
     */
    @Deprecated
    @java.lang.Override
    public int compareTo(@Deprecated final com.amazon.aws.gorillaboy.GetDocumentActivityRequest other) {
        if(other==null) {
            return -1;
        }
        if(other==this) {
            return 0;
        }
        {
            final Comparable lhs = getDocumentId();
            final Comparable rhs = other.getDocumentId();
            // Identity check first: the same reference, including two nulls, moves on to the next
            // field. Otherwise a null side sorts first, so a null documentId against "a" returns
            // -1.
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                final int value = lhs.compareTo(rhs);
                if(value!=0) {
                    return value;
                }
            }
        }
        {
            final java.util.List<String> lhs = getExtension();
            final java.util.List<String> rhs = other.getExtension();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                // A List is Comparable only if its implementation is; for common ones such as
                // ArrayList the else branch runs and ranks unequal lists by hashCode. Unequal
                // lists with the same hash trigger neither return, so comparison moves on to
                // marker, and a zero result does not by itself mean equals is true.
                if(lhs instanceof Comparable) {
                    final int value = ((Comparable)lhs).compareTo(rhs);
                    if(value!=0) {
                        return value;
                    }
                } else {
                    if(!lhs.equals(rhs)) {
                        final int lhsHash = lhs.hashCode();
                        final int rhsHash = rhs.hashCode();
                        if(lhsHash<rhsHash) {
                            return -1;
                        } 
                        if(lhsHash>rhsHash) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            final Comparable lhs = getMarker();
            final Comparable rhs = other.getMarker();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                final int value = lhs.compareTo(rhs);
                if(value!=0) {
                    return value;
                }
            }
        }
        {
            final Comparable lhs = getAuthenticationToken();
            final Comparable rhs = other.getAuthenticationToken();
            if(lhs!=rhs) {
                if(lhs==null) {
                    return -1;
                }
                if(rhs==null) {
                    return 1;
                }
                final int value = lhs.compareTo(rhs);
                if(value!=0) {
                    return value;
                }
            }
        }
        return 0;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object other) {
        if(!(other instanceof com.amazon.aws.gorillaboy.GetDocumentActivityRequest)) {
            return false;
        }
        final com.amazon.aws.gorillaboy.GetDocumentActivityRequest cother = (com.amazon.aws.gorillaboy.GetDocumentActivityRequest)other;
        // Each internalEqualityCheck short-circuits, so checking stops at the first mismatched
        // field. instanceof is false for null, so equals(null) returns false.
        return true&&internalEqualityCheck(this.getDocumentId(), cother.getDocumentId())
        &&internalEqualityCheck(this.getExtension(), cother.getExtension())
        &&internalEqualityCheck(this.getMarker(), cother.getMarker())
        &&internalEqualityCheck(this.getAuthenticationToken(), cother.getAuthenticationToken());
    }

    /**
     * True when both arguments are the same reference or both are null, false when only lhs is
     * null, and otherwise the result of lhs.equals, which for lists compares element by element.
     */
    private static boolean internalEqualityCheck(final java.lang.Object lhs,final java.lang.Object rhs) {
        return lhs==rhs || lhs!=null&&lhs.equals(rhs);
    }
    public java.lang.String getAuthenticationToken() {
        return authenticationToken;
    }
    public java.lang.String getDocumentId() {
        return documentId;
    }
    public java.util.List<String> getExtension() {
        return extension;
    }
    public java.lang.String getMarker() {
        return marker;
    }
    @java.lang.Override
    public int hashCode() {
        // Feeds the per-class constant and the same four fields that equals checks into
        // Arrays.hashCode, so equal requests get equal hashes; a null field adds 0.
        return internalHashCodeCompute(classNameHashCode, getDocumentId(), getExtension(), getMarker(), getAuthenticationToken());
    }

    /**
     * Computed once at class initialisation as Arrays.hashCode of a one-element array, which is 31
     * plus the name string's hashCode.
     */
    private final static int classNameHashCode=internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentActivityRequest");
    private static int internalHashCodeCompute(java.lang.Object... values) {
        return java.util.Arrays.hashCode(values);
    }
    public void setAuthenticationToken(final java.lang.String authenticationToken) {
        this.authenticationToken=authenticationToken;
    }
    public void setDocumentId(final java.lang.String documentId) {
        this.documentId=documentId;
    }
    /**
     * Stores the caller's list itself, so later changes to that list show through getExtension,
     * equals and hashCode.
     */
    public void setExtension(final java.util.List<String> extension) {
        this.extension=extension;
    }
    public void setMarker(final java.lang.String marker) {
        this.marker=marker;
    }

    public static com.amazon.aws.gorillaboy.GetDocumentActivityRequest.Builder builder() {
        return new Builder();
    }

    /**
     * Each with method sets one field and returns this for chaining; fields never set stay null.
     */
    public static class Builder {
        protected String documentId;
        protected java.util.List<String> extension;
        protected String marker;
        protected String authenticationToken;

        /**
         * Each call makes a new request, so one builder can produce several, though all of them
         * share the builder's extension list reference.
         */
        public com.amazon.aws.gorillaboy.GetDocumentActivityRequest build() {
            final com.amazon.aws.gorillaboy.GetDocumentActivityRequest result = new com.amazon.aws.gorillaboy.GetDocumentActivityRequest();
            populate(result);
            return result;
        }

        /**
         * Overwrites every field of the target, so a builder field left unset writes null over a
         * value the target already had.
         */
        public void populate(final com.amazon.aws.gorillaboy.GetDocumentActivityRequest toPopulate) {
            toPopulate.setDocumentId(documentId);
            toPopulate.setExtension(extension);
            toPopulate.setMarker(marker);
            toPopulate.setAuthenticationToken(authenticationToken);
        }

        public com.amazon.aws.gorillaboy.GetDocumentActivityRequest.Builder withAuthenticationToken(final java.lang.String value) {
            this.authenticationToken=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentActivityRequest.Builder withDocumentId(final java.lang.String value) {
            this.documentId=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentActivityRequest.Builder withExtension(final java.util.List<String> value) {
            this.extension=value;
            return this;
        }

        public com.amazon.aws.gorillaboy.GetDocumentActivityRequest.Builder withMarker(final java.lang.String value) {
            this.marker=value;
            return this;
        }

    }
}
