/*
 * Holds the inputs for deleting a feedback request: an authentication token, a user id and a
 * document id, as mutable fields with getters and setters. Instances come from the no-arg
 * constructor plus setters, or from builder(), whose Builder copies its values into a new object.
 * compareTo, equals and hashCode all walk the fields in the same order (user id, token, document
 * id), which differs from the declaration order. Because each string field is compared with
 * String.compareTo or equals, requests that compare as 0 are also equal. Values are not checked
 * for null or blank text.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteFeedbackRequestRequest implements Comparable<DeleteFeedbackRequestRequest>
{
    
    private String authenticationToken;

    private String userId;

    private String documentId;

    public DeleteFeedbackRequestRequest()
    {
    }

    /**
     * Sorts by user id first, then token, then document id, returning the first nonzero result. A
     * null argument returns -1, and the same instance returns 0 at once.
     */
    @Override()
    @Deprecated()
    public int compareTo(@Deprecated()
    final DeleteFeedbackRequestRequest other)
    {
        if (other == null)
        {
            return -(1);
        }
        if (other == this)
        {
            return 0;
        }
        int lastComp = 0;
        java.lang.String thisUserId = this.getUserId();
        java.lang.String otherUserId = other.getUserId();
        // Skipped when both sides are the same reference or both are null. A lone null sorts
        // first, so null against "u1" gives -1.
        if (thisUserId != otherUserId)
        {
            if (thisUserId == null)
            {
                return -(1);
            }
            if (otherUserId == null)
            {
                return 1;
            }
            lastComp = thisUserId.compareTo(otherUserId);
            if (lastComp != 0)
            {
                return lastComp;
            }
        }
        // Consulted only when user ids tie. For example, tokens "a" and "b" give -1.
        java.lang.String thisAuthenticationToken = this.getAuthenticationToken();
        java.lang.String otherAuthenticationToken = other.getAuthenticationToken();
        if (thisAuthenticationToken != otherAuthenticationToken)
        {
            if (thisAuthenticationToken == null)
            {
                return -(1);
            }
            if (otherAuthenticationToken == null)
            {
                return 1;
            }
            lastComp = thisAuthenticationToken.compareTo(otherAuthenticationToken);
            if (lastComp != 0)
            {
                return lastComp;
            }
        }
        java.lang.String thisDocumentId = this.getDocumentId();
        java.lang.String otherDocumentId = other.getDocumentId();
        if (thisDocumentId != otherDocumentId)
        {
            if (thisDocumentId == null)
            {
                return -(1);
            }
            if (otherDocumentId == null)
            {
                return 1;
            }
            lastComp = thisDocumentId.compareTo(otherDocumentId);
            if (lastComp != 0)
            {
                return lastComp;
            }
        }
        // All three fields matched, the same condition under which equals returns true.
        return 0;
    }

    public static DeleteFeedbackRequestRequest.Builder builder()
    {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object o1, final Object o2)
    {
        // Null-safe comparison: it is true for two nulls and false when only one side is null.
        return ((o1 == o2) || ((o1 != null) && o1.equals(o2)));
    }

    private static int internalHashCodeCompute(java.lang.Object... objects)
    {
        return Arrays.hashCode(objects);
    }

    /**
     * Computed once at class load as 31 plus the class name's hashCode, and used as the leading
     * hash element.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteFeedbackRequestRequest");

    @Override()
    public boolean equals(final Object obj)
    {
        // instanceof makes equals false for null and unrelated types while still admitting
        // subclasses.
        if (!(obj instanceof DeleteFeedbackRequestRequest))
        {
            return false;
        }
        DeleteFeedbackRequestRequest other = (DeleteFeedbackRequestRequest) obj;
        return ((internalEqualityCheck(this.getUserId(), other.getUserId())) && (internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) && (internalEqualityCheck(this.getDocumentId(), other.getDocumentId()))) == true;
    }

    public String getAuthenticationToken()
    {
        return this.authenticationToken;
    }

    public String getDocumentId()
    {
        return this.documentId;
    }

    public String getUserId()
    {
        return this.userId;
    }

    @Override()
    public int hashCode()
    {
        // Arrays.hashCode over the class constant and the three fields; a null field adds 0.
        // Reordering the elements changes the hash.
        return internalHashCodeCompute(classNameHashCode, this.getUserId(), this.getAuthenticationToken(), this.getDocumentId());
    }

    public void setAuthenticationToken(final String authenticationToken)
    {
        this.authenticationToken = authenticationToken;
    }

    public void setDocumentId(final String documentId)
    {
        this.documentId = documentId;
    }

    public void setUserId(final String userId)
    {
        this.userId = userId;
    }

    /**
     * Mutable and chainable; any field left unset is copied as null.
     */
    public static class Builder
    {

        protected String authenticationToken;

        protected String documentId;

        protected String userId;

        /**
         * Builds a new request per call, so requests already built keep their values when the
         * builder changes.
         */
        public DeleteFeedbackRequestRequest build()
        {
            DeleteFeedbackRequestRequest newObj = new DeleteFeedbackRequestRequest();
            populate(newObj);
            return newObj;
        }

        /**
         * Sets all three fields, nulls included, on the given instance and so overwrites whatever
         * it held.
         */
        public void populate(DeleteFeedbackRequestRequest instance)
        {
            instance.setUserId(this.userId);
            instance.setAuthenticationToken(this.authenticationToken);
            instance.setDocumentId(this.documentId);
        }

        public DeleteFeedbackRequestRequest.Builder withAuthenticationToken(String authenticationToken)
        {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public DeleteFeedbackRequestRequest.Builder withDocumentId(String documentId)
        {
            this.documentId = documentId;
            return this;
        }

        public DeleteFeedbackRequestRequest.Builder withUserId(String userId)
        {
            this.userId = userId;
            return this;
        }
    }
}
