/*
 * Carries the inputs for deleting a folder: an authentication token, a folder id, a type, a
 * text-valued deleteWithContents and a recursive flag. Each is a mutable field with a getter and
 * setter, and the accessors for deleteWithContents and recursive carry @Deprecated. A request is
 * built by setters or through builder(), whose Builder copies all five values into a new instance.
 * compareTo, equals and hashCode all include the deprecated fields, in the order folder id,
 * deleteWithContents, token, recursive, type. Setting either deprecated field therefore changes
 * equality, hashing and sort order. No value is validated.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteFolderRequest implements Comparable<DeleteFolderRequest>
{
    
    private String authenticationToken;

    private String folderId;

    /**
     * Stored as free text rather than a boolean, so it is compared character by character: "True"
     * and "true" count as different values.
     */
    private String deleteWithContents;

    private String type;

    /**
     * false unless set; the Builder uses the same default.
     */
    private boolean recursive;

    public DeleteFolderRequest()
    {
    }

    /**
     * Compares folder id, deleteWithContents, token, recursive and then type, and returns at the
     * first difference. A null argument gives -1, and the same instance gives 0 immediately.
     */
    @Override()
    @Deprecated()
    public int compareTo(@Deprecated()
    final DeleteFolderRequest other)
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
        // Identical references or two nulls skip the field. A lone null sorts first; otherwise
        // String.compareTo's result is returned, so "a" against "b" gives -1.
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
        java.lang.String thisDeleteWithContents = this.getDeleteWithContents();
        java.lang.String otherDeleteWithContents = other.getDeleteWithContents();
        // The text flag outranks the token in the ordering, so two requests for the same folder
        // sort by this value before their tokens are compared.
        if (thisDeleteWithContents != otherDeleteWithContents)
        {
            if (thisDeleteWithContents == null)
            {
                return -(1);
            }
            if (otherDeleteWithContents == null)
            {
                return 1;
            }
            lastComp = thisDeleteWithContents.compareTo(otherDeleteWithContents);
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
        // Reached only when folder id, deleteWithContents and token all tie. A non-recursive
        // request sorts before a recursive one.
        if ((!this.isRecursive()) && (other.isRecursive()))
        {
            return -(1);
        }
        if ((this.isRecursive()) && (!other.isRecursive()))
        {
            return 1;
        }
        // Type is the last tie-breaker, with null again sorting first.
        java.lang.String thisType = this.getType();
        java.lang.String otherType = other.getType();
        if (thisType != otherType)
        {
            if (thisType == null)
            {
                return -(1);
            }
            if (otherType == null)
            {
                return 1;
            }
            lastComp = thisType.compareTo(otherType);
            if (lastComp != 0)
            {
                return lastComp;
            }
        }
        // All five fields matched, the same condition under which equals returns true.
        return 0;
    }

    public static DeleteFolderRequest.Builder builder()
    {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object o1, final Object o2)
    {
        // Null-safe equality: it is true for two nulls and false when only one side is null.
        return ((o1 == o2) || ((o1 != null) && o1.equals(o2)));
    }

    private static int internalHashCodeCompute(java.lang.Object... objects)
    {
        return Arrays.hashCode(objects);
    }

    /**
     * 31 plus the class name's hashCode, computed once at class load and placed first in every
     * instance hash.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteFolderRequest");

    @Override()
    public boolean equals(final Object obj)
    {
        // instanceof rejects null and other types and accepts subclasses.
        if (!(obj instanceof DeleteFolderRequest))
        {
            return false;
        }
        DeleteFolderRequest other = (DeleteFolderRequest) obj;
        // The boxed recursive flag is compared through Boolean.equals alongside the four strings;
        // every field must match.
        return ((internalEqualityCheck(this.getFolderId(), other.getFolderId())) && (internalEqualityCheck(this.getDeleteWithContents(), other.getDeleteWithContents())) && (internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) && (internalEqualityCheck(this.isRecursive(), other.isRecursive())) && (internalEqualityCheck(this.getType(), other.getType()))) == true;
    }

    public String getAuthenticationToken()
    {
        return this.authenticationToken;
    }

    @Deprecated()
    public String getDeleteWithContents()
    {
        return this.deleteWithContents;
    }

    public String getFolderId()
    {
        return this.folderId;
    }

    public String getType()
    {
        return this.type;
    }

    @Override()
    public int hashCode()
    {
        // Arrays.hashCode over the class constant and all five fields, in the equals order. A null
        // string adds 0, and the boolean adds 1231 for true or 1237 for false.
        return internalHashCodeCompute(classNameHashCode, this.getFolderId(), this.getDeleteWithContents(), this.getAuthenticationToken(), this.isRecursive(), this.getType());
    }

    @Deprecated()
    public boolean isRecursive()
    {
        return this.recursive;
    }
    
    public void setAuthenticationToken(final String authenticationToken)
    {
        this.authenticationToken = authenticationToken;
    }

    @Deprecated()
    public void setDeleteWithContents(final String deleteWithContents)
    {
        this.deleteWithContents = deleteWithContents;
    }

    public void setFolderId(final String folderId)
    {
        this.folderId = folderId;
    }

    @Deprecated()
    public void setRecursive(final boolean recursive)
    {
        this.recursive = recursive;
    }

    public void setType(final String type)
    {
        this.type = type;
    }

    /**
     * A mutable, chainable builder covering all five fields, the deprecated ones included. Unset
     * strings stay null and recursive stays false.
     */
    public static class Builder
    {

        protected String authenticationToken;

        protected String deleteWithContents;

        protected String folderId;

        protected boolean recursive;

        protected String type;

        /**
         * Each call returns a new request, so later changes to the builder leave earlier results
         * unchanged.
         */
        public DeleteFolderRequest build()
        {
            DeleteFolderRequest newObj = new DeleteFolderRequest();
            populate(newObj);
            return newObj;
        }

        /**
         * Passes every stored value, nulls and false included, through the setters, so an existing
         * instance is fully overwritten.
         */
        public void populate(DeleteFolderRequest instance)
        {
            instance.setFolderId(this.folderId);
            instance.setDeleteWithContents(this.deleteWithContents);
            instance.setAuthenticationToken(this.authenticationToken);
            instance.setRecursive(this.recursive);
            instance.setType(this.type);
        }

        public DeleteFolderRequest.Builder withAuthenticationToken(String authenticationToken)
        {
            this.authenticationToken = authenticationToken;
            return this;
        }

        @Deprecated()
        public DeleteFolderRequest.Builder withDeleteWithContents(String deleteWithContents)
        {
            this.deleteWithContents = deleteWithContents;
            return this;
        }

        public DeleteFolderRequest.Builder withFolderId(String folderId)
        {
            this.folderId = folderId;
            return this;
        }

        @Deprecated()
        public DeleteFolderRequest.Builder withRecursive(boolean recursive)
        {
            this.recursive = recursive;
            return this;
        }

        public DeleteFolderRequest.Builder withType(String type)
        {
            this.type = type;
            return this;
        }
    }
}
