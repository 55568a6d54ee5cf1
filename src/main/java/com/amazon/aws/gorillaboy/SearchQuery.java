/*
 * Holds a saved search as seven mutable properties and gives it value semantics: equals, hashCode
 * and compareTo all walk the same seven fields, so instances holding equal values match in hash
 * sets and maps and sort together. Instances come either from the no-argument constructor plus
 * setters or from the nested Builder, whose build creates an empty object and copies every builder
 * field onto it through the public setters. Nothing is checked or copied on the way in, so
 * whatever references the caller passes, nulls included, are stored as given.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

public class SearchQuery implements Comparable<SearchQuery> {
  private String createdBy;

  /**
   * Folded into hashCode as its first element, so the hash depends on the type as well as the
   * field values; Arrays.hashCode over a one-element array gives 31 plus the string's own hash. It
   * is computed once during class initialization, and the static helper it calls can be used even
   * though it is declared further down.
   */
  private static final int classNameHashCode = internalHashCodeCompute(
      "com.amazon.aws.gorillaboy.SearchQuery");

  private String queryId;

  private String queryName;

  private String queryString;

  /**
   * Holds the Date reference the setter or builder received, so changing that Date afterwards
   * changes this object's equality, hash and ordering.
   */
  private Date updateTimestamp;

  private String updatedBy;

  private String userId;

  public SearchQuery() {
  }

  /**
   * Orders by queryName, createdBy, updatedBy, userId, queryId, queryString and then
   * updateTimestamp, returning at the first field that differs. For each field, the same reference
   * on both sides (including both null) is a tie; otherwise a null side sorts first and two
   * non-null values use their natural order. For example, names "a" and "b" give a negative result
   * at once, while two null names fall through to createdBy, where a null left side against "x"
   * returns -1.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated SearchQuery rhs) {
    // A null argument sorts this object first instead of throwing.
    if (rhs == null) {
      return -1;
    }

    if (rhs == this) {
      return 0;
    }

    // The raw Comparable lets each field use its own natural order; String compares by UTF-16 code
    // units, so case and accents affect the result.
    Comparable lhsQueryName = getQueryName();
    Comparable rhsQueryName = rhs.getQueryName();

    if (!(lhsQueryName == rhsQueryName)) {
      if (lhsQueryName == null) {
        return -1;
      }
      if (rhsQueryName == null) {
        return 1;
      }
      int result = lhsQueryName.compareTo(rhsQueryName);
      if (result != 0) {
        return result;
      }
    }

    Comparable lhsCreatedBy = getCreatedBy();
    Comparable rhsCreatedBy = rhs.getCreatedBy();

    if (!(lhsCreatedBy == rhsCreatedBy)) {
      if (lhsCreatedBy == null) {
        return -1;
      }
      if (rhsCreatedBy == null) {
        return 1;
      }
      int result = lhsCreatedBy.compareTo(rhsCreatedBy);
      if (result != 0) {
        return result;
      }
    }

    Comparable lhsUpdatedBy = getUpdatedBy();
    Comparable rhsUpdatedBy = rhs.getUpdatedBy();

    if (!(lhsUpdatedBy == rhsUpdatedBy)) {
      if (lhsUpdatedBy == null) {
        return -1;
      }
      if (rhsUpdatedBy == null) {
        return 1;
      }
      int result = lhsUpdatedBy.compareTo(rhsUpdatedBy);
      if (result != 0) {
        return result;
      }
    }

    Comparable lhsUserId = getUserId();
    Comparable rhsUserId = rhs.getUserId();

    if (!(lhsUserId == rhsUserId)) {
      if (lhsUserId == null) {
        return -1;
      }
      if (rhsUserId == null) {
        return 1;
      }
      int result = lhsUserId.compareTo(rhsUserId);
      if (result != 0) {
        return result;
      }
    }

    Comparable lhsQueryId = getQueryId();
    Comparable rhsQueryId = rhs.getQueryId();

    if (!(lhsQueryId == rhsQueryId)) {
      if (lhsQueryId == null) {
        return -1;
      }
      if (rhsQueryId == null) {
        return 1;
      }
      int result = lhsQueryId.compareTo(rhsQueryId);
      if (result != 0) {
        return result;
      }
    }

    Comparable lhsQueryString = getQueryString();
    Comparable rhsQueryString = rhs.getQueryString();

    if (!(lhsQueryString == rhsQueryString)) {
      if (lhsQueryString == null) {
        return -1;
      }
      if (rhsQueryString == null) {
        return 1;
      }
      int result = lhsQueryString.compareTo(rhsQueryString);
      if (result != 0) {
        return result;
      }
    }

    // Date compares by millisecond time, so two distinct Date objects for the same instant tie
    // here and the method reaches the final 0.
    Comparable lhsUpdateTimestamp = getUpdateTimestamp();
    Comparable rhsUpdateTimestamp = rhs.getUpdateTimestamp();

    if (!(lhsUpdateTimestamp == rhsUpdateTimestamp)) {
      if (lhsUpdateTimestamp == null) {
        return -1;
      }

      if (rhsUpdateTimestamp == null) {
        return 1;
      }

      int result = lhsUpdateTimestamp.compareTo(rhsUpdateTimestamp);
      if (result != 0) {
        return result;
      }
    }

    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * True for the same reference or when both are null; otherwise lhs.equals decides, and it is
   * never called on a null lhs.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(
        rhs));
  }

  /**
   * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds that element's
   * hash (0 for null), so the order of the arguments changes the result.
   */
  private static int internalHashCodeCompute(Object... objects) {
    return Arrays.hashCode(objects);
  }

  /**
   * Checks the same seven fields as compareTo; instanceof rejects null and unrelated types but
   * accepts subclasses, and the && chain stops at the first unequal field.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof SearchQuery)) {
      return false;
    }

    SearchQuery other = (SearchQuery) o;

    return internalEqualityCheck(getQueryName(), other.getQueryName()) && internalEqualityCheck(
        getCreatedBy(), other.getCreatedBy()) && internalEqualityCheck(getUpdatedBy(), other
        .getUpdatedBy()) && internalEqualityCheck(getUserId(), other.getUserId()) &&
        internalEqualityCheck(getQueryId(), other.getQueryId()) && internalEqualityCheck(getQueryString(),
        other.getQueryString()) && internalEqualityCheck(getUpdateTimestamp(), other
        .getUpdateTimestamp());
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public String getQueryId() {
    return queryId;
  }

  public String getQueryName() {
    return queryName;
  }

  public String getQueryString() {
    return queryString;
  }

  public Date getUpdateTimestamp() {
    return updateTimestamp;
  }

  public String getUpdatedBy() {
    return updatedBy;
  }

  public String getUserId() {
    return userId;
  }

  /**
   * Hashes exactly the fields equals compares, prefixed with the class-name hash, so equal
   * instances get equal hashes.
   */
  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getQueryName(), getCreatedBy(),
        getUpdatedBy(), getUserId(), getQueryId(), getQueryString(), getUpdateTimestamp());
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public void setQueryId(String queryId) {
    this.queryId = queryId;
  }

  public void setQueryName(String queryName) {
    this.queryName = queryName;
  }

  public void setQueryString(String queryString) {
    this.queryString = queryString;
  }

  public void setUpdateTimestamp(Date updateTimestamp) {
    this.updateTimestamp = updateTimestamp;
  }

  public void setUpdatedBy(String updatedBy) {
    this.updatedBy = updatedBy;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Collects values through chained with-methods; fields left unset stay null and are written as
   * null by populate. The builder keeps its values after build, so it can produce several
   * instances or fill existing ones.
   */
  public static class Builder {
    protected String queryName;

    protected String createdBy;

    protected String updatedBy;

    protected String userId;

    protected String queryId;

    protected String queryString;

    protected Date updateTimestamp;

    public SearchQuery build() {
      SearchQuery val = new SearchQuery();
      populate(val);
      return val;
    }

    /**
     * Overwrites all seven properties of the given object, even with nulls, replacing whatever it
     * held; a null target throws NullPointerException at the first setter.
     */
    public void populate(SearchQuery result) {
      result.setQueryName(this.queryName);
      result.setCreatedBy(this.createdBy);
      result.setUpdatedBy(this.updatedBy);
      result.setUserId(this.userId);
      result.setQueryId(this.queryId);
      result.setQueryString(this.queryString);
      result.setUpdateTimestamp(this.updateTimestamp);
    }

    public Builder withCreatedBy(String createdBy) {
      this.createdBy = createdBy;
      return this;
    }

    public Builder withQueryId(String queryId) {
      this.queryId = queryId;
      return this;
    }

    public Builder withQueryName(String queryName) {
      this.queryName = queryName;
      return this;
    }

    public Builder withQueryString(String queryString) {
      this.queryString = queryString;
      return this;
    }

    public Builder withUpdateTimestamp(Date updateTimestamp) {
      this.updateTimestamp = updateTimestamp;
      return this;
    }

    public Builder withUpdatedBy(String updatedBy) {
      this.updatedBy = updatedBy;
      return this;
    }

    public Builder withUserId(String userId) {
      this.userId = userId;
      return this;
    }
  }
}
