/*
 * Carries the four string fields of a request to remove a principal's permission on a resource:
 * authentication token, principal ID, principal type and resource ID. Values come in through
 * setters or through the nested Builder, whose build creates a fresh object and passes it to
 * populate. equals, hashCode, compareTo and populate all walk the fields in one order: token,
 * principal type, principal ID, then resource ID. That order differs from the declaration order. A
 * new field has to be added to all four for equal objects to keep hashing alike and comparing as
 * 0.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class RemoveResourcePermissionRequest implements Comparable<RemoveResourcePermissionRequest> {

	private String authenticationToken;
	private String principalId;
	private String principalType;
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
        return Arrays.hashCode(objects);
      }
      
      @Override
      public boolean equals(Object obj) {
    	// instanceof rejects both null and unrelated types, so the cast below cannot fail.
    	if (!(obj instanceof RemoveResourcePermissionRequest)) {
    		return false;
    	}
    	RemoveResourcePermissionRequest other = (RemoveResourcePermissionRequest) obj;
        // The && chain stops at the first differing field, so later getters are not called once a
        // mismatch is found.
        return internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken()) && 
        		internalEqualityCheck(getPrincipalType(), other.getPrincipalType()) &&
        		internalEqualityCheck(getPrincipalId(), other.getPrincipalId()) &&
        		internalEqualityCheck(getResourceId(), other.getResourceId()) ;
      }


	/**
	 * @return The authentication token of the administrator.
	 */
	public String getAuthenticationToken() {
		return authenticationToken;
	}


	/**
	 * @return The principal ID.
	 */
	public String getPrincipalId() {
		return principalId;
	}

	
	/**
	 * @return The principal type.
	 */
	public String getPrincipalType() {
		return principalType;
	}
	
	/**
	 * @return The resource ID.
	 */
	public String getResourceId() {
		return resourceId;
	}
	
	/**
     * Precomputed hashcode value for speeding up hashcode
     * computation at runtime.
     */
    private static final int classNameHashCode =
        internalHashCodeCompute("com.amazon.aws.gorillaboy.RemoveResourcePermissionRequest");


    @Override
    public int hashCode() {
      // The seed comes first, then the fields in equals order. With all four fields null the value
      // is (31 + classNameHashCode) multiplied by 31 four times, because each null contributes 0.
      return internalHashCodeCompute(classNameHashCode,
                                     getAuthenticationToken(),
                                     getPrincipalType(),
                                     getPrincipalId(),
                                     getResourceId());
    }



	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	public void setPrincipalId(String principalId) {
		this.principalId = principalId;
	}


	public void setPrincipalType(String principalType) {
		this.principalType = principalType;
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
    public int compareTo(@Deprecated final RemoveResourcePermissionRequest that) {
        // A null argument sorts after this object instead of causing an exception.
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        } else {
            String lhs, rhs;
            int result;
            // Fields are compared in the same order as in equals, so the first difference decides
            // the sign. For example, tokens "x" and "y" give -1 whatever the other three fields
            // hold.
            lhs = getAuthenticationToken();
            rhs = that.getAuthenticationToken();
            // The reference test skips a pair of nulls or a shared string. Only then are nulls
            // ranked first, and String.compareTo is called only on two non-null values.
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
            lhs = getPrincipalType();
            rhs = that.getPrincipalType();
            // If only this object's principal type is null, the result is -1 even when the
            // principal IDs or resource IDs would order the other way.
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
            lhs = getPrincipalId();
            rhs = that.getPrincipalId();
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
            lhs = getResourceId();
            rhs = that.getResourceId();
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
            // Reached only when all four fields match, which is exactly when equals returns true.
            return 0;
        }
    }

    /**
     * Collection of optional builder methods
     */
    public static class Builder {
        protected String authenticationToken;

        protected String principalId;

        protected String principalType;

        protected String resourceId;
        
        /**
         * Each call yields a new instance with the builder's current values, so one builder can
         * produce several requests.
         */
        public RemoveResourcePermissionRequest build() {
            final RemoveResourcePermissionRequest instance = new RemoveResourcePermissionRequest();
            populate(instance);
            return instance;
        }
        
        /**
         * Sets all four fields in the same order as equals, passing null for any field never given
         * to the builder.
         */
        public void populate(final RemoveResourcePermissionRequest instance) {
            instance.setAuthenticationToken(authenticationToken);
            instance.setPrincipalType(principalType);
            instance.setPrincipalId(principalId);
            instance.setResourceId(resourceId);
        }

		/**
		 * @param authenticationToken value for {@link RemoveResourcePermissionRequest#getAuthenticationToken()}
		 */
		public Builder withAuthenticationToken(String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		/**
		 * @param principalId value for {@link RemoveResourcePermissionRequest#getPrincipalId()}
		 */
		public Builder withPrincipalId(String principalId) {
			this.principalId = principalId;
			return this;
		}

		/**
		 * @param principalType value for {@link RemoveResourcePermissionRequest#getPrincipalType()}
		 */
		public Builder withPrincipalType(String principalType) {
			this.principalType = principalType;
			return this;
		}

		/**
		 * @param resourceId value for {@link RemoveResourcePermissionRequest#getResourceId()}
		 */
		public Builder withResourceId(String resourceId) {
			this.resourceId = resourceId;
			return this;
		}
        

    }


}
