/*
 * Holds the reply data for a document-version credentials call: a URL string, a
 * MultipartUploadMetadata value and a map of signed header names to values. Instances are filled
 * either through the setters or through the nested Builder, whose build creates a fresh object and
 * hands it to populate. equals, hashCode and compareTo all visit the three fields in the same
 * order: URL, signed headers, then upload metadata. No field is copied or validated, and each
 * accessor returns the very reference that was stored.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class GetDocumentVersionCredentialsResponse implements Comparable<GetDocumentVersionCredentialsResponse> {

  /**
   * Hash of a one-element array holding the fully qualified class name, computed once at class
   * load; hashCode feeds it in first, so response types with the same field values still tend to
   * hash apart.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentVersionCredentialsResponse");

  private String documentVersionUrl;

  private MultipartUploadMetadata multipartUploadMetadata;

  private Map<String, String> signedHeaders;

  /**
   * Orders field by field and returns at the first difference; a null argument sorts after this
   * object, and within each field a null value sorts first. The reference test skips a field when
   * both sides are the same object or both are null.
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated GetDocumentVersionCredentialsResponse that) {
    if (that == null) return -1;
    if (that == this) return 0;
    Comparable thisDocumentVersionUrl = this.getDocumentVersionUrl();
    Object thatDocumentVersionUrl = that.getDocumentVersionUrl();
    if (thisDocumentVersionUrl != thatDocumentVersionUrl) {
      if (thisDocumentVersionUrl == null) return -1;
      if (thatDocumentVersionUrl == null) return 1;
      int resultDocumentVersionUrl = thisDocumentVersionUrl.compareTo(thatDocumentVersionUrl);
      if (resultDocumentVersionUrl != 0) {
        return resultDocumentVersionUrl;
      }
    }
    Map<String, String> thisSignedHeaders = this.getSignedHeaders();
    Object thatSignedHeaders = that.getSignedHeaders();
    if (thisSignedHeaders != thatSignedHeaders) {
      if (thisSignedHeaders == null) return -1;
      if (thatSignedHeaders == null) return 1;
      // Only a map implementation that is itself Comparable takes this branch; a HashMap, for
      // example, is not Comparable, so ordering falls to the hash codes below.
      if (thisSignedHeaders instanceof Comparable) {
        int resultSignedHeaders = ((Comparable) thisSignedHeaders).compareTo(thatSignedHeaders);
        if (resultSignedHeaders != 0) {
          return resultSignedHeaders;
        }
      } else if (!thisSignedHeaders.equals(thatSignedHeaders)) {
        // Maps that are not comparable are ordered by hash code
        int hashThisSignedHeaders = thisSignedHeaders.hashCode();
        int hashThatSignedHeaders = thatSignedHeaders.hashCode();
        // If two unequal maps share a hash code, neither branch returns, so the headers count as
        // tied and the upload metadata decides.
        if (hashThisSignedHeaders < hashThatSignedHeaders) {
          return -1;
        } else if (hashThisSignedHeaders > hashThatSignedHeaders) {
          return 1;
        }
      }
    }
    Comparable thisMultipartUploadMetadata = this.getMultipartUploadMetadata();
    Object thatMultipartUploadMetadata = that.getMultipartUploadMetadata();
    if (thisMultipartUploadMetadata != thatMultipartUploadMetadata) {
      if (thisMultipartUploadMetadata == null) return -1;
      if (thatMultipartUploadMetadata == null) return 1;
      int resultMultipartUploadMetadata = thisMultipartUploadMetadata.compareTo(thatMultipartUploadMetadata);
      if (resultMultipartUploadMetadata != 0) {
        return resultMultipartUploadMetadata;
      }
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object a, Object b) {
    // Null-safe equality: two nulls match, a null and a non-null do not, and otherwise the left
    // value's equals decides.
    return a == b || (a != null && a.equals(b));
  }

  private static int internalHashCodeCompute(final Object... objects) {
    return Arrays.hashCode(objects);
  }

  @Override
  public boolean equals(Object that) {
    // The instanceof test also rejects null, and an instance of a subclass can pass it.
    if (!(that instanceof GetDocumentVersionCredentialsResponse)) return false;
    GetDocumentVersionCredentialsResponse o = (GetDocumentVersionCredentialsResponse) that;
    return internalEqualityCheck(this.getDocumentVersionUrl(), o.getDocumentVersionUrl())
            && internalEqualityCheck(this.getSignedHeaders(), o.getSignedHeaders())
            && internalEqualityCheck(this.getMultipartUploadMetadata(), o.getMultipartUploadMetadata());
  }

  public String getDocumentVersionUrl() {
    return documentVersionUrl;
  }

  public MultipartUploadMetadata getMultipartUploadMetadata() {
    return multipartUploadMetadata;
  }

  public Map<String, String> getSignedHeaders() {
    return signedHeaders;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts at 1 and folds in each element as 31 times the running value plus its
    // hash, with null counting as 0; with all three fields null the result is 923521 + 29791 times
    // classNameHashCode.
    return internalHashCodeCompute(classNameHashCode, getDocumentVersionUrl(), getSignedHeaders(), getMultipartUploadMetadata());
  }

  public void setDocumentVersionUrl(String x) {
    documentVersionUrl = x;
  }

  public void setMultipartUploadMetadata(MultipartUploadMetadata x) {
    multipartUploadMetadata = x;
  }

  public void setSignedHeaders(Map<String, String> x) {
    signedHeaders = x;
  }

  public static class Builder {
    protected String documentVersionUrl;
    protected MultipartUploadMetadata multipartUploadMetadata;
    protected Map<String, String> signedHeaders;

    public GetDocumentVersionCredentialsResponse build() {
      GetDocumentVersionCredentialsResponse v = new GetDocumentVersionCredentialsResponse();
      populate(v);
      return v;
    }

    /**
     * Copies the builder's references into v through its setters, overwriting all three fields
     * even with null, so it can also refill an existing instance.
     */
    public void populate(GetDocumentVersionCredentialsResponse v) {
      v.setDocumentVersionUrl(this.documentVersionUrl);
      v.setSignedHeaders(this.signedHeaders);
      v.setMultipartUploadMetadata(this.multipartUploadMetadata);
    }

    public Builder withDocumentVersionUrl(String x) {
      this.documentVersionUrl = x;
      return this;
    }

    public Builder withMultipartUploadMetadata(MultipartUploadMetadata x) {
      this.multipartUploadMetadata = x;
      return this;
    }

    public Builder withSignedHeaders(Map<String, String> x) {
      this.signedHeaders = x;
      return this;
    }
  }
}
