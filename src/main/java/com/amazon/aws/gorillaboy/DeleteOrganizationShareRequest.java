/*
 * Holds a document id and an authentication token for removing an organization-level share.
 * Instances are built through the setters or through a Builder that copies both fields into a
 * fresh instance via populate. equals, hashCode and compareTo all take the document id first and
 * the token second, so requests sort by document before token.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteOrganizationShareRequest implements Comparable<DeleteOrganizationShareRequest> {

    private String documentId;

    private String authenticationToken;

    public DeleteOrganizationShareRequest() {
    }

    @Override
    @Deprecated
    public int compareTo(DeleteOrganizationShareRequest other) {
        // A null argument yields -1, so non-null requests sort ahead of a null one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            String value = getDocumentId();
            String otherValue = other.getDocumentId();
            // The same reference, including both null, skips to the token. A null document id
            // sorts first. For example, "doc1" against "doc2" returns a negative value because '1'
            // precedes '2', and the token is not read.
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

        // Reached only when document id and token both tie.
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
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteOrganizationShareRequest");

    @Override 
    public boolean equals(Object obj) {
        // The instanceof test also rejects null and accepts subclass instances.
        if (!(obj instanceof DeleteOrganizationShareRequest)) {
            return false;
        }
        DeleteOrganizationShareRequest other = (DeleteOrganizationShareRequest) obj;
        return internalEqualityCheck(this.getDocumentId(), other.getDocumentId())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    @Override 
    public int hashCode() {
        // The seed is boxed into an Integer whose hash is itself; null fields add 0.
        return internalHashCodeCompute(classNameHashCode, getDocumentId(), getAuthenticationToken());
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public static class Builder {

        protected String documentId;

        protected String authenticationToken;

        public DeleteOrganizationShareRequest build() {
            DeleteOrganizationShareRequest obj = new DeleteOrganizationShareRequest();
            populate(obj);
            return obj;
        }

        /**
         * Overwrites both fields of the target, writing null for any field never set on the
         * builder.
         */
        public void populate(DeleteOrganizationShareRequest fieldsToSet) {
            fieldsToSet.setDocumentId(documentId);
            fieldsToSet.setAuthenticationToken(authenticationToken);
        }

        public Builder withDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }
    }
}
