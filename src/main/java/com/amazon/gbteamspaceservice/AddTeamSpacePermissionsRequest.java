/*
 * Holds the team space ID, caller ID, principal list and authentication token for a request to add
 * permissions on a team space, set either through setters or through the nested Builder, which
 * collects values and copies them onto a new instance in build. The four fields are the only
 * state, and equals, hashCode and compareTo all read them through the getters in the same order:
 * team space ID, caller ID, principals, token. Nothing is validated or copied, so a list passed in
 * is kept by reference and later changes to it show through the request.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.List;

public class AddTeamSpacePermissionsRequest
    implements Comparable<AddTeamSpacePermissionsRequest>
{

    /**
     * Computed once when the class loads as Arrays.hashCode of a one-element array, which is 31
     * plus the class name's String hash; hashCode mixes it in as its first element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.AddTeamSpacePermissionsRequest");

    /**
     * <p>
     * The unique ID of the team space that permissions are being set on.
     * </p>
     */
    private String teamSpaceId;

    /**
     * <p>
     * The person requesting that permissions are set on the team space.
     * </p>
     */
    private String callerId;

    /**
     * List of principal entries, stored as the very list passed in; it may be null, and compareTo
     * sorts a null list before any non-null one.
     */
    private List<PrincipalMetadataType> principals;

    /**
     * <p>
     * A token that authenticates the caller.
     * </p>
     */
    private String authenticationToken;

    /**
     * Accepts any value including null; the declared IllegalArgumentException is never thrown by
     * this body.
     */
    public void setTeamSpaceId(String teamSpaceId)
        throws java.lang.IllegalArgumentException
    {
        this.teamSpaceId = teamSpaceId;
    }

    public String getTeamSpaceId()
    {
        return teamSpaceId;
    }

    public AddTeamSpacePermissionsRequest()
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

    public void setPrincipals(List<PrincipalMetadataType> principals)
        throws java.lang.IllegalArgumentException
    {
        this.principals = principals;
    }

    public List<PrincipalMetadataType> getPrincipals()
    {
        return principals;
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

    @Override
    @Deprecated
    public int compareTo(@Deprecated AddTeamSpacePermissionsRequest other) {
        // A null argument orders this object first instead of throwing, so x.compareTo(null)
        // returns -1.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Comparable<String> lhsteamSpaceId = this.getTeamSpaceId();
        String rhsteamSpaceId = other.getTeamSpaceId();
        // Reference inequality lets two nulls or the same String object skip to the next field;
        // otherwise a null field sorts before a non-null one. For IDs "a" and "b",
        // String.compareTo gives 'a' - 'b' = -1, and that alone decides the order.
        if (lhsteamSpaceId != rhsteamSpaceId) {
            if (lhsteamSpaceId == null) {
                return -1;
            }
            if (rhsteamSpaceId == null) {
                return 1;
            }
            int teamSpaceIdRetval = lhsteamSpaceId.compareTo(rhsteamSpaceId);
            if (teamSpaceIdRetval!= 0){
                return teamSpaceIdRetval;
            }
        }
        Comparable<String> lhscallerId = this.getCallerId();
        String rhscallerId = other.getCallerId();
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
        List<PrincipalMetadataType> lhsprincipals = this.getPrincipals();
        List<PrincipalMetadataType> rhsprincipals = other.getPrincipals();
        if (lhsprincipals != rhsprincipals) {
            if (lhsprincipals == null) {
                return -1;
            }
            if (rhsprincipals == null) {
                return 1;
            }
            // The standard java.util list classes do not implement Comparable, so the usual path
            // is the else branch. There, unequal lists are ordered by their hash codes, and
            // unequal lists whose hash codes happen to match count as tied, leaving the token to
            // decide.
            if (lhsprincipals instanceof Comparable) {
                int principalsRetval = ((Comparable)lhsprincipals).compareTo(rhsprincipals);
                if (principalsRetval!= 0){
                    return principalsRetval;
                }
            } else {
                if (!lhsprincipals.equals(rhsprincipals)) {
                    int lhscode = lhsprincipals.hashCode();
                    int rhscode = rhsprincipals.hashCode();
                    if (lhscode < rhscode) {
                        return -1;
                    }
                    if (lhscode > rhscode) {
                        return 1;
                    }
                }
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
        // Reached when every field tied, whether equal or, for principals, only hash-equal.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True when both are the same reference, which covers both being null, or when a non-null lhs
     * reports equals; a null lhs against a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(Object other){
        // instanceof also returns false for null, and it admits subclasses.
        if (!(other instanceof AddTeamSpacePermissionsRequest)) {
            return false;
        }
        AddTeamSpacePermissionsRequest rhs = ((AddTeamSpacePermissionsRequest) other);
        return ((internalEqualityCheck(this.getTeamSpaceId(), rhs.getTeamSpaceId())&&internalEqualityCheck(this.getCallerId(), rhs.getCallerId()))&&internalEqualityCheck(this.getPrincipals(), rhs.getPrincipals()))&&internalEqualityCheck(this.getAuthenticationToken(), rhs.getAuthenticationToken());
    }

    @Override
    public int hashCode(){
        // Arrays.hashCode gives a null element 0. Because the same four fields as equals are
        // hashed, equal requests always give equal hashes.
        return internalHashCodeCompute(classNameHashCode, this.getTeamSpaceId(), this.getCallerId(), this.getPrincipals(), this.getAuthenticationToken());
    }

    /**
     * Mutable collector of field values; each with method returns the same builder so calls chain,
     * and any field never set stays null.
     */
    public static class Builder {

        protected String teamSpaceId;
        protected String callerId;
        protected List<PrincipalMetadataType> principals;
        protected String authenticationToken;

        public Builder(){
        }

        public AddTeamSpacePermissionsRequest build(){
            AddTeamSpacePermissionsRequest obj = new AddTeamSpacePermissionsRequest();
            populate(obj);
            return obj;
        }

        /**
         * Overwrites all four fields of obj, including with null for any value never set, so it
         * can refill an existing request; build calls it on a fresh instance.
         */
        public void populate(AddTeamSpacePermissionsRequest obj) {
            obj.setTeamSpaceId(teamSpaceId);
            obj.setCallerId(callerId);
            obj.setPrincipals(principals);
            obj.setAuthenticationToken(authenticationToken);
        }

        public Builder withAuthenticationToken(String authenticationToken){
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withCallerId(String callerId){
            this.callerId = callerId;
            return this;
        }

        public Builder withPrincipals(List<PrincipalMetadataType> principals){
            this.principals = principals;
            return this;
        }

        public Builder withTeamSpaceId(String teamSpaceId){
            this.teamSpaceId = teamSpaceId;
            return this;
        }

    }

}
