package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * One page of documents and folders, plus the marker for the next page. The lists are held by
 * reference, so later changes by the caller show through here and in equals and hashCode.
 */
public class GetResourcesResponse implements Comparable<GetResourcesResponse> {
    /**
     * The list of documents.
     */
    private List<com.amazon.aws.gorillaboy.DocumentMetadata> documents;
    /**
     * The list of folders.
     */
    private List<com.amazon.aws.gorillaboy.FolderMetadata> folders;
    /**
     * The marker to use when requesting the next set of resources.
     */
    private java.lang.String marker;

    /**
     * Default constructor.
     */
    public GetResourcesResponse() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final com.amazon.aws.gorillaboy.GetResourcesResponse o) {
        // A null argument makes this instance the smaller one, so non-null responses sort first.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        final java.lang.String thisMarker;
        final java.lang.String otherMarker;
        thisMarker = this.getMarker();
        otherMarker = o.getMarker();
        // Marker decides first, then documents, then folders. A null sorts before a value.
        if (thisMarker != otherMarker) {
            if (thisMarker == null) {
                return -1;
            }
            if (otherMarker == null) {
                return +1;
            }
            final int c = thisMarker.compareTo(otherMarker);
            if (c != 0) {
                return c;
            }
        }
        final List<com.amazon.aws.gorillaboy.DocumentMetadata> thisDocuments;
        final List<com.amazon.aws.gorillaboy.DocumentMetadata> otherDocuments;
        thisDocuments = this.getDocuments();
        otherDocuments = o.getDocuments();
        if (thisDocuments != otherDocuments) {
            if (thisDocuments == null) {
                return -1;
            }
            if (otherDocuments == null) {
                return +1;
            }
            // A list that implements Comparable is ordered by its own compareTo. Any other list
            // uses the equals and hash fallback below.
            if (thisDocuments instanceof Comparable) {
                final int c = ((Comparable)thisDocuments).compareTo(otherDocuments);
                if (c != 0) {
                    return c;
                }
            } else {
                // Unequal lists are ordered only by hashCode. When the hashes collide, the lists
                // tie here and the folders decide. So compareTo can return 0 for responses that
                // equals calls different.
                if (!thisDocuments.equals(otherDocuments)) {
                    final int thisHash = thisDocuments.hashCode();
                    final int otherHash = otherDocuments.hashCode();
                    if (thisHash < otherHash) {
                        return -1;
                    }
                    if (thisHash > otherHash) {
                        return +1;
                    }
                }
            }
        }
        final List<com.amazon.aws.gorillaboy.FolderMetadata> thisFolders;
        final List<com.amazon.aws.gorillaboy.FolderMetadata> otherFolders;
        thisFolders = this.getFolders();
        otherFolders = o.getFolders();
        if (thisFolders != otherFolders) {
            if (thisFolders == null) {
                return -1;
            }
            if (otherFolders == null) {
                return +1;
            }
            if (thisFolders instanceof Comparable) {
                final int c = ((Comparable)thisFolders).compareTo(otherFolders);
                if (c != 0) {
                    return c;
                }
            } else {
                // Folders follow the same fallback. A hash collision here ends in 0 even though
                // the lists differ.
                if (!thisFolders.equals(otherFolders)) {
                    final int thisHash = thisFolders.hashCode();
                    final int otherHash = otherFolders.hashCode();
                    if (thisHash < otherHash) {
                        return -1;
                    }
                    if (thisHash > otherHash) {
                        return +1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * An instance builder for {@link com.amazon.aws.gorillaboy.GetResourcesResponse}. Use {@link #builder()} to
     * get a {@link Builder}, and {@link Builder#build()} to generate the instance.
     * 
     * @see com.amazon.aws.gorillaboy.GetResourcesResponse
     */
    public static class Builder {
        protected java.lang.String marker;
        protected List<com.amazon.aws.gorillaboy.DocumentMetadata> documents;
        protected List<com.amazon.aws.gorillaboy.FolderMetadata> folders;

        /**
         * Instantiates a new {@link Builder}.
         */
        public Builder() {
        }

        /**
         * Generates an instance from the builder.
         * 
         * @return The new instance.
         */
        public GetResourcesResponse build() {
            final GetResourcesResponse instance;
            // Each call makes a fresh instance, so one builder can produce several responses.
            instance = new GetResourcesResponse();
            populate(instance);
            return instance;
        }

        /**
         * Populates the instance with the given builder.
         * 
         * @param instance Instance to populate
         */
        public void populate(final com.amazon.aws.gorillaboy.GetResourcesResponse instance) {
            // All three fields are written, so anything unset on the builder overwrites the
            // instance's value with null.
            instance.setMarker(this.marker);
            // The builder's list reference passes straight through, so caller, builder and
            // instance share one list.
            instance.setDocuments(this.documents);
            instance.setFolders(this.folders);
        }

        /**
         * @param documents The list of documents. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesResponse.Builder withDocuments(final List<com.amazon.aws.gorillaboy.DocumentMetadata> documents) {
            this.documents = documents;
            return this;
        }

        /**
         * @param folders The list of folders. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesResponse.Builder withFolders(final List<com.amazon.aws.gorillaboy.FolderMetadata> folders) {
            this.folders = folders;
            return this;
        }

        /**
         * @param marker The marker to use when requesting the next set of
         *     resources. 
         * @return This instance.
         */
        public com.amazon.aws.gorillaboy.GetResourcesResponse.Builder withMarker(final java.lang.String marker) {
            this.marker = marker;
            return this;
        }
    }

    /**
     * Generates a new {@link Builder} to build the instance.
     * 
     * @return The new builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * @param instance The instance to compare
     * @param other The object to compare to
     * @return True for equivalence, false otherwise.
     */
    private static boolean internalEqualityCheck(final Object instance, final Object other) {
        // Two nulls are equal. A null against a value is unequal, and equals is never called on
        // null.
        return ((instance == other))||((instance != null)&&(instance.equals(other)));
    }

    /**
     * @param keyObjects The objects as keys
     * @return The hashcode across the keys
     */
    private static int internalHashCodeCompute(final Object ... keyObjects) {
        // Arrays.hashCode folds elements as 31 * result + element hash, starting at 1, with null
        // counting as 0.
        return Arrays.hashCode(keyObjects);
    }

    /**
     * @param o Other object to compare
     * @return True if they are equal, false otherwise
     */
    @Override
    public boolean equals(final Object o) {
        final boolean rval;
        // instanceof also rejects null, and it accepts subclasses.
        if (!(o instanceof com.amazon.aws.gorillaboy.GetResourcesResponse)) {
            rval = false;
        } else {
            final com.amazon.aws.gorillaboy.GetResourcesResponse model;
            model = ((com.amazon.aws.gorillaboy.GetResourcesResponse) o);
            // The lists are compared with List.equals, which needs the same elements in the same
            // order.
            rval = (((true&&(GetResourcesResponse.internalEqualityCheck(this.getMarker(), model.getMarker())))&&(GetResourcesResponse.internalEqualityCheck(this.getDocuments(), model.getDocuments())))&&(GetResourcesResponse.internalEqualityCheck(this.getFolders(), model.getFolders())));
        }
        return rval;
    }

    /**
     * @return The list of documents.
     */
    public List<com.amazon.aws.gorillaboy.DocumentMetadata> getDocuments() {
        return this.documents;
    }

    /**
     * @return The list of folders.
     */
    public List<com.amazon.aws.gorillaboy.FolderMetadata> getFolders() {
        return this.folders;
    }

    /**
     * @return The marker to use when requesting the next set of resources.
     */
    public java.lang.String getMarker() {
        return this.marker;
    }

    /**
     * Fetch the hashcode for this instance.
     * 
     * @return This instance's hashcode value.
     */
    @Override
    public int hashCode() {
        // The hash follows list contents. Changing a list after this response is used as a hash
        // key leaves the entry under its old hash.
        return GetResourcesResponse.internalHashCodeCompute(classNameHashCode, this.getMarker(), this.getDocuments(), this.getFolders());
    }

    /**
     * @param documents The list of documents. 
     */
    public void setDocuments(final List<com.amazon.aws.gorillaboy.DocumentMetadata> documents) {
        this.documents = documents;
    }

    /**
     * @param folders The list of folders. 
     */
    public void setFolders(final List<com.amazon.aws.gorillaboy.FolderMetadata> folders) {
        this.folders = folders;
    }

    /**
     * @param marker The marker to use when requesting the next set of
     *     resources. 
     */
    public void setMarker(final java.lang.String marker) {
        this.marker = marker;
    }

    /**
     * Hash of the fully qualified class name.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetResourcesResponse");
}
