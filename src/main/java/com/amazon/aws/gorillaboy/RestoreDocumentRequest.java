package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Both fields may be null until set; nothing here checks them.
 */
public class RestoreDocumentRequest implements Comparable<RestoreDocumentRequest> {
  private String authenticationToken;

  private String documentId;

  public RestoreDocumentRequest() {
  }

  /**
   * Orders by authentication token first, then document ID. Two requests for one document under
   * different tokens are not equal and sort by token. Nulls sort first, and a null argument sorts
   * after this object.
   */
  @SuppressWarnings({"ConstantConditions", "ObjectEquality"})
  @Deprecated
  @Override
  public int compareTo(@Deprecated final RestoreDocumentRequest that) {
    if (that == null) {
        return -1;
    }
    if (that == this) return 0;

    String authenticationToken = getAuthenticationToken();
    String thatAuthenticationToken = that.getAuthenticationToken();
    // Same reference, including both null, counts as equal, so the document ID decides.
    if (authenticationToken != thatAuthenticationToken) {
      if (authenticationToken == null) {
          return -1;
      }
      if (thatAuthenticationToken == null) {
          return 1;
      }
      int comparison = authenticationToken.compareTo(thatAuthenticationToken);
      if (comparison != 0) {
          return comparison;
      }
    }

    String documentId = getDocumentId();
    String thatDocumentId = that.getDocumentId();
    if (documentId != thatDocumentId) {
      if (documentId == null) {
          return -1;
      }
      if (thatDocumentId == null) {
          return 1;
      }
      int comparison = documentId.compareTo(thatDocumentId);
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
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.RestoreDocumentRequest");

  @SuppressWarnings("CovariantEquals")
  @Override
  public boolean equals(final Object $that) {
    if (!($that instanceof RestoreDocumentRequest)) {
      return false;
    }

    final RestoreDocumentRequest that = (RestoreDocumentRequest) $that;

    // The token is part of equality, so one document ID under two tokens gives two distinct
    // entries in a set.
    return
        internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken()) &&
        internalEqualityCheck(this.getDocumentId(), that.getDocumentId());
  }

  /**
   * <p> The user token for the document or folder to be restored. </p>
   *
   * @return <p> The user token for the document or folder to be restored. </p>
   */
  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  /**
   * <p> The ID of the document or folder to be restored. </p>
   *
   * @return <p> The ID of the document or folder to be restored. </p>
   */
  public String getDocumentId() {
    return this.documentId;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals checks. Changing either after storing the request in a
    // hash-based collection leaves it under its old hash.
    return internalHashCodeCompute(
        RestoreDocumentRequest.classNameHashCode,
        this.getAuthenticationToken(), 
        this.getDocumentId());
  }

  /**
   * <p> The user token for the document or folder to be restored. </p>
   *
   * @param authenticationToken <p> The user token for the document or folder
   * to be restored. </p>
   */
  public void setAuthenticationToken(final String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /**
   * <p> The ID of the document or folder to be restored. </p>
   *
   * @param documentId <p> The ID of the document or folder to be restored. </p>
   */
  public void setDocumentId(final String documentId) {
    this.documentId = documentId;
  }

  public static class Builder {
    protected String authenticationToken;

    protected String documentId;

    public RestoreDocumentRequest build() {
      final RestoreDocumentRequest built = new RestoreDocumentRequest();
        populate(built);
        return built;
    }

    /**
     * Copies both fields, nulls included, so populating an existing instance overwrites values the
     * builder never set.
     */
    public void populate(final RestoreDocumentRequest built) {
        built.setAuthenticationToken(this.authenticationToken);

        built.setDocumentId(this.documentId);
    }

    public Builder withAuthenticationToken(final String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    public Builder withDocumentId(final String documentId) {
      this.documentId = documentId;
      return this;
    }
  }
}
