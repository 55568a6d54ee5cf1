package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Mutable request with three string fields, each null until set. equals, hashCode, compareTo and
 * the Builder must list the same fields.
 */
public class DeleteDocumentRequest implements Comparable<DeleteDocumentRequest> {
    /**
     * Class-name seed for hashCode, equal to 31 + name.hashCode().
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteDocumentRequest");
    
    /**
     * <p>The authentication token.</p>
     */
    private String authenticationToken;
    
    /**
     * <p>The ID of the document.</p>
     */
    private String documentId;
    
    /**
     * <p>The type.</p>
     */
    private String type;
    
    /**
     * <p>Default constructor for a new DeleteDocumentRequest object.  
     * Callers should use the setter methods or the builder to initialize 
     * this object after creating it.</p>
     */
    public DeleteDocumentRequest() {
    }
    
    /**
     * <p>(Deprecated) Compares the value of this object with the specified object for order.</p>
     *
     * @param other The object to which this object is to be compared.
     * @return An integer value indicating the relative order.
     */
        @Override
        @Deprecated
    public int compareTo(@Deprecated DeleteDocumentRequest other) {
        // A null argument orders this request first instead of throwing.
        if (other == null) return -1;
        if (other == this) return 0;
    
        {
            // Type is compared first, then document ID, then token. Shared references and two
            // nulls are skipped, and a null field orders before any non-null one.
            Comparable thisValue = this.getType();
            Comparable otherValue = other.getType();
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
    
        {
            Comparable thisValue = this.getAuthenticationToken();
            Comparable otherValue = other.getAuthenticationToken();
            if (thisValue != otherValue) {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                int compareResult = thisValue.compareTo(otherValue);
                if (compareResult != 0) return compareResult;
            }
        }
    
        // All three fields match, which is also when equals returns true.
        return 0;
    }
    
        public static Builder builder() {return new Builder();}
        private static boolean internalEqualityCheck(Object lhs, Object rhs) {
            return lhs == rhs || (lhs != null && lhs.equals(rhs));
        }
        /** Internal computation of hash code for this class. */
          private static int internalHashCodeCompute(Object... values) {
              return Arrays.hashCode(values);
          }
    
        @Override
    public boolean equals(Object other) {
        // instanceof is false for null, covering equals(null).
        if (!(other instanceof DeleteDocumentRequest)) return false;
    
        DeleteDocumentRequest o = (DeleteDocumentRequest)other;
        return internalEqualityCheck(this.getType(),o.getType()) &&
               internalEqualityCheck(this.getDocumentId(),o.getDocumentId()) &&
               internalEqualityCheck(this.getAuthenticationToken(),o.getAuthenticationToken());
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
     * <p>The ID of the document.</p>
     *
     * @return The ID of the document.
     */
        public String getDocumentId() {
        return documentId;
    }
    
    /**
     * <p>The type.</p>
     *
     * @return The type.
     */
        public String getType() {
        return type;
    }
    
    @Override
        public int hashCode() {
        // Uses the same three fields as equals, so equal requests hash alike.
        return internalHashCodeCompute(DeleteDocumentRequest.classNameHashCode, this.getType(), this.getDocumentId(), this.getAuthenticationToken());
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
     * <p>The ID of the document.</p>
     *
     * @param documentId The ID of the document.
     */
        public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
    
    /**
     * <p>The type.</p>
     *
     * @param type The type.
     */
        public void setType(String type) {
        this.type = type;
    }
    
      public static class Builder {
            
              protected String authenticationToken;
          
            protected String documentId;
          
            protected String type;
          
          public DeleteDocumentRequest build() {
              DeleteDocumentRequest value = new DeleteDocumentRequest();
              // Fresh instance per call, so one builder can be reused.
              this.populate(value);
              return value;
          }
            
          /**
           * Overwrites all three fields of the target, writing null for values never set.
           */
          public void populate(DeleteDocumentRequest value) {
              
                  value.setType(this.type);
                            
                  value.setDocumentId(this.documentId);
                            
                  value.setAuthenticationToken(this.authenticationToken);
                    }
            
          public Builder withAuthenticationToken(String authenticationToken) {
                this.authenticationToken = authenticationToken;
    
                return this;
          }
                  
          public Builder withDocumentId(String documentId) {
                this.documentId = documentId;
    
                return this;
          }
                  
          public Builder withType(String type) {
                this.type = type;
    
                return this;
          }
            }

}
