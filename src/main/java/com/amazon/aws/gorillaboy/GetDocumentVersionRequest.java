/*
 * Carries the inputs of a get-document-version call: document and version ids, an authentication
 * token, a password, a fields string, a content target, a list of excluded names and a flag for
 * custom metadata. Callers either use the setters or chain with* calls on the nested Builder and
 * then call build, which creates a new request and lets populate copy every field across. equals,
 * hashCode, compareTo and populate all walk the fields in one fixed order: token, fields,
 * password, exclude, content target, version id, document id, then the flag. This order differs
 * from the order of declaration.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetDocumentVersionRequest implements Comparable<GetDocumentVersionRequest> {

  /**
   * Seeds hashCode with a per-class value, so a request and another type with identical fields are
   * unlikely to collide.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentVersionRequest");

  private String authenticationToken;

  private String contentTarget;

  private String documentId;

  private List<String> exclude;

  private String fields;

  /**
   * Primitive, so it is false unless set and takes no part in the null handling the other fields
   * get.
   */
  private boolean includeCustomMetadata;

  private String password;

  private String versionId;

  /**
   * Compares field by field in the fixed order and returns at the first nonzero result, so the
   * authentication token outranks everything else; a null argument sorts after this object, and a
   * null field sorts before a non-null one. Strings compare lexicographically by UTF-16 code unit,
   * so a token "B" sorts before "a".
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated GetDocumentVersionRequest that) {
    if (that == null) return -1;
    if (that == this) return 0;
    Comparable thisAuthenticationToken = this.getAuthenticationToken();
    Object thatAuthenticationToken = that.getAuthenticationToken();
    if (thisAuthenticationToken != thatAuthenticationToken) {
      if (thisAuthenticationToken == null) return -1;
      if (thatAuthenticationToken == null) return 1;
      int resultAuthenticationToken = thisAuthenticationToken.compareTo(thatAuthenticationToken);
      if (resultAuthenticationToken != 0) {
        return resultAuthenticationToken;
      }
    }
    Comparable thisFields = this.getFields();
    Object thatFields = that.getFields();
    if (thisFields != thatFields) {
      if (thisFields == null) return -1;
      if (thatFields == null) return 1;
      int resultFields = thisFields.compareTo(thatFields);
      if (resultFields != 0) {
        return resultFields;
      }
    }
    Comparable thisPassword = this.getPassword();
    Object thatPassword = that.getPassword();
    if (thisPassword != thatPassword) {
      if (thisPassword == null) return -1;
      if (thatPassword == null) return 1;
      int resultPassword = thisPassword.compareTo(thatPassword);
      if (resultPassword != 0) {
        return resultPassword;
      }
    }
    List<String> thisExclude = this.getExclude();
    Object thatExclude = that.getExclude();
    if (thisExclude != thatExclude) {
      if (thisExclude == null) return -1;
      if (thatExclude == null) return 1;
      // A List implementation such as ArrayList is not Comparable, so this branch is normally
      // skipped and the hash-code ordering below applies.
      if (thisExclude instanceof Comparable) {
        int resultExclude = ((Comparable) thisExclude).compareTo(thatExclude);
        if (resultExclude != 0) {
          return resultExclude;
        }
      } else if (!thisExclude.equals(thatExclude)) {
        // Lists that are not comparable are ordered by hash code
        int hashThisExclude = thisExclude.hashCode();
        int hashThatExclude = thatExclude.hashCode();
        // List hash codes depend on element order, so ["x","y"] and ["y","x"] usually differ here
        // and are ordered by hash; if two unequal lists do share a hash, neither branch returns
        // and the later fields decide.
        if (hashThisExclude < hashThatExclude) {
          return -1;
        } else if (hashThisExclude > hashThatExclude) {
          return 1;
        }
      }
    }
    Comparable thisContentTarget = this.getContentTarget();
    Object thatContentTarget = that.getContentTarget();
    if (thisContentTarget != thatContentTarget) {
      if (thisContentTarget == null) return -1;
      if (thatContentTarget == null) return 1;
      int resultContentTarget = thisContentTarget.compareTo(thatContentTarget);
      if (resultContentTarget != 0) {
        return resultContentTarget;
      }
    }
    Comparable thisVersionId = this.getVersionId();
    Object thatVersionId = that.getVersionId();
    if (thisVersionId != thatVersionId) {
      if (thisVersionId == null) return -1;
      if (thatVersionId == null) return 1;
      int resultVersionId = thisVersionId.compareTo(thatVersionId);
      if (resultVersionId != 0) {
        return resultVersionId;
      }
    }
    Comparable thisDocumentId = this.getDocumentId();
    Object thatDocumentId = that.getDocumentId();
    if (thisDocumentId != thatDocumentId) {
      if (thisDocumentId == null) return -1;
      if (thatDocumentId == null) return 1;
      int resultDocumentId = thisDocumentId.compareTo(thatDocumentId);
      if (resultDocumentId != 0) {
        return resultDocumentId;
      }
    }
    // With every other field tied, a request whose flag is false sorts before one whose flag is
    // true.
    if (!this.isIncludeCustomMetadata() && that.isIncludeCustomMetadata()) {
      return -1;
    }
    if (this.isIncludeCustomMetadata() && !that.isIncludeCustomMetadata()) {
      return 1;
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static int internalHashCodeCompute(final Object... objects) {
    return Arrays.hashCode(objects);
  }

  @Override
  public boolean equals(Object that) {
    if (!(that instanceof GetDocumentVersionRequest)) return false;
    GetDocumentVersionRequest o = (GetDocumentVersionRequest) that;
    // The boolean flag is boxed to Boolean for the null-safe helper, which then compares the two
    // values with Boolean.equals.
    return internalEqualityCheck(this.getAuthenticationToken(), o.getAuthenticationToken())
            && internalEqualityCheck(this.getFields(), o.getFields())
            && internalEqualityCheck(this.getPassword(), o.getPassword())
            && internalEqualityCheck(this.getExclude(), o.getExclude())
            && internalEqualityCheck(this.getContentTarget(), o.getContentTarget())
            && internalEqualityCheck(this.getVersionId(), o.getVersionId())
            && internalEqualityCheck(this.getDocumentId(), o.getDocumentId())
            && internalEqualityCheck(this.isIncludeCustomMetadata(), o.isIncludeCustomMetadata());
  }

  public String getAuthenticationToken() {
    return authenticationToken;
  }

  public String getContentTarget() {
    return contentTarget;
  }

  public String getDocumentId() {
    return documentId;
  }

  public List<String> getExclude() {
    return exclude;
  }

  public String getFields() {
    return fields;
  }

  public String getPassword() {
    return password;
  }

  public String getVersionId() {
    return versionId;
  }

  @Override
  public int hashCode() {
    // The flag enters last as a boxed Boolean, contributing 1231 for true and 1237 for false after
    // the seven other fields.
    return internalHashCodeCompute(classNameHashCode, getAuthenticationToken(), getFields(), getPassword(), getExclude(), getContentTarget(), getVersionId(), getDocumentId(), isIncludeCustomMetadata());
  }

  public boolean isIncludeCustomMetadata() {
    return includeCustomMetadata;
  }

  public void setAuthenticationToken(String x) {
    authenticationToken = x;
  }

  public void setContentTarget(String x) {
    contentTarget = x;
  }

  public void setDocumentId(String x) {
    documentId = x;
  }

  public void setExclude(List<String> x) {
    exclude = x;
  }

  public void setFields(String x) {
    fields = x;
  }

  public void setIncludeCustomMetadata(boolean x) {
    includeCustomMetadata = x;
  }

  public void setPassword(String x) {
    password = x;
  }

  public void setVersionId(String x) {
    versionId = x;
  }

  /**
   * Holds pending values until build; the same builder can build several requests, and each one
   * receives the same list reference rather than a copy.
   */
  public static class Builder {
    protected String authenticationToken;
    protected String contentTarget;
    protected String documentId;
    protected List<String> exclude;
    protected String fields;
    protected boolean includeCustomMetadata;
    protected String password;
    protected String versionId;

    public GetDocumentVersionRequest build() {
      GetDocumentVersionRequest v = new GetDocumentVersionRequest();
      populate(v);
      return v;
    }

    /**
     * Writes all eight fields to v, including nulls and a false flag, so any value already in v is
     * replaced.
     */
    public void populate(GetDocumentVersionRequest v) {
      v.setAuthenticationToken(this.authenticationToken);
      v.setFields(this.fields);
      v.setPassword(this.password);
      v.setExclude(this.exclude);
      v.setContentTarget(this.contentTarget);
      v.setVersionId(this.versionId);
      v.setDocumentId(this.documentId);
      v.setIncludeCustomMetadata(this.includeCustomMetadata);
    }

    public Builder withAuthenticationToken(String x) {
      this.authenticationToken = x;
      return this;
    }

    public Builder withContentTarget(String x) {
      this.contentTarget = x;
      return this;
    }

    public Builder withDocumentId(String x) {
      this.documentId = x;
      return this;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through in the builder
     * and in every request built from it.
     */
    public Builder withExclude(List<String> x) {
      this.exclude = x;
      return this;
    }

    public Builder withFields(String x) {
      this.fields = x;
      return this;
    }

    public Builder withIncludeCustomMetadata(boolean x) {
      this.includeCustomMetadata = x;
      return this;
    }

    public Builder withPassword(String x) {
      this.password = x;
      return this;
    }

    public Builder withVersionId(String x) {
      this.versionId = x;
      return this;
    }
  }
}
