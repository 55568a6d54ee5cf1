/*
 * Holds the inputs for creating an annotation on a document version as a mutable bean with ten
 * fields, each nullable, plus getters and setters. A nested Builder stages the same ten values and
 * copies them into a new instance through the setters. Equality, hashing and ordering all read the
 * same ten fields, so requests that are equal also hash alike. Ordering walks the fields in a
 * fixed key order and stops at the first difference, placing null values before non-null ones.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Instances are mutable, so changing a field after the object is placed in a sorted or hashed
 * collection changes its position and hash.
 */
public class CreateAnnotationRequest implements Comparable<CreateAnnotationRequest> {

  private String annotationType;

  private String authenticationToken;

  private String documentId;

  private String parentId;

  /**
   * The list passed to the setter or the Builder is stored by reference, not copied, so later
   * changes to that list show through this request.
   */
  private List<Rectangle> regions;

  /**
   * Boxed Integer rather than int, so an unset page number stays null and sorts first in
   * compareTo.
   */
  private Integer startPageNumber;

  private String text;

  private String threadId;

  private String versionId;

  private String visibility;

  /**
   * Keys are checked in the order documentId, versionId, visibility, text, threadId,
   * authenticationToken, startPageNumber, parentId, regions, annotationType, and the first
   * non-zero result is returned. Example: documentId "a" against "b" returns -1 from
   * String.compareTo at once, and no later field is read.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final CreateAnnotationRequest other) {

    // A null argument makes this instance sort before it, rather than throwing.
    if (other == null) {
      return -1;
    }
    // Comparing an instance with itself short-cuts to a tie without reading any field.
    if (other == this) {
      return 0;
    }
    {
      final Comparable mine = this.getDocumentId();
      final Comparable theirs = other.getDocumentId();
      // The reference test skips the key when both sides are the same object or both are null. It
      // also ensures compareTo is never called on a null receiver, because the two null checks
      // below run first.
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
    {
      final Comparable mine = this.getVersionId();
      final Comparable theirs = other.getVersionId();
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
    {
      final Comparable mine = this.getVisibility();
      final Comparable theirs = other.getVisibility();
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
    {
      final Comparable mine = this.getText();
      final Comparable theirs = other.getText();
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
    {
      final Comparable mine = this.getThreadId();
      final Comparable theirs = other.getThreadId();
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
    {
      final Comparable mine = this.getAuthenticationToken();
      final Comparable theirs = other.getAuthenticationToken();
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
    {
      // Integer compares by number, so page 2 against page 10 gives a negative result, unlike a
      // text comparison of "2" and "10".
      final Comparable mine = this.getStartPageNumber();
      final Comparable theirs = other.getStartPageNumber();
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
    {
      final Comparable mine = this.getParentId();
      final Comparable theirs = other.getParentId();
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
    {
      // Regions are typed as List, not Comparable, so this key needs its own handling below.
      final List<Rectangle> mine = this.getRegions();
      final List<Rectangle> theirs = other.getRegions();
      if (mine != theirs) {
        if (mine == null) {
          return -1;
        }
        if (theirs == null) {
          return 1;
        }
        int value;
        // The check is made at run time, because only the concrete list object can say whether it
        // is Comparable.
        if (mine instanceof Comparable) {
          value = ((Comparable) mine).compareTo(theirs);
          if (value != 0) {
            return value;
          }
        }
        else {
          // Lists are not comparable; fall back to ordering by hash code
          if (!mine.equals(theirs)) {
            // Order then depends on the lists' hash codes, not on their contents as read. If two
            // different lists share a hash code, this key counts as a tie and annotationType
            // decides.
            int mineHash = mine.hashCode();
            int theirsHash = theirs.hashCode();
            if (mineHash < theirsHash) {
              return -1;
            }
            if (mineHash > theirsHash) {
              return 1;
            }
          }
        }
      }
    }
    {
      final Comparable mine = this.getAnnotationType();
      final Comparable theirs = other.getAnnotationType();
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
    // Every one of the ten keys tied.
    return 0;
  }

  /**
   * Each call returns a new Builder, so separate callers share no staged values.
   */
  public static Builder builder() {

    return new Builder();
  }

