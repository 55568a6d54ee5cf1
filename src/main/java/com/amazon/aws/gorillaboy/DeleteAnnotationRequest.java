package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Mutable request with four string fields, each null until set. equals, hashCode and compareTo all
 * read the same four fields, so a new field has to be added to each of them and to the Builder.
 */
public class DeleteAnnotationRequest implements Comparable<DeleteAnnotationRequest> {
    /**
     * Seeds hashCode with the class name, so another class holding the same values hashes
     * differently. Arrays.hashCode of a one-element array gives 31 + name.hashCode().
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteAnnotationRequest");
    
    /**
     * <p>The annotation's ID.</p>
     */
    private String annotationId;
    
    /**
     * <p>The authentication token.</p>
     */
    private String authenticationToken;
    
    /**
     * <p>The document ID.</p>
     */
    private String documentId;
    
    /**
     * <p>The version ID.</p>
     */
    private String versionId;
    
    /**
     * <p>Default constructor for a new DeleteAnnotationRequest object.  
     * Callers should use the setter methods or the builder to initialize 
     * this object after creating it.</p>
     */
    public DeleteAnnotationRequest() {
    }
    
    /**
     * <p>(Deprecated) Compares the value of this object with the specified object for order.</p>
     *
     * @param other The object to which this object is to be compared.
     * @return An integer value indicating the relative order.
     */
        @Override
        @Deprecated
    public int compareTo(@Deprecated DeleteAnnotationRequest other) {
        // A null argument reports this object as smaller, so non-null requests order ahead of null
        // instead of throwing.
        if (other == null) return -1;
        if (other == this) return 0;
    
        {
            // Fields are compared in the order token, annotation ID, version ID, document ID, and
            // the first difference decides. The reference check skips both-null and
            // shared-instance cases. Otherwise a null field orders before any non-null one.
            Comparable thisValue = this.getAuthenticationToken();
            Comparable otherValue = other.getAuthenticationToken();
            if (thisValue != otherValue) {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                int compareResult = thisValue.compareTo(otherValue);
                if (compareResult != 0) return compareResult;
            }
        }
    
        {
            Comparable thisValue = this.getAnnotationId();
            Comparable otherValue = other.getAnnotationId();
            if (thisValue != otherValue) {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                int compareResult = thisValue.compareTo(otherValue);
                if (compareResult != 0) return compareResult;
            }
        }
    
        {
            Comparable thisValue = this.getVersionId();
            Comparable otherValue = other.getVersionId();
            if (thisValue != otherValue) {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                int compareResult = thisValue.compareTo(otherValue);
                if (compareResult != 0) return compareResult;
            }
        }
    
        {
            Comparable thisValue = this.getDocumentId();
            Comparable otherValue = other.getDocumentId();
            if (thisValue != otherValue) {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                int compareResult = thisValue.compareTo(otherValue);
                if (compareResult != 0) return compareResult;
            }
        }
    
        // All four fields are equal or both null here, which is also when equals returns true.
        return 0;
    }
    
        public static Builder builder() {return new Builder();}
        /**
         * True when both are null or the same reference, otherwise defers to lhs.equals.
         */
        private static boolean internalEqualityCheck(Object lhs, Object rhs) {
            return lhs == rhs || (lhs != null && lhs.equals(rhs));
        }
        /** Internal computation of hash code for this class. */
          private static int internalHashCodeCompute(Object... values) {
              return Arrays.hashCode(values);
          }
    
        @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof DeleteAnnotationRequest)) return false;
    
        DeleteAnnotationRequest o = (DeleteAnnotationRequest)other;
        return internalEqualityCheck(this.getAuthenticationToken(),o.getAuthenticationToken()) &&
               internalEqualityCheck(this.getAnnotationId(),o.getAnnotationId()) &&
               internalEqualityCheck(this.getVersionId(),o.getVersionId()) &&
               internalEqualityCheck(this.getDocumentId(),o.getDocumentId());
    }
    
    /**
     * <p>The annotation's ID.</p>
     *
     * @return The annotation's ID.
     */
        public String getAnnotationId() {
        return annotationId;
    }
    
    /**
     * <p>The authentication token.</p>
     *
     * @return The authentication token.
     */
        public String getAuthenticationToken() {
        return authenticationToken;
    }
    
    /**
     * <p>The document ID.</p>
     *
     * @return The document ID.
     */
        public String getDocumentId() {
        return documentId;
    }
    
    /**
     * <p>The version ID.</p>
     *
     * @return The version ID.
     */
        public String getVersionId() {
        return versionId;
    }
    
    @Override
        public int hashCode() {
        // Reads the same fields as equals, so equal requests always hash alike.
        return internalHashCodeCompute(DeleteAnnotationRequest.classNameHashCode, this.getAuthenticationToken(), this.getAnnotationId(), this.getVersionId(), this.getDocumentId());
    }
    
    /**
     * <p>The annotation's ID.</p>
     *
     * @param annotationId The annotation's ID.
     */
        public void setAnnotationId(String annotationId) {
        this.annotationId = annotationId;
    }
    
    /**
     * <p>The authentication token.</p>
     *
     * @param authenticationToken The authentication token.
     */
        public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }
    
    /**
     * <p>The document ID.</p>
     *
     * @param documentId The document ID.
     */
        public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
    
    /**
     * <p>The version ID.</p>
     *
     * @param versionId The version ID.
     */
        public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
    
      /**
       * Nothing is validated, so any value not set stays null on the built request.
       */
      public static class Builder {
            
              protected String annotationId;
          
            protected String authenticationToken;
          
            protected String documentId;
          
            protected String versionId;
          
          public DeleteAnnotationRequest build() {
              // Each call creates a fresh request, so one builder can produce several independent
              // instances with the same values.
              DeleteAnnotationRequest value = new DeleteAnnotationRequest();
              this.populate(value);
              return value;
          }
            
          /**
           * Overwrites all four fields of the given request, writing null for any value never set
           * on the builder.
           */
          public void populate(DeleteAnnotationRequest value) {
              
                  value.setAnnotationId(this.annotationId);
                            
                  value.setAuthenticationToken(this.authenticationToken);
                            
                  value.setDocumentId(this.documentId);
                            
                  value.setVersionId(this.versionId);
                    }
            
          public Builder withAnnotationId(String annotationId) {
                this.annotationId = annotationId;
    
                return this;
          }
                  
          public Builder withAuthenticationToken(String authenticationToken) {
                this.authenticationToken = authenticationToken;
    
                return this;
          }
                  
          public Builder withDocumentId(String documentId) {
                this.documentId = documentId;
    
                return this;
          }
                  
          public Builder withVersionId(String versionId) {
                this.versionId = versionId;
    
                return this;
          }
            }

}
