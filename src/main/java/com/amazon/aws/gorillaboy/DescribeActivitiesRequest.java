package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * Request for a page of activities. It is mutable, with setters and a builder, and compareTo,
 * equals and hashCode all read the same ten fields.
 */
@SuppressWarnings("all")
public class DescribeActivitiesRequest implements Comparable<DescribeActivitiesRequest>{
/**
 * Per-class seed mixed into hashCode. It is computed once as Arrays.hashCode of a one-element
 * array, which equals 31 plus the hash of the class-name string.
 */
private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeActivitiesRequest");

  private Date endTime;

  private Date startTime;

  private String resourceId;

  private String organizationId;

  private String userId;

  private String activityTypes;

  private Integer limit;

  private String marker;

  /**
   * Primitive field, so it is never null and defaults to false; compareTo and equals handle it
   * without a null check.
   */
  private boolean includeIndirectActivities;

  private String authenticationToken;

  /**
   * This method will compare the data members of two DescribeActivitiesRequest objects to determine the sort order of the two objects
   * @param other The DescribeActivitiesRequest object to compare to
   * @return
   *-1
   *<ul>
   * <li>if other is null</li>
   * <li>if this.(data member) is null and other.(data member) is non-null</li>
   * <li>or all data members are equal, but other's endTime is non-null while this.endTime is null</li>
   * <li>or all data members are equal, but other's startTime is non-null while this.startTime is null</li>
   * <li>or all data members are equal, but other's resourceId is non-null while this.resourceId is null</li>
   * <li>or all data members are equal, but other's organizationId is non-null while this.organizationId is null</li>
   * <li>or all data members are equal, but other's userId is non-null while this.userId is null</li>
   * <li>or all data members are equal, but other's activityTypes is non-null while this.activityTypes is null</li>
   * <li>or all data members are equal, but other's limit is non-null while this.limit is null</li>
   * <li>or all data members are equal, but other's marker is non-null while this.marker is null</li>
   * <li>or all data members are equal, but other's includeIndirectActivities is true while this.includeIndirectActivities is false</li>
   * <li>or all data members are equal, but other's authenticationToken is non-null while this.authenticationToken is null</li>
   *</ul>
   *0
   *<ul>
   * <li>if other == this object</li>
   * <li>if all data members are equal</li>
   *</ul>
   *1
   *<ul>
   * <li>if this.(data member) is non-null and other.(data member) is null</li>
   * <li>or all data members are equal, but other's endTime is null while this.endTime is non-null</li>
   * <li>or all data members are equal, but other's startTime is null while this.startTime is non-null</li>
   * <li>or all data members are equal, but other's resourceId is null while this.resourceId is non-null</li>
   * <li>or all data members are equal, but other's organizationId is null while this.organizationId is non-null</li>
   * <li>or all data members are equal, but other's userId is null while this.userId is non-null</li>
   * <li>or all data members are equal, but other's activityTypes is null while this.activityTypes is non-null</li>
   * <li>or all data members are equal, but other's limit is null while this.limit is non-null</li>
   * <li>or all data members are equal, but other's marker is null while this.marker is non-null</li>
   * <li>or all data members are equal, but other's includeIndirectActivities is false while this.includeIndirectActivities is true</li>
   * <li>or all data members are equal, but other's authenticationToken is null while this.authenticationToken is non-null</li>
   *</ul>
   */
@Override
@Deprecated
public int compareTo(@Deprecated DescribeActivitiesRequest other) {
        // A null argument returns -1 rather than throwing, so this object orders ahead of null.
        if (other == null) {
            return -1;
        }
        // The same instance is equal without reading any field.
        if (other == this) {
            return 0;
        }

// Fields are compared in a fixed order starting with endTime, and the first field that differs
// decides the result. Moving these blocks changes the sort order.
final Date thisEndTime = getEndTime();
final Date otherEndTime = other.getEndTime();
// Reference check: when both are null or the same object, the field is skipped. Otherwise a null
// on one side orders that side first.
if(thisEndTime != otherEndTime) {
    if (thisEndTime == null)
        return -1;
    if (otherEndTime == null)
        return 1;

    // Date ordering is chronological, by millisecond time.
    @SuppressWarnings("rawtypes")
    int endTimeValue = ((Comparable) thisEndTime).compareTo(otherEndTime); ;
    if (endTimeValue != 0)
        return endTimeValue;
}
final Date thisStartTime = getStartTime();
final Date otherStartTime = other.getStartTime();
if(thisStartTime != otherStartTime) {
    if (thisStartTime == null)
        return -1;
    if (otherStartTime == null)
        return 1;

    @SuppressWarnings("rawtypes")
    int startTimeValue = ((Comparable) thisStartTime).compareTo(otherStartTime); ;
    if (startTimeValue != 0)
        return startTimeValue;
}
final String thisResourceId = getResourceId();
final String otherResourceId = other.getResourceId();
if(thisResourceId != otherResourceId) {
    if (thisResourceId == null)
        return -1;
    if (otherResourceId == null)
        return 1;

    @SuppressWarnings("rawtypes")
    int resourceIdValue = ((Comparable) thisResourceId).compareTo(otherResourceId); ;
    if (resourceIdValue != 0)
        return resourceIdValue;
}
final String thisOrganizationId = getOrganizationId();
final String otherOrganizationId = other.getOrganizationId();
if(thisOrganizationId != otherOrganizationId) {
    if (thisOrganizationId == null)
        return -1;
    if (otherOrganizationId == null)
        return 1;

    @SuppressWarnings("rawtypes")
    int organizationIdValue = ((Comparable) thisOrganizationId).compareTo(otherOrganizationId); ;
    if (organizationIdValue != 0)
        return organizationIdValue;
}
final String thisUserId = getUserId();
final String otherUserId = other.getUserId();
if(thisUserId != otherUserId) {
    if (thisUserId == null)
        return -1;
    if (otherUserId == null)
        return 1;

    @SuppressWarnings("rawtypes")
    int userIdValue = ((Comparable) thisUserId).compareTo(otherUserId); ;
    if (userIdValue != 0)
        return userIdValue;
}
final String thisActivityTypes = getActivityTypes();
final String otherActivityTypes = other.getActivityTypes();
if(thisActivityTypes != otherActivityTypes) {
    if (thisActivityTypes == null)
        return -1;
    if (otherActivityTypes == null)
        return 1;

    @SuppressWarnings("rawtypes")
    int activityTypesValue = ((Comparable) thisActivityTypes).compareTo(otherActivityTypes); ;
    if (activityTypesValue != 0)
        return activityTypesValue;
}
final Integer thisLimit = getLimit();
final Integer otherLimit = other.getLimit();
// Boxed Integers are compared by reference here. Two equal values held in separate objects still
// reach compareTo, which returns 0, and the next field is examined.
if(thisLimit != otherLimit) {
    if (thisLimit == null)
        return -1;
    if (otherLimit == null)
        return 1;

    @SuppressWarnings("rawtypes")
    int limitValue = ((Comparable) thisLimit).compareTo(otherLimit); ;
    if (limitValue != 0)
        return limitValue;
}
final String thisMarker = getMarker();
final String otherMarker = other.getMarker();
if(thisMarker != otherMarker) {
    if (thisMarker == null)
        return -1;
    if (otherMarker == null)
        return 1;

    @SuppressWarnings("rawtypes")
    int markerValue = ((Comparable) thisMarker).compareTo(otherMarker); ;
    if (markerValue != 0)
        return markerValue;
}
// The flag orders false before true. Equal flags fall through to authenticationToken.
final boolean thisIncludeIndirectActivities = isIncludeIndirectActivities();
final boolean otherIncludeIndirectActivities = other.isIncludeIndirectActivities();
if(!thisIncludeIndirectActivities && otherIncludeIndirectActivities) {
    return -1;
}
if(thisIncludeIndirectActivities && !otherIncludeIndirectActivities) {
    return 1;
}
final String thisAuthenticationToken = getAuthenticationToken();
final String otherAuthenticationToken = other.getAuthenticationToken();
if(thisAuthenticationToken != otherAuthenticationToken) {
    if (thisAuthenticationToken == null)
        return -1;
    if (otherAuthenticationToken == null)
        return 1;

    @SuppressWarnings("rawtypes")
    int authenticationTokenValue = ((Comparable) thisAuthenticationToken).compareTo(otherAuthenticationToken); ;
    if (authenticationTokenValue != 0)
        return authenticationTokenValue;
}
        // Every field matched: each pair was null, identical or compared equal.
        return 0;
    }

