package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request for admin features, with paging through limit and marker. compareTo, equals and hashCode
 * read the same four fields.
 */
@SuppressWarnings("all")
public class DescribeAdminFeaturesRequest implements Comparable<DescribeAdminFeaturesRequest>{
/**
 * Per-class seed mixed into hashCode, computed once as 31 plus the hash of the class-name string.
 */
private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeAdminFeaturesRequest");

  private boolean includeConfig;

  private String authenticationToken;

  private Integer limit;

  private String marker;

  /**
   * This method will compare the data members of two DescribeAdminFeaturesRequest objects to determine the sort order of the two objects
   * @param other The DescribeAdminFeaturesRequest object to compare to
   * @return
   *-1
   *<ul>
   * <li>if other is null</li>
   * <li>if this.(data member) is null and other.(data member) is non-null</li>
   * <li>or all data members are equal, but other's includeConfig is true while this.includeConfig is false</li>
   * <li>or all data members are equal, but other's authenticationToken is non-null while this.authenticationToken is null</li>
   * <li>or all data members are equal, but other's limit is non-null while this.limit is null</li>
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
   * <li>or all data members are equal, but other's includeConfig is false while this.includeConfig is true</li>
   * <li>or all data members are equal, but other's authenticationToken is null while this.authenticationToken is non-null</li>
   * <li>or all data members are equal, but other's limit is null while this.limit is non-null</li>
   * <li>or all data members are equal, but other's marker is null while this.marker is non-null</li>
   *</ul>
   */
@Override
@Deprecated
public int compareTo(@Deprecated DescribeAdminFeaturesRequest other) {
        // A null argument returns -1 rather than throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

// includeConfig is compared first, with false before true. Then come authenticationToken, limit
// and marker, and the first difference decides.
final boolean thisIncludeConfig = isIncludeConfig();
final boolean otherIncludeConfig = other.isIncludeConfig();
if(!thisIncludeConfig && otherIncludeConfig) {
    return -1;
}
if(thisIncludeConfig && !otherIncludeConfig) {
    return 1;
}
final String thisAuthenticationToken = getAuthenticationToken();
final String otherAuthenticationToken = other.getAuthenticationToken();
// When both are null or the same object, the field is skipped. Otherwise a null on one side orders
// that side first.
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
final Integer thisLimit = getLimit();
final Integer otherLimit = other.getLimit();
// Boxed Integers are compared by reference. Equal values held in separate objects reach compareTo,
// get 0, and the comparison moves on to marker.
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
        return 0;
    }

    public void setIncludeConfig(boolean includeConfig) {
        this.includeConfig = includeConfig;
    }

    public boolean isIncludeConfig() {
        return this.includeConfig;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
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

    /**
     * Create builder object
     * @return builder
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
/**
 * Defaults to false, so a request built without withIncludeConfig has the flag off.
 */
protected boolean includeConfig;

protected String authenticationToken;

protected Integer limit;

protected String marker;


public DescribeAdminFeaturesRequest build() {
            DescribeAdminFeaturesRequest value = new DescribeAdminFeaturesRequest();

populate(value);

return value;
        }

/**
 * Overwrites all four fields of the given request, including with null for fields never set.
 */
public void populate(DescribeAdminFeaturesRequest value) {
  value.setIncludeConfig(this.includeConfig);

  value.setAuthenticationToken(this.authenticationToken);

  value.setLimit(this.limit);

  value.setMarker(this.marker);

        }

public Builder withIncludeConfig(boolean includeConfig) {
    this.includeConfig = includeConfig;
    return this;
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

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public int hashCode() {
        // The flag sits three places from the end of the array, so true versus false (1231 versus
        // 1237) shifts the hash by 6 * 31^3 = 178746, with int wrap.
        return internalHashCodeCompute(classNameHashCode,isIncludeConfig(),getAuthenticationToken(),getLimit(),getMarker());
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DescribeAdminFeaturesRequest)) {
            return false;
        }
        final DescribeAdminFeaturesRequest other = (DescribeAdminFeaturesRequest) obj;

        // The flag is boxed before the check, and Boolean.equals compares the values.
        return internalEqualityCheck(isIncludeConfig(),other.isIncludeConfig()) &&
        internalEqualityCheck(getAuthenticationToken(),other.getAuthenticationToken()) &&
        internalEqualityCheck(getLimit(),other.getLimit()) &&
        internalEqualityCheck(getMarker(),other.getMarker()) ;
    }


}
