/*
 * Describes a document through three pieces: its metadata, the metadata of a shared root folder
 * and a list of version metadata. Instances are filled through the setters or through the nested
 * Builder, whose build makes an empty Document and passes it to populate. equals, hashCode and
 * compareTo all go through the getters and visit the fields in the same order: metadata, root
 * folder, versions. References are stored as given, so callers and the Document share the same
 * list and metadata objects.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class Document implements Comparable<Document> {
    /**
     * Seed mixed into hashCode, equal to 31 plus the hash of the class-name string, since that
     * string is the only element of the array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Document");
    private List<DocumentVersionMetadata> documentVersions;
    private DocumentMetadata metadata;
    private FolderMetadata sharedRootFolderMetadata;

    @Override
    @Deprecated
    public int compareTo(@Deprecated Document other) {
        // Comparing against null yields -1, and comparing against itself yields 0, without reading
        // any field.
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }
        {
            // Assigning these values to a raw Comparable compiles only because DocumentMetadata
            // and FolderMetadata are Comparable types. Their own compareTo decides the order, and
            // a null value sorts first.
            Comparable lhsValue = this.getMetadata();
            Comparable rhsValue = other.getMetadata();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getSharedRootFolderMetadata();
            Comparable rhsValue = other.getSharedRootFolderMetadata();
            // Reached only when metadata tied. The reference check also treats two null folders as
            // equal, which skips the compareTo call.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            List<DocumentVersionMetadata> lhsValue = this.getDocumentVersions();
            List<DocumentVersionMetadata> rhsValue = other.getDocumentVersions();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                // The versions list decides only if both earlier fields tied. A non-Comparable
                // list is ordered by hash code, so two different lists with the same hash leave
                // the result at 0.
                if (lhsValue instanceof Comparable) {
                    int retval = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (retval != 0) {
                        return retval;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    public static class Builder {
        protected List<DocumentVersionMetadata> documentVersions;
        protected DocumentMetadata metadata;
        protected FolderMetadata sharedRootFolderMetadata;

        /**
         * Produces a fresh Document on every call. The builder keeps its references, so later with
         * calls do not affect documents already built.
         */
        public Document build() {
            Document result = new Document();
            this.populate(result);
            return result;
        }

        /**
         * Sets all three fields, overwriting any existing values in result with the builder's
         * values, nulls included.
         */
        public void populate(Document result) {
            result.setMetadata(this.metadata);
            result.setSharedRootFolderMetadata(this.sharedRootFolderMetadata);
            result.setDocumentVersions(this.documentVersions);
        }

        public Builder withDocumentVersions(List<DocumentVersionMetadata> value) {
            this.documentVersions = value;
            return this;
        }

        public Builder withMetadata(DocumentMetadata value) {
            this.metadata = value;
            return this;
        }

        public Builder withSharedRootFolderMetadata(FolderMetadata value) {
            this.sharedRootFolderMetadata = value;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-aware equality: two nulls or the same reference match, and a null first argument never
     * matches a non-null second.
     */
    private static boolean internalEqualityCheck(Object v1, Object v2) {
        return v1 == v2 || (v1 != null && v1.equals(v2));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object rhs) {
        // Rejects null and other types. A subclass instance still passes this test and is compared
        // field by field.
        if (!(rhs instanceof Document))
            return false;
        Document other = (Document) rhs;
        return (internalEqualityCheck(this.getMetadata(), other.getMetadata()) && internalEqualityCheck(this.getSharedRootFolderMetadata(), other.getSharedRootFolderMetadata()) && internalEqualityCheck(this.getDocumentVersions(), other.getDocumentVersions()));
    }

    public List<DocumentVersionMetadata> getDocumentVersions() {
        return documentVersions;
    }

    public DocumentMetadata getMetadata() {
        return metadata;
    }

    public FolderMetadata getSharedRootFolderMetadata() {
        return sharedRootFolderMetadata;
    }

    @Override
    public int hashCode() {
        // Hash over four elements: the class seed followed by the three fields in compareTo order.
        // For seed s and all-null fields it gives (31 + s) * 29791.
        return internalHashCodeCompute(classNameHashCode, this.getMetadata(), this.getSharedRootFolderMetadata(), this.getDocumentVersions());
    }

    public void setDocumentVersions(List<DocumentVersionMetadata> value) {
        this.documentVersions = value;
    }

    public void setMetadata(DocumentMetadata value) {
        this.metadata = value;
    }

    /**
     * Stores the reference without a null check. A null here later sorts before any non-null
     * folder in compareTo.
     */
    public void setSharedRootFolderMetadata(FolderMetadata value) {
        this.sharedRootFolderMetadata = value;
    }
}
