package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * The response to the <code>RefreshAccessToken</code> operation. The response
 * includes the access token, access token expiration time, and refresh
 * token.
 */
public class RefreshAccessTokenResponse implements Comparable<RefreshAccessTokenResponse> {
	
	/**
	 * The only state is three optional strings; equals, hashCode and compareTo all cover exactly
	 * these.
	 */
	private String accessToken;
	

	private String expirationDateTime;
	

	private String refreshToken;
	
	public static Builder builder() {
        return new Builder();
    }
    
    /**
     * True for the same reference, for two nulls, or when lhs.equals(rhs); equals is never called
     * on a null lhs.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
      }

      /**
       * Helper method to generate the hash code for a list of objects.
       */
      private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, with null
        // counting as 0.
        return Arrays.hashCode(objects);
      }
      
      @Override
      public boolean equals(Object obj) {
    	// instanceof also rejects null, so equals(null) is false.
    	if (!(obj instanceof RefreshAccessTokenResponse)) {
    	  return false;
    	}
    	RefreshAccessTokenResponse other = (RefreshAccessTokenResponse) obj;

        // Must test the same fields that hashCode hashes and compareTo compares, or equal objects
        // could hash or sort apart.
        return internalEqualityCheck(getAccessToken(), other.getAccessToken()) &&
        		   internalEqualityCheck(getExpirationDateTime(), other.getExpirationDateTime()) &&
        		   internalEqualityCheck(getRefreshToken(), other.getRefreshToken()) ;
      }
    
	/**
	 * @return The access token.
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @return The expiration time of the access token.
	 */
	public String getExpirationDateTime() {
		return expirationDateTime;
	}

	/**
	 * @return The refresh token.
	 */
	public String getRefreshToken() {
		return refreshToken;
	}

	/**
     * Precomputed hashcode value for speeding up hashcode
     * computation at runtime.
     */
    private static final int classNameHashCode =
        internalHashCodeCompute("com.amazon.aws.gorillaboy.RefreshAccessTokenResponse");


    @Override
    public int hashCode() {
      // With all three fields null this is (31 + classNameHashCode) * 31 * 31 * 31 = (31 +
      // classNameHashCode) * 29791, wrapping on int overflow.
      return internalHashCodeCompute(classNameHashCode,
                                     getAccessToken(),
                                     getExpirationDateTime(),
                                     getRefreshToken());
    }

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpirationDateTime(String expirationDateTime) {
		this.expirationDateTime = expirationDateTime;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
     * Compares the fields one after another; a null field sorts first.
     * @param that the object to be compared
     * @return 0 if equal, a negative value if less, a positive value if greater
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final RefreshAccessTokenResponse that) {
        // A null argument returns -1, so this object orders before null.
        if (that == null) {
            return -1;
        } else if (that == this) {
            return 0;
        } else {
            String lhs, rhs;
            int result;
            lhs = getAccessToken();
            rhs = that.getAccessToken();
            // Same reference or both null counts as a match; equal but distinct strings reach
            // compareTo, get 0 and move to the next field.
            if (lhs != rhs) {
              if (lhs == null) {
                return -1;
              }
              if (rhs == null) {
                return 1;
              }
              // Ordering is by character code and case-sensitive: "Z".compareTo("a") is 90 - 97 =
              // -7.
              result = lhs.compareTo(rhs);
              if (result != 0) {
                 return result;
              }
            }
            // Expiration values compare as text, so they order by time only when all of them share
            // one fixed-width format.
            lhs = getExpirationDateTime();
            rhs = that.getExpirationDateTime();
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
            lhs = getRefreshToken();
            rhs = that.getRefreshToken();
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
            return 0;
        }
    }

    /**
     * Collection of optional builder methods
     */
    public static class Builder {
    	protected String accessToken;

    	protected String expirationDateTime;

    	protected String refreshToken;

        
        /**
         * Each call makes a new instance, so one builder can produce several; fields never set
         * stay null.
         */
        public RefreshAccessTokenResponse build() {
            final RefreshAccessTokenResponse instance = new RefreshAccessTokenResponse();
            populate(instance);
            return instance;
        }
        
        /**
         * Overwrites all three fields of the given instance, including with null for any field not
         * set on the builder.
         */
        public void populate(final RefreshAccessTokenResponse instance) {
            instance.setAccessToken(accessToken);
            instance.setExpirationDateTime(expirationDateTime);
            instance.setRefreshToken(refreshToken);
        }

		/**
		 * @param accessToken value for {@link RefreshAccessTokenResponse#getAccessToken()}
		 */
		public Builder withAccessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		/**
		 * @param expirationDateTime value for {@link RefreshAccessTokenResponse#getExpirationDateTime()}
		 */
		public Builder withExpirationDateTime(String expirationDateTime) {
			this.expirationDateTime = expirationDateTime;
			return this;
		}


		/**
		 * @param refreshToken value for {@link RefreshAccessTokenResponse#getRefreshToken()}
		 */
		public Builder withRefreshToken(String refreshToken) {
			this.refreshToken = refreshToken;
			return this;
		}
        


    }

}
