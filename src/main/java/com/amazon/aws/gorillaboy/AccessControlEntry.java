/*
 * Holds six values for one entry (five strings and a Date expiry time) as a mutable bean with a
 * nested Builder. equals, hashCode and compareTo walk the fields in one shared order: type,
 * principal id, vendor, expiry time, encrypted password, role. Objects equal under equals
 * therefore also compare as 0 and share a hash. The Builder stores values until build, which
 * creates an entry and passes it to populate to copy every field across via the setters.
 */
package com.amazon.aws.gorillaboy;

public class AccessControlEntry implements Comparable<AccessControlEntry> {
    
    
    private java.lang.String type;
    
    
    private java.lang.String principalId;
    
    
    private java.lang.String vendor;
    
    
    /**
     * The Date is kept by reference, so changing it after it is set alters this entry's equality,
     * hash and ordering, including while the entry sits in a hash-based or sorted collection.
     */
    private java.util.Date expiryTime;
    
    
    private java.lang.String encryptedPassword;
    
    
    private java.lang.String role;
    
    
    /**
     * Each call returns a separate Builder with every field null.
     */
    public static Builder builder(){ return(new Builder());}
    @Override
    public boolean equals(Object _other) {
        if (!(_other instanceof AccessControlEntry)) { return(false); }
        
        AccessControlEntry _other_AccessControlEntry = ((AccessControlEntry) _other);
        
        // The expiry time is compared with Date.equals, which compares millisecond values, so two
        // distinct Date objects for the same instant count as equal.
        return(internalEqualityCheck(this.getType(), _other_AccessControlEntry.getType())&&internalEqualityCheck(this.getPrincipalId(), _other_AccessControlEntry.getPrincipalId())&&internalEqualityCheck(this.getVendor(), _other_AccessControlEntry.getVendor())&&internalEqualityCheck(this.getExpiryTime(), _other_AccessControlEntry.getExpiryTime())&&internalEqualityCheck(this.getEncryptedPassword(), _other_AccessControlEntry.getEncryptedPassword())&&internalEqualityCheck(this.getRole(), _other_AccessControlEntry.getRole()));
    }
    public java.lang.String getEncryptedPassword() { return(this.encryptedPassword);}
    
    public java.util.Date getExpiryTime() { return(this.expiryTime);}
    
    public java.lang.String getPrincipalId() { return(this.principalId);}
    
    public java.lang.String getRole() { return(this.role);}
    
