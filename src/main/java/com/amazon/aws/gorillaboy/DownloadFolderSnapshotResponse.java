/*
 * Wraps the single folder snapshot URL returned by a snapshot download. The URL is read and
 * written through a getter and setter, or set once through the nested Builder. compareTo, equals
 * and hashCode all depend only on that URL. Two responses with the same URL string are therefore
 * equal, hash alike and compare as 0.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DownloadFolderSnapshotResponse implements Comparable<DownloadFolderSnapshotResponse> {
  /**
   * Hash seed: 31 plus the class-name String hash.
   */
  private static final int classNameHashCode =
      internalHashCodeCompute("com.amazon.aws.gorillaboy.DownloadFolderSnapshotResponse");
  /**
   * URL of the folder snapshot.
   */
  private String folderSnapshotUrl;

  /**
   * Orders by the URL alone. A null argument returns -1, a null URL sorts before any non-null URL,
   * two nulls compare as 0, and otherwise String order decides.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final DownloadFolderSnapshotResponse other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    {
      Comparable thisFolderSnapshotUrl = this.getFolderSnapshotUrl();
      String otherFolderSnapshotUrl = other.getFolderSnapshotUrl();
      if (thisFolderSnapshotUrl != otherFolderSnapshotUrl) {
        if (thisFolderSnapshotUrl == null) {
          return -1;
        } else if (otherFolderSnapshotUrl == null) {
          return 1;
        } else {
          int folderSnapshotUrlComparison = thisFolderSnapshotUrl.compareTo(otherFolderSnapshotUrl);
          if (folderSnapshotUrlComparison != 0) {
            return folderSnapshotUrlComparison;
          }
        }
      }
    }

    return 0;
  }

  /**
   * Factory method to create a new Builder object.
   */
  public static DownloadFolderSnapshotResponse.Builder builder() {
    return new DownloadFolderSnapshotResponse.Builder();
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
    if (!(obj instanceof DownloadFolderSnapshotResponse)) {
      return false;
    }

    DownloadFolderSnapshotResponse other = (DownloadFolderSnapshotResponse) obj;
    return (internalEqualityCheck(getFolderSnapshotUrl(), other.getFolderSnapshotUrl()));
  }

  public String getFolderSnapshotUrl() {
    return this.folderSnapshotUrl;
  }

  @Override
  public int hashCode() {
    // With a null URL the result is 31 × (31 + seed), since the null element adds 0. A non-null
    // URL adds its String hash to that product.
    return internalHashCodeCompute(classNameHashCode, getFolderSnapshotUrl());
  }

  public void setFolderSnapshotUrl(final String folderSnapshotUrl) {
    this.folderSnapshotUrl = folderSnapshotUrl;
  }

  public static class Builder {
    /**
     * URL of the folder snapshot.
     */
    protected String folderSnapshotUrl;

    /**
     * Each call creates a new response, so the builder can be reused.
     */
    public DownloadFolderSnapshotResponse build() {
      DownloadFolderSnapshotResponse result = new DownloadFolderSnapshotResponse();
      populate(result);

      return result;
    }

    /**
     * Replaces the URL on an existing response, setting it to null if the builder never received
     * one.
     */
    public void populate(final DownloadFolderSnapshotResponse toPopulate) {
      toPopulate.setFolderSnapshotUrl(this.folderSnapshotUrl);
    }

    /**
     * URL of the folder snapshot.
     */
    public DownloadFolderSnapshotResponse.Builder withFolderSnapshotUrl(final String folderSnapshotUrl) {
      this.folderSnapshotUrl = folderSnapshotUrl;
      return this;
    }
  }
}
