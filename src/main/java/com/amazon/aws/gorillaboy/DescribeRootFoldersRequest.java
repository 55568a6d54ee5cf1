package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request object whose equals, hashCode and compareTo all read authenticationToken, limit and
 * marker; a field added to one of them should be added to the others and to Builder.populate.
 */
public class DescribeRootFoldersRequest implements Comparable<DescribeRootFoldersRequest> {
  /**
   * Mixed into hashCode so another request class with the same field values gets a different hash;
   * Arrays.hashCode on one element gives 31 plus that element's hash.
   */
  private static final int classNameHashCode =
          internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeRootFoldersRequest");
  private String authenticationToken;
  private Integer limit;
  private String marker;

  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeRootFoldersRequest obj) {
    // A null argument orders this instance first rather than throwing.
    if (obj == null) return -1;
    if (obj == this) return 0;
    Comparable lhsValue = this.getAuthenticationToken();
    Comparable rhsValue = obj.getAuthenticationToken();
    if (lhsValue != rhsValue) {
      // For each field a null value orders before a non-null one; two nulls or the same reference
      // fall through to the next field.
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      if (lhsValue.compareTo(rhsValue) != 0) return lhsValue.compareTo(rhsValue);
    }
    lhsValue = (Comparable) this.getLimit();
    rhsValue = (Comparable) obj.getLimit();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      if (lhsValue.compareTo(rhsValue) != 0) return lhsValue.compareTo(rhsValue);
    }
    lhsValue = (Comparable) this.getMarker();
    rhsValue = (Comparable) obj.getMarker();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      if (lhsValue.compareTo(rhsValue) != 0) return lhsValue.compareTo(rhsValue);
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(Object obj) {
    // Also false for null, since instanceof is false for null; subclasses pass the check.
    if ((obj instanceof DescribeRootFoldersRequest) == false) return false;
    DescribeRootFoldersRequest other = (DescribeRootFoldersRequest) obj;
    return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) &&
            internalEqualityCheck(this.getLimit(), other.getLimit()) &&
            internalEqualityCheck(this.getMarker(), other.getMarker());
  }

  /**
   * The authentication token.
   *
   * @return The authentication token.
   */
  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  /**
   * The maximum number of folders to return.
   *
   * @return The maximum number of folders to return.
   */
  public Integer getLimit() {
    return this.limit;
  }

  /**
   * The marker for the next set of results.
   *
   * @return The marker for the next set of results.
   */
  public String getMarker() {
    return this.marker;
  }

  @Override
  public int hashCode() {
    // Null fields add 0. For elements a and b, Arrays.hashCode gives 31*(31 + hash(a)) + hash(b),
    // wrapping on int overflow.
    return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getLimit(), this.getMarker());
  }

  /**
   * The authentication token.
   *
   * @param authenticationToken The authentication token.
   */
  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /**
   * The maximum number of folders to return.
   *
   * @param limit The maximum number of folders to return.
   */
  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  /**
   * The marker for the next set of results.
   *
   * @param marker The marker for the next set of results.
   */
  public void setMarker(String marker) {
    this.marker = marker;
  }

  public static class Builder {
    protected String authenticationToken;
    protected Integer limit;
    protected String marker;

    public DescribeRootFoldersRequest build() {
      DescribeRootFoldersRequest instance = new DescribeRootFoldersRequest();
      populate(instance);
      return instance;
    }

    /**
     * Copies every field, nulls included, so it overwrites anything already set on the instance.
     */
    public void populate(DescribeRootFoldersRequest instance) {
      instance.setAuthenticationToken(this.authenticationToken);
      instance.setLimit(this.limit);
      instance.setMarker(this.marker);
    }

    public Builder withAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    public Builder withLimit(Integer limit) {
      this.limit = limit;
      return this;
    }

    public Builder withMarker(String marker) {
      this.marker = marker;
      return this;
    }
  }
}
