/*
 * Carries the inputs for listing emails sent to a user: a token, a time window given by start and
 * end dates, a page limit and a marker string. Values arrive through the setters or through the
 * nested Builder, whose build makes a fresh request and copies its fields in via populate. equals,
 * hashCode, compareTo and populate walk the fields in one order: limit, token, marker, end time,
 * start time.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

public class GetEmailsSentForUserRequest implements Comparable<GetEmailsSentForUserRequest> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetEmailsSentForUserRequest");

  private String authenticationToken;

  /**
   * Date is mutable and is stored as given, so a caller that changes the passed Date afterwards
   * changes this request too.
   */
  private Date endTime;

  /**
   * A boxed Integer, so unlike a primitive it can be null, which compareTo sorts before any
   * number.
   */
  private Integer limit;

  private String marker;

  private Date startTime;

  /**
   * Ordering leads with the limit, so a request with limit 10 sorts before one with limit 50
   * whatever their other fields hold; a null argument sorts after this object.
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated GetEmailsSentForUserRequest that) {
    if (that == null) return -1;
    if (that == this) return 0;
    Comparable thisLimit = this.getLimit();
    Object thatLimit = that.getLimit();
    // This is a reference test on Integer objects: two separate boxes holding 50 pass it, then
    // compareTo returns 0 and the token is compared next.
    if (thisLimit != thatLimit) {
      if (thisLimit == null) return -1;
      if (thatLimit == null) return 1;
      int resultLimit = thisLimit.compareTo(thatLimit);
      if (resultLimit != 0) {
        return resultLimit;
      }
    }
    Comparable thisAuthenticationToken = this.getAuthenticationToken();
    Object thatAuthenticationToken = that.getAuthenticationToken();
    if (thisAuthenticationToken != thatAuthenticationToken) {
      if (thisAuthenticationToken == null) return -1;
      if (thatAuthenticationToken == null) return 1;
      int resultAuthenticationToken = thisAuthenticationToken.compareTo(thatAuthenticationToken);
      if (resultAuthenticationToken != 0) {
        return resultAuthenticationToken;
      }
    }
    Comparable thisMarker = this.getMarker();
    Object thatMarker = that.getMarker();
    if (thisMarker != thatMarker) {
      if (thisMarker == null) return -1;
      if (thatMarker == null) return 1;
      int resultMarker = thisMarker.compareTo(thatMarker);
      if (resultMarker != 0) {
        return resultMarker;
      }
    }
    // End time is compared before start time, by the millisecond instant each Date holds; the
    // start time matters only when all earlier fields tie.
    Comparable thisEndTime = this.getEndTime();
    Object thatEndTime = that.getEndTime();
    if (thisEndTime != thatEndTime) {
      if (thisEndTime == null) return -1;
      if (thatEndTime == null) return 1;
      int resultEndTime = thisEndTime.compareTo(thatEndTime);
      if (resultEndTime != 0) {
        return resultEndTime;
      }
    }
    Comparable thisStartTime = this.getStartTime();
    Object thatStartTime = that.getStartTime();
    if (thisStartTime != thatStartTime) {
      if (thisStartTime == null) return -1;
      if (thatStartTime == null) return 1;
      int resultStartTime = thisStartTime.compareTo(thatStartTime);
      if (resultStartTime != 0) {
        return resultStartTime;
      }
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static int internalHashCodeCompute(final Object... objects) {
    return Arrays.hashCode(objects);
  }

  @Override
  public boolean equals(Object that) {
    if (!(that instanceof GetEmailsSentForUserRequest)) return false;
    GetEmailsSentForUserRequest o = (GetEmailsSentForUserRequest) that;
    // Integer and Date values match by value through equals, not by reference.
    return internalEqualityCheck(this.getLimit(), o.getLimit())
            && internalEqualityCheck(this.getAuthenticationToken(), o.getAuthenticationToken())
            && internalEqualityCheck(this.getMarker(), o.getMarker())
            && internalEqualityCheck(this.getEndTime(), o.getEndTime())
            && internalEqualityCheck(this.getStartTime(), o.getStartTime());
  }

  public String getAuthenticationToken() {
    return authenticationToken;
  }

  public Date getEndTime() {
    return endTime;
  }

  public Integer getLimit() {
    return limit;
  }

  public String getMarker() {
    return marker;
  }

  public Date getStartTime() {
    return startTime;
  }

  @Override
  public int hashCode() {
    // Each Date contributes a hash derived from its millisecond value, so two Date objects for the
    // same instant hash alike, matching equals.
    return internalHashCodeCompute(classNameHashCode, getLimit(), getAuthenticationToken(), getMarker(), getEndTime(), getStartTime());
  }

  public void setAuthenticationToken(String x) {
    authenticationToken = x;
  }

  public void setEndTime(Date x) {
    endTime = x;
  }

  public void setLimit(Integer x) {
    limit = x;
  }

  public void setMarker(String x) {
    marker = x;
  }

  public void setStartTime(Date x) {
    startTime = x;
  }

  public static class Builder {
    protected String authenticationToken;
    protected Date endTime;
    protected Integer limit;
    protected String marker;
    protected Date startTime;

    public GetEmailsSentForUserRequest build() {
      GetEmailsSentForUserRequest v = new GetEmailsSentForUserRequest();
      populate(v);
      return v;
    }

    /**
     * Sets all five fields on v, nulls included, so it overwrites whatever v held before.
     */
    public void populate(GetEmailsSentForUserRequest v) {
      v.setLimit(this.limit);
      v.setAuthenticationToken(this.authenticationToken);
      v.setMarker(this.marker);
      v.setEndTime(this.endTime);
      v.setStartTime(this.startTime);
    }

    public Builder withAuthenticationToken(String x) {
      this.authenticationToken = x;
      return this;
    }

    public Builder withEndTime(Date x) {
      this.endTime = x;
      return this;
    }

    public Builder withLimit(Integer x) {
      this.limit = x;
      return this;
    }

    public Builder withMarker(String x) {
      this.marker = x;
      return this;
    }

    public Builder withStartTime(Date x) {
      this.startTime = x;
      return this;
    }
  }
}
