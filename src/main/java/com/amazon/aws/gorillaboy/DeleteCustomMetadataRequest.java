package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Mutable request, all fields unset by default: strings and keys are null and deleteAll is false.
 * equals, hashCode and compareTo read the same five fields.
 */
public class DeleteCustomMetadataRequest implements Comparable<DeleteCustomMetadataRequest> {
    /**
     * Class-name seed for hashCode, equal to 31 + name.hashCode() for a one-element array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DeleteCustomMetadataRequest");
    
    /**
     * <p>The authentication token.</p>
     */
    private String authenticationToken;
    
    /**
     * <p>Flag to indicate removal of all custom metadata properties from the specified resource.</p>
     */
    private boolean deleteAll;
    
    /**
     * <p>List of properties to remove.</p>
     */
    private List<String> keys;
    
    /**
     * <p>The ID of the resource.</p>
     */
    private String resourceId;
    
    /**
     * <p>The ID of the version.</p>
     */
    private String versionId;
    
    /**
     * <p>Default constructor for a new DeleteCustomMetadataRequest object.  
     * Callers should use the setter methods or the builder to initialize 
     * this object after creating it.</p>
     */
    public DeleteCustomMetadataRequest() {
    }
    
    /**
     * <p>(Deprecated) Compares the value of this object with the specified object for order.</p>
     *
     * @param other The object to which this object is to be compared.
     * @return An integer value indicating the relative order.
     */
        @Override
        @Deprecated
    public int compareTo(@Deprecated DeleteCustomMetadataRequest other) {
        // A null argument makes this request order first.
        if (other == null) return -1;
        if (other == this) return 0;
    
        {
            // Order of precedence is resource ID, version ID, keys, deleteAll, then token. A null
            // field orders before a non-null one.
            Comparable thisValue = this.getResourceId();
            Comparable otherValue = other.getResourceId();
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
            // Standard lists such as ArrayList do not implement Comparable, so unequal lists
            // usually take the hash-code branch.
            List<String> thisValue = this.getKeys();
            List<String> otherValue = other.getKeys();
            if (thisValue != otherValue) {
                if (thisValue == null) return -1;
                if (otherValue == null) return 1;
            if (thisValue instanceof Comparable) {
                int compareResult = ((Comparable) thisValue).compareTo(otherValue);
                if (compareResult != 0) return compareResult;
            } else if (!thisValue.equals(otherValue)) {
                // lists that are not comparable are ordered by hash code
                int compareResult = ((Integer)thisValue.hashCode()).compareTo(((Integer)otherValue.hashCode()));
                // Only the sign of the comparison is returned. Keys ["a"] and ["b"] hash to
                // 31+97=128 and 31+98=129, so ["a"] orders first. Unequal lists with the same hash
                // code fall through to deleteAll.
                if (compareResult < 0) return -1;
                if (compareResult > 0) return 1;
            }
        }
    
        }
        {
            // false orders before true.
            if (!this.isDeleteAll() && other.isDeleteAll()) return -1;
            if (this.isDeleteAll() && !other.isDeleteAll()) return 1;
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
        if (!(other instanceof DeleteCustomMetadataRequest)) return false;
    
        DeleteCustomMetadataRequest o = (DeleteCustomMetadataRequest)other;
        // deleteAll is autoboxed to Boolean before being compared.
        return internalEqualityCheck(this.getResourceId(),o.getResourceId()) &&
               internalEqualityCheck(this.getVersionId(),o.getVersionId()) &&
               internalEqualityCheck(this.getKeys(),o.getKeys()) &&
               internalEqualityCheck(this.isDeleteAll(),o.isDeleteAll()) &&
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
     * <p>List of properties to remove.</p>
     *
     * @return List of properties to remove.
     */
        public List<String> getKeys() {
        return keys;
    }
    
    /**
     * <p>The ID of the resource.</p>
     *
     * @return The ID of the resource.
     */
        public String getResourceId() {
        return resourceId;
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
        // A Boolean contributes 1231 for true and 1237 for false. The keys list contributes its
        // current hash, so changing the list after adding the request to a hash set moves its
        // hash.
        return internalHashCodeCompute(DeleteCustomMetadataRequest.classNameHashCode, this.getResourceId(), this.getVersionId(), this.getKeys(), this.isDeleteAll(), this.getAuthenticationToken());
    }
    
    /**
     * <p>Flag to indicate removal of all custom metadata properties from the specified resource.</p>
     *
     * @return Flag to indicate removal of all custom metadata properties from the specified resource.
     */
        public boolean isDeleteAll() {
        return deleteAll;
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
     * <p>Flag to indicate removal of all custom metadata properties from the specified resource.</p>
     *
     * @param deleteAll Flag to indicate removal of all custom metadata properties from the specified resource.
     */
        public void setDeleteAll(boolean deleteAll) {
        this.deleteAll = deleteAll;
    }
    
    /**
     * <p>List of properties to remove.</p>
     *
     * @param keys List of properties to remove.
     */
        public void setKeys(List<String> keys) {
        // Keeps the caller's list reference. Later changes to that list show up in equals,
        // hashCode and compareTo.
        this.keys = keys;
    }
    
    /**
     * <p>The ID of the resource.</p>
     *
     * @param resourceId The ID of the resource.
     */
        public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
    
    /**
     * <p>The ID of the version.</p>
     *
     * @param versionId The ID of the version.
     */
        public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
    
      public static class Builder {
            
              protected String authenticationToken;
          
            protected boolean deleteAll;
          
            protected List<String> keys;
          
            protected String resourceId;
          
            protected String versionId;
          
          public DeleteCustomMetadataRequest build() {
              DeleteCustomMetadataRequest value = new DeleteCustomMetadataRequest();
              this.populate(value);
              return value;
          }
            
          /**
           * Passes the builder's list reference on, so the builder and every request it builds
           * share one keys list.
           */
          public void populate(DeleteCustomMetadataRequest value) {
              
                  value.setResourceId(this.resourceId);
                            
                  value.setVersionId(this.versionId);
                            
                  value.setKeys(this.keys);
                            
                  value.setDeleteAll(this.deleteAll);
                            
                  value.setAuthenticationToken(this.authenticationToken);
                    }
            
          public Builder withAuthenticationToken(String authenticationToken) {
                this.authenticationToken = authenticationToken;
    
                return this;
          }
                  
          /**
           * deleteAll is a primitive, so a built request gets false when this is never called.
           */
          public Builder withDeleteAll(boolean deleteAll) {
                this.deleteAll = deleteAll;
    
                return this;
          }
                  
          public Builder withKeys(List<String> keys) {
                this.keys = keys;
    
                return this;
          }
                  
          public Builder withResourceId(String resourceId) {
                this.resourceId = resourceId;
    
                return this;
          }
                  
          public Builder withVersionId(String versionId) {
                this.versionId = versionId;
    
                return this;
          }
            }

}
