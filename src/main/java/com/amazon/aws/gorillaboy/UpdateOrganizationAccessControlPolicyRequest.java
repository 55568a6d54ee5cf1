package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request object for updating the access control policy of an organisation.
 */
public class UpdateOrganizationAccessControlPolicyRequest implements Comparable<UpdateOrganizationAccessControlPolicyRequest> {

    /**
     * Seeds hashCode so that other request or response types holding equal field values still hash
     * differently. Arrays.hashCode of this one string gives 31 plus the string's own hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateOrganizationAccessControlPolicyRequest");

    private AccessControlPolicy accessControlPolicy;

    private String authenticationToken;

    private String organizationId;

    /**
     * <p>
     * The new organisation access control policy.
     * </p>
     *
     * @return <p>
     * The new organisation access control policy.
     * </p>
     */
    public AccessControlPolicy getAccessControlPolicy() {
        return this.accessControlPolicy;
    }

    /**
     * <p>
     * The new organisation access control policy.
     * </p>
     *
     * @param accessControlPolicy <p>
     *                            The new organisation access control policy.
     *                            </p>
     */
    public void setAccessControlPolicy(AccessControlPolicy accessControlPolicy) {
        this.accessControlPolicy = accessControlPolicy;
    }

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
     * This returns a builder for a {@link UpdateOrganizationAccessControlPolicyRequest}.
     *
     * @return a new builder class for building an instance of a {@link UpdateOrganizationAccessControlPolicyRequest}
     */
    public static UpdateOrganizationAccessControlPolicyRequest.Builder builder() {
        return new UpdateOrganizationAccessControlPolicyRequest.Builder();
    }



    /**
     * Two nulls are equal and a null never equals a non-null; otherwise the left value's equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element as result = 31 * result + h, with a null
     * element counting as 0.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }



    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without its own check. A
        // subclass instance can still compare equal.
        if (!(obj instanceof UpdateOrganizationAccessControlPolicyRequest)) {
            return false;
        }

        UpdateOrganizationAccessControlPolicyRequest other = (UpdateOrganizationAccessControlPolicyRequest) obj;
        return
            internalEqualityCheck(this.getAccessControlPolicy(), other.getAccessControlPolicy())
            && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
            && internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId());
    }

    @Override
    public int hashCode() {
        // With the seed first, the result is 31^4 + 31^3 * seed + 31^2 * h(policy) + 31 * h(token)
        // + h(orgId). The fields here must stay the same ones equals uses.
        return internalHashCodeCompute(
            classNameHashCode,
                getAccessControlPolicy()
            , getAuthenticationToken()
            , getOrganizationId()
        );
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateOrganizationAccessControlPolicyRequest other) {
        // A null argument returns -1, so null orders after this object instead of throwing.
        if (other == null) {
          return -1;
        }
        if (other == this) {
          return 0;
        }
        
            Object lhsAccessControlPolicy = this.getAccessControlPolicy();
            Object rhsAccessControlPolicy = other.getAccessControlPolicy();
            
            // The same reference, or both null, counts as equal and moves on to the next field. A
            // null field orders before a non-null one.
            if (lhsAccessControlPolicy != rhsAccessControlPolicy) {
                if (lhsAccessControlPolicy == null) {
                    return -1;
                } else if (rhsAccessControlPolicy == null) {
                    return 1;
                } else {
                    // Throws ClassCastException if the policy's runtime class does not implement
                    // Comparable. Fields are compared as policy, then token, then organisation ID,
                    // and the first nonzero result wins.
                    int result = ((Comparable) lhsAccessControlPolicy).compareTo(rhsAccessControlPolicy);
                    if (result != 0) {
                        return result;
                    }
                }
            }
            
            Object lhsAuthenticationToken = this.getAuthenticationToken();
            Object rhsAuthenticationToken = other.getAuthenticationToken();
            
            if (lhsAuthenticationToken != rhsAuthenticationToken) {
                if (lhsAuthenticationToken == null) {
                    return -1;
                } else if (rhsAuthenticationToken == null) {
                    return 1;
                } else {
                    // Both values are Strings here, so this is the case-sensitive String ordering.
                    int result = ((Comparable) lhsAuthenticationToken).compareTo(rhsAuthenticationToken);
                    if (result != 0) {
                        return result;
                    }
                }
            }
            
            Object lhsOrganizationId = this.getOrganizationId();
            Object rhsOrganizationId = other.getOrganizationId();
            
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
            
        // Every field was the same reference or compared as 0.
        return 0;
    }

    /**
     * Builder for {@link UpdateOrganizationAccessControlPolicyRequest}.
     */
  public static class Builder  {
    protected AccessControlPolicy accessControlPolicy;
    
    protected String authenticationToken;
    
    protected String organizationId;
    
    /**
     * Builds an instance of {@link UpdateOrganizationAccessControlPolicyRequest} based on this builder
     *
     * @return a newly built instance of {@link UpdateOrganizationAccessControlPolicyRequest}
     */
    public UpdateOrganizationAccessControlPolicyRequest build() {
      // Each call makes a fresh instance, so the builder can be reused. Later with calls do not
      // change objects already built.
      UpdateOrganizationAccessControlPolicyRequest value = new UpdateOrganizationAccessControlPolicyRequest();
      this.populate(value);
      return value;
    }
    
    /**
     * Overwrites all three fields of obj, including with null for anything never set. The policy
     * reference is shared, not copied.
     */
    public void populate(UpdateOrganizationAccessControlPolicyRequest obj) {
      obj.setAccessControlPolicy(this.accessControlPolicy);
      obj.setAuthenticationToken(this.authenticationToken);
      obj.setOrganizationId(this.organizationId);
    }
    
    /**
     * Sets the value of {@link UpdateOrganizationAccessControlPolicyRequest#getAccessControlPolicy()} to be returned by the built class.
     *
     * @param accessControlPolicy the value to be set
     * @return the builder for chaining
     */
    public Builder withAccessControlPolicy(AccessControlPolicy accessControlPolicy) {
      this.accessControlPolicy = accessControlPolicy;
      return this;
    }

    /**
     * Sets the value of {@link UpdateOrganizationAccessControlPolicyRequest#getAuthenticationToken()} to be returned by the built class.
     *
     * @param authenticationToken the value to be set
     * @return the builder for chaining
     */
    public Builder withAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /**
     * Sets the value of {@link UpdateOrganizationAccessControlPolicyRequest#getOrganizationId()} to be returned by the built class.
     *
     * @param organizationId the value to be set
     * @return the builder for chaining
     */
    public Builder withOrganizationId(String organizationId) {
      this.organizationId = organizationId;
      return this;
    }
  }
}
