package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request object for updating the audit email of an organisation.
 */
public class UpdateOrganizationAuditEmailRequest implements Comparable<UpdateOrganizationAuditEmailRequest> {

    /**
     * Seeds hashCode so this type hashes apart from other types with equal field values. Its value
     * is 31 plus the string's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateOrganizationAuditEmailRequest");

    private String authenticationToken;

    /**
     * A primitive, so it defaults to false and is never absent, unlike the String fields.
     */
    private boolean clearUnverifiedEmail;

    private boolean clearVerifiedEmail;

    private String organizationId;

    private String unverifiedEmailAddress;

    /**
     * <p>
     * The authentication token.
     * </p>
     *
     * @return <p>
     * The authentication token.
     * </p>
     */
    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * <p>
     * The authentication token.
     * </p>
     *
     * @param authenticationToken <p>
     *                            The authentication token.
     *                            </p>
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * <p>
     * If true, clears the unverified audit email of this organisation.
     * </p>
     *
     * @return <p>
     * If true, clears the unverified audit email of this organisation.
     * </p>
     */
    public boolean isClearUnverifiedEmail() {
        return this.clearUnverifiedEmail;
    }

    /**
     * <p>
     * If true, clears the unverified audit email of this organisation.
     * </p>
     *
     * @param clearUnverifiedEmail <p>
     *                             If true, clears the unverified audit email of this organisation.
     *                             </p>
     */
    public void setClearUnverifiedEmail(boolean clearUnverifiedEmail) {
        this.clearUnverifiedEmail = clearUnverifiedEmail;
    }

    /**
     * <p>
     * If true, clears the verified audit email of this organisation.
     * </p>
     *
     * @return <p>
     * If true, clears the verified audit email of this organisation.
     * </p>
     */
    public boolean isClearVerifiedEmail() {
        return this.clearVerifiedEmail;
    }

    /**
     * <p>
     * If true, clears the verified audit email of this organisation.
     * </p>
     *
     * @param clearVerifiedEmail <p>
     *                           If true, clears the verified audit email of this organisation.
     *                           </p>
     */
    public void setClearVerifiedEmail(boolean clearVerifiedEmail) {
        this.clearVerifiedEmail = clearVerifiedEmail;
    }

    /**
     * <p>
     * The organisation ID.
     * </p>
     *
     * @return <p>
     * The organisation ID.
     * </p>
     */
    public String getOrganizationId() {
        return this.organizationId;
    }

    /**
     * <p>
     * The organisation ID.
     * </p>
     *
     * @param organizationId <p>
     *                       The organisation ID.
     *                       </p>
     */
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * <p>
     * The unverified audit email address.
     * </p>
     *
     * @return <p>
     * The unverified audit email address.
     * </p>
     */
    public String getUnverifiedEmailAddress() {
        return this.unverifiedEmailAddress;
    }

    /**
     * <p>
     * The unverified audit email address.
     * </p>
     *
     * @param unverifiedEmailAddress <p>
     *                               The unverified audit email address.
     *                               </p>
     */
    public void setUnverifiedEmailAddress(String unverifiedEmailAddress) {
        this.unverifiedEmailAddress = unverifiedEmailAddress;
    }


    /**
     * This returns a builder for a {@link UpdateOrganizationAuditEmailRequest}.
     *
     * @return a new builder class for building an instance of a {@link UpdateOrganizationAuditEmailRequest}
     */
    public static UpdateOrganizationAuditEmailRequest.Builder builder() {
        return new UpdateOrganizationAuditEmailRequest.Builder();
    }



