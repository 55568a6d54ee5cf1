/*
 * Wraps one User as a mutable bean with a nested Builder. equals and hashCode hand off to User's
 * own equals and hashCode, and compareTo hands off to User's compareTo, so the response orders and
 * matches exactly as its user does.
 */
package com.amazon.aws.gorillaboy;

public class ActivateUserResponse implements Comparable<ActivateUserResponse> {
    
    
    private User user;
    
    
    public static Builder builder(){ return(new Builder());}
    @Override
    public boolean equals(Object _other) {
        if (!(_other instanceof ActivateUserResponse)) { return(false); }
        
        ActivateUserResponse _other_ActivateUserResponse = ((ActivateUserResponse) _other);
        
        // Two responses whose users are both null are equal; a null user never equals a non-null
        // one.
        return(internalEqualityCheck(this.getUser(), _other_ActivateUserResponse.getUser()));
    }
    public User getUser() { return(this.user);}
    
    
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ActivateUserResponse");
    
    @Override
    public int hashCode() {
        // With a null user the hash is (31 + classNameHashCode) * 31; otherwise User.hashCode is
        // added in place of 0.
        return(internalHashCodeCompute(classNameHashCode, this.getUser()));
    }
    public void setUser(User value) { this.user=value;}
    
    
    
    public static class Builder {
        protected User user;
        
        public ActivateUserResponse build() {
            ActivateUserResponse _objectInstance_ActivateUserResponse = new ActivateUserResponse();
            this.populate(_objectInstance_ActivateUserResponse);
            return(_objectInstance_ActivateUserResponse);
        }
        public void populate(ActivateUserResponse _object) {
            // Passes the builder's User reference through as is, so both objects hold the same
            // User.
            _object.setUser(this.user);
        }
        
        public Builder withUser(User value) { this.user=value; return(this);}
        
    }
    @Override
    @Deprecated
    public int compareTo(@Deprecated ActivateUserResponse _other) {
        // A null argument returns -1 rather than throwing.
        if (_other == null) { return -1; }
        if (_other == this) { return 0; }
        
        int lastComparison = 0;
        // Assigning a User to a raw Comparable compiles only because User is a Comparable type;
        // the raw call means the argument's type is not checked at compile time.
        Comparable thisUser = this.getUser();
        User otherUser = _other.getUser();
        // The same User reference or two nulls skip the comparison and the method returns 0;
        // otherwise a null user sorts first.
        if (thisUser != otherUser) {
            if (thisUser == null) { return(-1); }
            if (otherUser == null) { return(1); }
            lastComparison = thisUser.compareTo(otherUser);
            if (lastComparison != 0){ return(lastComparison); }
        }
        
        
        return 0;
    }
    private static int internalHashCodeCompute(java.lang.Object... objectArray) { return(java.util.Arrays.hashCode(objectArray));}
    private static boolean internalEqualityCheck(java.lang.Object objectSrc, java.lang.Object objectTgt) {
        return((objectSrc == objectTgt) || (null!= objectSrc && objectSrc.equals(objectTgt)));
    }
    
}
