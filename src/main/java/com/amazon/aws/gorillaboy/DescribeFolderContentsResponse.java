package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Mutable response holding one page of folder contents (subfolders and documents) plus the marker
 * for the next page.
 */
public class DescribeFolderContentsResponse implements Comparable<DescribeFolderContentsResponse> {
    
    /**
     * Class-name seed for hashCode, shared in form with the other data classes.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeFolderContentsResponse");

    /**
     * The list of documents in the folder.
     */
    private List<DocumentMetadata> documents;

    /**
     * The list of folders in the folder.
     */
    private List<FolderMetadata> folders;

    /**
     * The marker for the next set of results.
     */
    private String marker;

    /**
     * Orders by marker, then folders, then documents. The first difference decides.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated DescribeFolderContentsResponse other) {
        // A null argument sorts after this instance.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        String thisMarker = this.getMarker();
        String otherMarker = other.getMarker();
        // Reference check on the marker: both null skips ahead. Otherwise null sorts first, then
        // lexicographic order applies.
        if (thisMarker != otherMarker) {
            if (thisMarker == null) {
                return -1;
            }
            if (otherMarker == null) {
                return 1;
            }
    
            int result = thisMarker.compareTo(otherMarker);
            if (result != 0) {
                return result;
            }
        }

        List<FolderMetadata> thisFolders = this.getFolders();
        List<FolderMetadata> otherFolders = other.getFolders();
        // A null folder list sorts before a non-null one. An empty list counts as non-null.
        if (thisFolders != otherFolders) {
            if (thisFolders == null) {
                return -1;
            }
            if (otherFolders == null) {
                return 1;
            }
    
            // Applies only when the list object itself implements Comparable, using that type's
            // own ordering through a raw cast.
            if (thisFolders instanceof Comparable) {
                int result = ((Comparable)thisFolders).compareTo(otherFolders);
                if (result != 0) {
                    return result;
                }
            } else if (!thisFolders.equals(otherFolders)) {
                int h1 = thisFolders.hashCode();
                int h2 = otherFolders.hashCode();
                if (h1 < h2) {
                    return -1;
                }
                if (h1 > h2) {
                    return 1;
                }
            }
        }

        List<DocumentMetadata> thisDocuments = this.getDocuments();
        List<DocumentMetadata> otherDocuments = other.getDocuments();
        // Same rules as for folders: null first, then Comparable ordering, then hash code.
        if (thisDocuments != otherDocuments) {
            if (thisDocuments == null) {
                return -1;
            }
            if (otherDocuments == null) {
                return 1;
            }
    
            if (thisDocuments instanceof Comparable) {
                int result = ((Comparable)thisDocuments).compareTo(otherDocuments);
                if (result != 0) {
                    return result;
                }
            } else if (!thisDocuments.equals(otherDocuments)) {
                int h1 = thisDocuments.hashCode();
                int h2 = otherDocuments.hashCode();
                if (h1 < h2) {
                    return -1;
                }
                if (h1 > h2) {
                    return 1;
                }
            }
        }

        return 0;
    }

    /**
     * Create a new instance of {@link DescribeFolderContentsResponse.Builder} to construct an instance of this class.
     *
     * <p>A simple example that demonstrates a call to construct instances of this class:</p>
     * 
     * <blockquote><pre>
     * import com.amazon.aws.gorillaboy.DescribeFolderContentsResponse;
     * 
     * {@code DescribeFolderContentsResponse myInstance = DescribeFolderContentsResponse.builder().build();}
     * </pre></blockquote>
     *
     * @return an empty {@link DescribeFolderContentsResponse.Builder} instance to construct a
     * new data object.
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object a, Object b) {
        return ((a == b) || ((a != null) && a.equals(b)));
    }

    private static int internalHashCodeCompute(Object... a) {
        return Arrays.hashCode(a);
    }

    /**
     * <p>
     * Compares this object against some other object for equality. Returns true if and only if all of the
     * attributes of this object are equivalent to the same attributes in the other object.</p>
     * 
     * @return <code>true</code> if and only if the given object is equivalent to this object, <code>false</code>; otherwise.
     * @param anObject
     *        The object to compare this one.
     */
    @Override
    public boolean equals(Object anObject) {
        if (!(anObject instanceof DescribeFolderContentsResponse)) {
            return false;
        }

        DescribeFolderContentsResponse that = (DescribeFolderContentsResponse)anObject;

        // List.equals is order-sensitive, so identical entries in a different order make two
        // responses unequal.
        return true
                && internalEqualityCheck(this.getMarker(), that.getMarker())
                && internalEqualityCheck(this.getFolders(), that.getFolders())
                && internalEqualityCheck(this.getDocuments(), that.getDocuments());
    }

