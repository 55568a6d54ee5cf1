/*
 * Holds the result of a document-version underlay download as four plain mutable fields: a
 * truncation flag, a PDF underlay URL, a marker and an annotation index URL. Callers either use
 * the setters directly or chain the nested Builder's with-methods and call build, which copies the
 * builder's fields into a fresh instance through the setters. Equality, hashing and ordering all
 * read the same four fields. Two instances that compare as 0 are therefore also equal and share a
 * hash code.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class DownloadDocumentVersionUnderlaysResponse implements Comparable<DownloadDocumentVersionUnderlaysResponse> {
  /**
   * Hash seed placed first in every hashCode array. Arrays.hashCode starts at 1 and multiplies by
   * 31 before adding each element, so the seed equals 31 plus the hash of the class-name string.
   */
  private static final int classNameHashCode =
      internalHashCodeCompute("com.amazon.aws.gorillaboy.DownloadDocumentVersionUnderlaysResponse");
  /**
   * Last key in compareTo, read only when the flag, the PDF URL and the marker all tie.
   */
  private String annotationIndexUrl;
  /**
   * Third key in compareTo, read only when the flag and the PDF URL tie.
   */
  private String marker;
  /**
   * URL of the pdf underlays PDF document.
   */
  private String pdfUnderlayUrl;
  /**
   * Shows if the response is truncated or not.
   */
  private boolean truncated;

  /**
   * Orders by truncated, then pdfUnderlayUrl, marker and annotationIndexUrl, returning at the
   * first field that differs. Example: this has truncated false and other has true, so the flag
   * test returns -1 without reading any URL.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final DownloadDocumentVersionUnderlaysResponse other) {
    // A null argument is treated as larger than any instance: this sorts first and no exception is
    // thrown.
    if (other == null) {
      return -1;
    }
    // Identity shortcut: the same instance compares as 0 without reading any field.
    if (other == this) {
      return 0;
    }
    // false sorts before true, so a non-truncated response comes first when the flags differ.
    // Equal flags fall through to the string keys.
    if (!this.isTruncated() && other.isTruncated()) {
      return -1;
    } else if (this.isTruncated() && !other.isTruncated()) {
      return 1;
    } // else both has same boolean value
    {
      // Declared as raw Comparable, so the compareTo call below dispatches to String.compareTo on
      // the runtime object. The reference test skips the block when both sides are the same String
      // or both are null.
      Comparable thisPdfUnderlayUrl = this.getPdfUnderlayUrl();
      String otherPdfUnderlayUrl = other.getPdfUnderlayUrl();
      if (thisPdfUnderlayUrl != otherPdfUnderlayUrl) {
        // Null sorts first: a missing value on this side returns -1, and one on the other side
        // returns 1.
        if (thisPdfUnderlayUrl == null) {
          return -1;
        } else if (otherPdfUnderlayUrl == null) {
          return 1;
        } else {
          // String.compareTo gives lexicographic order and is returned as is, so callers should
          // test only its sign.
          int pdfUnderlayUrlComparison = thisPdfUnderlayUrl.compareTo(otherPdfUnderlayUrl);
          if (pdfUnderlayUrlComparison != 0) {
            return pdfUnderlayUrlComparison;
          }
        }
      }
    }

    {
      // Same null-first rule as the PDF URL block.
      Comparable thisMarker = this.getMarker();
      String otherMarker = other.getMarker();
      if (thisMarker != otherMarker) {
        if (thisMarker == null) {
          return -1;
        } else if (otherMarker == null) {
          return 1;
        } else {
          int markerComparison = thisMarker.compareTo(otherMarker);
          if (markerComparison != 0) {
            return markerComparison;
          }
        }
      }
    }

    {
      // Final tie-breaker; its null handling matches the two blocks above.
      Comparable thisAnnotationIndexUrl = this.getAnnotationIndexUrl();
      String otherAnnotationIndexUrl = other.getAnnotationIndexUrl();
      if (thisAnnotationIndexUrl != otherAnnotationIndexUrl) {
        if (thisAnnotationIndexUrl == null) {
          return -1;
        } else if (otherAnnotationIndexUrl == null) {
          return 1;
        } else {
          int annotationIndexUrlComparison = thisAnnotationIndexUrl.compareTo(otherAnnotationIndexUrl);
          if (annotationIndexUrlComparison != 0) {
            return annotationIndexUrlComparison;
          }
        }
      }
    }

    // All four fields tie, which is exactly the case in which equals returns true.
    return 0;
  }

  /**
   * Factory method to create a new Builder object.
   */
  public static DownloadDocumentVersionUnderlaysResponse.Builder builder() {
    return new DownloadDocumentVersionUnderlaysResponse.Builder();
  }

  /**
   * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
   * Object.equals decides. The boolean flag arrives here autoboxed.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /**
   * Varargs wrapper over Arrays.hashCode. Elements are hashed in the order passed, and null
   * entries contribute 0.
   */
  private static int internalHashCodeCompute(final Object... objectsToHash) {
    return Arrays.hashCode(objectsToHash);
  }

  /**
   * The instanceof test also rejects null. Fields are checked in the same order compareTo uses.
   */
  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof DownloadDocumentVersionUnderlaysResponse)) {
      return false;
    }

    DownloadDocumentVersionUnderlaysResponse other = (DownloadDocumentVersionUnderlaysResponse) obj;
    return (internalEqualityCheck(isTruncated(), other.isTruncated()) &&
        internalEqualityCheck(getPdfUnderlayUrl(), other.getPdfUnderlayUrl()) &&
        internalEqualityCheck(getMarker(), other.getMarker()) &&
        internalEqualityCheck(getAnnotationIndexUrl(), other.getAnnotationIndexUrl()));
  }

  public String getAnnotationIndexUrl() {
    return this.annotationIndexUrl;
  }

  public String getMarker() {
    return this.marker;
  }

  public String getPdfUnderlayUrl() {
    return this.pdfUnderlayUrl;
  }

  @Override
  public int hashCode() {
    // Hashes the seed plus the same four fields equals checks, keeping equal objects on equal
    // hashes. The boxed flag contributes 1231 when true and 1237 when false.
    return internalHashCodeCompute(classNameHashCode, isTruncated(), getPdfUnderlayUrl(), getMarker(),
        getAnnotationIndexUrl());
  }

  public boolean isTruncated() {
    return this.truncated;
  }

  public void setAnnotationIndexUrl(final String annotationIndexUrl) {
    this.annotationIndexUrl = annotationIndexUrl;
  }

  public void setMarker(final String marker) {
    this.marker = marker;
  }

  public void setPdfUnderlayUrl(final String pdfUnderlayUrl) {
    this.pdfUnderlayUrl = pdfUnderlayUrl;
  }

  public void setTruncated(final boolean truncated) {
    this.truncated = truncated;
  }

  /**
   * Reusable builder: each with-method stores one value and returns this for chaining. Fields
   * never set stay null or false.
   */
  public static class Builder {
    protected String annotationIndexUrl;
    protected String marker;
    /**
     * URL of the pdf underlays PDF document.
     */
    protected String pdfUnderlayUrl;
    /**
     * Shows if the response is truncated or not.
     */
    protected boolean truncated;

    /**
     * Each call returns a new instance, so one builder can produce several objects that share the
     * same String references.
     */
    public DownloadDocumentVersionUnderlaysResponse build() {
      DownloadDocumentVersionUnderlaysResponse result = new DownloadDocumentVersionUnderlaysResponse();
      populate(result);

      return result;
    }

    /**
     * Overwrites all four fields of an existing instance, writing null or false for any field the
     * builder never received.
     */
    public void populate(final DownloadDocumentVersionUnderlaysResponse toPopulate) {
      toPopulate.setTruncated(this.truncated);
      toPopulate.setPdfUnderlayUrl(this.pdfUnderlayUrl);
      toPopulate.setMarker(this.marker);
      toPopulate.setAnnotationIndexUrl(this.annotationIndexUrl);
    }

    public DownloadDocumentVersionUnderlaysResponse.Builder withAnnotationIndexUrl(
        final String annotationIndexUrl) {
      this.annotationIndexUrl = annotationIndexUrl;
      return this;
    }

    public DownloadDocumentVersionUnderlaysResponse.Builder withMarker(final String marker) {
      this.marker = marker;
      return this;
    }

    /**
     * URL of the pdf underlays PDF document.
     */
    public DownloadDocumentVersionUnderlaysResponse.Builder withPdfUnderlayUrl(final String pdfUnderlayUrl) {
      this.pdfUnderlayUrl = pdfUnderlayUrl;
      return this;
    }

    /**
     * Shows if the response is truncated or not.
     */
    public DownloadDocumentVersionUnderlaysResponse.Builder withTruncated(final boolean truncated) {
      this.truncated = truncated;
      return this;
    }
  }
}