  /**
   * Returns true when both are the same reference, which includes both null. Otherwise it returns
   * lhs.equals(rhs) only when lhs is non-null.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {

    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /**
   * The varargs are packed into an array. Arrays.hashCode starts at 1 and folds in each element as
   * 31 * result + hash, with null elements adding 0.
   */
  private static int internalHashCodeCompute(final Object... objectsToHash) {

    return Arrays.hashCode(objectsToHash);
  }

  /**
   * Computed once when the class loads. Because the array has one element, the value is 31 plus
   * the String hash of the class name. It goes first in hashCode as a per-class constant.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateAnnotationRequest");

  @Override
  public boolean equals(final Object obj) {

    // instanceof is false for null, so equals(null) returns false. Subclass instances pass the
    // check.
    if (!(obj instanceof CreateAnnotationRequest)) {
      return false;
    }
    final CreateAnnotationRequest other = (CreateAnnotationRequest) obj;
    // The && chain stops at the first unequal field. Regions are compared with List.equals, which
    // matches element by element in order.
    return internalEqualityCheck(this.getDocumentId(), other.getDocumentId()) && internalEqualityCheck(this.getVersionId(), other.getVersionId()) && internalEqualityCheck(this.getVisibility(), other.getVisibility()) && internalEqualityCheck(this.getText(), other.getText()) && internalEqualityCheck(this.getThreadId(), other.getThreadId()) && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getStartPageNumber(), other.getStartPageNumber()) && internalEqualityCheck(this.getParentId(), other.getParentId()) && internalEqualityCheck(this.getRegions(), other.getRegions()) && internalEqualityCheck(this.getAnnotationType(), other.getAnnotationType());
  }

  /**
   * 
   * @returns <p>The type of the annotation.</p>
   */
  public String getAnnotationType() {

    return annotationType;
  }

  /**
   * 
   * @returns <p>The authentication token.</p>
   */
  public String getAuthenticationToken() {

    return authenticationToken;
  }

  /**
   * 
   * @returns <p>The ID of the document.</p>
   */
  public String getDocumentId() {

    return documentId;
  }

  /**
   * 
   * @returns <p>The ID of the parent annotation. </p>
   */
  public String getParentId() {

    return parentId;
  }

  /**
   * 
   * @returns <p>The rectangles that the annotation is referencing.</p>
   */
  public List<Rectangle> getRegions() {

    return regions;
  }

  /**
   * 
   * @returns <p>The page that the annotation appears on.</p>
   */
  public Integer getStartPageNumber() {

    return startPageNumber;
  }

  /**
   * 
   * @returns <p>The content of the annotation.</p>
   */
  public String getText() {

    return text;
  }

  /**
   * 
   * @returns <p>The ID of the thread that the annotation belongs to. </p>
   */
  public String getThreadId() {

    return threadId;
  }

  /**
   * 
   * @returns <p>The version ID of the document.</p>
   */
  public String getVersionId() {

    return versionId;
  }

  /**
   * 
   * @returns <p>The visibility of the annotation.</p>
   */
  public String getVisibility() {

    return visibility;
  }

  @Override
  public int hashCode() {

    // Uses the same ten fields as equals, in the same order, after the class constant, so equal
    // requests always produce the same hash.
    return internalHashCodeCompute(classNameHashCode, getDocumentId(), getVersionId(), getVisibility(), getText(), getThreadId(), getAuthenticationToken(), getStartPageNumber(), getParentId(), getRegions(), getAnnotationType());
  }

  /**
   * 
   * @param annotationType <p>The type of the annotation.</p>
   */
  public void setAnnotationType(final String annotationType) {

    this.annotationType = annotationType;
  }

  /**
   * 
   * @param authenticationToken <p>The authentication token.</p>
   */
  public void setAuthenticationToken(final String authenticationToken) {

    this.authenticationToken = authenticationToken;
  }

