package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * A facet value with its count. Ordering ranks by count before value, unlike the field declaration
 * order.
 */
public class Facet implements Comparable<Facet> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws"
      + ".gorillaboy.Facet");
  private String value;

  private Long count;

  /**
   * <p>Default constructor for an empty Facet.</p>
   */
  public Facet() {
  }

  /**
   * @see Comparable#compareTo(Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated Facet that) {
    // A null argument returns -1, so this facet sorts before null.
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }

    // Long compareTo orders numerically, so count 3 sorts before count 10 whatever the values.
    Comparable<Long> lhsCount = this.getCount();
    Long rhsCount = that.getCount();
    // The reference check is only a shortcut. Distinct Long objects holding the same number still
    // reach compareTo and tie.
    if (lhsCount != rhsCount) {
      // A null count sorts before any non-null count.
      if (lhsCount == null) {
        return -1;
      }
      if (rhsCount == null) {
        return 1;
      }
      int comparison = lhsCount.compareTo(rhsCount);
      if (comparison != 0) {
        return comparison;
      }
    }
    // Value decides only between equal counts, including two null counts.
    Comparable<String> lhsValue = this.getValue();
    String rhsValue = that.getValue();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) {
        return -1;
      }
      if (rhsValue == null) {
        return 1;
      }
      int comparison = lhsValue.compareTo(rhsValue);
      if (comparison != 0) {
        return comparison;
      }
    }

    // Zero exactly when count and value both match, in line with equals.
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
    // Two nulls are equal, and a null never equals a non-null.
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
    if (!(that instanceof Facet)) {
      return false;
    }

    Facet other = (Facet) that;
    return internalEqualityCheck(this.getCount(), other.getCount())
            && internalEqualityCheck(this.getValue(), other.getValue());
  }

  /**
   * <p>
   * The count of the facet.
   * </p>
   *
   * @return <p>
   * The count of the facet.
   * </p>
   */
  public Long getCount() {

    return count;
  }

  /**
   * <p>
   * The value of the facet.
   * </p>
   *
   * @return <p>
   * The value of the facet.
   * </p>
   */
  public String getValue() {

    return value;
  }

  /**
   * <p>Computes the hash code from the class name and the fields of the current object.</p>
   *
   * @see Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Count is hashed before value, in the same order as equals; a null count adds 0.
    return internalHashCodeCompute(classNameHashCode, this.getCount(), this.getValue());
  }

  /**
   * <p>
   * The count of the facet.
   * </p>
   *
   * @param count <p>
   * The count of the facet.
   * </p>
   */
  public void setCount(Long count) {

    this.count = count;
  }

  /**
   * <p>
   * The value of the facet.
   * </p>
   *
   * @param value <p>
   * The value of the facet.
   * </p>
   */
  public void setValue(String value) {

    this.value = value;
  }

  /**
   * <p>Builder class for building an instance of Facet as a fluent API.</p>
   */
  public static class Builder {

    protected String value;

    protected Long count;

    /**
     * <p>Default constructor for an empty Builder.</p>
     */
    public Builder() {
    }

    /**
     * <p>Constructs the Facet object associated with this builder.</p>
     *
     * @return the Facet object that was built
     */
    public Facet build() {
      Facet result = new Facet();
      populate(result);
      return result;
    }

    /**
     * <p>Populates a Facet object from this builder.</p>
     *
     * @param result a Facet to populate from this builder
     */
    public void populate(Facet result) {
      // Both fields are set even when null, overwriting what the target held.
      result.setCount(count);
      result.setValue(value);
    }

    /**
     * Sets the count of the facet.
     *
     * @return this builder
     * @see Facet#getCount()
     */
    public Builder withCount(Long count) {
      this.count = count;
      return this;
    }

    /**
     * Sets the value of the facet.
     *
     * @return this builder
     * @see Facet#getValue()
     */
    public Builder withValue(String value) {
      this.value = value;
      return this;
    }

  }

}
