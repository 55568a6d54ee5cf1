/*
 * Carries the inputs for deleting favorites: an authentication token, an entity type, an entity id
 * and a delete-all flag. Each is a mutable field with a getter and setter. A request is built
 * either by setting fields directly or through builder(), whose Builder copies its collected
 * values into a new instance. equals, hashCode and compareTo share one field order (token, entity
 * type, deleteAll, entity id), so any two requests that are equal also compare as 0. Nothing here
 * validates that an id or type is present.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DeleteFavoriteRequest implements Comparable<DeleteFavoriteRequest>
{
    
    private String authenticationToken;

    private String entityType;

    /**
     * Left false unless set; the Builder has the same default.
     */
    private boolean deleteAll;

    private String entityId;

    public DeleteFavoriteRequest()
    {
    }

    /**
     * Compares the token, then the entity type, then deleteAll, then the entity id, and stops at
     * the first field that differs. A null argument gives -1, and the same instance gives 0
     * without reading any field.
     */
    @Override()
    @Deprecated()
    public int compareTo(@Deprecated()
    final DeleteFavoriteRequest other)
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
        String thisAuthenticationToken = this.getAuthenticationToken();
        String otherAuthenticationToken = other.getAuthenticationToken();
        // Identical references, including both null, skip this field. If only one side is null,
        // that side sorts first. Otherwise String.compareTo decides: "doc" against "folder" is
        // negative.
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
        String thisEntityType = this.getEntityType();
        String otherEntityType = other.getEntityType();
        if (thisEntityType != otherEntityType)
        {
            if (thisEntityType == null)
            {
                return -(1);
            }
            if (otherEntityType == null)
            {
                return 1;
            }
            lastComp = thisEntityType.compareTo(otherEntityType);
            if (lastComp != 0)
            {
                return lastComp;
            }
        }
        // The flag sits between the two string fields in the order, so it only matters when token
        // and entity type tie. false sorts before true.
        if ((!this.isDeleteAll()) && (other.isDeleteAll()))
        {
            return -(1);
        }
        if ((this.isDeleteAll()) && (!other.isDeleteAll()))
        {
            return 1;
        }
        String thisEntityId = this.getEntityId();
        String otherEntityId = other.getEntityId();
        if (thisEntityId != otherEntityId)
        {
            if (thisEntityId == null)
            {
                return -(1);
            }
            if (otherEntityId == null)
            {
                return 1;
            }
            lastComp = thisEntityId.compareTo(otherEntityId);
            if (lastComp != 0)
            {
                return lastComp;
            }
        }
        // Every field matched, which agrees with equals returning true for the same pair.
        return 0;
    }

    public static DeleteFavoriteRequest.Builder builder()
    {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object o1, final Object o2)
    {
        // Two nulls count as equal, and a null never equals a non-null value.
        return ((o1 == o2) || ((o1 != null) && o1.equals(o2)));
    }

    private static int internalHashCodeCompute(java.lang.Object... objects)
    {
        return Arrays.hashCode(objects);
    }

    /**
     * A per-class constant, 31 plus the hashCode of the class name, computed once at class load
     * and mixed in as the first hash element.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteFavoriteRequest");

    @Override()
    public boolean equals(final Object obj)
    {
        // A null or foreign object fails instanceof and returns false; subclasses pass.
        if (!(obj instanceof DeleteFavoriteRequest))
        {
            return false;
        }
        DeleteFavoriteRequest other = (DeleteFavoriteRequest) obj;
        return ((internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())) && (internalEqualityCheck(this.getEntityType(), other.getEntityType())) && (internalEqualityCheck(this.isDeleteAll(), other.isDeleteAll())) && (internalEqualityCheck(this.getEntityId(), other.getEntityId()))) == true;
    }

    public String getAuthenticationToken()
    {
        return this.authenticationToken;
    }

    public String getEntityId()
    {
        return this.entityId;
    }

    public String getEntityType()
    {
        return this.entityType;
    }

    @Override()
    public int hashCode()
    {
        // Hashes the same fields equals compares, in the same order. The boxed flag adds 1231 or
        // 1237, and a null string adds 0.
        return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getEntityType(), this.isDeleteAll(), this.getEntityId());
    }

    public boolean isDeleteAll()
    {
        return this.deleteAll;
    }

    public void setAuthenticationToken(final String authenticationToken)
    {
        this.authenticationToken = authenticationToken;
    }

    public void setDeleteAll(final boolean deleteAll)
    {
        this.deleteAll = deleteAll;
    }

    public void setEntityId(final String entityId)
    {
        this.entityId = entityId;
    }

    public void setEntityType(final String entityType)
    {
        this.entityType = entityType;
    }

    /**
     * A chainable, mutable holder; unset strings stay null and deleteAll stays false.
     */
    public static class Builder
    {

        protected String authenticationToken;

        protected boolean deleteAll;

        protected String entityId;

        protected String entityType;

        /**
         * Returns a fresh request on each call, so one builder can produce several independent
         * requests.
         */
        public DeleteFavoriteRequest build()
        {
            DeleteFavoriteRequest newObj = new DeleteFavoriteRequest();
            populate(newObj);
            return newObj;
        }

        /**
         * Copies every field unconditionally, so an existing instance passed in loses any values
         * it held before.
         */
        public void populate(DeleteFavoriteRequest instance)
        {
            instance.setAuthenticationToken(this.authenticationToken);
            instance.setEntityType(this.entityType);
            instance.setDeleteAll(this.deleteAll);
            instance.setEntityId(this.entityId);
        }

        public DeleteFavoriteRequest.Builder withAuthenticationToken(String authenticationToken)
        {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public DeleteFavoriteRequest.Builder withDeleteAll(boolean deleteAll)
        {
            this.deleteAll = deleteAll;
            return this;
        }

        public DeleteFavoriteRequest.Builder withEntityId(String entityId)
        {
            this.entityId = entityId;
            return this;
        }

        public DeleteFavoriteRequest.Builder withEntityType(String entityType)
        {
            this.entityType = entityType;
            return this;
        }
    }
}
