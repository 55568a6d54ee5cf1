/*
 * Holds a user id and an authentication token as a mutable bean with a nested Builder. equals,
 * hashCode and compareTo all read the user id first and the token second, so they agree with one
 * another. build creates an empty request, and populate fills both fields from the builder's
 * current values.
 */
package com.amazon.aws.gorillaboy;

public class ActivateUserRequest implements Comparable<ActivateUserRequest> {
    
    
    private String userId;
    
    
    private String authenticationToken;
    
    
    /**
     * Returns a new Builder each time with both fields null.
     */
    public static Builder builder(){ return(new Builder());}
    @Override
    public boolean equals(Object _other) {
        if (!(_other instanceof ActivateUserRequest)) { return(false); }
        
        ActivateUserRequest _other_ActivateUserRequest = ((ActivateUserRequest) _other);
        
        // The user id is checked first, and a mismatch there short-circuits the token check; a
        // request with both fields null equals any other such request.
        return(internalEqualityCheck(this.getUserId(), _other_ActivateUserRequest.getUserId())&&internalEqualityCheck(this.getAuthenticationToken(), _other_ActivateUserRequest.getAuthenticationToken()));
    }
    public java.lang.String getAuthenticationToken() { return(this.authenticationToken);}
    
    
    public java.lang.String getUserId() { return(this.userId);}
    
    
    /**
     * The class-name seed sets this type's hashes apart from those of another class holding the
     * same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ActivateUserRequest");
    
    @Override
    public int hashCode() {
        // With both fields null the hash is (31 + classNameHashCode) * 961, since each null
        // multiplies the running value by 31 and adds 0.
        return(internalHashCodeCompute(classNameHashCode, this.getUserId(), this.getAuthenticationToken()));
    }
    public void setAuthenticationToken(java.lang.String value) { this.authenticationToken=value;}
    
    
    public void setUserId(java.lang.String value) { this.userId=value;}
    
    
    
    public static class Builder {
        protected java.lang.String authenticationToken;
        protected java.lang.String userId;
        
        public ActivateUserRequest build() {
            ActivateUserRequest _objectInstance_ActivateUserRequest = new ActivateUserRequest();
            this.populate(_objectInstance_ActivateUserRequest);
            return(_objectInstance_ActivateUserRequest);
        }
        /**
         * Copies both fields even when unset, so calling it on an existing request can clear a
         * value to null.
         */
        public void populate(ActivateUserRequest _object) {
            _object.setUserId(this.userId);
            _object.setAuthenticationToken(this.authenticationToken);
        }
        
        public Builder withAuthenticationToken(java.lang.String value) { this.authenticationToken=value; return(this);}
        public Builder withUserId(java.lang.String value) { this.userId=value; return(this);}
        
    }
    @Override
    @Deprecated
    public int compareTo(@Deprecated ActivateUserRequest _other) {
        // A null argument returns -1 rather than throwing.
        if (_other == null) { return -1; }
        if (_other == this) { return 0; }
        
        int lastComparison = 0;
        java.lang.String thisUserId = this.getUserId();
        java.lang.String otherUserId = _other.getUserId();
        // Requests with the same user id fall through to the token: ("u1","t2") against
        // ("u1","t1") returns 1 from "t2".compareTo("t1").
        if (thisUserId != otherUserId) {
            if (thisUserId == null) { return(-1); }
            if (otherUserId == null) { return(1); }
            lastComparison = thisUserId.compareTo(otherUserId);
            if (lastComparison != 0){ return(lastComparison); }
        }
        java.lang.String thisAuthenticationToken = this.getAuthenticationToken();
        java.lang.String otherAuthenticationToken = _other.getAuthenticationToken();
        if (thisAuthenticationToken != otherAuthenticationToken) {
            if (thisAuthenticationToken == null) { return(-1); }
            if (otherAuthenticationToken == null) { return(1); }
            lastComparison = thisAuthenticationToken.compareTo(otherAuthenticationToken);
            if (lastComparison != 0){ return(lastComparison); }
        }
        
        
        // Reached only when both fields match.
        return 0;
    }
    private static int internalHashCodeCompute(java.lang.Object... objectArray) { return(java.util.Arrays.hashCode(objectArray));}
    private static boolean internalEqualityCheck(java.lang.Object objectSrc, java.lang.Object objectTgt) {
        // The reference check covers both-null and same-object cases before equals is called.
        return((objectSrc == objectTgt) || (null!= objectSrc && objectSrc.equals(objectTgt)));
    }
    
}
