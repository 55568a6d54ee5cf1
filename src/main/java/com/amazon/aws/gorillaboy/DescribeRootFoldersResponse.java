/*
 * Holds one page of root-folder results: a list of folder metadata plus a marker string, both
 * nullable and changeable through setters or the nested builder. Equality and hashing cover both
 * fields, while compareTo orders instances first by the folder list and then by the marker, with a
 * null field sorting before a non-null one. The builder collects values through chained with-calls
 * and copies them into a new instance on build, or into an existing one through populate.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeRootFoldersResponse implements Comparable<DescribeRootFoldersResponse> {
  /**
   * Equals 31 plus the class name's String hash, because Arrays.hashCode over one element starts
   * at 1 and multiplies by 31; it is folded into every instance hash.
   */
  private static final int classNameHashCode =
          internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeRootFoldersResponse");
  private List<FolderMetadata> folders;
  private String marker;

  @Override
  @Deprecated
  public int compareTo(@Deprecated DescribeRootFoldersResponse obj) {
    // A null argument sorts this instance first instead of throwing.
    if (obj == null) return -1;
    if (obj == this) return 0;
    List<FolderMetadata> lhsFolders = this.getFolders();
    List<FolderMetadata> rhsFolders = obj.getFolders();
    if (lhsFolders != rhsFolders) {
      if (lhsFolders == null) return -1;
      if (rhsFolders == null) return 1;
      // Standard lists such as ArrayList do not implement Comparable, so they take the
      // equals-then-hash-code branch below; lists that are equal, or unequal with the same hash
      // code, fall through to the marker.
      if (lhsFolders instanceof Comparable) {
        Comparable lhsComparable = (Comparable) lhsFolders;
        if (lhsComparable.compareTo(rhsFolders) != 0) return lhsComparable.compareTo(rhsFolders);
      } else if (!lhsFolders.equals(rhsFolders)) {
        // Lists that are not comparable are ordered by hash code
        int hashCode1 = lhsFolders.hashCode();
        int hashCode2 = rhsFolders.hashCode();
        if (hashCode1 < hashCode2) return -1;
        if (hashCode1 > hashCode2) return 1;
      }
    }
    Comparable lhsMarker = this.getMarker();
    Comparable rhsMarker = obj.getMarker();
    // Identical references, including both null, skip to the final 0; markers "a" and "b" give a
    // negative result from String.compareTo.
    if (lhsMarker != rhsMarker) {
      if (lhsMarker == null) return -1;
      if (rhsMarker == null) return 1;
      if (lhsMarker.compareTo(rhsMarker) != 0) return lhsMarker.compareTo(rhsMarker);
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(Object obj) {
    if ((obj instanceof DescribeRootFoldersResponse) == false) return false;
    DescribeRootFoldersResponse other = (DescribeRootFoldersResponse) obj;
    return internalEqualityCheck(this.getFolders(), other.getFolders()) &&
            internalEqualityCheck(this.getMarker(), other.getMarker());
  }

  /**
   * The metadata of the folders.
   *
   * @return The metadata of the folders.
   */
  public List<FolderMetadata> getFolders() {
    return this.folders;
  }

  /**
   * The pagination marker.
   *
   * @return The pagination marker.
   */
  public String getMarker() {
    return this.marker;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, this.getFolders(), this.getMarker());
  }

  /**
   * The metadata of the folders.
   *
   * @param folders The metadata of the folders.
   */
  public void setFolders(List<FolderMetadata> folders) {
    this.folders = folders;
  }

  /**
   * The pagination marker.
   *
   * @param marker The pagination marker.
   */
  public void setMarker(String marker) {
    this.marker = marker;
  }

  public static class Builder {
    protected List<FolderMetadata> folders;
    protected String marker;

    public DescribeRootFoldersResponse build() {
      DescribeRootFoldersResponse instance = new DescribeRootFoldersResponse();
      populate(instance);
      return instance;
    }

    public void populate(DescribeRootFoldersResponse instance) {
      instance.setFolders(this.folders);
      instance.setMarker(this.marker);
    }

    public Builder withFolders(List<FolderMetadata> folders) {
      this.folders = folders;
      return this;
    }

    public Builder withMarker(String marker) {
      this.marker = marker;
      return this;
    }
  }
}
