package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * One page of results: admin activities, user activities and a marker. compareTo, equals and
 * hashCode all read the same three fields.
 */
@SuppressWarnings("all")
public class DescribeActivitiesResponse implements Comparable<DescribeActivitiesResponse>{
/**
 * Per-class seed mixed into hashCode, computed once as 31 plus the hash of the class-name string.
 */
private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeActivitiesResponse");

  private List<AdminActivity> adminActivities;

  private String marker;

  private List<Activity> userActivities;

  /**
   * This method will compare the data members of two DescribeActivitiesResponse objects to determine the sort order of the two objects
   * @param other The DescribeActivitiesResponse object to compare to
   * @return
   *-1
   *<ul>
   * <li>if other is null</li>
   * <li>if this.(data member) is null and other.(data member) is non-null</li>
   * <li>or all data members are equal, but other's marker is non-null while this.marker is null</li>
   * <li>or all data members are equal, but other's adminActivities is non-null while this.adminActivities is null</li>
   * <li>or all data members are equal, but other's userActivities is non-null while this.userActivities is null</li>
   *</ul>
   *0
   *<ul>
   * <li>if other == this object</li>
   * <li>if all data members are equal</li>
   *</ul>
   *1
   *<ul>
   * <li>if this.(data member) is non-null and other.(data member) is null</li>
   * <li>or all data members are equal, but other's marker is null while this.marker is non-null</li>
   * <li>or all data members are equal, but other's adminActivities is null while this.adminActivities is non-null</li>
   * <li>or all data members are equal, but other's userActivities is null while this.userActivities is non-null</li>
   *</ul>
   */
@Override
@Deprecated
public int compareTo(@Deprecated DescribeActivitiesResponse other) {
        // A null argument returns -1 rather than throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

// Fields are compared in the order marker, adminActivities, userActivities, which is not
// declaration order. The first difference decides.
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
final List<AdminActivity> thisAdminActivities = getAdminActivities();
final List<AdminActivity> otherAdminActivities = other.getAdminActivities();
if(thisAdminActivities != otherAdminActivities) {
    if (thisAdminActivities == null)
        return -1;
    if (otherAdminActivities == null)
        return 1;

    // The standard java.util lists do not implement Comparable, so for them ordering falls to the
    // hash-code branch below.
    if (thisAdminActivities instanceof Comparable) {
        @SuppressWarnings("unchecked")
        int adminActivitiesValue = ((Comparable<List<AdminActivity>>) thisAdminActivities).compareTo(otherAdminActivities);
        if (adminActivitiesValue != 0)
            return adminActivitiesValue;
    } else if(!thisAdminActivities.equals(otherAdminActivities)){
        // Unequal lists are ordered by hash code. If the hashes match, this field decides nothing
        // and comparison moves on to userActivities.
        int thisAdminActivitiesHashCode = thisAdminActivities.hashCode();
        int otherAdminActivitiesHashCode = otherAdminActivities.hashCode();

        if (thisAdminActivitiesHashCode < otherAdminActivitiesHashCode)
            return -1;
        if (thisAdminActivitiesHashCode > otherAdminActivitiesHashCode)
            return 1;

    }
}
final List<Activity> thisUserActivities = getUserActivities();
final List<Activity> otherUserActivities = other.getUserActivities();
if(thisUserActivities != otherUserActivities) {
    if (thisUserActivities == null)
        return -1;
    if (otherUserActivities == null)
        return 1;

    if (thisUserActivities instanceof Comparable) {
        @SuppressWarnings("unchecked")
        int userActivitiesValue = ((Comparable<List<Activity>>) thisUserActivities).compareTo(otherUserActivities);
        if (userActivitiesValue != 0)
            return userActivitiesValue;
    } else if(!thisUserActivities.equals(otherUserActivities)){
        // If the hashes match, this last field decides nothing and the method returns 0.
        int thisUserActivitiesHashCode = thisUserActivities.hashCode();
        int otherUserActivitiesHashCode = otherUserActivities.hashCode();

        if (thisUserActivitiesHashCode < otherUserActivitiesHashCode)
            return -1;
        if (thisUserActivitiesHashCode > otherUserActivitiesHashCode)
            return 1;

    }
}
        return 0;
    }

    /**
     * The list is stored as given, not copied, so later changes to it by the caller show through
     * here.
     */
    public void setAdminActivities(List<AdminActivity> adminActivities) {
        this.adminActivities = adminActivities;
    }

    public List<AdminActivity> getAdminActivities() {
        return this.adminActivities;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getMarker() {
        return this.marker;
    }

    public void setUserActivities(List<Activity> userActivities) {
        this.userActivities = userActivities;
    }

    public List<Activity> getUserActivities() {
        return this.userActivities;
    }

    /**
     * Create builder object
     * @return builder
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
protected List<AdminActivity> adminActivities;

protected String marker;

protected List<Activity> userActivities;


public DescribeActivitiesResponse build() {
            DescribeActivitiesResponse value = new DescribeActivitiesResponse();

populate(value);

return value;
        }

/**
 * Overwrites all three fields of the given response, including with null for fields never set.
 */
public void populate(DescribeActivitiesResponse value) {
  value.setAdminActivities(this.adminActivities);

  value.setMarker(this.marker);

  value.setUserActivities(this.userActivities);

        }

public Builder withAdminActivities(List<AdminActivity> adminActivities) {
    this.adminActivities = adminActivities;
    return this;
}

public Builder withMarker(String marker) {
    this.marker = marker;
    return this;
}

public Builder withUserActivities(List<Activity> userActivities) {
    this.userActivities = userActivities;
    return this;
}

    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // The argument order matches compareTo. List.hashCode depends on element order, so the
        // same activities in another order hash differently.
        return internalHashCodeCompute(classNameHashCode,getMarker(),getAdminActivities(),getUserActivities());
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DescribeActivitiesResponse)) {
            return false;
        }
        final DescribeActivitiesResponse other = (DescribeActivitiesResponse) obj;

        // List equality is element by element, in order.
        return internalEqualityCheck(getMarker(),other.getMarker()) &&
        internalEqualityCheck(getAdminActivities(),other.getAdminActivities()) &&
        internalEqualityCheck(getUserActivities(),other.getUserActivities()) ;
    }


}
