/*
 * Holds the result of a document-version lookup: a DocumentMetadata, a DocumentVersionMetadata and
 * a string map of custom metadata. The nested Builder gathers values, and build hands a new
 * instance to populate, which sets each field through its setter. equals, hashCode and compareTo
 * all consider the document metadata first, the version metadata second and the custom map last.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class GetDocumentVersionResponse implements Comparable<GetDocumentVersionResponse> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetDocumentVersionResponse");

  private Map<String, String> customMetadata;

  private DocumentMetadata documentMetadata;

  private DocumentVersionMetadata metadata;

  /**
   * Returns at the first field that differs; both metadata types are assigned to Comparable, so
   * their own compareTo decides. A null field sorts before a non-null one, while a null argument
   * sorts after this object.
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated GetDocumentVersionResponse that) {
    if (that == null) return -1;
    if (that == this) return 0;
    Comparable thisDocumentMetadata = this.getDocumentMetadata();
    Object thatDocumentMetadata = that.getDocumentMetadata();
    if (thisDocumentMetadata != thatDocumentMetadata) {
      if (thisDocumentMetadata == null) return -1;
      if (thatDocumentMetadata == null) return 1;
      int resultDocumentMetadata = thisDocumentMetadata.compareTo(thatDocumentMetadata);
      if (resultDocumentMetadata != 0) {
        return resultDocumentMetadata;
      }
    }
    Comparable thisMetadata = this.getMetadata();
    Object thatMetadata = that.getMetadata();
    if (thisMetadata != thatMetadata) {
      if (thisMetadata == null) return -1;
      if (thatMetadata == null) return 1;
      int resultMetadata = thisMetadata.compareTo(thatMetadata);
      if (resultMetadata != 0) {
        return resultMetadata;
      }
    }
    Map<String, String> thisCustomMetadata = this.getCustomMetadata();
    Object thatCustomMetadata = that.getCustomMetadata();
    if (thisCustomMetadata != thatCustomMetadata) {
      if (thisCustomMetadata == null) return -1;
      if (thatCustomMetadata == null) return 1;
      // A map implementation that is not Comparable, as HashMap is not, drops to the hash-code
      // branch, which is reached only by maps that differ by equals.
      if (thisCustomMetadata instanceof Comparable) {
        int resultCustomMetadata = ((Comparable) thisCustomMetadata).compareTo(thatCustomMetadata);
        if (resultCustomMetadata != 0) {
          return resultCustomMetadata;
        }
      } else if (!thisCustomMetadata.equals(thatCustomMetadata)) {
        // Maps that are not comparable are ordered by hash code
        int hashThisCustomMetadata = thisCustomMetadata.hashCode();
        int hashThatCustomMetadata = thatCustomMetadata.hashCode();
        // Unequal maps with the same hash code fall through both tests and are reported as equal,
        // returning 0.
        if (hashThisCustomMetadata < hashThatCustomMetadata) {
          return -1;
        } else if (hashThisCustomMetadata > hashThatCustomMetadata) {
          return 1;
        }
      }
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
    if (!(that instanceof GetDocumentVersionResponse)) return false;
    GetDocumentVersionResponse o = (GetDocumentVersionResponse) that;
    // Each pair is checked with the null-safe helper, and the && chain stops at the first
    // mismatch.
    return internalEqualityCheck(this.getDocumentMetadata(), o.getDocumentMetadata())
            && internalEqualityCheck(this.getMetadata(), o.getMetadata())
            && internalEqualityCheck(this.getCustomMetadata(), o.getCustomMetadata());
  }

  public Map<String, String> getCustomMetadata() {
    return customMetadata;
  }

  public DocumentMetadata getDocumentMetadata() {
    return documentMetadata;
  }

  public DocumentVersionMetadata getMetadata() {
    return metadata;
  }

  @Override
  public int hashCode() {
    // The class hash leads, then the three fields follow in compareTo order, with each null adding
    // 0 to the fold.
    return internalHashCodeCompute(classNameHashCode, getDocumentMetadata(), getMetadata(), getCustomMetadata());
  }

  public void setCustomMetadata(Map<String, String> x) {
    customMetadata = x;
  }

  public void setDocumentMetadata(DocumentMetadata x) {
    documentMetadata = x;
  }

  public void setMetadata(DocumentVersionMetadata x) {
    metadata = x;
  }

  public static class Builder {
    protected Map<String, String> customMetadata;
    protected DocumentMetadata documentMetadata;
    protected DocumentVersionMetadata metadata;

    public GetDocumentVersionResponse build() {
      GetDocumentVersionResponse v = new GetDocumentVersionResponse();
      populate(v);
      return v;
    }

    /**
     * Assigns all three references directly, nulls included, so the built response shares its map
     * and metadata objects with the builder.
     */
    public void populate(GetDocumentVersionResponse v) {
      v.setDocumentMetadata(this.documentMetadata);
      v.setMetadata(this.metadata);
      v.setCustomMetadata(this.customMetadata);
    }

    public Builder withCustomMetadata(Map<String, String> x) {
      this.customMetadata = x;
      return this;
    }

    public Builder withDocumentMetadata(DocumentMetadata x) {
      this.documentMetadata = x;
      return this;
    }

    public Builder withMetadata(DocumentVersionMetadata x) {
      this.metadata = x;
      return this;
    }
  }
}
