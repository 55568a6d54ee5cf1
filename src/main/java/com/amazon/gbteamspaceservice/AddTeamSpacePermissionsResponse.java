/*
 * Carries the outcome of adding permissions to a team space: a list of per-entry result metadata
 * plus failed and added counts, all nullable, set through setters or the nested Builder. equals,
 * hashCode and compareTo read the three fields through the getters in one fixed order: the
 * permissions list, then the failed count, then the added count. No code here ties either count to
 * the list size. All values are stored as given, and the list is kept by reference.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.List;

public class AddTeamSpacePermissionsResponse
    implements Comparable<AddTeamSpacePermissionsResponse>
{

    /**
     * Arrays.hashCode of a one-element array, that is 31 plus the class name's String hash,
     * computed once and used as the first element hashed by hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.AddTeamSpacePermissionsResponse");

    /**
     * <p>
     * A list of the permission entries added to the team space.
     * </p>
     */
    private List<AddTeamSpacePermissionResponseMetadata> teamSpacePermissions;

    /**
     * <p>
     * The number of permission entries that could not be added.
     * </p>
     */
    private Integer failedCount;

    /**
     * <p>
     * The number of permission entries added to the team space.
     * </p>
     */
    private Integer addedCount;

    public void setTeamSpacePermissions(List<AddTeamSpacePermissionResponseMetadata> teamSpacePermissions)
        throws java.lang.IllegalArgumentException
    {
        this.teamSpacePermissions = teamSpacePermissions;
    }

    public List<AddTeamSpacePermissionResponseMetadata> getTeamSpacePermissions()
    {
        return teamSpacePermissions;
    }

    public AddTeamSpacePermissionsResponse()
    {
        super();
    }

    /**
     * Integer allows null for an unset count; compareTo sorts null before any number, and negative
     * values are accepted as given.
     */
    public void setFailedCount(Integer failedCount)
        throws java.lang.IllegalArgumentException
    {
        this.failedCount = failedCount;
    }

    public Integer getFailedCount()
    {
        return failedCount;
    }

    public void setAddedCount(Integer addedCount)
        throws java.lang.IllegalArgumentException
    {
        this.addedCount = addedCount;
    }

    public Integer getAddedCount()
    {
        return addedCount;
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated AddTeamSpacePermissionsResponse other) {
        // A null argument orders this response first instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        List<AddTeamSpacePermissionResponseMetadata> lhsteamSpacePermissions = this.getTeamSpacePermissions();
        List<AddTeamSpacePermissionResponseMetadata> rhsteamSpacePermissions = other.getTeamSpacePermissions();
        if (lhsteamSpacePermissions != rhsteamSpacePermissions) {
            if (lhsteamSpacePermissions == null) {
                return -1;
            }
            if (rhsteamSpacePermissions == null) {
                return 1;
            }
            // The usual java.util lists are not Comparable, so the else branch runs. It orders
            // unequal lists by hash code, and it treats unequal lists with matching hash codes as
            // tied, so the counts decide.
            if (lhsteamSpacePermissions instanceof Comparable) {
                int teamSpacePermissionsRetval = ((Comparable)lhsteamSpacePermissions).compareTo(rhsteamSpacePermissions);
                if (teamSpacePermissionsRetval!= 0){
                    return teamSpacePermissionsRetval;
                }
            } else {
                if (!lhsteamSpacePermissions.equals(rhsteamSpacePermissions)) {
                    int lhscode = lhsteamSpacePermissions.hashCode();
                    int rhscode = rhsteamSpacePermissions.hashCode();
                    if (lhscode < rhscode) {
                        return -1;
                    }
                    if (lhscode > rhscode) {
                        return 1;
                    }
                }
            }
        }
        Comparable<Integer> lhsfailedCount = this.getFailedCount();
        Integer rhsfailedCount = other.getFailedCount();
        // This != compares Integer references. Boxes of equal numbers may be distinct objects, and
        // then Integer.compareTo returns 0 and the next field is checked. For failed counts 2 and
        // 5 it returns -1.
        if (lhsfailedCount != rhsfailedCount) {
            if (lhsfailedCount == null) {
                return -1;
            }
            if (rhsfailedCount == null) {
                return 1;
            }
            int failedCountRetval = lhsfailedCount.compareTo(rhsfailedCount);
            if (failedCountRetval!= 0){
                return failedCountRetval;
            }
        }
        Comparable<Integer> lhsaddedCount = this.getAddedCount();
        Integer rhsaddedCount = other.getAddedCount();
        if (lhsaddedCount != rhsaddedCount) {
            if (lhsaddedCount == null) {
                return -1;
            }
            if (rhsaddedCount == null) {
                return 1;
            }
            int addedCountRetval = lhsaddedCount.compareTo(rhsaddedCount);
            if (addedCountRetval!= 0){
                return addedCountRetval;
            }
        }
        // Reached only when every field tied, or when the two lists differ but have the same hash
        // code.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same reference, including both null, is equal; otherwise a non-null lhs decides through its
     * equals, and a null lhs against non-null is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other){
        // Rejects null and foreign types; subclasses pass this check.
        if (!(other instanceof AddTeamSpacePermissionsResponse)) {
            return false;
        }
        AddTeamSpacePermissionsResponse rhs = ((AddTeamSpacePermissionsResponse) other);
        return ((internalEqualityCheck(this.getTeamSpacePermissions(), rhs.getTeamSpacePermissions())&&internalEqualityCheck(this.getFailedCount(), rhs.getFailedCount()))&&internalEqualityCheck(this.getAddedCount(), rhs.getAddedCount()));
    }

    @Override
    public int hashCode(){
        // Hashes the same three fields that equals compares, so equal responses hash alike; a null
        // field contributes 0.
        return internalHashCodeCompute(classNameHashCode, this.getTeamSpacePermissions(), this.getFailedCount(), this.getAddedCount());
    }

    /**
     * Holds values until build; each with method returns this builder for chaining, and unset
     * fields remain null.
     */
    public static class Builder {

        protected List<AddTeamSpacePermissionResponseMetadata> teamSpacePermissions;
        protected Integer failedCount;
        protected Integer addedCount;

        public Builder(){
        }

        public AddTeamSpacePermissionsResponse build(){
            AddTeamSpacePermissionsResponse obj = new AddTeamSpacePermissionsResponse();
            populate(obj);
            return obj;
        }

        /**
         * Copies every builder field onto obj, replacing any existing values with null where
         * nothing was set.
         */
        public void populate(AddTeamSpacePermissionsResponse obj) {
            obj.setTeamSpacePermissions(teamSpacePermissions);
            obj.setFailedCount(failedCount);
            obj.setAddedCount(addedCount);
        }

        public Builder withAddedCount(Integer addedCount){
            this.addedCount = addedCount;
            return this;
        }

        public Builder withFailedCount(Integer failedCount){
            this.failedCount = failedCount;
            return this;
        }

        public Builder withTeamSpacePermissions(List<AddTeamSpacePermissionResponseMetadata> teamSpacePermissions){
            this.teamSpacePermissions = teamSpacePermissions;
            return this;
        }

    }

}
