/*
 * Carries the result of a batch team space fetch as three nullable lists: team space metadata, IDs
 * reported as unauthorized, and IDs left unprocessed, set through setters or the nested Builder.
 * equals, hashCode and compareTo do not follow the field declaration order: they all take
 * unprocessed IDs first, then team spaces, then unauthorized IDs, and that order decides sorting.
 * Lists are stored by reference, and nothing in this code keeps an ID from appearing in more than
 * one list.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.List;

public class BatchGetTeamSpacesResponse
    implements Comparable<BatchGetTeamSpacesResponse>
{

    /**
     * Computed once as Arrays.hashCode of the one-element array holding the class name, which
     * equals 31 plus that String's hash; hashCode hashes it first.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.BatchGetTeamSpacesResponse");

    /**
     * <p>
     * The list of team spaces requested.
     * </p>
     */
    private List<TeamSpaceMetadata> teamSpaces;

    /**
     * <p>
     * The IDs of the team spaces the requester is not authorized to access.
     * </p>
     */
    private List<String> unauthorizedTeamSpaceIds;

    /**
     * <p>
     * The IDs for the team spaces that were not processed.
     * </p>
     */
    private List<String> unprocessedTeamSpaceIds;

    public BatchGetTeamSpacesResponse()
    {
        super();
    }

    /**
     * Keeps the given list reference, so entries added to it later also appear here; null is
     * allowed.
     */
    public void setTeamSpaces(List<TeamSpaceMetadata> teamSpaces)
        throws java.lang.IllegalArgumentException
    {
        this.teamSpaces = teamSpaces;
    }

    public List<TeamSpaceMetadata> getTeamSpaces()
    {
        return teamSpaces;
    }

    public void setUnauthorizedTeamSpaceIds(List<String> unauthorizedTeamSpaceIds)
        throws java.lang.IllegalArgumentException
    {
        this.unauthorizedTeamSpaceIds = unauthorizedTeamSpaceIds;
    }

    public List<String> getUnauthorizedTeamSpaceIds()
    {
        return unauthorizedTeamSpaceIds;
    }

    public void setUnprocessedTeamSpaceIds(List<String> unprocessedTeamSpaceIds)
        throws java.lang.IllegalArgumentException
    {
        this.unprocessedTeamSpaceIds = unprocessedTeamSpaceIds;
    }

    public List<String> getUnprocessedTeamSpaceIds()
    {
        return unprocessedTeamSpaceIds;
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated BatchGetTeamSpacesResponse other) {
        // A null argument gives -1, so this response sorts ahead of null instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        List<String> lhsunprocessedTeamSpaceIds = this.getUnprocessedTeamSpaceIds();
        List<String> rhsunprocessedTeamSpaceIds = other.getUnprocessedTeamSpaceIds();
        // Unprocessed IDs are compared first, so two responses differing here are ordered
        // regardless of their team spaces. A null list sorts before a non-null one, and the same
        // reference or two nulls skip ahead.
        if (lhsunprocessedTeamSpaceIds != rhsunprocessedTeamSpaceIds) {
            if (lhsunprocessedTeamSpaceIds == null) {
                return -1;
            }
            if (rhsunprocessedTeamSpaceIds == null) {
                return 1;
            }
            // The usual java.util lists are not Comparable, so the else branch runs: unequal lists
            // are ordered by hash code, and unequal lists whose hash codes collide tie and pass
            // the decision to the next list.
            if (lhsunprocessedTeamSpaceIds instanceof Comparable) {
                int unprocessedTeamSpaceIdsRetval = ((Comparable)lhsunprocessedTeamSpaceIds).compareTo(rhsunprocessedTeamSpaceIds);
                if (unprocessedTeamSpaceIdsRetval!= 0){
                    return unprocessedTeamSpaceIdsRetval;
                }
            } else {
                if (!lhsunprocessedTeamSpaceIds.equals(rhsunprocessedTeamSpaceIds)) {
                    int lhscode = lhsunprocessedTeamSpaceIds.hashCode();
                    int rhscode = rhsunprocessedTeamSpaceIds.hashCode();
                    if (lhscode < rhscode) {
                        return -1;
                    }
                    if (lhscode > rhscode) {
                        return 1;
                    }
                }
            }
        }
        List<TeamSpaceMetadata> lhsteamSpaces = this.getTeamSpaces();
        List<TeamSpaceMetadata> rhsteamSpaces = other.getTeamSpaces();
        // Second key: the team space metadata lists, under the same null-first and hash-code
        // ordering rules as the first list.
        if (lhsteamSpaces != rhsteamSpaces) {
            if (lhsteamSpaces == null) {
                return -1;
            }
            if (rhsteamSpaces == null) {
                return 1;
            }
            if (lhsteamSpaces instanceof Comparable) {
                int teamSpacesRetval = ((Comparable)lhsteamSpaces).compareTo(rhsteamSpaces);
                if (teamSpacesRetval!= 0){
                    return teamSpacesRetval;
                }
            } else {
                if (!lhsteamSpaces.equals(rhsteamSpaces)) {
                    int lhscode = lhsteamSpaces.hashCode();
                    int rhscode = rhsteamSpaces.hashCode();
                    if (lhscode < rhscode) {
                        return -1;
                    }
                    if (lhscode > rhscode) {
                        return 1;
                    }
                }
            }
        }
        List<String> lhsunauthorizedTeamSpaceIds = this.getUnauthorizedTeamSpaceIds();
        List<String> rhsunauthorizedTeamSpaceIds = other.getUnauthorizedTeamSpaceIds();
        // Last key: the unauthorized ID lists; a tie here ends the comparison at 0.
        if (lhsunauthorizedTeamSpaceIds != rhsunauthorizedTeamSpaceIds) {
            if (lhsunauthorizedTeamSpaceIds == null) {
                return -1;
            }
            if (rhsunauthorizedTeamSpaceIds == null) {
                return 1;
            }
            if (lhsunauthorizedTeamSpaceIds instanceof Comparable) {
                int unauthorizedTeamSpaceIdsRetval = ((Comparable)lhsunauthorizedTeamSpaceIds).compareTo(rhsunauthorizedTeamSpaceIds);
                if (unauthorizedTeamSpaceIdsRetval!= 0){
                    return unauthorizedTeamSpaceIdsRetval;
                }
            } else {
                if (!lhsunauthorizedTeamSpaceIds.equals(rhsunauthorizedTeamSpaceIds)) {
                    int lhscode = lhsunauthorizedTeamSpaceIds.hashCode();
                    int rhscode = rhsunauthorizedTeamSpaceIds.hashCode();
                    if (lhscode < rhscode) {
                        return -1;
                    }
                    if (lhscode > rhscode) {
                        return 1;
                    }
                }
            }
        }
        // Reached when all three lists tied, including the case of unequal lists with equal hash
        // codes.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same reference, including both null, counts as equal; otherwise the non-null lhs's equals
     * decides, and a null lhs with a non-null rhs is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other){
        // Null and other types are rejected by instanceof; subclass instances are accepted.
        if (!(other instanceof BatchGetTeamSpacesResponse)) {
            return false;
        }
        BatchGetTeamSpacesResponse rhs = ((BatchGetTeamSpacesResponse) other);
        return ((internalEqualityCheck(this.getUnprocessedTeamSpaceIds(), rhs.getUnprocessedTeamSpaceIds())&&internalEqualityCheck(this.getTeamSpaces(), rhs.getTeamSpaces()))&&internalEqualityCheck(this.getUnauthorizedTeamSpaceIds(), rhs.getUnauthorizedTeamSpaceIds()));
    }

    @Override
    public int hashCode(){
        // Arrays.hashCode depends on element order, so these arguments follow the same order as
        // equals. Null lists add 0, and equal responses always hash the same.
        return internalHashCodeCompute(classNameHashCode, this.getUnprocessedTeamSpaceIds(), this.getTeamSpaces(), this.getUnauthorizedTeamSpaceIds());
    }

    /**
     * Collects the three lists and returns itself from each with method so calls chain; unset
     * lists stay null.
     */
    public static class Builder {

        protected List<TeamSpaceMetadata> teamSpaces;
        protected List<String> unauthorizedTeamSpaceIds;
        protected List<String> unprocessedTeamSpaceIds;

        public Builder(){
        }

        public BatchGetTeamSpacesResponse build(){
            BatchGetTeamSpacesResponse obj = new BatchGetTeamSpacesResponse();
            populate(obj);
            return obj;
        }

        /**
         * Assigns all three lists to obj in one pass, writing null for any list never set; build
         * runs it on a new response.
         */
        public void populate(BatchGetTeamSpacesResponse obj) {
            obj.setTeamSpaces(teamSpaces);
            obj.setUnauthorizedTeamSpaceIds(unauthorizedTeamSpaceIds);
            obj.setUnprocessedTeamSpaceIds(unprocessedTeamSpaceIds);
        }

        public Builder withTeamSpaces(List<TeamSpaceMetadata> teamSpaces){
            this.teamSpaces = teamSpaces;
            return this;
        }

        public Builder withUnauthorizedTeamSpaceIds(List<String> unauthorizedTeamSpaceIds){
            this.unauthorizedTeamSpaceIds = unauthorizedTeamSpaceIds;
            return this;
        }

        public Builder withUnprocessedTeamSpaceIds(List<String> unprocessedTeamSpaceIds){
            this.unprocessedTeamSpaceIds = unprocessedTeamSpaceIds;
            return this;
        }

    }

}
