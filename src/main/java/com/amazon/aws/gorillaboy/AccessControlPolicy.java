/*
 * Wraps a single list of strings as a mutable bean with a nested Builder. Equality and hashing
 * hand off to the list's own equals and hashCode, so two policies holding equal lists in the same
 * order are equal. compareTo uses the list's own ordering when the list is Comparable and
 * otherwise falls back to hash codes.
 */
package com.amazon.aws.gorillaboy;

public class AccessControlPolicy implements Comparable<AccessControlPolicy> {
    
    
    /**
     * Stored by reference from the setter or builder, so adding to the list afterwards changes
     * this policy's hash and equality.
     */
    private java.util.List<java.lang.String> allowedCIDRList;
    
    
    public static Builder builder(){ return(new Builder());}
    @Override
    public boolean equals(Object _other) {
        if (!(_other instanceof AccessControlPolicy)) { return(false); }
        
        AccessControlPolicy _other_AccessControlPolicy = ((AccessControlPolicy) _other);
        
        // List.equals needs the same elements in the same order, so ["a","b"] and ["b","a"] make
        // unequal policies.
        return(internalEqualityCheck(this.getAllowedCIDRList(), _other_AccessControlPolicy.getAllowedCIDRList()));
    }
    public java.util.List<java.lang.String> getAllowedCIDRList() { return(this.allowedCIDRList);}
    
    
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AccessControlPolicy");
    
    @Override
    public int hashCode() {
        // A list's hashCode also depends on element order, which keeps this consistent with
        // equals.
        return(internalHashCodeCompute(classNameHashCode, this.getAllowedCIDRList()));
    }
    public void setAllowedCIDRList(java.util.List<java.lang.String> value) { this.allowedCIDRList=value;}
    
    
    
    public static class Builder {
        protected java.util.List<java.lang.String> allowedCIDRList;
        
        public AccessControlPolicy build() {
            AccessControlPolicy _objectInstance_AccessControlPolicy = new AccessControlPolicy();
            this.populate(_objectInstance_AccessControlPolicy);
            return(_objectInstance_AccessControlPolicy);
        }
        public void populate(AccessControlPolicy _object) {
            _object.setAllowedCIDRList(this.allowedCIDRList);
        }
        
        public Builder withAllowedCIDRList(java.util.List<java.lang.String> value) { this.allowedCIDRList=value; return(this);}
        
    }
    @Override
    @Deprecated
    public int compareTo(@Deprecated AccessControlPolicy _other) {
        // A null argument gives -1, the same as in the other comparisons.
        if (_other == null) { return -1; }
        if (_other == this) { return 0; }
        
        int lastComparison = 0;
        java.util.List<java.lang.String> thisAllowedCIDRList = this.getAllowedCIDRList();
        java.util.List<java.lang.String> otherAllowedCIDRList = _other.getAllowedCIDRList();
        if (thisAllowedCIDRList != otherAllowedCIDRList) {
            if (thisAllowedCIDRList == null) { return(-1); }
            if (otherAllowedCIDRList == null) { return(1); }
            // Common lists such as ArrayList do not implement Comparable, so this branch runs only
            // for a list class that does; the raw cast leaves the argument's type unchecked at
            // compile time.
            if (thisAllowedCIDRList instanceof Comparable) {
                lastComparison = ((Comparable) thisAllowedCIDRList).compareTo(otherAllowedCIDRList);
                if (lastComparison != 0){ return(lastComparison); }
            } else if (!thisAllowedCIDRList.equals(otherAllowedCIDRList)) {
                // lists that are not Comparable are ordered by hash code
                int thisHashCode = thisAllowedCIDRList.hashCode();
                int otherHashCode = otherAllowedCIDRList.hashCode();
                // When two unequal lists share a hash code, neither test returns, and the method
                // falls through to return 0.
                if (thisHashCode < otherHashCode) { return(-1); }
                if (thisHashCode > otherHashCode) { return(1); }
            }
        }
        
        
        return 0;
    }
    private static int internalHashCodeCompute(java.lang.Object... objectArray) { return(java.util.Arrays.hashCode(objectArray));}
    private static boolean internalEqualityCheck(java.lang.Object objectSrc, java.lang.Object objectTgt) {
        return((objectSrc == objectTgt) || (null!= objectSrc && objectSrc.equals(objectTgt)));
    }
    
}
