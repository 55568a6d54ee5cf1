/*
 * Holds the two inputs for deleting a folder's contents, an authentication token and a folder id,
 * in mutable fields with getters and setters. A request is made either by setters or through
 * builder(), whose Builder copies its two values into a new instance. compareTo, equals and
 * hashCode all consider the folder id before the token, so requests that compare as 0 are also
 * equal. Neither value is checked for null or emptiness.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteFolderContentsRequest implements Comparable<DeleteFolderContentsRequest>
{
    
    private String authenticationToken;

    private String folderId;

    public DeleteFolderContentsRequest()
    {
    }

    /**
     * Sorts by folder id, then by token. A null argument gives -1 and the same instance gives 0.
     */
    @Override()
    @Deprecated()
    public int compareTo(@Deprecated()
    final DeleteFolderContentsRequest other)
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
        java.lang.String thisFolderId = this.getFolderId();
        java.lang.String otherFolderId = other.getFolderId();
        // A shared reference or two nulls skips the field. A lone null sorts first; otherwise
        // String.compareTo decides, so "f1" against "f2" gives -1.
        if (thisFolderId != otherFolderId)
        {
            if (thisFolderId == null)
            {
                return -(1);
            }
            if (otherFolderId == null)
            {
                return 1;
            }
            lastComp = thisFolderId.compareTo(otherFolderId);
            if (lastComp != 0)
            {
                return lastComp;
            }
        }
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
        return 0;
    }

    public static DeleteFolderContentsRequest.Builder builder()
    {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object o1, final Object o2)
    {
        // Two nulls are equal; a null is never equal to a non-null value.
        return ((o1 == o2) || ((o1 != null) && o1.equals(o2)));
    }

    private static int internalHashCodeCompute(java.lang.Object... objects)
    {
        return Arrays.hashCode(objects);
    }

    /**
     * 31 plus the class name's hashCode, computed once at class load and used to seed every
     * instance hash.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteFolderContentsRequest");

    @Override()
    public boolean equals(final Object obj)
    {
        // Returns false for null and unrelated types; subclasses pass the check.
        if (!(obj instanceof DeleteFolderContentsRequest))
        {
            return false;
        }
        DeleteFolderContentsRequest other = (DeleteFolderContentsRequest) obj;
        return ((internalEqualityCheck(this.getFolderId(), other.getFolderId())) && (internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()))) == true;
    }

    public String getAuthenticationToken()
    {
        return this.authenticationToken;
    }

    public String getFolderId()
    {
        return this.folderId;
    }

    @Override()
    public int hashCode()
    {
        // The folder id is hashed before the token, matching the order equals uses; a null field
        // adds 0.
        return internalHashCodeCompute(classNameHashCode, this.getFolderId(), this.getAuthenticationToken());
    }

    public void setAuthenticationToken(final String authenticationToken)
    {
        this.authenticationToken = authenticationToken;
    }

    public void setFolderId(final String folderId)
    {
        this.folderId = folderId;
    }

    /**
     * Chainable and mutable; unset fields stay null and are copied as null.
     */
    public static class Builder
    {

        protected String authenticationToken;

        protected String folderId;

        /**
         * A new request is created on every call.
         */
        public DeleteFolderContentsRequest build()
        {
            DeleteFolderContentsRequest newObj = new DeleteFolderContentsRequest();
            populate(newObj);
            return newObj;
        }

        /**
         * Overwrites both fields of the given instance, including with nulls.
         */
        public void populate(DeleteFolderContentsRequest instance)
        {
            instance.setFolderId(this.folderId);
            instance.setAuthenticationToken(this.authenticationToken);
        }

        public DeleteFolderContentsRequest.Builder withAuthenticationToken(String authenticationToken)
        {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public DeleteFolderContentsRequest.Builder withFolderId(String folderId)
        {
            this.folderId = folderId;
            return this;
        }
    }
}
