package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Response object from updating the access control policy of an organisation.
 */
public class UpdateOrganizationAccessControlPolicyResponse implements Comparable<UpdateOrganizationAccessControlPolicyResponse> {

    /**
     * Seeds hashCode so this type hashes apart from other types holding an equal policy. Its value
     * is 31 plus the string's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateOrganizationAccessControlPolicyResponse");

    private AccessControlPolicy accessControlPolicy;

    /**
     * <p>
     * The organisation access control policy following the update.
     * </p>
     *
     * @return <p>
     * The organisation access control policy following the update.
     * </p>
     */
    public AccessControlPolicy getAccessControlPolicy() {
        return this.accessControlPolicy;
    }

    /**
     * <p>
     * The organisation access control policy following the update.
     * </p>
     *
     * @param accessControlPolicy <p>
     *                            The organisation access control policy following the update.
     *                            </p>
     */
    public void setAccessControlPolicy(AccessControlPolicy accessControlPolicy) {
        this.accessControlPolicy = accessControlPolicy;
    }


    /**
     * This returns a builder for a {@link UpdateOrganizationAccessControlPolicyResponse}.
     *
     * @return a new builder class for building an instance of a {@link UpdateOrganizationAccessControlPolicyResponse}
     */
    public static UpdateOrganizationAccessControlPolicyResponse.Builder builder() {
        return new UpdateOrganizationAccessControlPolicyResponse.Builder();
    }



    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal; otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }



    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and unrelated types, so both return false.
        if (!(obj instanceof UpdateOrganizationAccessControlPolicyResponse)) {
            return false;
        }

        UpdateOrganizationAccessControlPolicyResponse other = (UpdateOrganizationAccessControlPolicyResponse) obj;
        return
            internalEqualityCheck(this.getAccessControlPolicy(), other.getAccessControlPolicy());
    }

    @Override
    public int hashCode() {
        // With a null policy this is 31 * (31 + seed), because Arrays.hashCode starts at 1 and
        // counts null as 0.
        return internalHashCodeCompute(
            classNameHashCode,
                getAccessControlPolicy()
        );
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateOrganizationAccessControlPolicyResponse other) {
        // A null argument returns -1, so null orders after this object instead of throwing.
        if (other == null) {
          return -1;
        }
        if (other == this) {
          return 0;
        }
        
            Object lhsAccessControlPolicy = this.getAccessControlPolicy();
            Object rhsAccessControlPolicy = other.getAccessControlPolicy();
            
            // The same reference, or both null, counts as equal. A null policy orders before a
            // non-null one.
            if (lhsAccessControlPolicy != rhsAccessControlPolicy) {
                if (lhsAccessControlPolicy == null) {
                    return -1;
                } else if (rhsAccessControlPolicy == null) {
                    return 1;
                } else {
                    // Throws ClassCastException if the policy's runtime class does not implement
                    // Comparable.
                    int result = ((Comparable) lhsAccessControlPolicy).compareTo(rhsAccessControlPolicy);
                    if (result != 0) {
                        return result;
                    }
                }
            }
            
        return 0;
    }

    /**
     * Builder for {@link UpdateOrganizationAccessControlPolicyResponse}.
     */
  public static class Builder  {
    protected AccessControlPolicy accessControlPolicy;
    
    /**
     * Builds an instance of {@link UpdateOrganizationAccessControlPolicyResponse} based on this builder
     *
     * @return a newly built instance of {@link UpdateOrganizationAccessControlPolicyResponse}
     */
    public UpdateOrganizationAccessControlPolicyResponse build() {
      // Each call makes a fresh instance. The policy reference is shared with the builder, not
      // copied.
      UpdateOrganizationAccessControlPolicyResponse value = new UpdateOrganizationAccessControlPolicyResponse();
      this.populate(value);
      return value;
    }
    
    public void populate(UpdateOrganizationAccessControlPolicyResponse obj) {
      obj.setAccessControlPolicy(this.accessControlPolicy);
    }
    
    /**
     * Sets the value of {@link UpdateOrganizationAccessControlPolicyResponse#getAccessControlPolicy()} to be returned by the built class.
     *
     * @param accessControlPolicy the value to be set
     * @return the builder for chaining
     */
    public Builder withAccessControlPolicy(AccessControlPolicy accessControlPolicy) {
      this.accessControlPolicy = accessControlPolicy;
      return this;
    }
  }
}
