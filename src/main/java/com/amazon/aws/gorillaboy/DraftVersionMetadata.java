package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Ordered by documentId, then versionMetadata. equals and hashCode read the same two fields.
 */
public class DraftVersionMetadata implements Comparable<DraftVersionMetadata> {
  private static final int classNameHashCode =
      internalHashCodeCompute("com.amazon.aws.gorillaboy.DraftVersionMetadata");
  /**
   * The identifier of the document of the draft version.
   */
  private String documentId;
  /**
   * The metadata of the document version.
   */
  private DocumentVersionMetadata versionMetadata;

  @Override
  @Deprecated
  public int compareTo(@Deprecated final DraftVersionMetadata other) {
    // A null argument ranks after this object, so nulls sort last.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    {
      Comparable thisDocumentId = this.getDocumentId();
      String otherDocumentId = other.getDocumentId();
      // Two nulls or the same string fall through to the metadata comparison. A null id ranks
      // before a non-null one.
      if (thisDocumentId != otherDocumentId) {
        if (thisDocumentId == null) {
          return -1;
        } else if (otherDocumentId == null) {
          return 1;
        } else {
          int documentIdComparison = thisDocumentId.compareTo(otherDocumentId);
          if (documentIdComparison != 0) {
            return documentIdComparison;
          }
        }
      }
    }

    {
      // Assigning to Comparable compiles only because DocumentVersionMetadata implements it. The
      // raw call below is unchecked.
      Comparable thisVersionMetadata = this.getVersionMetadata();
      DocumentVersionMetadata otherVersionMetadata = other.getVersionMetadata();
      if (thisVersionMetadata != otherVersionMetadata) {
        if (thisVersionMetadata == null) {
          return -1;
        } else if (otherVersionMetadata == null) {
          return 1;
        } else {
          // Drafts of the same document are ordered by DocumentVersionMetadata's own compareTo.
          int versionMetadataComparison = thisVersionMetadata.compareTo(otherVersionMetadata);
          if (versionMetadataComparison != 0) {
            return versionMetadataComparison;
          }
        }
      }
    }

    return 0;
  }

  /**
   * Factory method to create a new Builder object.
   */
  public static DraftVersionMetadata.Builder builder() {
    return new DraftVersionMetadata.Builder();
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object... objectsToHash) {
    return Arrays.hashCode(objectsToHash);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof DraftVersionMetadata)) {
      return false;
    }

    DraftVersionMetadata other = (DraftVersionMetadata) obj;
    // Metadata equality is delegated to DocumentVersionMetadata.equals.
    return (internalEqualityCheck(getDocumentId(), other.getDocumentId()) &&
        internalEqualityCheck(getVersionMetadata(), other.getVersionMetadata()));
  }

  /**
   * The identifier of the document of the draft version.
   */
  public String getDocumentId() {
    return this.documentId;
  }

  /**
   * The metadata of the document version.
   */
  public DocumentVersionMetadata getVersionMetadata() {
    return this.versionMetadata;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getDocumentId(), getVersionMetadata());
  }

  /**
   * The identifier of the document of the draft version.
   */
  public void setDocumentId(final String documentId) {
    this.documentId = documentId;
  }

  /**
   * The metadata of the document version.
   */
  public void setVersionMetadata(final DocumentVersionMetadata versionMetadata) {
    // Stores the reference as given. Later changes made through it change this object's equals,
    // hashCode and order.
    this.versionMetadata = versionMetadata;
  }

  public static class Builder {
    /**
     * The identifier of the document of the draft version.
     */
    protected String documentId;
    /**
     * The metadata of the document version.
     */
    protected DocumentVersionMetadata versionMetadata;

    public DraftVersionMetadata build() {
      DraftVersionMetadata result = new DraftVersionMetadata();
      populate(result);

      return result;
    }

    /**
     * Overwrites both fields, nulls included, on the target.
     */
    public void populate(final DraftVersionMetadata toPopulate) {
      toPopulate.setDocumentId(this.documentId);
      toPopulate.setVersionMetadata(this.versionMetadata);
    }

    /**
     * The identifier of the document of the draft version.
     */
    public DraftVersionMetadata.Builder withDocumentId(final String documentId) {
      this.documentId = documentId;
      return this;
    }

    /**
     * The metadata of the document version.
     */
    public DraftVersionMetadata.Builder withVersionMetadata(final DocumentVersionMetadata versionMetadata) {
      this.versionMetadata = versionMetadata;
      return this;
    }
  }
}
