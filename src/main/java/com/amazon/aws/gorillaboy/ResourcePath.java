/*
 * Wraps an ordered list of path components as a value object whose equality, hash and ordering
 * depend only on that list. A Builder holds the list until build or populate hands its reference
 * to setComponents. compareTo puts a null list first and, for lists that are not Comparable,
 * orders unequal lists by their hash codes.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Describes the path information of a resource.
 */
public class ResourcePath implements Comparable<ResourcePath> {
  /**
   * Kept by reference, not copied, and may be null.
   */
  private List<ResourcePathComponent> components;

  public ResourcePath() {
  }

  @SuppressWarnings({"ConstantConditions", "ObjectEquality"})
  @Deprecated
  @Override
  public int compareTo(@Deprecated final ResourcePath that) {
    // Returning -1 places a null argument after this instance.
    if (that == null) {
        return -1;
    }
    if (that == this) return 0;

    List<ResourcePathComponent> components = getComponents();
    List<ResourcePathComponent> thatComponents = that.getComponents();
    if (components != thatComponents) {
      if (components == null) {
          return -1;
      }
      if (thatComponents == null) {
          return 1;
      }
      // Common lists such as ArrayList do not implement Comparable, so they take the else branch.
      // The unchecked cast assumes a Comparable list accepts another list.
      if (components instanceof Comparable) {
        int comparison = ((Comparable<List<ResourcePathComponent>>)components).compareTo(thatComponents);
        if (comparison != 0) {
            return comparison;
        }
      } else {
        // equals runs first, so lists with the same components in the same order give 0 without
        // comparing hashes.
        if (!components.equals(thatComponents)) {
          // Orders by the Integer comparison of the two List hash codes. For example, hashes 5 and
          // 9 return -1, so this path sorts first.
          int comparison = ((Integer) components.hashCode()).compareTo(thatComponents.hashCode());
          if (comparison != 0) {
              return comparison;
          }
        }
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
   * Hash of the fully qualified class name, used as the first element of every hash array.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ResourcePath");

  @SuppressWarnings("CovariantEquals")
  @Override
  public boolean equals(final Object $that) {
    if (!($that instanceof ResourcePath)) {
      return false;
    }

    final ResourcePath that = (ResourcePath) $that;

    // True when both lists are the same reference, both are null, or they are equal by
    // List.equals. A null argument already failed the instanceof check.
    return
        internalEqualityCheck(this.getComponents(), that.getComponents());
  }

  /**
   * <p> The components of the resource path. </p>
   *
   * @return <p> The components of the resource path. </p>
   */
  public List<ResourcePathComponent> getComponents() {
    return this.components;
  }

  @Override
  public int hashCode() {
    // Hashes the pair of the class-name hash and the list. A null list counts as 0, so equal paths
    // get equal hashes.
    return internalHashCodeCompute(
        ResourcePath.classNameHashCode,
        this.getComponents());
  }

  /**
   * <p> The components of the resource path. </p>
   *
   * @param components <p> The components of the resource path. </p>
   */
  public void setComponents(final List<ResourcePathComponent> components) {
    // Stores the caller's list itself, so later changes to that list change this path's equals and
    // hashCode.
    this.components = components;
  }

  public static class Builder {
    protected List<ResourcePathComponent> components;

    public ResourcePath build() {
      final ResourcePath built = new ResourcePath();
        // populate overwrites the target's components, writing null if withComponents was never
        // called.
        populate(built);
        return built;
    }

    public void populate(final ResourcePath built) {
        built.setComponents(this.components);
    }

    public Builder withComponents(final List<ResourcePathComponent> components) {
      this.components = components;
      return this;
    }
  }
}
