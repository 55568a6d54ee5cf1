/*
 * Holds the two string fields of a request to resend the organization audit email verification:
 * authentication token and organization ID. Values come in through setters or through the nested
 * Builder, whose build creates a new instance and fills it with populate. equals, hashCode,
 * compareTo and populate all take the organization ID first and the token second, so equal
 * instances hash alike. compareTo returns 0 exactly when equals is true. Fields may be null and
 * are not validated.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Resends the organization audit email verification.
 */
public class ResendOrganizationAuditEmailVerificationRequest implements Comparable<ResendOrganizationAuditEmailVerificationRequest> {

	private String authenticationToken;
    private String organizationId;
	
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
    	// instanceof is also false for null, so equals(null) returns false before any getter runs.
    	if (!(obj instanceof ResendOrganizationAuditEmailVerificationRequest)) {
    		return false;
    	}
    	ResendOrganizationAuditEmailVerificationRequest other = (ResendOrganizationAuditEmailVerificationRequest) obj;
        return internalEqualityCheck(getOrganizationId(), other.getOrganizationId()) &&
        		internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken());
      }
      
      /**
  	 * @return The authentication token.
  	 */
  	public String getAuthenticationToken() {
  		return authenticationToken;
  	}
  	
  	/**
  	 * @return The organization ID.
  	 */
  	public String getOrganizationId() {
  		return organizationId;
  	}
  	
  	/**
     * Precomputed hashcode value for speeding up hashcode
     * computation at runtime.
     */
    private static final int classNameHashCode =
        internalHashCodeCompute("com.amazon.aws.gorillaboy.ResendOrganizationAuditEmailVerificationRequest");


    @Override
    public int hashCode() {
      // Seed first, then organization ID and token in equals order. With both fields null the
      // result is (31 + classNameHashCode) * 961, since each null adds 0 after a multiply by 31.
      return internalHashCodeCompute(classNameHashCode,
                                     getOrganizationId(),
                                     getAuthenticationToken());
    }
    
    /**
	 * @param authenticationToken The authentication token.
	 * 
	 */
	public void setAuthenticationToken(String authenticationToken) {
		this.authenticationToken = authenticationToken;
	}
    
    /**
	 * @param organizationId The organization ID.
	 * 
	 */
	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}
	
	/**
     * Compares the fields one after another; a null field sorts first.
     * @param that the object to be compared
     * @return 0 if equal, a negative value if less, a positive value if greater
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final ResendOrganizationAuditEmailVerificationRequest that) {
        // A null argument sorts after this object instead of causing an exception.
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        } else {
            String lhs, rhs;
            int result;
            lhs = getOrganizationId();
            rhs = that.getOrganizationId();
            // The reference test skips a pair of nulls or a shared string. A null side then sorts
            // first, and otherwise String.compareTo decides. For example, organization IDs "a" and
            // "b" return -1 and the token is not compared.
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
            // Reached only when both fields match, which is exactly when equals returns true.
            return 0;
        }
    }

    /**
     * Collection of optional builder methods
     */
    public static class Builder {
        protected String authenticationToken;

        protected String organizationId;
        
        /**
         * Each call yields a new instance with the builder's current values, so one builder can
         * produce several requests.
         */
        public ResendOrganizationAuditEmailVerificationRequest build() {
            final ResendOrganizationAuditEmailVerificationRequest instance = new ResendOrganizationAuditEmailVerificationRequest();
            populate(instance);
            return instance;
        }
        
        /**
         * Writes both builder fields onto the instance, including nulls for fields never set,
         * replacing whatever it held.
         */
        public void populate(final ResendOrganizationAuditEmailVerificationRequest instance) {
            instance.setOrganizationId(organizationId);
            instance.setAuthenticationToken(authenticationToken);
        }

		public Builder withAuthenticationToken(String authenticationToken) {
			this.authenticationToken = authenticationToken;
			return this;
		}

		public Builder withOrganizationId(String organizationId) {
			this.organizationId = organizationId;
			return this;
		}

    }

}
