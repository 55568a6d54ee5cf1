/*
 * Holds the documents and subfolders of a root folder as a mutable bean, filled by setters or by
 * the nested Builder, which copies its field references onto a new instance in build(). equals,
 * hashCode and compareTo all use folders first and documents second, so these two lists make up
 * the object's whole identity.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetRootFolderResponse implements Comparable<GetRootFolderResponse> {
    /**
     * Computed once at class load from the class name and folded into hashCode() as the first
     * array element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetRootFolderResponse");
    private List<DocumentMetadata> documents;
    private List<FolderMetadata> folders;

    /**
     * Folders decide first and documents only break ties; a null list sorts before a non-null one,
     * and a null argument yields -1. Two responses whose folders are equal lists and whose
     * documents are both null therefore compare as 0.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetRootFolderResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int comparison;

        List<FolderMetadata> myFolders = getFolders();
        List<FolderMetadata> otherFolders = other.getFolders();
        // The same list object, or two nulls, counts as equal without any further call.
        if (myFolders != otherFolders) {
            if (myFolders == null) {
                return -1;
            } else if (otherFolders == null) {
                return 1;
            }
            // Standard lists such as ArrayList are not Comparable, so unequal lists are normally
            // ordered by hashCode, and a hash tie moves on to documents.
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

        List<DocumentMetadata> myDocuments = getDocuments();
        List<DocumentMetadata> otherDocuments = other.getDocuments();
        if (myDocuments != otherDocuments) {
            if (myDocuments == null) {
                return -1;
            } else if (otherDocuments == null) {
                return 1;
            }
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

        return 0;
    }

    public static GetRootFolderResponse.Builder builder() {
        return new GetRootFolderResponse.Builder();
    }

    /**
     * Two nulls are equal, null against non-null is not, and otherwise lhs.equals(rhs) decides.
     */
    private static boolean internalEqualityCheck(java.lang.Object lhs, java.lang.Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode: start at 1 and apply result = 31 * result + element hash per argument, null
     * as 0.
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
        if (!(other instanceof GetRootFolderResponse)) {
            return false;
        }
        GetRootFolderResponse that = (GetRootFolderResponse)other;
        // Both lists compare through List.equals, element by element and in order.
        return (internalEqualityCheck(this.getFolders(), that.getFolders())
            && internalEqualityCheck(this.getDocuments(), that.getDocuments()));
    }

    /**
     * @return The documents in the root folder.
     */
    public List<DocumentMetadata> getDocuments() {
        return documents;
    }

    /**
     * @return The subfolders in the root folder.
     */
    public List<FolderMetadata> getFolders() {
        return folders;
    }

    @Override
    public int hashCode() {
        // With both lists null this is 961 * (31 + classNameHashCode), since each null adds 0
        // after a multiply by 31.
        return internalHashCodeCompute(classNameHashCode, this.getFolders(), this.getDocuments());
    }

    /**
     * <p>The documents in the root folder.</p>
     */

    public void setDocuments(List<DocumentMetadata> documents) {
        // The list reference is kept, not copied, so changes made through it later show here.
        this.documents = documents;
    }

    /**
     * <p>The subfolders in the root folder.</p>
     */

    public void setFolders(List<FolderMetadata> folders) {
        this.folders = folders;
    }

    /**
     * Builder class for creating new instances of
     * <a>GetRootFolderResponse</a>
     */
    public static class Builder {
        /**
         * Unset fields stay null and are passed to the response as null.
         */
        protected List<DocumentMetadata> documents;
        protected List<FolderMetadata> folders;


        public Builder() {

        }

        /**
         * @return New instance of <a>GetRootFolderResponse</a> created using
         * the Builder
         */
        public GetRootFolderResponse build() {
            GetRootFolderResponse built = new GetRootFolderResponse();
            populate(built);
            return built;
        }

        /**
         * Assigns both fields, so on an existing response it replaces any lists already set, with
         * null if unset here.
         */
        public void populate(GetRootFolderResponse built) {
            built.setFolders(this.folders);
            built.setDocuments(this.documents);
        }
    
        /**
         * <p>The documents in the root folder.</p>
         */
        public GetRootFolderResponse.Builder withDocuments(List<DocumentMetadata> documents) {
            // Returns this builder for chaining; a repeat call replaces the earlier list.
            this.documents = documents;
            return this;
        }

        /**
         * <p>The subfolders in the root folder.</p>
         */
        public GetRootFolderResponse.Builder withFolders(List<FolderMetadata> folders) {
            this.folders = folders;
            return this;
        }
    }
}
