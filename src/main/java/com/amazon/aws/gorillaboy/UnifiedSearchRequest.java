/*
 * A mutable request value holding a limit, organization and user ids, a query and its category, a
 * large-data flag, a marker and an authentication token. It is filled through setters or through
 * the nested Builder, whose build() creates an empty request and copies every builder field in via
 * populate(). equals, hashCode and compareTo walk the same eight values in the same order, so
 * equal requests hash alike and compare as 0.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UnifiedSearchRequest implements Comparable<UnifiedSearchRequest> {
  /**
   * Seed placed first in every hashCode input array, computed once when the class loads.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UnifiedSearchRequest");

  /**
   * Boxed, so it is null until set; equals, hashCode and compareTo all treat null as its own
   * value.
   */
  private Integer limit;

  private String organizationId;

  private String userId;

  private String query;

  private String queryCategory;

  /**
   * Primitive, so it defaults to false and can never be null; it is boxed to Boolean when passed
   * to internalEqualityCheck and internalHashCodeCompute.
   */
  private boolean isLargeDataQuery;

  private String marker;

  private String authenticationToken;

  /**
   * Two nulls or the same reference are equal; otherwise the first value's equals decides, and a
   * null never equals a non-null.
   */
  private static boolean internalEqualityCheck(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Arrays.hashCode folds the inputs in order, multiplying the running value by 31 before adding
   * each element's hash, with null adding 0.
   */
  private static int internalHashCodeCompute(Object... inputs) {
    return Arrays.hashCode(inputs);
  }

  public Integer getLimit() {
    return this.limit;
  }

  public void setLimit(Integer value) {
    this.limit = value;
  }

  public String getOrganizationId() {
    return this.organizationId;
  }

  public void setOrganizationId(String value) {
    this.organizationId = value;
  }

  public String getUserId() {
    return this.userId;
  }

  public void setUserId(String value) {
    this.userId = value;
  }

  public String getQuery() {
    return this.query;
  }

  public void setQuery(String value) {
    this.query = value;
  }

  public String getQueryCategory() {
    return this.queryCategory;
  }

  public void setQueryCategory(String value) {
    this.queryCategory = value;
  }

  public boolean isIsLargeDataQuery() {
    return this.isLargeDataQuery;
  }

  public void setIsLargeDataQuery(boolean value) {
    this.isLargeDataQuery = value;
  }

  public String getMarker() {
    return this.marker;
  }

  public void setMarker(String value) {
    this.marker = value;
  }

  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  public void setAuthenticationToken(String value) {
    this.authenticationToken = value;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof UnifiedSearchRequest) {
      UnifiedSearchRequest that = (UnifiedSearchRequest)obj;
      // The chain stops at the first mismatch; the flag is autoboxed, so Boolean.equals compares
      // the two values.
      return internalEqualityCheck(this.getLimit(), that.getLimit()) &&
            internalEqualityCheck(this.getOrganizationId(), that.getOrganizationId()) &&
            internalEqualityCheck(this.getUserId(), that.getUserId()) &&
            internalEqualityCheck(this.getQuery(), that.getQuery()) &&
            internalEqualityCheck(this.getQueryCategory(), that.getQueryCategory()) &&
            internalEqualityCheck(this.isIsLargeDataQuery(), that.isIsLargeDataQuery()) &&
            internalEqualityCheck(this.getMarker(), that.getMarker()) &&
            internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken());
    }
    // Null or a non-request argument always yields false.
    return false;
  }

  @Override
  public int hashCode() {
    // Nine inputs are hashed, the seed then the eight fields; the flag contributes 1231 for true
    // and 1237 for false, and with two inputs after it, two requests differing only in the flag
    // hash 6 times 31 squared, 5766, apart.
    return internalHashCodeCompute(
        classNameHashCode,
        getLimit(),
        getOrganizationId(),
        getUserId(),
        getQuery(),
        getQueryCategory(),
        isIsLargeDataQuery(),
        getMarker(),
        getAuthenticationToken()
        );
  }

  /**
   * Provides a comparison implementation based on object state.
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated UnifiedSearchRequest obj) {
    // A null argument sorts after this request, since -1 places this first.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    // Limit is the first key: Integer.compareTo orders numerically, so a limit of 10 sorts before
    // 50, and a null limit sorts before any number.
    Comparable lhsLimit = this.getLimit();
    Comparable rhsLimit = obj.getLimit();
    // Reference inequality skips the comparison when both are null or the same boxed object; two
    // distinct Integer objects with equal values still reach compareTo, which returns 0.
    if (lhsLimit != rhsLimit) {
      if (lhsLimit == null) {
        return -1;
      } else if (rhsLimit == null) {
        return 1;
      } else {
        int evalComparison = lhsLimit.compareTo(rhsLimit);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    // Each later key is consulted only when every earlier key tied, and follows the same rule of
    // null first, then natural order.
    Comparable lhsOrganizationId = this.getOrganizationId();
    Comparable rhsOrganizationId = obj.getOrganizationId();
    if (lhsOrganizationId != rhsOrganizationId) {
      if (lhsOrganizationId == null) {
        return -1;
      } else if (rhsOrganizationId == null) {
        return 1;
      } else {
        int evalComparison = lhsOrganizationId.compareTo(rhsOrganizationId);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    Comparable lhsUserId = this.getUserId();
    Comparable rhsUserId = obj.getUserId();
    if (lhsUserId != rhsUserId) {
      if (lhsUserId == null) {
        return -1;
      } else if (rhsUserId == null) {
        return 1;
      } else {
        int evalComparison = lhsUserId.compareTo(rhsUserId);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    Comparable lhsQuery = this.getQuery();
    Comparable rhsQuery = obj.getQuery();
    if (lhsQuery != rhsQuery) {
      if (lhsQuery == null) {
        return -1;
      } else if (rhsQuery == null) {
        return 1;
      } else {
        int evalComparison = lhsQuery.compareTo(rhsQuery);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    Comparable lhsQueryCategory = this.getQueryCategory();
    Comparable rhsQueryCategory = obj.getQueryCategory();
    if (lhsQueryCategory != rhsQueryCategory) {
      if (lhsQueryCategory == null) {
        return -1;
      } else if (rhsQueryCategory == null) {
        return 1;
      } else {
        int evalComparison = lhsQueryCategory.compareTo(rhsQueryCategory);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    // The flag has no null case: false sorts before true, and equal flags fall through to the
    // marker.
    if (!this.isIsLargeDataQuery() && obj.isIsLargeDataQuery()) {
      return -1;
    } else if (this.isIsLargeDataQuery() && !obj.isIsLargeDataQuery()) {
      return 1;
    }

    Comparable lhsMarker = this.getMarker();
    Comparable rhsMarker = obj.getMarker();
    if (lhsMarker != rhsMarker) {
      if (lhsMarker == null) {
        return -1;
      } else if (rhsMarker == null) {
        return 1;
      } else {
        int evalComparison = lhsMarker.compareTo(rhsMarker);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    Comparable lhsAuthenticationToken = this.getAuthenticationToken();
    Comparable rhsAuthenticationToken = obj.getAuthenticationToken();
    if (lhsAuthenticationToken != rhsAuthenticationToken) {
      if (lhsAuthenticationToken == null) {
        return -1;
      } else if (rhsAuthenticationToken == null) {
        return 1;
      } else {
        int evalComparison = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    // All eight values tied, matching the case where equals returns true.
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    protected Integer limit;

    protected String organizationId;

    protected String userId;

    protected String query;

    protected String queryCategory;

    /**
     * Defaults to false, so a request built without withIsLargeDataQuery has the flag off.
     */
    protected boolean isLargeDataQuery;

    protected String marker;

    protected String authenticationToken;

    /**
     * Build the UnifiedSearchRequest.
     *
     * @return the UnifiedSearchRequest
     */
    @SuppressWarnings("deprecation")
    public UnifiedSearchRequest build() {
      // The no-argument constructor leaves every field at its default before populate copies the
      // builder's values in.
      UnifiedSearchRequest obj = new UnifiedSearchRequest();
      populate(obj);
      return obj;
    }

    /**
     * Copies all eight values unconditionally, so populating an existing request overwrites its
     * fields, writing null or false for anything never set on the builder.
     */
    public void populate(UnifiedSearchRequest obj) {
      obj.setLimit(this.limit);
      obj.setOrganizationId(this.organizationId);
      obj.setUserId(this.userId);
      obj.setQuery(this.query);
      obj.setQueryCategory(this.queryCategory);
      obj.setIsLargeDataQuery(this.isLargeDataQuery);
      obj.setMarker(this.marker);
      obj.setAuthenticationToken(this.authenticationToken);
    }

    /**
     * Sets limit.
     *
     * @param value
     *     The integer value.
     * @return The builder instance for method chaining
     */
    public Builder withLimit(Integer value) {
      this.limit = value;
      return this;
    }

    /**
     * Sets organizationId.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withOrganizationId(String value) {
      this.organizationId = value;
      return this;
    }

    /**
     * Sets userId.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withUserId(String value) {
      this.userId = value;
      return this;
    }

    /**
     * Sets query.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withQuery(String value) {
      this.query = value;
      return this;
    }

    /**
     * Sets queryCategory.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withQueryCategory(String value) {
      this.queryCategory = value;
      return this;
    }

    /**
     * Sets isLargeDataQuery.
     *
     * @param value
     *     The boolean value.
     * @return The builder instance for method chaining
     */
    public Builder withIsLargeDataQuery(boolean value) {
      this.isLargeDataQuery = value;
      return this;
    }

    /**
     * Sets marker.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withMarker(String value) {
      this.marker = value;
      return this;
    }

    /**
     * Sets authenticationToken.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withAuthenticationToken(String value) {
      this.authenticationToken = value;
      return this;
    }
  }
}
