/*
 * Holds three strings (an authentication token, a document id and a version id) as a mutable bean
 * that can also be filled through a nested Builder. equals, hashCode and compareTo all read the
 * same three fields in the same order, so two requests that are equal also share a hash and
 * compare as 0. Builder keeps values until build, which makes a fresh request and hands it to
 * populate to copy every builder field onto it through the setters.
 */
package com.amazon.aws.gorillaboy;

public class AbortDocumentVersionUploadRequest implements Comparable<AbortDocumentVersionUploadRequest> {
    
    
    private String authenticationToken;
    
    
    private String documentId;
    private String versionId;
    
    /**
     * Each call returns a new, empty Builder, so builders are never shared between callers.
     */
    public static Builder builder(){ return(new Builder());}
    @Override
    public boolean equals(Object _other) {
        // instanceof is false for null, so equals(null) returns false; instances of a subclass
        // pass this test and are then compared field by field.
        if (!(_other instanceof AbortDocumentVersionUploadRequest)) { return(false); }
        
        AbortDocumentVersionUploadRequest _other_AbortDocumentVersionUploadRequest = ((AbortDocumentVersionUploadRequest) _other);
        
        // Fields are checked in declaration order and && stops at the first mismatch; two requests
        // whose fields are all null are equal.
        return(internalEqualityCheck(this.getAuthenticationToken(), _other_AbortDocumentVersionUploadRequest.getAuthenticationToken())&&internalEqualityCheck(this.getDocumentId(), _other_AbortDocumentVersionUploadRequest.getDocumentId())&&internalEqualityCheck(this.getVersionId(), _other_AbortDocumentVersionUploadRequest.getVersionId()));
    }
    public java.lang.String getAuthenticationToken() { return(this.authenticationToken);}
    
    public java.lang.String getDocumentId() { return(this.documentId);}
    
    public java.lang.String getVersionId() { return(this.versionId);}
    
    /**
     * Computed once when the class loads as Arrays.hashCode of a one-element array, that is 31
     * plus the name string's hashCode, and used as the first element of every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AbortDocumentVersionUploadRequest");
    
    @Override
    public int hashCode() {
        // With all three fields null the result is (31 + classNameHashCode) * 29791 in wrapping
        // int arithmetic, since each null element adds 0 and multiplies the running value by 31.
        return(internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getDocumentId(), this.getVersionId()));
    }
    public void setAuthenticationToken(java.lang.String value) { this.authenticationToken=value;}
    
    public void setDocumentId(java.lang.String value) { this.documentId=value;}
    
    public void setVersionId(java.lang.String value) { this.versionId=value;}
    
    
    
    public static class Builder {
        protected java.lang.String authenticationToken;
        protected java.lang.String documentId;
        protected java.lang.String versionId;
        
        public AbortDocumentVersionUploadRequest build() {
            AbortDocumentVersionUploadRequest _objectInstance_AbortDocumentVersionUploadRequest = new AbortDocumentVersionUploadRequest();
            // populate writes every field, so a field never set on the builder reaches the request
            // as null.
            this.populate(_objectInstance_AbortDocumentVersionUploadRequest);
            return(_objectInstance_AbortDocumentVersionUploadRequest);
        }
        /**
         * Can also be called on an existing request; it overwrites all three of its fields,
         * including with nulls.
         */
        public void populate(AbortDocumentVersionUploadRequest _object) {
            _object.setAuthenticationToken(this.authenticationToken);
            _object.setDocumentId(this.documentId);
            _object.setVersionId(this.versionId);
        }
        
        public Builder withAuthenticationToken(java.lang.String value) { this.authenticationToken=value; return(this);}
        public Builder withDocumentId(java.lang.String value) { this.documentId=value; return(this);}
        public Builder withVersionId(java.lang.String value) { this.versionId=value; return(this);}
        
    }
    @Override
    @Deprecated
    public int compareTo(@Deprecated AbortDocumentVersionUploadRequest _other) {
        // A null argument yields -1, so this request sorts before null instead of throwing.
        if (_other == null) { return -1; }
        if (_other == this) { return 0; }
        
        int lastComparison = 0;
        java.lang.String thisAuthenticationToken = this.getAuthenticationToken();
        java.lang.String otherAuthenticationToken = _other.getAuthenticationToken();
        // Identical references or two nulls skip to the next field; otherwise a null side sorts
        // first.
        if (thisAuthenticationToken != otherAuthenticationToken) {
            if (thisAuthenticationToken == null) { return(-1); }
            if (otherAuthenticationToken == null) { return(1); }
            // String.compareTo orders by UTF-16 code units, so "B" sorts before "a".
            lastComparison = thisAuthenticationToken.compareTo(otherAuthenticationToken);
            if (lastComparison != 0){ return(lastComparison); }
        }
        java.lang.String thisDocumentId = this.getDocumentId();
        java.lang.String otherDocumentId = _other.getDocumentId();
        if (thisDocumentId != otherDocumentId) {
            if (thisDocumentId == null) { return(-1); }
            if (otherDocumentId == null) { return(1); }
            lastComparison = thisDocumentId.compareTo(otherDocumentId);
            if (lastComparison != 0){ return(lastComparison); }
        }
        java.lang.String thisVersionId = this.getVersionId();
        java.lang.String otherVersionId = _other.getVersionId();
        if (thisVersionId != otherVersionId) {
            if (thisVersionId == null) { return(-1); }
            if (otherVersionId == null) { return(1); }
            lastComparison = thisVersionId.compareTo(otherVersionId);
            if (lastComparison != 0){ return(lastComparison); }
        }
        
        
        // Reached only when all three fields compare as equal.
        return 0;
    }
    private static int internalHashCodeCompute(java.lang.Object... objectArray) { return(java.util.Arrays.hashCode(objectArray));}
    private static boolean internalEqualityCheck(java.lang.Object objectSrc, java.lang.Object objectTgt) {
        // True for the same reference or both null; otherwise it asks objectSrc.equals, so ("a",
        // null) gives false without a NullPointerException.
        return((objectSrc == objectTgt) || (null!= objectSrc && objectSrc.equals(objectTgt)));
    }
    
}
