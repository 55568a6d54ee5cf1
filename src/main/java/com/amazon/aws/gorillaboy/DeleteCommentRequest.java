package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Mutable request with four string fields, each null until set. equals, hashCode, compareTo and
 * the Builder each list every field, so a new field has to be added in all four places.
 */
public class DeleteCommentRequest implements Comparable<DeleteCommentRequest> {
    /**
     * Class-name seed mixed into hashCode. For a one-element array Arrays.hashCode returns 31 +
     * name.hashCode().
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteCommentRequest");
    
    /**
     * <p>The authentication token.</p>
     */
    private String authenticationToken;
    
    /**
     * <p>The ID of the comment.</p>
     */
    private String commentId;
    
    /**
     * <p>The ID of the document.</p>
     */
    private String documentId;
    
    /**
     * <p>The ID of the version.</p>
     */
    private String versionId;
    
    /**
     * <p>Default constructor for a new DeleteCommentRequest object.  
     * Callers should use the setter methods or the builder to initialize 
     * this object after creating it.</p>
     */
    public DeleteCommentRequest() {
    }
    
    /**
     * <p>(Deprecated) Compares the value of this object with the specified object for order.</p>
     *
     * @param other The object to which this object is to be compared.
     * @return An integer value indicating the relative order.
     */
        @Override
        @Deprecated
    public int compareTo(@Deprecated DeleteCommentRequest other) {
        // A null argument makes this request order first rather than throwing.
        if (other == null) return -1;
        if (other == this) return 0;
    
        {
            // Order of precedence is comment ID, document ID, version ID, then token, and the
            // first unequal field decides. Identical references, including two nulls, are skipped,
            // and a null field orders before a non-null one.
            Comparable thisValue = this.getCommentId();
            Comparable otherValue = other.getCommentId();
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
            Comparable thisValue = this.getAuthenticationToken();
            Comparable otherValue = other.getAuthenticationToken();
            if (thisValue != otherValue) {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
                int compareResult = thisValue.compareTo(otherValue);
                if (compareResult != 0) return compareResult;
            }
        }
    
        // Reached only when every field matches, in step with equals.
        return 0;
    }
    
        public static Builder builder() {return new Builder();}
        private static boolean internalEqualityCheck(Object lhs, Object rhs) {
            // Null-tolerant equality: two nulls are equal, and a null never equals a non-null
            // value.
            return lhs == rhs || (lhs != null && lhs.equals(rhs));
        }
        /** Internal computation of hash code for this class. */
          private static int internalHashCodeCompute(Object... values) {
              return Arrays.hashCode(values);
          }
    
        @Override
    public boolean equals(Object other) {
        // instanceof also rejects null.
        if (!(other instanceof DeleteCommentRequest)) return false;
    
        DeleteCommentRequest o = (DeleteCommentRequest)other;
        return internalEqualityCheck(this.getCommentId(),o.getCommentId()) &&
               internalEqualityCheck(this.getDocumentId(),o.getDocumentId()) &&
               internalEqualityCheck(this.getVersionId(),o.getVersionId()) &&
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
     * <p>The ID of the comment.</p>
     *
     * @return The ID of the comment.
     */
        public String getCommentId() {
        return commentId;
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
     * <p>The ID of the version.</p>
     *
     * @return The ID of the version.
     */
        public String getVersionId() {
        return versionId;
    }
    
    @Override
        public int hashCode() {
        // Built from exactly the fields equals compares, keeping equal requests at equal hash
        // codes.
        return internalHashCodeCompute(DeleteCommentRequest.classNameHashCode, this.getCommentId(), this.getDocumentId(), this.getVersionId(), this.getAuthenticationToken());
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
     * <p>The ID of the comment.</p>
     *
     * @param commentId The ID of the comment.
     */
        public void setCommentId(String commentId) {
        this.commentId = commentId;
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
     * <p>The ID of the version.</p>
     *
     * @param versionId The ID of the version.
     */
        public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
    
      /**
       * Nothing is checked at build time, so unset values reach the request as null.
       */
      public static class Builder {
            
              protected String authenticationToken;
          
            protected String commentId;
          
            protected String documentId;
          
            protected String versionId;
          
          public DeleteCommentRequest build() {
              // A new request per call, so repeated builds do not share state with each other.
              DeleteCommentRequest value = new DeleteCommentRequest();
              this.populate(value);
              return value;
          }
            
          /**
           * Replaces every field of the target, setting null where the builder holds no value.
           */
          public void populate(DeleteCommentRequest value) {
              
                  value.setCommentId(this.commentId);
                            
                  value.setDocumentId(this.documentId);
                            
                  value.setVersionId(this.versionId);
                            
                  value.setAuthenticationToken(this.authenticationToken);
                    }
            
          public Builder withAuthenticationToken(String authenticationToken) {
                this.authenticationToken = authenticationToken;
    
                return this;
          }
                  
          public Builder withCommentId(String commentId) {
                this.commentId = commentId;
    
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
