package com.amazon.aws.gorillaboy;

/**
 * Response wrapping the organization returned by an update. equals, hashCode and compareTo all
 * depend on that single field.
 */
public class UpdateOrganizationResponse implements Comparable<UpdateOrganizationResponse> {
  /**
   * Mixed into hashCode so responses of different classes with a null field usually hash apart.
   * The value equals 31 + getName().hashCode().
   */
  private static final int classNameHashCode = internalHashCodeCompute(UpdateOrganizationResponse.class.getName());
  /**
   * <p>The organization returned by the update operation.</p>
   */
  private com.amazon.aws.gorillaboy.Organization organization;

  @Override
  @Deprecated
  public int compareTo(@Deprecated final UpdateOrganizationResponse o) {
    // A null argument sorts after this response instead of causing an exception.
    if (o == null) {
      return -1;
    }
    if (o == this) {
      return 0;
    }
    final java.lang.Comparable this_organization  = getOrganization();
    final com.amazon.aws.gorillaboy.Organization that_organization = o.getOrganization();
    // Same reference or both null skips the comparison. Otherwise a null organization sorts first,
    // and two non-null ones use Organization's own ordering.
    if (this_organization != that_organization) {
      if (this_organization == null) {
        return -1;
      }
      if (that_organization == null) {
        return 1;
      }

      int organizationCompare = this_organization.compareTo(that_organization);
      if (organizationCompare != 0) {
        return organizationCompare;
      }
    }

    return 0;
  }

  /**
   * <p>Creates a new Builder for this class.</p>
   *
   * @return A new UpdateOrganizationResponse.Builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(final java.lang.Object a, final java.lang.Object b) {
    return (a == b) || ((a != null) && a.equals(b));
  }

  private static int internalHashCodeCompute(final java.lang.Object... a) {
    return java.util.Arrays.hashCode(a);
  }

  @Override
  public boolean equals(final Object o) {
    // Rejects null and other types. Equal responses need equal organizations.
    if (!(o instanceof UpdateOrganizationResponse)) {
      return false;
    }

    final UpdateOrganizationResponse that = (UpdateOrganizationResponse)o;
    return (internalEqualityCheck(this.getOrganization(), that.getOrganization()))
      ;
  }

  /**
   * <p>The organization returned by the update operation.</p>
   *
   * @return The organization returned by the update operation.
   */
  public com.amazon.aws.gorillaboy.Organization getOrganization() {
    return organization;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode of the constant and the organization. A null organization contributes 0.
    return internalHashCodeCompute(
      classNameHashCode,
      this.getOrganization()
    );
  }

  /**
   * <p>The organization returned by the update operation.</p>
   *
   * @param organization The organization returned by the update operation.
   */
  public void setOrganization(final com.amazon.aws.gorillaboy.Organization organization) {
    this.organization = organization;
  }

  public static class Builder {
    protected com.amazon.aws.gorillaboy.Organization organization;

    /**
     * <p>Creates a new UpdateOrganizationResponse populated from this Builder.</p>
     *
     * @return A new UpdateOrganizationResponse
     */
    public UpdateOrganizationResponse build() {
      UpdateOrganizationResponse value = new UpdateOrganizationResponse();
      populate(value);
      return value;
    }

    /**
     * Copies the reference, possibly null, so the response and the builder share one Organization
     * object.
     */
    public void populate(final UpdateOrganizationResponse toPopulate) {
      toPopulate.setOrganization(this.organization);
    }

    /**
     * <p>The organization returned by the update operation.</p>
     *
     * @param organization The organization returned by the update operation.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withOrganization(final com.amazon.aws.gorillaboy.Organization organization) {
      this.organization = organization;
      return this;
    }
  }
}
