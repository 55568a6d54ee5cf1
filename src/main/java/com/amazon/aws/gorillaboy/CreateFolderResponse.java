/*
 * Pairs a Folder with a FolderMetadata and gives the pair value semantics. equals and hashCode
 * cover both fields. compareTo orders by folder first and metadata second, with nulls first. The
 * nested Builder collects both values and sets them on a new instance.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateFolderResponse
    implements Comparable<CreateFolderResponse> {
  private Folder folder;

  private FolderMetadata metadata;

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateFolderResponse");

  @Override
  @Deprecated
  public int compareTo(@Deprecated CreateFolderResponse other) {
    // A null argument returns -1, so this sorts first; the same instance returns 0 immediately.
    if (other == null) return -1;
    if (other == this) return 0;

    // The metadata is consulted only when the folders compare equal or are the same reference, so
    // folder order always takes precedence.
    Comparable lhsValue = getFolder();
    Comparable rhsValue = other.getFolder();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      int returnValue = lhsValue.compareTo(rhsValue);
      if (returnValue != 0) return returnValue;
    }

    lhsValue = getMetadata();
    rhsValue = other.getMetadata();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      int returnValue = lhsValue.compareTo(rhsValue);
      if (returnValue != 0) return returnValue;
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static int internalHashCodeCompute(Object... objects) {
    return Arrays.hashCode(objects);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CreateFolderResponse)) return false;
    CreateFolderResponse other = (CreateFolderResponse) o;

    // Both fields must be equal or both null. The metadata check runs only after the folders
    // match.
    return internalEqualityCheck(getFolder(), other.getFolder())
        && internalEqualityCheck(getMetadata(), other.getMetadata());
  }

  public Folder getFolder() {
    return folder;
  }

  public FolderMetadata getMetadata() {
    return metadata;
  }

  @Override
  public int hashCode() {
    // With both fields null this yields 31 * 31 * (31 + classNameHashCode).
    return internalHashCodeCompute(classNameHashCode, getFolder(), getMetadata());
  }

  public void setFolder(Folder folder) {
    this.folder = folder;
  }

  public void setMetadata(FolderMetadata metadata) {
    this.metadata = metadata;
  }

  public static class Builder
  {
    protected Folder folder;

    protected FolderMetadata metadata;

    public Builder()
      {}

    public CreateFolderResponse build()
    {
       CreateFolderResponse x = new CreateFolderResponse();
       populate(x);
       return x;
    }

    /**
     * Sets both fields, so a missing value on the builder leaves null in x.
     */
    public void populate(CreateFolderResponse x)
    {
      x.setFolder(folder);
      x.setMetadata(metadata);
    }

    public Builder withFolder(Folder folder)
    {
      this.folder = folder;
      return this;
    }
    public Builder withMetadata(FolderMetadata metadata)
    {
      this.metadata = metadata;
      return this;
    }
  }
}
