/*
 * Pairs one document's metadata with a list of its version metadata as a mutable value object. A
 * Builder collects both fields and copies them onto a new bundle through the setters. equals,
 * hashCode and compareTo each look at the versions list and the document, and compareTo checks the
 * list first.
 */
package com.amazon.aws.gorillaboy;

import java.util.List;

public class DocumentVersionBundle implements Comparable<DocumentVersionBundle> {
    private DocumentMetadata document;

    private java.util.List<DocumentVersionMetadata> documentVersions;

    @Deprecated
    public int compareTo(@Deprecated DocumentVersionBundle other) {
        int compare;
        // A null argument ranks after this object, so non-null bundles sort before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            java.util.List<DocumentVersionMetadata> lhsValue = getDocumentVersions();
            java.util.List<DocumentVersionMetadata> rhsValue = other.getDocumentVersions();
            // Reference check: the same list, or two nulls, skips straight to the document
            // comparison.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                // A list that is not Comparable falls through to the branch below, which orders
                // unequal lists by hash code.
                if (lhsValue instanceof java.lang.Comparable) {
                    compare = ((java.lang.Comparable)lhsValue).compareTo(rhsValue);
                    if (compare != 0) {
                        return compare;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    // Orders by hash code only, so hashes 7 and 12 give -1. Unequal lists with the
                    // same hash fall through to the document tie-break.
                    compare = lhsValue.hashCode();
                    int compareWith = rhsValue.hashCode();
                    if (compare < compareWith) {
                        return -1;
                    } else if (compare > compareWith) {
                        return 1;
                    }
                }
            }
        }
        {
            com.amazon.aws.gorillaboy.DocumentMetadata lhsValue = getDocument();
            com.amazon.aws.gorillaboy.DocumentMetadata rhsValue = other.getDocument();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                // Once both are non-null, the order comes from DocumentMetadata's own compareTo.
                compare = lhsValue.compareTo(rhsValue);
                if (compare != 0) {
                    return compare;
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(java.lang.Object t, java.lang.Object o) {
        // True for two nulls or when t.equals(o). A null t with a non-null o gives false without
        // calling equals.
        return (t == o) || (t != null && t.equals(o));
    }

    private static int internalHashCodeCompute(java.lang.Object... objects) {
        return java.util.Arrays.hashCode(objects);
    }

    public boolean equals(java.lang.Object other) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof com.amazon.aws.gorillaboy.DocumentVersionBundle)) {
            return false;
        }
        DocumentVersionBundle o = (DocumentVersionBundle)other;
        return internalEqualityCheck(getDocumentVersions(), o.getDocumentVersions()) && internalEqualityCheck(getDocument(), o.getDocument());
    }

    public com.amazon.aws.gorillaboy.DocumentMetadata getDocument() {
        return this.document;
    }

    public java.util.List<DocumentVersionMetadata> getDocumentVersions() {
        return this.documentVersions;
    }

    /**
     * Arrays.hashCode over one element gives 31 plus the string's hash. This value is mixed into
     * every instance's hash to set this class apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DocumentVersionBundle");

    public int hashCode() {
        // Arrays.hashCode folds as 31*result plus each element hash, starting from 1 and counting
        // null as 0. With both fields null this is 31*31*(31+classNameHashCode).
        return internalHashCodeCompute(classNameHashCode, getDocumentVersions(), getDocument());
    }

    public void setDocument(com.amazon.aws.gorillaboy.DocumentMetadata document) {
        this.document = document;
    }

    public void setDocumentVersions(java.util.List<DocumentVersionMetadata> documentVersions) {
        // Stores the caller's list reference as is, so later changes to that list show through
        // this bundle.
        this.documentVersions = documentVersions;
    }

    /**
     * Can be reused: build makes a fresh bundle each time, but every bundle built from it shares
     * the same list reference.
     */
    public static class Builder {
        protected List<DocumentVersionMetadata> documentVersions;
        protected DocumentMetadata document;

        public DocumentVersionBundle build() {
            DocumentVersionBundle toBuild = new DocumentVersionBundle();
            populate(toBuild);
            return toBuild;
        }

        /**
         * Overwrites both fields of an existing bundle, nulls included, so unset builder fields
         * clear values already there.
         */
        public void populate(DocumentVersionBundle toPopulate) {
            toPopulate.setDocumentVersions(documentVersions);
            toPopulate.setDocument(document);
        }

        public Builder withDocumentVersions(java.util.List<DocumentVersionMetadata> documentVersions) {
            this.documentVersions = documentVersions;
            return this;
        }

        public Builder withDocument(com.amazon.aws.gorillaboy.DocumentMetadata document) {
            this.document = document;
            return this;
        }
    }
}
