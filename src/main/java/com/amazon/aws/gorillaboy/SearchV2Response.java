package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * A page of search results: matching documents, folders and version bundles, plus the marker for
 * the next set of results. Identity for equals and hashCode is all four fields.
 */
public class SearchV2Response implements Comparable<SearchV2Response> {
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the String hash of the class name.
     * Mixing it into hashCode keeps this type's hash apart from other types with the same field
     * values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SearchV2Response");

    private List<DocumentVersionBundle> documentVersionBundles;

    private List<DocumentMetadata> documents;

    private List<FolderMetadata> folders;

    private String marker;

    /**
     * Compares field by field; a null field sorts before a non-null one.
     *
     * @param objectToCompare Response to compare against this object. Can be null. */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final SearchV2Response objectToCompare) {
        // A null argument sorts after this object, so every non-null response orders ahead of
        // null.
        if (objectToCompare == null) {
            return -1;
        }

        if (objectToCompare == this) {
            return 0;
        }

        // The order is marker, documents, version bundles, then folders, and the first field that
        // differs decides. Reordering these blocks changes sort results.
        Object firstObject = this.getMarker();
        Object secondObject = objectToCompare.getMarker();
        // The reference check covers both-null and same-instance cases, which skip straight to the
        // next field.
        if (firstObject != secondObject) {
            // A null field sorts before a non-null one.
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            // The marker is a String, so this raw cast uses String ordering, which is
            // case-sensitive.
            int returnValue1 = ((Comparable) firstObject).compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }

        firstObject = this.getDocuments();
        secondObject = objectToCompare.getDocuments();
        if (firstObject != secondObject) {
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            // List implementations do not normally implement Comparable, so this usually falls to
            // the equals and hash code path below.
            if (firstObject instanceof Comparable) {
                int returnValue1 = ((Comparable) firstObject).compareTo(secondObject);
                if (returnValue1 != 0) {
                    return returnValue1;
                }
            } else if (firstObject.equals(secondObject) == false) {
                //Since the firstObject and secondObject are not equal, and they are not comparable, we will use hash code comparisons to bring some consistency to sorting.
                int firstHash = firstObject.hashCode();
                int secondHash = secondObject.hashCode();
                // Unequal lists whose hash codes match are not ordered here; comparison moves on
                // to the next field.
                if (firstHash < secondHash) {
                    return -1;
                }
                if (firstHash > secondHash) {
                    return 1;
                }
            }
        }

        firstObject = this.getDocumentVersionBundles();
        secondObject = objectToCompare.getDocumentVersionBundles();
        if (firstObject != secondObject) {
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            if (firstObject instanceof Comparable) {
                int returnValue1 = ((Comparable) firstObject).compareTo(secondObject);
                if (returnValue1 != 0) {
                    return returnValue1;
                }
            } else if (firstObject.equals(secondObject) == false) {
                //Since the firstObject and secondObject are not equal, and they are not comparable, we will use hash code comparisons to bring some consistency to sorting.
                int firstHash = firstObject.hashCode();
                int secondHash = secondObject.hashCode();
                if (firstHash < secondHash) {
                    return -1;
                }
                if (firstHash > secondHash) {
                    return 1;
                }
            }
        }
        firstObject = this.getFolders();
        secondObject = objectToCompare.getFolders();
        if (firstObject != secondObject) {
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            if (firstObject instanceof Comparable) {
                int returnValue1 = ((Comparable) firstObject).compareTo(secondObject);
                if (returnValue1 != 0) {
                    return returnValue1;
                }
            } else if (firstObject.equals(secondObject) == false) {
                //Since the firstObject and secondObject are not equal, and they are not comparable, we will use hash code comparisons to bring some consistency to sorting.
                int firstHash = firstObject.hashCode();
                int secondHash = secondObject.hashCode();
                if (firstHash < secondHash) {
                    return -1;
                }
                if (firstHash > secondHash) {
                    return 1;
                }
            }
        }
        // Reached only when every field matched by reference, compareTo, equals or hash code.
        return 0;
    }

    /**
     * Returns a new Builder instance.
     *
     * @return Builder object which constructs the SearchV2Response object.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     *
     * @param o1 Object to compare against o2
     * @param o2 Object to compare against o1 and determine if equal to o1.
     * @return true, if o1 and o2 are equal.
     */
    private static boolean internalEqualityCheck(Object o1, Object o2) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null.
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    /**
     * Returns a hashCode generated from the provided Objects.
     *
     * @param o Object instances to hash together.
     * @return Integer hashcode for the provided object instances.
     */

    private static int internalHashCodeCompute(Object... o) {
        return Arrays.hashCode(o);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; instances of subclasses
        // pass this check.
        if ((obj instanceof SearchV2Response) == false) {
            return false;
        }

        SearchV2Response other = (SearchV2Response) obj;
        // Uses the same four fields as hashCode, so equal responses always hash alike.
        return internalEqualityCheck(this.getMarker(), other.getMarker())
                && internalEqualityCheck(this.getDocuments(), other.getDocuments())
                && internalEqualityCheck(this.getDocumentVersionBundles(), other.getDocumentVersionBundles())
                && internalEqualityCheck(this.getFolders(), other.getFolders());
    }

    /**
     * Information about the versions found in the search.
     *
     * @return Information about the versions found in the search.
     */
    public List<DocumentVersionBundle> getDocumentVersionBundles() {
        return documentVersionBundles;
    }

    /**
     *
     * @return List&lt;DocumentMetadata&gt; containing the documents that match the query.
     */
    public List<DocumentMetadata> getDocuments() {
        return documents;
    }

    /**
     *
     * @return List&lt;FolderMetadata&gt; containing the folders that match the query.
     */
    public List<FolderMetadata> getFolders() {
        return folders;
    }

    /**
     * The marker for the next set of results.
     *
     * @return The marker for the next set of results.
     */
    public String getMarker() {
        return marker;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds each value as h = 31*h + element hash, starting from 1, so the
        // field order changes the result. Null fields add 0.
        return internalHashCodeCompute(classNameHashCode, getMarker(), getDocuments(),
            getDocumentVersionBundles(), getFolders());
    }

    /**
     * Information about the versions found in the search.
     *
     * @param documentVersionBundles
     *        Information about the versions found in the search.
     */
    public void setDocumentVersionBundles(List<DocumentVersionBundle> documentVersionBundles) {
        this.documentVersionBundles = documentVersionBundles;
    }

    /**
     *
     * @param documents
     *        List&lt;DocumentMetadata&gt; containing the documents that match the query.
     */
    public void setDocuments(List<DocumentMetadata> documents) {
        this.documents = documents;
    }

    /**
     *
     * @param folders
     *        List&lt;FolderMetadata&gt; containing the folders that match the query.
     */
    public void setFolders(List<FolderMetadata> folders) {
        this.folders = folders;
    }

    /**
     * The marker for the next set of results.
     *
     * @param marker
     *        The marker for the next set of results.
     */
    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * A Builder object that can be modified and used to build an instance of SearchV2Response
     */
    public static class Builder {
        protected String marker;

        protected List<DocumentMetadata> documents;

        protected List<DocumentVersionBundle> documentVersionBundles;

        protected List<FolderMetadata> folders;

        /**
         * Constructs and returns a SearchV2Response object with the attributes configured on the current Builder object.
         * @return SearchV2Response object configured by the current Builder.
         */
        public SearchV2Response build() {
            // Each call returns a new response, but the lists are stored by reference, so
            // responses built from one Builder share list instances.
            SearchV2Response object = new SearchV2Response();
            populate(object);
            return object;
        }

        /**
         * Configures a SearchV2Response with this Builder object.
         */
        public void populate(SearchV2Response object) {
            // All four fields are written, so any field not set on the Builder becomes null on the
            // target.
            object.setMarker(marker);
            object.setDocuments(documents);
            object.setDocumentVersionBundles(documentVersionBundles);
            object.setFolders(folders);
        }

        /**
         * Information about the versions found in the search.
         *
         * @param documentVersionBundles Information about the versions found in the search.
         * @return This object, for method chaining.
         */
        public Builder withDocumentVersionBundles(List<DocumentVersionBundle> documentVersionBundles) {
            this.documentVersionBundles = documentVersionBundles;
            return this;
        }

        /**
         *
         * @param documents List&lt;DocumentMetadata&gt; containing the documents that match the query.
         * @return This object, for method chaining.
         */
        public Builder withDocuments(List<DocumentMetadata> documents) {
            this.documents = documents;
            return this;
        }

        /**
         *
         * @param folders List&lt;FolderMetadata&gt; containing the folders that match the query.
         * @return This object, for method chaining.
         */
        public Builder withFolders(List<FolderMetadata> folders) {
            this.folders = folders;
            return this;
        }

        /**
         * The marker for the next set of results.
         *
         * @param marker The marker for the next set of results.
         * @return This object, for method chaining.
         */
        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }
    }
}