  /**
   * 
   * @param documentId <p>The ID of the document.</p>
   */
  public void setDocumentId(final String documentId) {

    this.documentId = documentId;
  }

  /**
   * 
   * @param parentId <p>The ID of the parent annotation. </p>
   */
  public void setParentId(final String parentId) {

    this.parentId = parentId;
  }

  /**
   * 
   * @param regions <p>The rectangles that the annotation is referencing.</p>
   */
  public void setRegions(final List<Rectangle> regions) {

    // Stores the caller's list itself, not a copy.
    this.regions = regions;
  }

  /**
   * 
   * @param startPageNumber <p>The page that the annotation appears on.</p>
   */
  public void setStartPageNumber(final Integer startPageNumber) {

    this.startPageNumber = startPageNumber;
  }

  /**
   * 
   * @param text <p>The content of the annotation.</p>
   */
  public void setText(final String text) {

    this.text = text;
  }

  /**
   * 
   * @param threadId <p>The ID of the thread that the annotation belongs to. </p>
   */
  public void setThreadId(final String threadId) {

    this.threadId = threadId;
  }

  /**
   * 
   * @param versionId <p>The version ID of the document.</p>
   */
  public void setVersionId(final String versionId) {

    this.versionId = versionId;
  }

  /**
   * 
   * @param visibility <p>Sets the visibility of the annotation.</p>
   */
  public void setVisibility(final String visibility) {

    this.visibility = visibility;
  }

  /**
   * Mutable and reusable: each build call produces a new request from whatever values are staged
   * at that moment.
   */
  public static class Builder {

    protected String annotationType;

    protected String authenticationToken;

    protected String documentId;

    protected String parentId;

    protected List<Rectangle> regions;

    protected Integer startPageNumber;

    protected String text;

    protected String threadId;

    protected String versionId;

    protected String visibility;

    /**
     * The request is created empty, and every field is then filled by populate.
     */
    public CreateAnnotationRequest build() {

      final CreateAnnotationRequest value = new CreateAnnotationRequest();
      populate(value);
      return value;
    }

    /**
     * Writes all ten fields, including nulls for values never staged. Calling it on an existing
     * request therefore overwrites every field it already has.
     */
    public void populate(final CreateAnnotationRequest obj) {

      obj.setDocumentId(this.documentId);
      obj.setVersionId(this.versionId);
      obj.setVisibility(this.visibility);
      obj.setText(this.text);
      obj.setThreadId(this.threadId);
      obj.setAuthenticationToken(this.authenticationToken);
      obj.setStartPageNumber(this.startPageNumber);
      obj.setParentId(this.parentId);
      obj.setRegions(this.regions);
      obj.setAnnotationType(this.annotationType);
    }

    /**
     * Each with-method returns this so calls can be chained. A second call for the same field
     * replaces the earlier value.
     */
    public Builder withAnnotationType(final String annotationType) {

      this.annotationType = annotationType;
      return this;
    }

    public Builder withAuthenticationToken(final String authenticationToken) {

      this.authenticationToken = authenticationToken;
      return this;
    }

    public Builder withDocumentId(final String documentId) {

      this.documentId = documentId;
      return this;
    }

    public Builder withParentId(final String parentId) {

      this.parentId = parentId;
      return this;
    }

    /**
     * The same list reference goes into every request built from this Builder, so all of them
     * share it.
     */
    public Builder withRegions(final List<Rectangle> regions) {

      this.regions = regions;
      return this;
    }

    public Builder withStartPageNumber(final Integer startPageNumber) {

      this.startPageNumber = startPageNumber;
      return this;
    }

    public Builder withText(final String text) {

      this.text = text;
      return this;
    }

    public Builder withThreadId(final String threadId) {

      this.threadId = threadId;
      return this;
    }

    public Builder withVersionId(final String versionId) {

      this.versionId = versionId;
      return this;
    }

    public Builder withVisibility(final String visibility) {

      this.visibility = visibility;
      return this;
    }
  }
}
