package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Response object from updating the audit email of an organisation.
 */
public class UpdateOrganizationAuditEmailResponse implements Comparable<UpdateOrganizationAuditEmailResponse> {

    /**
     * Seeds hashCode so this type hashes apart from other types holding an equal audit email. Its
     * value is 31 plus the string's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateOrganizationAuditEmailResponse");

    private OrganizationAuditEmail organizationAuditEmail;

    /**
     * <p>
     * The organisation audit email following the update.
     * </p>
     *
     * @return <p>
     * The organisation audit email following the update.
     * </p>
     */
    public OrganizationAuditEmail getOrganizationAuditEmail() {
        return this.organizationAuditEmail;
    }

    /**
     * <p>
     * The organisation audit email following the update.
     * </p>
     *
     * @param organizationAuditEmail <p>
     *                               The organisation audit email following the update.
     *                               </p>
     */
    public void setOrganizationAuditEmail(OrganizationAuditEmail organizationAuditEmail) {
        this.organizationAuditEmail = organizationAuditEmail;
    }


    /**
     * This returns a builder for a {@link UpdateOrganizationAuditEmailResponse}.
     *
     * @return a new builder class for building an instance of a {@link UpdateOrganizationAuditEmailResponse}
     */
    public static UpdateOrganizationAuditEmailResponse.Builder builder() {
        return new UpdateOrganizationAuditEmailResponse.Builder();
    }



    /**
     * Two nulls are equal; otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }



    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and unrelated types, so both return false.
        if (!(obj instanceof UpdateOrganizationAuditEmailResponse)) {
            return false;
        }

        UpdateOrganizationAuditEmailResponse other = (UpdateOrganizationAuditEmailResponse) obj;
        return
            internalEqualityCheck(this.getOrganizationAuditEmail(), other.getOrganizationAuditEmail());
    }

    @Override
    public int hashCode() {
        // With a null audit email this is 31 * (31 + seed), because Arrays.hashCode starts at 1
        // and counts null as 0.
        return internalHashCodeCompute(
            classNameHashCode,
                getOrganizationAuditEmail()
        );
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateOrganizationAuditEmailResponse other) {
        // A null argument returns -1, so null orders after this object instead of throwing.
        if (other == null) {
          return -1;
        }
        if (other == this) {
          return 0;
        }
        
            Object lhsOrganizationAuditEmail = this.getOrganizationAuditEmail();
            Object rhsOrganizationAuditEmail = other.getOrganizationAuditEmail();
            
            // The same reference, or both null, counts as equal. A null audit email orders before
            // a non-null one.
            if (lhsOrganizationAuditEmail != rhsOrganizationAuditEmail) {
                if (lhsOrganizationAuditEmail == null) {
                    return -1;
                } else if (rhsOrganizationAuditEmail == null) {
                    return 1;
                } else {
                    // Throws ClassCastException if the audit email's runtime class does not
                    // implement Comparable.
                    int result = ((Comparable) lhsOrganizationAuditEmail).compareTo(rhsOrganizationAuditEmail);
                    if (result != 0) {
                        return result;
                    }
                }
            }
            
        return 0;
    }

    /**
     * Builder for {@link UpdateOrganizationAuditEmailResponse}.
     */
  public static class Builder  {
    protected OrganizationAuditEmail organizationAuditEmail;
    
    /**
     * Builds an instance of {@link UpdateOrganizationAuditEmailResponse} based on this builder
     *
     * @return a newly built instance of {@link UpdateOrganizationAuditEmailResponse}
     */
    public UpdateOrganizationAuditEmailResponse build() {
      // Each call makes a fresh instance. The audit email reference is shared with the builder,
      // not copied.
      UpdateOrganizationAuditEmailResponse value = new UpdateOrganizationAuditEmailResponse();
      this.populate(value);
      return value;
    }
    
    public void populate(UpdateOrganizationAuditEmailResponse obj) {
      obj.setOrganizationAuditEmail(this.organizationAuditEmail);
    }
    
    /**
     * Sets the value of {@link UpdateOrganizationAuditEmailResponse#getOrganizationAuditEmail()} to be returned by the built class.
     *
     * @param organizationAuditEmail the value to be set
     * @return the builder for chaining
     */
    public Builder withOrganizationAuditEmail(OrganizationAuditEmail organizationAuditEmail) {
      this.organizationAuditEmail = organizationAuditEmail;
      return this;
    }
  }
}
