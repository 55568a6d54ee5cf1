package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * One page of admin feature types plus a marker for the next page. compareTo, equals and hashCode
 * read both fields.
 */
@SuppressWarnings("all")
public class DescribeAdminFeaturesResponse implements Comparable<DescribeAdminFeaturesResponse>{
/**
 * Per-class seed mixed into hashCode, computed once as 31 plus the hash of the class-name string.
 */
private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeAdminFeaturesResponse");

  private List<AdminFeatureType> featureList;

  private String marker;

  /**
   * This method will compare the data members of two DescribeAdminFeaturesResponse objects to determine the sort order of the two objects
   * @param other The DescribeAdminFeaturesResponse object to compare to
   * @return
   *-1
   *<ul>
   * <li>if other is null</li>
   * <li>if this.(data member) is null and other.(data member) is non-null</li>
   * <li>or all data members are equal, but other's featureList is non-null while this.featureList is null</li>
   * <li>or all data members are equal, but other's marker is non-null while this.marker is null</li>
   *</ul>
   *0
   *<ul>
   * <li>if other == this object</li>
   * <li>if all data members are equal</li>
   *</ul>
   *1
   *<ul>
   * <li>if this.(data member) is non-null and other.(data member) is null</li>
   * <li>or all data members are equal, but other's featureList is null while this.featureList is non-null</li>
   * <li>or all data members are equal, but other's marker is null while this.marker is non-null</li>
   *</ul>
   */
@Override
@Deprecated
public int compareTo(@Deprecated DescribeAdminFeaturesResponse other) {
        // A null argument returns -1 rather than throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

// featureList is compared before marker, and the first difference decides.
final List<AdminFeatureType> thisFeatureList = getFeatureList();
final List<AdminFeatureType> otherFeatureList = other.getFeatureList();
if(thisFeatureList != otherFeatureList) {
    if (thisFeatureList == null)
        return -1;
    if (otherFeatureList == null)
        return 1;

    // The standard java.util lists do not implement Comparable, so for them ordering falls to the
    // hash-code branch below.
    if (thisFeatureList instanceof Comparable) {
        @SuppressWarnings("unchecked")
        int featureListValue = ((Comparable<List<AdminFeatureType>>) thisFeatureList).compareTo(otherFeatureList);
        if (featureListValue != 0)
            return featureListValue;
    } else if(!thisFeatureList.equals(otherFeatureList)){
        // Unequal lists are ordered by hash code. If the hashes match, this field decides nothing
        // and marker is compared next.
        int thisFeatureListHashCode = thisFeatureList.hashCode();
        int otherFeatureListHashCode = otherFeatureList.hashCode();

        if (thisFeatureListHashCode < otherFeatureListHashCode)
            return -1;
        if (thisFeatureListHashCode > otherFeatureListHashCode)
            return 1;

    }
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
        return 0;
    }

    /**
     * The list is stored as given, not copied, so later changes to it by the caller show through
     * here.
     */
    public void setFeatureList(List<AdminFeatureType> featureList) {
        this.featureList = featureList;
    }

    public List<AdminFeatureType> getFeatureList() {
        return this.featureList;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getMarker() {
        return this.marker;
    }

    /**
     * Create builder object
     * @return builder
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
protected List<AdminFeatureType> featureList;

protected String marker;


public DescribeAdminFeaturesResponse build() {
            DescribeAdminFeaturesResponse value = new DescribeAdminFeaturesResponse();

populate(value);

return value;
        }

/**
 * Overwrites both fields of the given response, including with null for fields never set.
 */
public void populate(DescribeAdminFeaturesResponse value) {
  value.setFeatureList(this.featureList);

  value.setMarker(this.marker);

        }

public Builder withFeatureList(List<AdminFeatureType> featureList) {
    this.featureList = featureList;
    return this;
}

public Builder withMarker(String marker) {
    this.marker = marker;
    return this;
}

    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // With seed c and both fields null, the hash is ((31 + c) * 31 + 0) * 31 + 0 = 961 * (31 +
        // c), wrapping on overflow.
        return internalHashCodeCompute(classNameHashCode,getFeatureList(),getMarker());
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DescribeAdminFeaturesResponse)) {
            return false;
        }
        final DescribeAdminFeaturesResponse other = (DescribeAdminFeaturesResponse) obj;

        // List equality is element by element, in order, so the same features in another order are
        // not equal.
        return internalEqualityCheck(getFeatureList(),other.getFeatureList()) &&
        internalEqualityCheck(getMarker(),other.getMarker()) ;
    }


}
