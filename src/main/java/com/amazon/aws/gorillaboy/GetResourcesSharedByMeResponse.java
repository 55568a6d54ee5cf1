/*
 * Holds one page of documents and folders shared by the caller plus a marker for the next request,
 * as a mutable bean filled through public setters or the nested Builder. equals and hashCode read
 * the same three fields, and compareTo orders by documents, then folders, then marker. build()
 * creates a fresh instance each time and copies the builder's field references onto it, with no
 * validation on either path.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetResourcesSharedByMeResponse implements Comparable<GetResourcesSharedByMeResponse> {
    /**
     * Computed once at class load as Arrays.hashCode of a one-element array, that is 31 plus the
     * name string's hashCode; hashCode() mixes it in so that another response type holding the
     * same field values starts from a different value.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetResourcesSharedByMeResponse");
    private List<DocumentMetadata> documents;
    private List<FolderMetadata> folders;
    private String marker;

    /**
     * Returns at the first field that differs, in the order documents, folders, marker; a null
     * field sorts before a non-null one, and a null argument yields -1. For example, with
     * documents equal and folders null on this side only, the result is -1 and marker is never
     * read.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetResourcesSharedByMeResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int comparison;

        List<DocumentMetadata> myDocuments = getDocuments();
        List<DocumentMetadata> otherDocuments = other.getDocuments();
        // The reference test lets the same list object, or two nulls, count as equal without
        // calling compareTo or hashCode.
        if (myDocuments != otherDocuments) {
            if (myDocuments == null) {
                return -1;
            } else if (otherDocuments == null) {
                return 1;
            }
            // Standard JDK lists such as ArrayList do not implement Comparable, so the else branch
            // usually decides: unequal lists are ordered by their hashCode values, and when those
            // hashes tie the lists are treated as equal here and comparison moves on to folders.
            if (myDocuments instanceof java.lang.Comparable) {
                comparison = ((java.lang.Comparable<List<DocumentMetadata>>) myDocuments).compareTo(otherDocuments);
                if (comparison != 0) {
                    return comparison;
                }
            } else if (!myDocuments.equals(otherDocuments)) {
                int myHash = myDocuments.hashCode();
                int otherHash = otherDocuments.hashCode();
                if (myHash < otherHash) {
                    return -1;
                } else if (myHash > otherHash) {
                    return 1;
                }
            }
        }

        List<FolderMetadata> myFolders = getFolders();
        List<FolderMetadata> otherFolders = other.getFolders();
        if (myFolders != otherFolders) {
            if (myFolders == null) {
                return -1;
            } else if (otherFolders == null) {
                return 1;
            }
            if (myFolders instanceof java.lang.Comparable) {
                comparison = ((java.lang.Comparable<List<FolderMetadata>>) myFolders).compareTo(otherFolders);
                if (comparison != 0) {
                    return comparison;
                }
            } else if (!myFolders.equals(otherFolders)) {
                int myHash = myFolders.hashCode();
                int otherHash = otherFolders.hashCode();
                if (myHash < otherHash) {
                    return -1;
                } else if (myHash > otherHash) {
                    return 1;
                }
            }
        }

        java.lang.String myMarker = getMarker();
        java.lang.String otherMarker = other.getMarker();
        if (myMarker != otherMarker) {
            if (myMarker == null) {
                return -1;
            } else if (otherMarker == null) {
                return 1;
            }
            // String.compareTo is lexicographic by UTF-16 unit: "a" against "b" gives -1, and "ab"
            // against "abc" gives -1 from the length difference.
            comparison = myMarker.compareTo(otherMarker);
            if (comparison != 0) {
                return comparison;
            }
        }

        return 0;
    }

    public static GetResourcesSharedByMeResponse.Builder builder() {
        return new GetResourcesSharedByMeResponse.Builder();
    }

    /**
     * Two nulls count as equal, a null and a non-null do not, and otherwise the left operand's
     * equals decides.
     */
    private static boolean internalEqualityCheck(java.lang.Object lhs, java.lang.Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and for each argument does result = 31 * result + element hash,
     * counting null as 0 and wrapping on int overflow.
     */
    private static int internalHashCodeCompute(java.lang.Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Return true if the argument is an instance of the same type, and has
     * identical individual parts as this object.
     */
    @Override
    public boolean equals(final java.lang.Object other) {
        if (!(other instanceof GetResourcesSharedByMeResponse)) {
            return false;
        }
        GetResourcesSharedByMeResponse that = (GetResourcesSharedByMeResponse)other;
        // List.equals compares element by element in order, so the same items in a different order
        // make two responses unequal.
        return (internalEqualityCheck(this.getDocuments(), that.getDocuments())
            && internalEqualityCheck(this.getFolders(), that.getFolders())
            && internalEqualityCheck(this.getMarker(), that.getMarker()));
    }

    /**
     * @return The documents shared by the caller.
     */
    public List<DocumentMetadata> getDocuments() {
        return documents;
    }

    /**
     * @return The folders shared by the caller.
     */
    public List<FolderMetadata> getFolders() {
        return folders;
    }

    /**
     * @return The marker to be sent in the next request.
     */
    public String getMarker() {
        return marker;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so equal objects hash alike; with all three fields null
        // this is 29791 * (31 + classNameHashCode), 29791 being 31 cubed.
        return internalHashCodeCompute(classNameHashCode, this.getDocuments(), this.getFolders(), this.getMarker());
    }

    /**
     * <p>The documents shared by the caller.</p>
     */

    public void setDocuments(List<DocumentMetadata> documents) {
        // Keeps the caller's list reference, so later changes to that list show through
        // getDocuments() and change equals and hashCode results.
        this.documents = documents;
    }

    /**
     * <p>The folders shared by the caller.</p>
     */

    public void setFolders(List<FolderMetadata> folders) {
        this.folders = folders;
    }

    /**
     * <p>The marker to be sent in the next request.</p>
     */

    public void setMarker(java.lang.String marker) {
        this.marker = marker;
    }

    /**
     * Builder class for creating new instances of
     * <a>GetResourcesSharedByMeResponse</a>
     */
    public static class Builder {
        /**
         * Fields never set stay null and reach the response as null through populate.
         */
        protected List<DocumentMetadata> documents;
        protected List<FolderMetadata> folders;
        protected String marker;


        public Builder() {

        }

        /**
         * @return New instance of <a>GetResourcesSharedByMeResponse</a>
         * created using the Builder
         */
        public GetResourcesSharedByMeResponse build() {
            GetResourcesSharedByMeResponse built = new GetResourcesSharedByMeResponse();
            populate(built);
            return built;
        }

        /**
         * Assigns all three fields, so calling it on an existing response overwrites the values
         * there with whatever this builder holds, null included.
         */
        public void populate(GetResourcesSharedByMeResponse built) {
            built.setDocuments(this.documents);
            built.setFolders(this.folders);
            built.setMarker(this.marker);
        }
    
        /**
         * <p>The documents shared by the caller.</p>
         */
        public GetResourcesSharedByMeResponse.Builder withDocuments(List<DocumentMetadata> documents) {
            // Returns this builder for chaining; calling it again replaces the earlier list.
            this.documents = documents;
            return this;
        }

        /**
         * <p>The folders shared by the caller.</p>
         */
        public GetResourcesSharedByMeResponse.Builder withFolders(List<FolderMetadata> folders) {
            this.folders = folders;
            return this;
        }

        /**
         * <p>The marker to be sent in the next request.</p>
         */
        public GetResourcesSharedByMeResponse.Builder withMarker(java.lang.String marker) {
            this.marker = marker;
            return this;
        }
    }
}
