/*
 * Holds five mutable fields, four strings and one string list. equals, hashCode and compareTo all
 * cover the same five fields in the same order. Comparison stops at the first field that differs;
 * strings order lexically with null first, and the list falls back to equals and hashCode. The
 * nested Builder gathers values, and populate copies each reference into the target through its
 * setter.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class CreateFolderRequest
    implements Comparable<CreateFolderRequest> {
  private String folderName;

  private String authenticationToken;

  private List<String> exclude;

  private String parentFolderId;

  private String name;

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateFolderRequest");

  @Override
  @Deprecated
  public int compareTo(@Deprecated CreateFolderRequest other) {
    // A null argument returns -1 and the same instance returns 0, before any field is read.
    if (other == null) return -1;
    if (other == this) return 0;

    // Fields are compared as folder name, token, exclude, parent folder id, name. A later field
    // matters only when all earlier ones tie.
    Comparable lhsValue = getFolderName();
    Comparable rhsValue = other.getFolderName();
    // Two nulls or one shared String skip the block. Otherwise null sorts first, and "b" against
    // "a" returns the positive String.compareTo result.
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      int returnValue = lhsValue.compareTo(rhsValue);
      if (returnValue != 0) return returnValue;
    }

    lhsValue = getAuthenticationToken();
    rhsValue = other.getAuthenticationToken();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      int returnValue = lhsValue.compareTo(rhsValue);
      if (returnValue != 0) return returnValue;
    }

    List<String> exclude1 = getExclude();
    List<String> exclude2 = other.getExclude();
    if (exclude1 != exclude2) {
      if (exclude1 == null) return -1;
      if (exclude2 == null) return 1;
      // Standard lists are not Comparable, so the else branch normally runs. Equal lists tie, and
      // unequal lists order by hashCode. When the hashes also match, this block returns nothing
      // and the parent folder id decides.
      if (exclude1 instanceof Comparable) {
        int returnValue = ((Comparable) exclude1).compareTo(exclude2);
        if (returnValue != 0) return returnValue;
      } else {
        // Remove random order factor from objects that don't implement comparable
        if (!exclude1.equals(exclude2)) {
          int a = exclude1.hashCode();
          int b = exclude2.hashCode();
          if (a < b) return -1;
          if (a > b) return 1;
        }
      }
    }

    lhsValue = getParentFolderId();
    rhsValue = other.getParentFolderId();
    if (lhsValue != rhsValue) {
      if (lhsValue == null) return -1;
      if (rhsValue == null) return 1;
      int returnValue = lhsValue.compareTo(rhsValue);
      if (returnValue != 0) return returnValue;
    }

    lhsValue = getName();
    rhsValue = other.getName();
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
    if (!(o instanceof CreateFolderRequest)) return false;
    CreateFolderRequest other = (CreateFolderRequest) o;

    // Null-safe equality on all five fields, short-circuiting at the first mismatch.
    return internalEqualityCheck(getFolderName(), other.getFolderName())
        && internalEqualityCheck(getAuthenticationToken(), other.getAuthenticationToken())
        && internalEqualityCheck(getExclude(), other.getExclude())
        && internalEqualityCheck(getParentFolderId(), other.getParentFolderId())
        && internalEqualityCheck(getName(), other.getName());
  }

  public String getAuthenticationToken() {
    return authenticationToken;
  }

  public List<String> getExclude() {
    return exclude;
  }

  public String getFolderName() {
    return folderName;
  }

  public String getName() {
    return name;
  }

  public String getParentFolderId() {
    return parentFolderId;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds the class constant and then each field as 31 * result + hash. With
    // every field null the result is 31^5 * (31 + classNameHashCode), wrapping on int overflow.
    return internalHashCodeCompute(classNameHashCode, getFolderName(), getAuthenticationToken(), getExclude(),
                                   getParentFolderId(), getName());
  }

  public void setAuthenticationToken(String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /**
   * Keeps the caller's list, not a copy, so later edits to it change this object's equality and
   * hash.
   */
  public void setExclude(List<String> exclude) {
    this.exclude = exclude;
  }

  public void setFolderName(String folderName) {
    this.folderName = folderName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParentFolderId(String parentFolderId) {
    this.parentFolderId = parentFolderId;
  }

  public static class Builder
  {
    protected String folderName;

    protected String authenticationToken;

    protected List<String> exclude;

    protected String parentFolderId;

    protected String name;

    public Builder()
      {}

    /**
     * Each call returns a new instance. Any list held by the builder is shared by every request it
     * builds.
     */
    public CreateFolderRequest build()
    {
       CreateFolderRequest x = new CreateFolderRequest();
       populate(x);
       return x;
    }

    /**
     * Sets all five fields, so a value never given to the builder writes null over whatever x held
     * before.
     */
    public void populate(CreateFolderRequest x)
    {
      x.setFolderName(folderName);
      x.setAuthenticationToken(authenticationToken);
      x.setExclude(exclude);
      x.setParentFolderId(parentFolderId);
      x.setName(name);
    }

    public Builder withAuthenticationToken(String authenticationToken)
    {
      this.authenticationToken = authenticationToken;
      return this;
    }
    public Builder withExclude(List<String> exclude)
    {
      this.exclude = exclude;
      return this;
    }
    public Builder withFolderName(String folderName)
    {
      this.folderName = folderName;
      return this;
    }
    public Builder withName(String name)
    {
      this.name = name;
      return this;
    }
    public Builder withParentFolderId(String parentFolderId)
    {
      this.parentFolderId = parentFolderId;
      return this;
    }
  }
}
