/*
 * Wraps the single Annotation returned after creating one, with a Builder that sets it. Equality,
 * hashing and ordering all defer to that one field, so a response is ordered, matched and hashed
 * by its annotation alone.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateAnnotationResponse implements Comparable<CreateAnnotationResponse> {

  private Annotation annotation;

  @Override
  @Deprecated
  public int compareTo(@Deprecated final CreateAnnotationResponse other) {

    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    {
      final Comparable mine = this.getAnnotation();
      final Comparable theirs = other.getAnnotation();
      if (mine != theirs) {
        if (mine == null) {
          return -1;
        }
        if (theirs == null) {
          return 1;
        }
        int value = mine.compareTo(theirs);
        if (value != 0) {
          return value;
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

  private static int internalHashCodeCompute(final Object... objectsToHash) {

    return Arrays.hashCode(objectsToHash);
  }

  /**
   * Per-class constant, equal to 31 plus the String hash of the class name, placed first in
   * hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateAnnotationResponse");

  @Override
  public boolean equals(final Object obj) {

    if (!(obj instanceof CreateAnnotationResponse)) {
      return false;
    }
    final CreateAnnotationResponse other = (CreateAnnotationResponse) obj;
    // True when both annotations are null, are the same object, or Annotation.equals reports them
    // equal.
    return internalEqualityCheck(this.getAnnotation(), other.getAnnotation());
  }

  /**
   * 
   * @returns <p>Information about the created annotation.</p>
   */
  public Annotation getAnnotation() {

    return annotation;
  }

  @Override
  public int hashCode() {

    return internalHashCodeCompute(classNameHashCode, getAnnotation());
  }

  /**
   * 
   * @param annotation <p>Information about the created annotation.</p>
   */
  public void setAnnotation(final Annotation annotation) {

    this.annotation = annotation;
  }

  public static class Builder {

    protected Annotation annotation;

    /**
     * Builds a new response each call, with the annotation staged at that moment, which is null if
     * none was set.
     */
    public CreateAnnotationResponse build() {

      final CreateAnnotationResponse value = new CreateAnnotationResponse();
      populate(value);
      return value;
    }

    public void populate(final CreateAnnotationResponse obj) {

      // Overwrites the target's annotation, even with null.
      obj.setAnnotation(this.annotation);
    }

    public Builder withAnnotation(final Annotation annotation) {

      this.annotation = annotation;
      return this;
    }
  }
}
