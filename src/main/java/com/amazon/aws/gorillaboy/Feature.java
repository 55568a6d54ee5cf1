package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Named feature. The name alone drives equals, hashCode and compareTo, and it may be null.
 */
public class Feature implements Comparable<Feature> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws"
      + ".gorillaboy.Feature");
  private String name;

  /**
   * <p>Default constructor for an empty Feature.</p>
   */
  public Feature() {
  }

  /**
   * @see Comparable#compareTo(Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated Feature that) {
    // A null argument returns -1, so this feature sorts before null.
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }

    Comparable<String> lhsName = this.getName();
    String rhsName = that.getName();
    if (lhsName != rhsName) {
      // A null name sorts before any non-null name, and two null names compare equal.
      if (lhsName == null) {
        return -1;
      }
      if (rhsName == null) {
        return 1;
      }
      int comparison = lhsName.compareTo(rhsName);
      if (comparison != 0) {
        return comparison;
      }
    }

    return 0;
  }

  /**
   * <p>Static Builder class for conveniently generating complex objects.</p>
   *
   * @return an instance of the Builder class for constructing this object.
   */
  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... fields) {
    return Arrays.hashCode(fields);
  }

  /**
   * @see Object#equals(Object)
   */
  @Override
  public boolean equals(Object that) {
    if (!(that instanceof Feature)) {
      return false;
    }

    Feature other = (Feature) that;
    // Two features with null names are equal.
    return internalEqualityCheck(this.getName(), other.getName());
  }

  /**
   * <p>
   * The name of the feature.
   * </p>
   *
   * @return <p>
   * The name of the feature.
   * </p>
   */
  public String getName() {

    return name;
  }

  /**
   * <p>Computes the hash code from the class name and the fields of the current object.</p>
   *
   * @see Object#hashCode()
   */
  @Override
  public int hashCode() {
    // A null name hashes as 0, giving 31*(31 + c) where c is classNameHashCode.
    return internalHashCodeCompute(classNameHashCode, this.getName());
  }

  /**
   * <p>
   * The name of the feature.
   * </p>
   *
   * @param name <p>
   * The name of the feature.
   * </p>
   */
  public void setName(String name) {

    this.name = name;
  }

  /**
   * <p>Builder class for building an instance of Feature as a fluent API.</p>
   */
  public static class Builder {

    protected String name;

    /**
     * <p>Default constructor for an empty Builder.</p>
     */
    public Builder() {
    }

    /**
     * <p>Constructs the Feature object associated with this builder.</p>
     *
     * @return the Feature object that was built
     */
    public Feature build() {
      Feature result = new Feature();
      populate(result);
      return result;
    }

    /**
     * <p>Populates a Feature object from this builder.</p>
     *
     * @param result a Feature to populate from this builder
     */
    public void populate(Feature result) {
      // Sets the name even when null.
      result.setName(name);
    }

    /**
     * Sets the name of the feature.
     *
     * @return this builder
     * @see Feature#getName()
     */
    public Builder withName(String name) {
      this.name = name;
      return this;
    }

  }

}