    /**
     * The Date is stored as given, not copied, so later changes to it by the caller alter this
     * request's ordering, equality and hash.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setActivityTypes(String activityTypes) {
        this.activityTypes = activityTypes;
    }

    public String getActivityTypes() {
        return this.activityTypes;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getMarker() {
        return this.marker;
    }

    public void setIncludeIndirectActivities(boolean includeIndirectActivities) {
        this.includeIndirectActivities = includeIndirectActivities;
    }

    public boolean isIncludeIndirectActivities() {
        return this.includeIndirectActivities;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    /**
     * Create builder object
     * @return builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each builder field starts as null, or false for the flag, and any field not set through a
     * with method reaches the request in that state.
     */
    public static class Builder {
protected Date endTime;

protected Date startTime;

protected String resourceId;

protected String organizationId;

protected String userId;

protected String activityTypes;

protected Integer limit;

protected String marker;

protected boolean includeIndirectActivities;

protected String authenticationToken;


/**
 * Each call returns a new request, so one builder can produce several. Values such as a Date are
 * shared by reference among them.
 */
public DescribeActivitiesRequest build() {
            DescribeActivitiesRequest value = new DescribeActivitiesRequest();

populate(value);

return value;
        }

/**
 * Overwrites all ten fields of the given request, including with null for fields never set on this
 * builder.
 */
public void populate(DescribeActivitiesRequest value) {
  value.setEndTime(this.endTime);

  value.setStartTime(this.startTime);

  value.setResourceId(this.resourceId);

  value.setOrganizationId(this.organizationId);

  value.setUserId(this.userId);

  value.setActivityTypes(this.activityTypes);

  value.setLimit(this.limit);

  value.setMarker(this.marker);

  value.setIncludeIndirectActivities(this.includeIndirectActivities);

  value.setAuthenticationToken(this.authenticationToken);

        }

public Builder withEndTime(Date endTime) {
    this.endTime = endTime;
    return this;
}

public Builder withStartTime(Date startTime) {
    this.startTime = startTime;
    return this;
}

public Builder withResourceId(String resourceId) {
    this.resourceId = resourceId;
    return this;
}

public Builder withOrganizationId(String organizationId) {
    this.organizationId = organizationId;
    return this;
}

public Builder withUserId(String userId) {
    this.userId = userId;
    return this;
}

public Builder withActivityTypes(String activityTypes) {
    this.activityTypes = activityTypes;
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

public Builder withIncludeIndirectActivities(boolean includeIndirectActivities) {
    this.includeIndirectActivities = includeIndirectActivities;
    return this;
}

public Builder withAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
    return this;
}

    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, does result = 31 * result + element hash,
     * with null counting as 0; int overflow wraps.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // Argument order affects the result. The flag is boxed and contributes 1231 for true and
        // 1237 for false.
        return internalHashCodeCompute(classNameHashCode,getEndTime(),getStartTime(),getResourceId(),getOrganizationId(),getUserId(),getActivityTypes(),getLimit(),getMarker(),isIncludeIndirectActivities(),getAuthenticationToken());
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof DescribeActivitiesRequest)) {
            return false;
        }
        final DescribeActivitiesRequest other = (DescribeActivitiesRequest) obj;

        return internalEqualityCheck(getEndTime(),other.getEndTime()) &&
        internalEqualityCheck(getStartTime(),other.getStartTime()) &&
        internalEqualityCheck(getResourceId(),other.getResourceId()) &&
        internalEqualityCheck(getOrganizationId(),other.getOrganizationId()) &&
        internalEqualityCheck(getUserId(),other.getUserId()) &&
        internalEqualityCheck(getActivityTypes(),other.getActivityTypes()) &&
        internalEqualityCheck(getLimit(),other.getLimit()) &&
        internalEqualityCheck(getMarker(),other.getMarker()) &&
        internalEqualityCheck(isIncludeIndirectActivities(),other.isIncludeIndirectActivities()) &&
        internalEqualityCheck(getAuthenticationToken(),other.getAuthenticationToken()) ;
    }


}
