/*
 * Carries the two inputs of a folder snapshot download, a folder identifier and an authentication
 * token, as mutable fields. They are set directly or through the nested Builder, whose build
 * creates an instance and whose populate copies both fields into it via the setters. Ordering
 * compares folderId first and the token second. equals and hashCode use the same two fields, so a
 * compareTo result of 0 coincides with equality.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DownloadFolderSnapshotRequest implements Comparable<DownloadFolderSnapshotRequest> {
  /**
   * Hash seed: 31 plus the class-name String hash, being Arrays.hashCode of a one-element array.
   */
  private static final int classNameHashCode =
      internalHashCodeCompute("com.amazon.aws.gorillaboy.DownloadFolderSnapshotRequest");
  /**
   * Authentication token of the request.
   */
  private String authenticationToken;
  /**
   * Identifier of the folder.
   */
  private String folderId;

  /**
   * Orders by folderId, then authenticationToken, with null sorting before non-null in each field;
   * a null argument returns -1. Example: folder ids "a" and "b" give a negative result without
   * reading the tokens.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final DownloadFolderSnapshotRequest other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    {
      Comparable thisFolderId = this.getFolderId();
      String otherFolderId = other.getFolderId();
      // Skips the block when both ids are the same reference, which also covers both being null.
      if (thisFolderId != otherFolderId) {
        if (thisFolderId == null) {
          return -1;
        } else if (otherFolderId == null) {
          return 1;
        } else {
          int folderIdComparison = thisFolderId.compareTo(otherFolderId);
          if (folderIdComparison != 0) {
            return folderIdComparison;
          }
        }
      }
    }

    {
      // Tie-breaker reached only when the folder ids compare as 0.
      Comparable thisAuthenticationToken = this.getAuthenticationToken();
      String otherAuthenticationToken = other.getAuthenticationToken();
      if (thisAuthenticationToken != otherAuthenticationToken) {
        if (thisAuthenticationToken == null) {
          return -1;
        } else if (otherAuthenticationToken == null) {
          return 1;
        } else {
          int authenticationTokenComparison =
              thisAuthenticationToken.compareTo(otherAuthenticationToken);
          if (authenticationTokenComparison != 0) {
            return authenticationTokenComparison;
          }
        }
      }
    }

    // Both fields tie, matching the case where equals is true.
    return 0;
  }

  /**
   * Factory method to create a new Builder object.
   */
  public static DownloadFolderSnapshotRequest.Builder builder() {
    return new DownloadFolderSnapshotRequest.Builder();
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object... objectsToHash) {
    return Arrays.hashCode(objectsToHash);
  }

  @Override
  public boolean equals(final Object obj) {
    // A null or different-type argument fails the instanceof test and yields false.
    if (!(obj instanceof DownloadFolderSnapshotRequest)) {
      return false;
    }

    DownloadFolderSnapshotRequest other = (DownloadFolderSnapshotRequest) obj;
    return (internalEqualityCheck(getFolderId(), other.getFolderId()) &&
        internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken()));
  }

  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  public String getFolderId() {
    return this.folderId;
  }

  @Override
  public int hashCode() {
    // Hashes the seed, folderId and token in that order. A request with both fields null hashes to
    // 961 × (31 + seed) in wrapping int arithmetic, since each null adds 0.
    return internalHashCodeCompute(classNameHashCode, getFolderId(), getAuthenticationToken());
  }

  public void setAuthenticationToken(final String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  public void setFolderId(final String folderId) {
    this.folderId = folderId;
  }

  /**
   * Chainable builder; fields never set stay null and are copied as null.
   */
  public static class Builder {
    /**
     * Authentication token of the request.
     */
    protected String authenticationToken;
    /**
     * Identifier of the folder.
     */
    protected String folderId;

    public DownloadFolderSnapshotRequest build() {
      DownloadFolderSnapshotRequest result = new DownloadFolderSnapshotRequest();
      populate(result);

      return result;
    }

    /**
     * Copies both fields onto an existing request, replacing whatever it held.
     */
    public void populate(final DownloadFolderSnapshotRequest toPopulate) {
      toPopulate.setFolderId(this.folderId);
      toPopulate.setAuthenticationToken(this.authenticationToken);
    }

    /**
     * Authentication token of the request.
     */
    public DownloadFolderSnapshotRequest.Builder withAuthenticationToken(
        final String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /**
     * Identifier of the folder.
     */
    public DownloadFolderSnapshotRequest.Builder withFolderId(final String folderId) {
      this.folderId = folderId;
      return this;
    }
  }
}
