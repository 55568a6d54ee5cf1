/*
 * Holds the inputs for posting a comment on a document version. It has nine nullable String fields
 * and one primitive boolean flag, plus a nested Builder that copies all ten into a new instance
 * through the setters. Equality, hashing and ordering read the same ten fields. Unlike the
 * Strings, notifyCollaborators can never be null and is false unless set, both here and in the
 * Builder. Ordering puts threadId first and stops at the first field that differs, with nulls
 * before non-null values.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateCommentRequest implements Comparable<CreateCommentRequest> {

  private String authenticationToken;

  private String documentId;

  private String notificationScope;

  /**
   * Primitive, so it defaults to false and needs no null handling in equals, hashCode or
   * compareTo.
   */
  private boolean notifyCollaborators;

  private String parentId;

  private String status;

  private String text;

  private String threadId;

  private String versionId;

  private String visibility;

  /**
   * Keys are checked in the order threadId, parentId, status, notifyCollaborators, documentId,
   * text, notificationScope, visibility, authenticationToken, versionId. Example: with equal
   * threadIds, a null parentId here against "p1" there returns -1, and no later field is read.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final CreateCommentRequest other) {

    // A null argument makes this instance sort before it, rather than throwing.
    if (other == null) {
      return -1;
    }
    // Same instance short-cuts to a tie.
    if (other == this) {
      return 0;
    }
    {
      final Comparable mine = this.getThreadId();
      final Comparable theirs = other.getThreadId();
      // Skips the key when both sides are the same object or both are null, and keeps compareTo
      // off a null receiver.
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
      final Comparable mine = this.getStatus();
      final Comparable theirs = other.getStatus();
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
      // Booleans sort false before true. Once the values differ, exactly one side is false, so
      // exactly one of the two returns fires. Example: false here and true there returns -1.
      final boolean mine = this.isNotifyCollaborators();
      final boolean theirs = other.isNotifyCollaborators();
      if (mine != theirs) {
        if (!mine) {
          return -1;
        }
        if (!theirs) {
          return 1;
        }
      }
    }
    {
      final Comparable mine = this.getDocumentId();
      final Comparable theirs = other.getDocumentId();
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
      final Comparable mine = this.getNotificationScope();
      final Comparable theirs = other.getNotificationScope();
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
    // All ten keys tied.
    return 0;
  }

  /**
   * Each call yields a new, independent Builder.
   */
  public static Builder builder() {

    return new Builder();
  }

  /**
   * True for identical references, including both null; otherwise it returns lhs.equals(rhs) for a
   * non-null lhs.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {

    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /**
   * Combines the values as 31 * result + hash, starting from 1, with null elements adding 0.
   */
  private static int internalHashCodeCompute(final Object... objectsToHash) {

    return Arrays.hashCode(objectsToHash);
  }

  /**
   * Per-class constant, 31 plus the String hash of the class name, placed first in hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateCommentRequest");

  @Override
  public boolean equals(final Object obj) {

    // Null and unrelated types return false; subclasses pass.
    if (!(obj instanceof CreateCommentRequest)) {
      return false;
    }
    final CreateCommentRequest other = (CreateCommentRequest) obj;
    // The flag is boxed with Boolean.valueOf so the Object-based helper can compare it like the
    // other fields. The chain stops at the first mismatch.
    return internalEqualityCheck(this.getThreadId(), other.getThreadId()) && internalEqualityCheck(this.getParentId(), other.getParentId()) && internalEqualityCheck(this.getStatus(), other.getStatus()) && internalEqualityCheck(Boolean.valueOf(this.isNotifyCollaborators()), Boolean.valueOf(other.isNotifyCollaborators())) && internalEqualityCheck(this.getDocumentId(), other.getDocumentId()) && internalEqualityCheck(this.getText(), other.getText()) && internalEqualityCheck(this.getNotificationScope(), other.getNotificationScope()) && internalEqualityCheck(this.getVisibility(), other.getVisibility()) && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getVersionId(), other.getVersionId());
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

  public String getNotificationScope() {

    return notificationScope;
  }

  /**
   * 
   * @returns <p>The ID of the parent comment.</p>
   */
  public String getParentId() {

    return parentId;
  }

  /**
   * 
   * @returns <p>The status of the comment.</p>
   */
  public String getStatus() {

    return status;
  }

  /**
   * 
   * @returns <p>The content of the comment.</p>
   */
  public String getText() {

    return text;
  }

  /**
   * 
   * @returns <p>The ID of the thread the comment belongs to. </p>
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
   * @returns <p>The visibility of the comment.</p>
   */
  public String getVisibility() {

    return visibility;
  }

  @Override
  public int hashCode() {

    // The boolean is autoboxed into the varargs array, and Boolean.hashCode gives 1231 for true
    // and 1237 for false. The field order matches equals, so equal requests hash alike.
    return internalHashCodeCompute(classNameHashCode, getThreadId(), getParentId(), getStatus(), isNotifyCollaborators(), getDocumentId(), getText(), getNotificationScope(), getVisibility(), getAuthenticationToken(), getVersionId());
  }

  /**
   * Returns false when the flag was never set.
   */
  public boolean isNotifyCollaborators() {

    return notifyCollaborators;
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

  public void setNotificationScope(final String notificationScope) {

    this.notificationScope = notificationScope;
  }

  /**
   * Cannot take null, unlike the String setters.
   */
  public void setNotifyCollaborators(final boolean notifyCollaborators) {

    this.notifyCollaborators = notifyCollaborators;
  }

  /**
   * 
   * @param parentId <p>The ID of the parent comment.</p>
   */
  public void setParentId(final String parentId) {

    this.parentId = parentId;
  }

  /**
   * 
   * @param status <p>The status of the comment.</p>
   */
  public void setStatus(final String status) {

    this.status = status;
  }

  /**
   * 
   * @param text <p>The content of the comment.</p>
   */
  public void setText(final String text) {

    this.text = text;
  }

  /**
   * 
   * @param threadId <p>The ID of the thread the comment belongs to. </p>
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
   * @param visibility <p>The visibility of the comment.</p>
   */
  public void setVisibility(final String visibility) {

    this.visibility = visibility;
  }

  /**
   * Mutable and reusable: each build call copies the currently staged values into a new request.
   */
  public static class Builder {

    protected String authenticationToken;

    protected String documentId;

    protected String notificationScope;

    /**
     * Defaults to false, so a request built without withNotifyCollaborators carries false.
     */
    protected boolean notifyCollaborators;

    protected String parentId;

    protected String status;

    protected String text;

    protected String threadId;

    protected String versionId;

    protected String visibility;

    /**
     * The request starts empty and populate fills every field.
     */
    public CreateCommentRequest build() {

      final CreateCommentRequest value = new CreateCommentRequest();
      populate(value);
      return value;
    }

    /**
     * Writes all ten fields, including nulls and a false flag for values never staged, so it
     * overwrites every field of an existing target.
     */
    public void populate(final CreateCommentRequest obj) {

      obj.setThreadId(this.threadId);
      obj.setParentId(this.parentId);
      obj.setStatus(this.status);
      obj.setNotifyCollaborators(this.notifyCollaborators);
      obj.setDocumentId(this.documentId);
      obj.setText(this.text);
      obj.setNotificationScope(this.notificationScope);
      obj.setVisibility(this.visibility);
      obj.setAuthenticationToken(this.authenticationToken);
      obj.setVersionId(this.versionId);
    }

    /**
     * Each with-method returns this for chaining; a repeat call for the same field replaces the
     * earlier value.
     */
    public Builder withAuthenticationToken(final String authenticationToken) {

      this.authenticationToken = authenticationToken;
      return this;
    }

    public Builder withDocumentId(final String documentId) {

      this.documentId = documentId;
      return this;
    }

    public Builder withNotificationScope(final String notificationScope) {

      this.notificationScope = notificationScope;
      return this;
    }

    /**
     * Stages the flag; it stays false if this is never called.
     */
    public Builder withNotifyCollaborators(final boolean notifyCollaborators) {

      this.notifyCollaborators = notifyCollaborators;
      return this;
    }

    public Builder withParentId(final String parentId) {

      this.parentId = parentId;
      return this;
    }

    public Builder withStatus(final String status) {

      this.status = status;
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
