/*
 * Holds the four string fields of a request to remove a user from a group: authentication token,
 * id, user ID and vendor. Instances are filled through setters or through the nested Builder,
 * whose build makes a new object and copies the builder's values onto it with populate. equals,
 * hashCode and compareTo use the order token, id, vendor, user ID. So equal instances hash alike,
 * and compareTo yields 0 only when equals holds. Any field may be null.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Removes a user from a group.
 */
public class RemoveUserFromGroupRequest implements Comparable<RemoveUserFromGroupRequest> {

	private String authenticationToken;
	private String id;
	private String userId;
	private String vendor;
	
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
    	// instanceof is false for null, so equals(null) returns false without calling any getter.
    	if (!(obj instanceof RemoveUserFromGroupRequest)) {
    		return false;
    	}
    	RemoveUserFromGroupRequest other = (RemoveUserFromGroupRequest) obj;
        // The && chain stops at the first field that differs, so a mismatched token ends the
        // check.
        return internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken()) && 
        		internalEqualityCheck(getId(), other.getId()) &&
        		internalEqualityCheck(getVendor(), other.getVendor()) &&
        		internalEqualityCheck(getUserId(), other.getUserId()) ;
      }

	/**
	 * The authentication token.
	 * 
	 */
	public String getAuthenticationToken() {
		return authenticationToken;
	}

	/**
	 * The ID of the group.
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * The ID of the user.
	 * 
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * The vendor.
	 * 
	 */
	public String getVendor() {
		return vendor;
	}
	
	/**
     * Precomputed hashcode value for speeding up hashcode
     * computation at runtime.
     */
    private static final int classNameHashCode =
        internalHashCodeCompute("com.amazon.aws.gorillaboy.RemoveUserFromGroupRequest");


    @Override
    public int hashCode() {
      // The seed comes first, then the fields in the same order as equals. With every field null
      // the value is (31 + classNameHashCode) times 31 to the fourth power, since each null adds
      // 0.
      return internalHashCodeCompute(classNameHashCode,
                                     getAuthenticationToken(),
                                     getId(),
                                     getVendor(),
                                     getUserId());
    }

	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/**
     * Compares the fields one after another; a null field sorts first.
     * @param that the object to be compared
     * @return 0 if equal, a negative value if less, a positive value if greater
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final RemoveUserFromGroupRequest that) {
        // A null argument sorts after this object instead of causing an exception.
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        } else {
            String lhs, rhs;
            int result;
            lhs = getAuthenticationToken();
            rhs = that.getAuthenticationToken();
            // The reference test skips a pair of nulls or a shared string. A null side then sorts
            // first, and otherwise String.compareTo decides. For example, tokens "a" and "b"
            // return -1 and no later field is compared.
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
            lhs = getId();
            rhs = that.getId();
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
            // Vendor is compared before user ID, so two requests that differ in both are ordered
            // by vendor alone.
            lhs = getVendor();
            rhs = that.getVendor();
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
            lhs = getUserId();
            rhs = that.getUserId();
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

        protected String id;

        protected String userId;

        protected String vendor;
        
        /**
         * Each call yields a new instance with the builder's current values, so one builder can
         * produce several requests.
         */
        public RemoveUserFromGroupRequest build() {
            final RemoveUserFromGroupRequest instance = new RemoveUserFromGroupRequest();
            populate(instance);
            return instance;
        }
        
        /**
         * Writes every builder field onto the instance, including nulls for unset fields, so any
         * earlier values are replaced.
         */
        public void populate(final RemoveUserFromGroupRequest instance) {
            instance.setAuthenticationToken(authenticationToken);
            instance.setId(id);
            instance.setVendor(vendor);
            instance.setUserId(userId);
        }

		/**
		 * @param authenticationToken value for {@link RemoveUserFromGroupRequest#getAuthenticationToken()}
		 */
		public Builder withAuthenticationToken(String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		/**
		 * @param id value for {@link RemoveUserFromGroupRequest#getId()}
		 */
		public Builder withId(String id) {
			this.id = id;
			return this;
		}

		/**
		 * @param userId value for {@link RemoveUserFromGroupRequest#getUserId()}
		 */
		public Builder withUserId(String userId) {
			this.userId = userId;
			return this;
		}

		/**
		 * @param vendor value for {@link RemoveUserFromGroupRequest#getVendor()}
		 */
		public Builder withVendor(String vendor) {
			this.vendor = vendor;
			return this;
		}
        


    }

}
