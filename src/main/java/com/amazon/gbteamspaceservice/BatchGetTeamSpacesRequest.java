/*
 * Carries a caller ID, an authentication token and a list of team space IDs for a batch fetch of
 * team spaces, set through setters or the nested Builder. equals, hashCode and compareTo all read
 * these three fields through the getters in the order caller ID, token, ID list. The ID list is
 * held by reference with no copying, deduplication or size check, so duplicates and an empty or
 * null list pass through unchanged.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.List;

public class BatchGetTeamSpacesRequest
    implements Comparable<BatchGetTeamSpacesRequest>
{

    /**
     * One-time hash of the class name: Arrays.hashCode of a single-element array is 31 plus that
     * String's hash, and hashCode uses it as its first element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.BatchGetTeamSpacesRequest");

    /**
     * <p>
     * The person requesting the team spaces.
     * </p>
     */
    private String callerId;

    /**
     * <p>
     * A token that authenticates the caller.
     * </p>
     */
    private String authenticationToken;

    /**
     * <p>
     * The list of team space IDs to be retrieved.
     * </p>
     */
    private List<String> teamSpaceIds;

    public BatchGetTeamSpacesRequest()
    {
        super();
    }

    public void setCallerId(String callerId)
        throws java.lang.IllegalArgumentException
    {
        this.callerId = callerId;
    }

    public String getCallerId()
    {
        return callerId;
    }

    public void setAuthenticationToken(String authenticationToken)
        throws java.lang.IllegalArgumentException
    {
        this.authenticationToken = authenticationToken;
    }

    public String getAuthenticationToken()
    {
        return authenticationToken;
    }

    /**
     * Stores the list itself, so later additions or removals by the caller change this request and
     * therefore its hashCode.
     */
    public void setTeamSpaceIds(List<String> teamSpaceIds)
        throws java.lang.IllegalArgumentException
    {
        this.teamSpaceIds = teamSpaceIds;
    }

    public List<String> getTeamSpaceIds()
    {
        return teamSpaceIds;
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated BatchGetTeamSpacesRequest other) {
        // Passing null returns -1, placing this request before null rather than throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<String> lhscallerId = this.getCallerId();
        String rhscallerId = other.getCallerId();
        // Same reference or both null moves on to the token; a lone null sorts first. Caller IDs
        // "u1" and "u2" compare as '1' - '2' = -1.
        if (lhscallerId != rhscallerId) {
            if (lhscallerId == null) {
                return -1;
            }
            if (rhscallerId == null) {
                return 1;
            }
            int callerIdRetval = lhscallerId.compareTo(rhscallerId);
            if (callerIdRetval!= 0){
                return callerIdRetval;
            }
        }
        Comparable<String> lhsauthenticationToken = this.getAuthenticationToken();
        String rhsauthenticationToken = other.getAuthenticationToken();
        if (lhsauthenticationToken != rhsauthenticationToken) {
            if (lhsauthenticationToken == null) {
                return -1;
            }
            if (rhsauthenticationToken == null) {
                return 1;
            }
            int authenticationTokenRetval = lhsauthenticationToken.compareTo(rhsauthenticationToken);
            if (authenticationTokenRetval!= 0){
                return authenticationTokenRetval;
            }
        }
        List<String> lhsteamSpaceIds = this.getTeamSpaceIds();
        List<String> rhsteamSpaceIds = other.getTeamSpaceIds();
        if (lhsteamSpaceIds != rhsteamSpaceIds) {
            if (lhsteamSpaceIds == null) {
                return -1;
            }
            if (rhsteamSpaceIds == null) {
                return 1;
            }
            // Plain java.util lists are not Comparable, so equal lists such as ["t1"] and ["t1"]
            // tie. Unequal lists such as ["t1"] and ["t2"] are ordered by their List.hashCode
            // values, and a hash collision between unequal lists yields 0.
            if (lhsteamSpaceIds instanceof Comparable) {
                int teamSpaceIdsRetval = ((Comparable)lhsteamSpaceIds).compareTo(rhsteamSpaceIds);
                if (teamSpaceIdsRetval!= 0){
                    return teamSpaceIdsRetval;
                }
            } else {
                if (!lhsteamSpaceIds.equals(rhsteamSpaceIds)) {
                    int lhscode = lhsteamSpaceIds.hashCode();
                    int rhscode = rhsteamSpaceIds.hashCode();
                    if (lhscode < rhscode) {
                        return -1;
                    }
                    if (lhscode > rhscode) {
                        return 1;
                    }
                }
            }
        }
        // All three fields tied, so the requests sort together.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for the same reference, which includes two nulls, or when the non-null lhs says equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other){
        // instanceof is false for null, so a null argument returns false without a separate check.
        if (!(other instanceof BatchGetTeamSpacesRequest)) {
            return false;
        }
        BatchGetTeamSpacesRequest rhs = ((BatchGetTeamSpacesRequest) other);
        return ((internalEqualityCheck(this.getCallerId(), rhs.getCallerId())&&internalEqualityCheck(this.getAuthenticationToken(), rhs.getAuthenticationToken()))&&internalEqualityCheck(this.getTeamSpaceIds(), rhs.getTeamSpaceIds()));
    }

    @Override
    public int hashCode(){
        // Same fields as equals, hashed in order; null values count as 0, and an empty list hashes
        // to 1 by the List contract.
        return internalHashCodeCompute(classNameHashCode, this.getCallerId(), this.getAuthenticationToken(), this.getTeamSpaceIds());
    }

    /**
     * Chainable holder of field values; a field left unset reaches the built request as null.
     */
    public static class Builder {

        protected String callerId;
        protected String authenticationToken;
        protected List<String> teamSpaceIds;

        public Builder(){
        }

        public BatchGetTeamSpacesRequest build(){
            BatchGetTeamSpacesRequest obj = new BatchGetTeamSpacesRequest();
            populate(obj);
            return obj;
        }

        /**
         * Sets all three fields on obj unconditionally, so it also serves to overwrite an existing
         * request.
         */
        public void populate(BatchGetTeamSpacesRequest obj) {
            obj.setCallerId(callerId);
            obj.setAuthenticationToken(authenticationToken);
            obj.setTeamSpaceIds(teamSpaceIds);
        }

        public Builder withAuthenticationToken(String authenticationToken){
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withCallerId(String callerId){
            this.callerId = callerId;
            return this;
        }

        public Builder withTeamSpaceIds(List<String> teamSpaceIds){
            this.teamSpaceIds = teamSpaceIds;
            return this;
        }

    }

}
