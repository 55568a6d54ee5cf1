package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Describes the resource path.
 */
public class ResourcePathComponent implements Comparable<ResourcePathComponent> {
  /**
   * Both fields may be null; equals, hashCode and compareTo treat null as an ordinary value.
   */
  private String name;

  private String id;

  public ResourcePathComponent() {
  }

  /**
   * Orders by name, then ID. Nulls sort first, and a null argument sorts after this object. Two
   * components named alike with IDs "a1" and "b2" give a negative result, decided by ID.
   */
  @SuppressWarnings({"ConstantConditions", "ObjectEquality"})
  @Deprecated
  @Override
  public int compareTo(@Deprecated final ResourcePathComponent that) {
    if (that == null) {
        return -1;
    }
    if (that == this) return 0;

    String name = getName();
    String thatName = that.getName();
    // Same reference, including both null, counts as equal, so the ID decides.
    if (name != thatName) {
      if (name == null) {
          return -1;
      }
      if (thatName == null) {
          return 1;
      }
      int comparison = name.compareTo(thatName);
      if (comparison != 0) {
          return comparison;
      }
    }

    String id = getId();
    String thatId = that.getId();
    if (id != thatId) {
      if (id == null) {
          return -1;
      }
      if (thatId == null) {
          return 1;
      }
      int comparison = id.compareTo(thatId);
      if (comparison != 0) {
          return comparison;
      }
    }

    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object...objects) {
    return Arrays.hashCode(objects);
  }

  /**
   * The class-name seed keeps equal field values in different model classes from hashing alike.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ResourcePathComponent");

  @SuppressWarnings("CovariantEquals")
  @Override
  public boolean equals(final Object $that) {
    if (!($that instanceof ResourcePathComponent)) {
      return false;
    }

    final ResourcePathComponent that = (ResourcePathComponent) $that;

    // Uses the same two fields as compareTo and hashCode, so equal components compare as 0 and
    // hash alike.
    return
        internalEqualityCheck(this.getName(), that.getName()) &&
        internalEqualityCheck(this.getId(), that.getId());
  }

  /**
   * <p> The ID of the resource path. </p>
   *
   * @return <p> The ID of the resource path. </p>
   */
  public String getId() {
    return this.id;
  }

  /**
   * <p> The name of the resource path. </p>
   *
   * @return <p> The name of the resource path. </p>
   */
  public String getName() {
    return this.name;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(
        ResourcePathComponent.classNameHashCode,
        this.getName(), 
        this.getId());
  }

  /**
   * <p> The ID of the resource path. </p>
   *
   * @param id <p> The ID of the resource path. </p>
   */
  public void setId(final String id) {
    this.id = id;
  }

  /**
   * <p> The name of the resource path. </p>
   *
   * @param name <p> The name of the resource path. </p>
   */
  public void setName(final String name) {
    this.name = name;
  }

  public static class Builder {
    protected String name;

    protected String id;

    public ResourcePathComponent build() {
      final ResourcePathComponent built = new ResourcePathComponent();
        populate(built);
        return built;
    }

    /**
     * Copies both fields, nulls included, so populating an existing instance overwrites values the
     * builder never set.
     */
    public void populate(final ResourcePathComponent built) {
        built.setName(this.name);

        built.setId(this.id);
    }

    public Builder withId(final String id) {
      this.id = id;
      return this;
    }

    public Builder withName(final String name) {
      this.name = name;
      return this;
    }
  }
}
