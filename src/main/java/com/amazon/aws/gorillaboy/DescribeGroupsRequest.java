/*
 * Holds the inputs of a paged group listing: a paging marker, an organization id, search text, a
 * page limit and an authentication token. Callers either use the setters directly or fill a
 * Builder through its with methods and call build, which creates a new instance and hands it to
 * populate. equals, hashCode and compareTo all read the fields through the getters and cover the
 * same five fields, though compareTo visits them in its own order. No field is validated, so any
 * of them may be null.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DescribeGroupsRequest implements Comparable<DescribeGroupsRequest> {
  /**
   * Arrays.hashCode over a one-element array, so this is 31 plus the String hash of the class
   * name; seeding hashCode with it makes it unlikely that sibling request and response classes
   * with equal field values share a hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeGroupsRequest");

  private String authenticationToken;

  private Integer limit;

  private String marker;

  private String organizationId;

  private String searchQuery;

  /**
   * Orders by marker, then organizationId, searchQuery, limit and authenticationToken, and returns
   * at the first field that differs. In each step the lhs != rhs reference test lets a both-null
   * or identical pair fall through as a tie, and a null sorts before any value. Strings compare
   * lexicographically and limit compares numerically, so limit 10 against 25 gives a negative
   * result once the first three fields tie.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeGroupsRequest describeGroupsRequest) {
    // A null argument returns -1, so this object ranks before it and no NullPointerException is
    // thrown.
    if (describeGroupsRequest == null) {
      return -1;
    }
    if (describeGroupsRequest == this) {
      return 0;
    }
    {
      Comparable lhs = this.getMarker();
      Comparable rhs = describeGroupsRequest.getMarker();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        } else if (rhs == null) {
          return 1;
        }
        int ret = lhs.compareTo(rhs);
        if (ret != 0) {
          return ret;
        }
      }
    }
    {
      Comparable lhs = this.getOrganizationId();
      Comparable rhs = describeGroupsRequest.getOrganizationId();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        } else if (rhs == null) {
          return 1;
        }
        int ret = lhs.compareTo(rhs);
        if (ret != 0) {
          return ret;
        }
      }
    }
    {
      Comparable lhs = this.getSearchQuery();
      Comparable rhs = describeGroupsRequest.getSearchQuery();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        } else if (rhs == null) {
          return 1;
        }
        int ret = lhs.compareTo(rhs);
        if (ret != 0) {
          return ret;
        }
      }
    }
    {
      Comparable lhs = this.getLimit();
      Comparable rhs = describeGroupsRequest.getLimit();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        } else if (rhs == null) {
          return 1;
        }
        int ret = lhs.compareTo(rhs);
        if (ret != 0) {
          return ret;
        }
      }
    }
    {
      Comparable lhs = this.getAuthenticationToken();
      Comparable rhs = describeGroupsRequest.getAuthenticationToken();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        } else if (rhs == null) {
          return 1;
        }
        int ret = lhs.compareTo(rhs);
        if (ret != 0) {
          return ret;
        }
      }
    }
    // Reached only when all five fields tie, including pairs that are both null.
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Null-tolerant equality: two nulls are equal, a null and a non-null are not, and otherwise the
   * field type's equals decides.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /**
   * Arrays.hashCode starts at 1 and folds in each element as 31 * result + element hash, using 0
   * for a null element.
   */
  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(obj instanceof DescribeGroupsRequest)) {
      return false;
    }
    DescribeGroupsRequest rhs = (DescribeGroupsRequest) obj;
    // Uses the same five fields as hashCode and compareTo; adding or dropping a field in only one
    // of them would let equal objects hash differently.
    return internalEqualityCheck(this.getMarker(), rhs.getMarker()) &&
           internalEqualityCheck(this.getOrganizationId(), rhs.getOrganizationId()) &&
           internalEqualityCheck(this.getSearchQuery(), rhs.getSearchQuery()) &&
           internalEqualityCheck(this.getLimit(), rhs.getLimit()) &&
           internalEqualityCheck(this.getAuthenticationToken(), rhs.getAuthenticationToken());
  }

  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  public Integer getLimit() {
    return this.limit;
  }

  public String getMarker() {
    return this.marker;
  }

  public String getOrganizationId() {
    return this.organizationId;
  }

  public String getSearchQuery() {
    return this.searchQuery;
  }

  @Override
  public int hashCode() {
    // The argument order feeds the 31-based fold, so reordering these arguments changes every hash
    // value, though equal objects still hash alike.
    return internalHashCodeCompute(classNameHashCode, getMarker(), getOrganizationId(), getSearchQuery(), getLimit(), getAuthenticationToken());
  }

  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public void setMarker(String marker) {
    this.marker = marker;
  }

  public void setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
  }

  public void setSearchQuery(String searchQuery) {
    this.searchQuery = searchQuery;
  }

  /**
   * Mutable builder whose fields start null; it can be reused, and each build call gives a
   * separate instance holding the values set so far.
   */
  public static class Builder {
    protected String marker;

    protected String organizationId;

    protected String searchQuery;

    protected Integer limit;

    protected String authenticationToken;

    public DescribeGroupsRequest build() {
      DescribeGroupsRequest instance = new DescribeGroupsRequest();
      populate(instance);
      return instance;
    }

    /**
     * Copies every builder field, unset ones included, so calling this on an existing instance
     * overwrites its values with null wherever the builder holds none.
     */
    public void populate(DescribeGroupsRequest instance) {
      instance.setMarker(this.marker);
      instance.setOrganizationId(this.organizationId);
      instance.setSearchQuery(this.searchQuery);
      instance.setLimit(this.limit);
      instance.setAuthenticationToken(this.authenticationToken);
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

    public Builder withOrganizationId(String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public Builder withSearchQuery(String searchQuery) {
      this.searchQuery = searchQuery;
      return this;
    }
  }
}