    /**
     * Boolean arguments arrive autoboxed, so Boolean.equals compares their values. Two nulls are
     * equal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }



    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UpdateOrganizationAuditEmailRequest)) {
            return false;
        }

        UpdateOrganizationAuditEmailRequest other = (UpdateOrganizationAuditEmailRequest) obj;
        // The field order matches hashCode and compareTo. A false flag and an unset flag are
        // indistinguishable.
        return
            internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
            && internalEqualityCheck(this.getUnverifiedEmailAddress(), other.getUnverifiedEmailAddress())
            && internalEqualityCheck(this.isClearVerifiedEmail(), other.isClearVerifiedEmail())
            && internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId())
            && internalEqualityCheck(this.isClearUnverifiedEmail(), other.isClearUnverifiedEmail());
    }

    @Override
    public int hashCode() {
        // The flags box to Boolean, which hashes to 1231 for true and 1237 for false. With six
        // elements the seed is weighted by 31^5 and the last flag by 1.
        return internalHashCodeCompute(
            classNameHashCode,
                getAuthenticationToken()
            , getUnverifiedEmailAddress()
            , isClearVerifiedEmail()
            , getOrganizationId()
            , isClearUnverifiedEmail()
        );
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateOrganizationAuditEmailRequest other) {
        // A null argument returns -1, so null orders after this object instead of throwing.
        if (other == null) {
          return -1;
        }
        if (other == this) {
          return 0;
        }
        
            Object lhsAuthenticationToken = this.getAuthenticationToken();
            Object rhsAuthenticationToken = other.getAuthenticationToken();
            
            // The same reference, or both null, counts as equal. A null token orders before a
            // non-null one.
            if (lhsAuthenticationToken != rhsAuthenticationToken) {
                if (lhsAuthenticationToken == null) {
                    return -1;
                } else if (rhsAuthenticationToken == null) {
                    return 1;
                } else {
                    // Both values are Strings, so this is the case-sensitive String ordering. The
                    // first nonzero field result decides the whole comparison.
                    int result = ((Comparable) lhsAuthenticationToken).compareTo(rhsAuthenticationToken);
                    if (result != 0) {
                        return result;
                    }
                }
            }
            
            Object lhsUnverifiedEmailAddress = this.getUnverifiedEmailAddress();
            Object rhsUnverifiedEmailAddress = other.getUnverifiedEmailAddress();
            
            // A null unverified address orders before a non-null one.
            if (lhsUnverifiedEmailAddress != rhsUnverifiedEmailAddress) {
                if (lhsUnverifiedEmailAddress == null) {
                    return -1;
                } else if (rhsUnverifiedEmailAddress == null) {
                    return 1;
                } else {
                    int result = ((Comparable) lhsUnverifiedEmailAddress).compareTo(rhsUnverifiedEmailAddress);
                    if (result != 0) {
                        return result;
                    }
                }
            }
            
            // false orders before true. Equal flags fall through to the organisation ID.
            if (!this.isClearVerifiedEmail() && other.isClearVerifiedEmail()) {
                return -1;
            }
            if (this.isClearVerifiedEmail() && !other.isClearVerifiedEmail()) {
                return 1;
            }
            
            Object lhsOrganizationId = this.getOrganizationId();
            Object rhsOrganizationId = other.getOrganizationId();
            
            // A null organisation ID orders before a non-null one.
            if (lhsOrganizationId != rhsOrganizationId) {
                if (lhsOrganizationId == null) {
                    return -1;
                } else if (rhsOrganizationId == null) {
                    return 1;
                } else {
                    int result = ((Comparable) lhsOrganizationId).compareTo(rhsOrganizationId);
                    if (result != 0) {
                        return result;
                    }
                }
            }
            
            // false orders before true. Equal flags leave the result at 0.
            if (!this.isClearUnverifiedEmail() && other.isClearUnverifiedEmail()) {
                return -1;
            }
            if (this.isClearUnverifiedEmail() && !other.isClearUnverifiedEmail()) {
                return 1;
            }
            
        // Every field matched, so ordering agrees with equals for these types.
        return 0;
    }

    /**
     * Builder for {@link UpdateOrganizationAuditEmailRequest}.
     */
  public static class Builder  {
    protected String authenticationToken;
    
    /**
     * Stays false unless withClearUnverifiedEmail is called, and populate passes that false on.
     */
    protected boolean clearUnverifiedEmail;
    
    /**
     * Stays false unless withClearVerifiedEmail is called.
     */
    protected boolean clearVerifiedEmail;
    
    protected String organizationId;
    
    protected String unverifiedEmailAddress;
    
    /**
     * Builds an instance of {@link UpdateOrganizationAuditEmailRequest} based on this builder
     *
     * @return a newly built instance of {@link UpdateOrganizationAuditEmailRequest}
     */
    public UpdateOrganizationAuditEmailRequest build() {
      // Each call makes a fresh instance, so the builder can be reused without affecting objects
      // already built.
      UpdateOrganizationAuditEmailRequest value = new UpdateOrganizationAuditEmailRequest();
      this.populate(value);
      return value;
    }
    
    /**
     * Overwrites all five fields of obj. Unset Strings become null and unset flags become false.
     */
    public void populate(UpdateOrganizationAuditEmailRequest obj) {
      obj.setAuthenticationToken(this.authenticationToken);
      obj.setUnverifiedEmailAddress(this.unverifiedEmailAddress);
      obj.setClearVerifiedEmail(this.clearVerifiedEmail);
      obj.setOrganizationId(this.organizationId);
      obj.setClearUnverifiedEmail(this.clearUnverifiedEmail);
    }
    
    /**
     * Sets the value of {@link UpdateOrganizationAuditEmailRequest#getAuthenticationToken()} to be returned by the built class.
     *
     * @param authenticationToken the value to be set
     * @return the builder for chaining
     */
    public Builder withAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /**
     * Sets the value of {@link UpdateOrganizationAuditEmailRequest#isClearUnverifiedEmail()} to be returned by the built class.
     *
     * @param clearUnverifiedEmail the value to be set
     * @return the builder for chaining
     */
    public Builder withClearUnverifiedEmail(boolean clearUnverifiedEmail) {
      this.clearUnverifiedEmail = clearUnverifiedEmail;
      return this;
    }

    /**
     * Sets the value of {@link UpdateOrganizationAuditEmailRequest#isClearVerifiedEmail()} to be returned by the built class.
     *
     * @param clearVerifiedEmail the value to be set
     * @return the builder for chaining
     */
    public Builder withClearVerifiedEmail(boolean clearVerifiedEmail) {
      this.clearVerifiedEmail = clearVerifiedEmail;
      return this;
    }

    /**
     * Sets the value of {@link UpdateOrganizationAuditEmailRequest#getOrganizationId()} to be returned by the built class.
     *
     * @param organizationId the value to be set
     * @return the builder for chaining
     */
    public Builder withOrganizationId(String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    /**
     * Sets the value of {@link UpdateOrganizationAuditEmailRequest#getUnverifiedEmailAddress()} to be returned by the built class.
     *
     * @param unverifiedEmailAddress the value to be set
     * @return the builder for chaining
     */
    public Builder withUnverifiedEmailAddress(String unverifiedEmailAddress) {
      this.unverifiedEmailAddress = unverifiedEmailAddress;
      return this;
    }
  }
}
