/*
 * Holds the two string fields of a request to remove every permission from a resource. Values come
 * in through the setters or through the nested Builder, whose build creates a fresh instance and
 * hands it to populate. equals, hashCode, compareTo and populate all take the resource ID first
 * and the authentication token second. As a result, equal instances get equal hash codes, and
 * compareTo returns 0 exactly when equals is true. Any field may be null, and no method here
 * checks the values.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Removes all the permissions from the specified resource.
 */
public class RemoveAllResourcePermissionsRequest implements Comparable<RemoveAllResourcePermissionsRequest> {
    private String authenticationToken;
	private String resourceId;
	
	public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Equality that accepts nulls: the same reference or two nulls count as equal, a null never
     * equals a non-null, and otherwise String.equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
      }

      /**
       * Helper method to generate the hash code for a list of objects.
       */
      private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode starts at 1 and folds in each element as 31 * h + elementHash, with a
        // null element counting as 0.
        return Arrays.hashCode(objects);
      }
      
      @Override
      public boolean equals(Object obj) {
    	// instanceof is also false for null, so equals(null) returns false before any getter runs.
    	if (!(obj instanceof RemoveAllResourcePermissionsRequest)) {
    		return false;
    	  }
    	  RemoveAllResourcePermissionsRequest other = (RemoveAllResourcePermissionsRequest) obj;
       
    	  return internalEqualityCheck(getResourceId(), other.getResourceId()) &&
    	  internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken());
      }

	/**
	 * The authentication token of the administrator.
	 * 
	 */
	public String getAuthenticationToken() {
		return authenticationToken;
	}

	/**
	 * The ID of the resource.
	 */
	public String getResourceId() {
		return resourceId;
	}

	/**
     * Precomputed hashcode value for speeding up hashcode
     * computation at runtime.
     */
    private static final int classNameHashCode =
        internalHashCodeCompute("com.amazon.aws.gorillaboy.RemoveAllResourcePermissionsRequest");

	
	@Override
    public int hashCode() {
      // Hashes the class-name seed first, then the fields in the same order equals checks them.
      // With both fields null the result is (31 + classNameHashCode) * 961, because each null adds
      // 0 after a multiply by 31.
      return internalHashCodeCompute(classNameHashCode,
                                     getResourceId(),
                                     getAuthenticationToken());
    }

	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

    /**
     * Compares the fields one after another; a null field sorts first.
     * @param that the object to be compared
     * @return 0 if equal, a negative value if less, a positive value if greater
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final RemoveAllResourcePermissionsRequest that) {
        // A null argument sorts after this object instead of causing an exception.
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        } else {
            String lhs, rhs;
            int result;
            lhs = getResourceId();
            rhs = that.getResourceId();
            // The reference test skips a pair of nulls or a shared string. After that a null side
            // sorts first, and otherwise String.compareTo decides. For example, resource IDs "a"
            // and "b" return -1, and the token is never looked at.
            if (lhs != rhs) {
              if (lhs == null) {
                return -1;
              }
              if (rhs == null) {
                return 1;
              }
              result = lhs.compareTo(rhs);
              if (result != 0) {
                 return result;
              }
            }
            lhs = getAuthenticationToken();
            rhs = that.getAuthenticationToken();
            if (lhs != rhs) {
              if (lhs == null) {
                return -1;
              }
              if (rhs == null) {
                return 1;
              }
              result = lhs.compareTo(rhs);
              if (result != 0) {
                 return result;
              }
            }
            // Reached only when both fields match, which is exactly the case in which equals
            // returns true.
            return 0;
        }
    }

    /**
     * Collection of optional builder methods
     */
    public static class Builder {
        protected String authenticationToken;

        protected String resourceId;

        /**
         * Each call yields a new instance holding the builder's current values, so one builder can
         * produce several requests.
         */
        public RemoveAllResourcePermissionsRequest build() {
            final RemoveAllResourcePermissionsRequest instance = new RemoveAllResourcePermissionsRequest();
            populate(instance);
            return instance;
        }
        
        /**
         * Writes every builder field onto the given instance, including nulls for fields never
         * set, so it replaces whatever that instance held.
         */
        public void populate(final RemoveAllResourcePermissionsRequest instance) {
            instance.setResourceId(resourceId);
            instance.setAuthenticationToken(authenticationToken);
        }

		public Builder withAuthenticationToken(String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		public Builder withResourceId(String resourceId) {
			this.resourceId = resourceId;
			return this;
		}

    }

}
