/*
 * Holds the four inputs of a request to delete a document version: a prior-versions flag, an
 * authentication token, a document id and a version id. Each value sits in a mutable field with a
 * plain getter and setter. Callers fill an instance either through the no-arg constructor and
 * setters, or through builder(), whose Builder gathers values and copies them into a fresh
 * instance on build. equals, hashCode and compareTo all read the same four fields through the
 * getters, so requests with matching fields are equal, hash alike and compare as 0. No value is
 * checked for null or emptiness here.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteDocumentVersionRequest implements Comparable<DeleteDocumentVersionRequest>
{
    
    /**
     * Defaults to false when never set, both here and in the Builder, so an unset flag cannot be
     * told apart from an explicit false.
     */
    private boolean deletePriorVersions;

    private String authenticationToken;

    private String documentId;

    private String versionId;

    public DeleteDocumentVersionRequest()
    {
    }

    /**
     * Orders requests field by field and returns at the first difference: deletePriorVersions
     * first, then the token, the document id and the version id. A null argument yields -1 rather
     * than an exception, and comparing an instance with itself yields 0 at once.
     */
    @Override()
    @Deprecated()
    public int compareTo(@Deprecated()
    final DeleteDocumentVersionRequest other)
    {
        if (other == null)
        {
            return -(1);
        }
        if (other == this)
        {
            return 0;
        }
        // false sorts before true: a request without the flag compared with one that has it gives
        // -1.
        if ((!this.isDeletePriorVersions()) && (other.isDeletePriorVersions()))
        {
            return -(1);
        }
        if ((this.isDeletePriorVersions()) && (!other.isDeletePriorVersions()))
        {
            return 1;
        }
        int lastComp = 0;
        String thisAuthenticationToken = this.getAuthenticationToken();
        String otherAuthenticationToken = other.getAuthenticationToken();
        // The reference check lets two nulls, or the same String, skip the comparison. Otherwise a
        // null side sorts first, so null against "a" gives -1, and "abc" against "abd" gives
        // String.compareTo's -1.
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
        String thisDocumentId = this.getDocumentId();
        String otherDocumentId = other.getDocumentId();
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
        String thisVersionId = this.getVersionId();
        String otherVersionId = other.getVersionId();
        if (thisVersionId != otherVersionId)
        {
            if (thisVersionId == null)
            {
                return -(1);
            }
            if (otherVersionId == null)
            {
                return 1;
            }
            lastComp = thisVersionId.compareTo(otherVersionId);
            if (lastComp != 0)
            {
                return lastComp;
            }
        }
        // Reached only when every field matches, which is the same condition under which equals
        // holds.
        return 0;
    }

    public static DeleteDocumentVersionRequest.Builder builder()
    {
        return new Builder();
    }

    /**
     * Equality that tolerates null: two nulls are equal, while a null and a non-null value are
     * not.
     */
    private static boolean internalEqualityCheck(final Object o1, final Object o2)
    {
        return ((o1 == o2) || ((o1 != null) && o1.equals(o2)));
    }

    private static int internalHashCodeCompute(java.lang.Object... objects)
    {
        return Arrays.hashCode(objects);
    }

    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the class name's hashCode. It is
     * computed once when the class loads and seeds every instance hash.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteDocumentVersionRequest");

    @Override()
    public boolean equals(final Object obj)
    {
        // instanceof rejects null and unrelated types but accepts subclasses.
        if (!(obj instanceof DeleteDocumentVersionRequest))
        {
            return false;
        }
        DeleteDocumentVersionRequest other = (DeleteDocumentVersionRequest) obj;
        return ((internalEqualityCheck(this.isDeletePriorVersions(), other.isDeletePriorVersions())) && (internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) && (internalEqualityCheck(this.getDocumentId(), other.getDocumentId())) && (internalEqualityCheck(this.getVersionId(), other.getVersionId()))) == true;
    }

    public String getAuthenticationToken()
    {
        return this.authenticationToken;
    }

    public String getDocumentId()
    {
        return this.documentId;
    }

    public String getVersionId()
    {
        return this.versionId;
    }

    @Override()
    public int hashCode()
    {
        // The boolean is boxed, so it contributes Boolean.hashCode (1231 for true, 1237 for
        // false), and null strings contribute 0. The order of the elements changes the result.
        return internalHashCodeCompute(classNameHashCode, this.isDeletePriorVersions(), this.getAuthenticationToken(), this.getDocumentId(), this.getVersionId());
    }

    public boolean isDeletePriorVersions()
    {
        return this.deletePriorVersions;
    }

    public void setAuthenticationToken(final String authenticationToken)
    {
        this.authenticationToken = authenticationToken;
    }

    public void setDeletePriorVersions(final boolean deletePriorVersions)
    {
        this.deletePriorVersions = deletePriorVersions;
    }

    public void setDocumentId(final String documentId)
    {
        this.documentId = documentId;
    }

    public void setVersionId(final String versionId)
    {
        this.versionId = versionId;
    }

    /**
     * A mutable builder: each with method stores one value and returns the same builder so calls
     * can be chained. Fields that are never set stay null or false.
     */
    public static class Builder
    {

        protected String authenticationToken;

        protected boolean deletePriorVersions;

        protected String documentId;

        protected String versionId;

        /**
         * Every call creates a new instance, so a builder can be reused, and later with calls
         * leave already-built requests unchanged.
         */
        public DeleteDocumentVersionRequest build()
        {
            DeleteDocumentVersionRequest newObj = new DeleteDocumentVersionRequest();
            populate(newObj);
            return newObj;
        }

        /**
         * Writes all four fields, including nulls and false, so calling it on an existing request
         * replaces its values instead of merging with them.
         */
        public void populate(DeleteDocumentVersionRequest instance)
        {
            instance.setDeletePriorVersions(this.deletePriorVersions);
            instance.setAuthenticationToken(this.authenticationToken);
            instance.setDocumentId(this.documentId);
            instance.setVersionId(this.versionId);
        }

        public DeleteDocumentVersionRequest.Builder withAuthenticationToken(String authenticationToken)
        {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public DeleteDocumentVersionRequest.Builder withDeletePriorVersions(boolean deletePriorVersions)
        {
            this.deletePriorVersions = deletePriorVersions;
            return this;
        }

        public DeleteDocumentVersionRequest.Builder withDocumentId(String documentId)
        {
            this.documentId = documentId;
            return this;
        }

        public DeleteDocumentVersionRequest.Builder withVersionId(String versionId)
        {
            this.versionId = versionId;
            return this;
        }
    }
}