    public java.lang.String getType() { return(this.type);}
    
    
    public java.lang.String getVendor() { return(this.vendor);}
    
    
    /**
     * Seed derived from the class name string, computed once and placed first in every instance
     * hash so it feeds into each result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AccessControlEntry");
    
    @Override
    public int hashCode() {
        // With all six fields null the hash is (31 + classNameHashCode) * 887503681, which is 31
        // to the sixth power, in wrapping int arithmetic; any non-null field adds its own hashCode
        // at its position.
        return(internalHashCodeCompute(classNameHashCode, this.getType(), this.getPrincipalId(), this.getVendor(), this.getExpiryTime(), this.getEncryptedPassword(), this.getRole()));
    }
    public void setEncryptedPassword(java.lang.String value) { this.encryptedPassword=value;}
    
    
    public void setExpiryTime(java.util.Date value) { this.expiryTime=value;}
    
    
    public void setPrincipalId(java.lang.String value) { this.principalId=value;}
    
    
    public void setRole(java.lang.String value) { this.role=value;}
    
    
    public void setType(java.lang.String value) { this.type=value;}
    
    
    public void setVendor(java.lang.String value) { this.vendor=value;}
    
    
    
    public static class Builder {
        protected java.lang.String encryptedPassword;
        protected java.util.Date expiryTime;
        protected java.lang.String principalId;
        protected java.lang.String role;
        protected java.lang.String type;
        protected java.lang.String vendor;
        
        public AccessControlEntry build() {
            AccessControlEntry _objectInstance_AccessControlEntry = new AccessControlEntry();
            // populate runs on a fresh instance, so the result holds exactly the builder's current
            // values, and the builder can be reused to make further entries.
            this.populate(_objectInstance_AccessControlEntry);
            return(_objectInstance_AccessControlEntry);
        }
        public void populate(AccessControlEntry _object) {
            // Setters run in declaration order rather than the builder's alphabetical field order;
            // each setter touches only its own field, so the order has no effect.
            _object.setType(this.type);
            _object.setPrincipalId(this.principalId);
            _object.setVendor(this.vendor);
            _object.setExpiryTime(this.expiryTime);
            _object.setEncryptedPassword(this.encryptedPassword);
            _object.setRole(this.role);
        }
        
        public Builder withEncryptedPassword(java.lang.String value) { this.encryptedPassword=value; return(this);}
        public Builder withExpiryTime(java.util.Date value) { this.expiryTime=value; return(this);}
        public Builder withPrincipalId(java.lang.String value) { this.principalId=value; return(this);}
        public Builder withRole(java.lang.String value) { this.role=value; return(this);}
        public Builder withType(java.lang.String value) { this.type=value; return(this);}
        public Builder withVendor(java.lang.String value) { this.vendor=value; return(this);}
        
    }
    @Override
    @Deprecated
    public int compareTo(@Deprecated AccessControlEntry _other) {
        // A null argument returns -1, placing this entry before null rather than throwing.
        if (_other == null) { return -1; }
        if (_other == this) { return 0; }
        
        int lastComparison = 0;
        java.lang.String thisType = this.getType();
        java.lang.String otherType = _other.getType();
        // The first field that differs decides the result, so type "A" against type "B" returns a
        // negative value without reading principal id or any later field.
        if (thisType != otherType) {
            if (thisType == null) { return(-1); }
            if (otherType == null) { return(1); }
            lastComparison = thisType.compareTo(otherType);
            if (lastComparison != 0){ return(lastComparison); }
        }
        java.lang.String thisPrincipalId = this.getPrincipalId();
        java.lang.String otherPrincipalId = _other.getPrincipalId();
        if (thisPrincipalId != otherPrincipalId) {
            if (thisPrincipalId == null) { return(-1); }
            if (otherPrincipalId == null) { return(1); }
            lastComparison = thisPrincipalId.compareTo(otherPrincipalId);
            if (lastComparison != 0){ return(lastComparison); }
        }
        java.lang.String thisVendor = this.getVendor();
        java.lang.String otherVendor = _other.getVendor();
        if (thisVendor != otherVendor) {
            if (thisVendor == null) { return(-1); }
            if (otherVendor == null) { return(1); }
            lastComparison = thisVendor.compareTo(otherVendor);
            if (lastComparison != 0){ return(lastComparison); }
        }
        java.util.Date thisExpiryTime = this.getExpiryTime();
        java.util.Date otherExpiryTime = _other.getExpiryTime();
        // Date.compareTo orders by millisecond value, so an earlier expiry sorts first, and a null
        // expiry sorts before any date.
        if (thisExpiryTime != otherExpiryTime) {
            if (thisExpiryTime == null) { return(-1); }
            if (otherExpiryTime == null) { return(1); }
            lastComparison = thisExpiryTime.compareTo(otherExpiryTime);
            if (lastComparison != 0){ return(lastComparison); }
        }
        java.lang.String thisEncryptedPassword = this.getEncryptedPassword();
        java.lang.String otherEncryptedPassword = _other.getEncryptedPassword();
        if (thisEncryptedPassword != otherEncryptedPassword) {
            if (thisEncryptedPassword == null) { return(-1); }
            if (otherEncryptedPassword == null) { return(1); }
            lastComparison = thisEncryptedPassword.compareTo(otherEncryptedPassword);
            if (lastComparison != 0){ return(lastComparison); }
        }
        java.lang.String thisRole = this.getRole();
        java.lang.String otherRole = _other.getRole();
        if (thisRole != otherRole) {
            if (thisRole == null) { return(-1); }
            if (otherRole == null) { return(1); }
            lastComparison = thisRole.compareTo(otherRole);
            if (lastComparison != 0){ return(lastComparison); }
        }
        
        
        // Reached only when all six fields match by reference or by compareTo.
        return 0;
    }
    private static int internalHashCodeCompute(java.lang.Object... objectArray) { return(java.util.Arrays.hashCode(objectArray));}
    private static boolean internalEqualityCheck(java.lang.Object objectSrc, java.lang.Object objectTgt) {
        // Both null counts as equal; a null source against a non-null target is false because the
        // equals call is skipped.
        return((objectSrc == objectTgt) || (null!= objectSrc && objectSrc.equals(objectTgt)));
    }
    
}