    /**
     * The list of documents in the folder.
     *
     * @return The list of documents in the folder.
     */
    public List<DocumentMetadata> getDocuments() {
        return this.documents;
    }

    /**
     * The list of folders in the folder.
     *
     * @return The list of folders in the folder.
     */
    public List<FolderMetadata> getFolders() {
        return this.folders;
    }

    /**
     * The marker for the next set of results.
     *
     * @return The marker for the next set of results.
     */
    public String getMarker() {
        return this.marker;
    }

    @Override
    public int hashCode() {
        // Both list hashes are derived from their elements. Changing either list after the
        // response is stored in a hash-based collection changes this value.
        return internalHashCodeCompute(
            classNameHashCode,
            this.getMarker(),
            this.getFolders(),
            this.getDocuments());
    }

    /**
     * The list of documents in the folder.
     *
     * @param documents The list of documents in the folder.
     */
    public void setDocuments(List<DocumentMetadata> documents) {
        // The caller's list is stored by reference, so later changes to it show through this
        // response.
        this.documents = documents;
    }

    /**
     * The list of folders in the folder.
     *
     * @param folders The list of folders in the folder.
     */
    public void setFolders(List<FolderMetadata> folders) {
        this.folders = folders;
    }

    /**
     * The marker for the next set of results.
     *
     * @param marker The marker for the next set of results.
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Builder implementation for helping to construct instances of {@link DescribeFolderContentsResponse}.
     */
    public static class Builder {
    
        /**
         * The list of documents in the folder.
         */
        protected List<DocumentMetadata> documents;
    
        /**
         * The list of folders in the folder.
         */
        protected List<FolderMetadata> folders;
    
        /**
         * The marker for the next set of results.
         */
        protected String marker;
    
        /**
         * Creates a new {@link DescribeFolderContentsResponse} instance
         * with the same attribute values as this {@link Builder}.
         *
         * <p>This method may be invoked multiple times on the same {@link Builder} instance to construct many
         * {@link DescribeFolderContentsResponse} instances with different attribute values.</p>
         *
         * @return
         *         A newly created, fully-initialized instance of {@link DescribeFolderContentsResponse}.
         */
        public DescribeFolderContentsResponse build() {
            final DescribeFolderContentsResponse result = new DescribeFolderContentsResponse();
            populate(result);
            return result;
        }
    
        /**
         * Populates all attributes of the specified {@link DescribeFolderContentsResponse} instance to match the
         * attribute values of this {@link Builder}.
         *
         * @param instance
         *        The {@link DescribeFolderContentsResponse} instance to populate.
         */
        public void populate(DescribeFolderContentsResponse instance) {
            // List references pass from the builder unchanged. The builder and each response built
            // from it share the same folder and document lists.
            instance.setMarker(this.marker);
            instance.setFolders(this.folders);
            instance.setDocuments(this.documents);
        }
    
        /**
         * The list of documents in the folder.
         *
         * @param documents The list of documents in the folder.
         * @return This builder instance.
         */
        public Builder withDocuments(List<DocumentMetadata> documents) {
            this.documents = documents;
            return this;
        }
    
        /**
         * The list of folders in the folder.
         *
         * @param folders The list of folders in the folder.
         * @return This builder instance.
         */
        public Builder withFolders(List<FolderMetadata> folders) {
            this.folders = folders;
            return this;
        }
    
        /**
         * The marker for the next set of results.
         *
         * @param marker The marker for the next set of results.
         * @return This builder instance.
         */
        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }
    
    }

}
