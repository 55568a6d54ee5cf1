package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GetResourceCollectionResponse implements Comparable<GetResourceCollectionResponse> {

    /**
     * Seed for hashCode: 31 plus the String hashCode of this class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetResourceCollectionResponse");

    /**
     * The documents in the collection.
     */
    private List<DocumentMetadata> documents;

    /**
     * The folders in the collection.
     */
    private List<FolderMetadata> folders;

    /**
     * The users in the collection.
     */
    private Map<String, UserMetadata> users;

    /**
     * Orders by documents, folders, then users, and the first difference decides. A null argument
     * sorts after this object, and null fields sort before set ones.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated GetResourceCollectionResponse rhs) {
        if (rhs == null) {
            return -1;
        }

        if (rhs == this) {
            return 0;
        }

        List<DocumentMetadata> lhsDocuments = getDocuments();
        List<DocumentMetadata> rhsDocuments = rhs.getDocuments();
        if (lhsDocuments != rhsDocuments) {
            if (lhsDocuments == null) {
                return -1;
            }
            if (rhsDocuments == null) {
                return 1;
            }
            // java.util lists such as ArrayList are not Comparable, so they take the equals and
            // hash path below.
            if (lhsDocuments instanceof Comparable) {
                int documentsDiff = ((Comparable) lhsDocuments).compareTo(rhsDocuments);
                if (documentsDiff != 0) {
                    return documentsDiff;
                }
            } else if (!lhsDocuments.equals(rhsDocuments)) {
                // List.equals and List.hashCode both depend on element order, so the same
                // documents in another order are ranked here by hash.
                int lhsHash = lhsDocuments.hashCode();
                int rhsHash = rhsDocuments.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }

        List<FolderMetadata> lhsFolders = getFolders();
        List<FolderMetadata> rhsFolders = rhs.getFolders();
        if (lhsFolders != rhsFolders) {
            if (lhsFolders == null) {
                return -1;
            }
            if (rhsFolders == null) {
                return 1;
            }
            if (lhsFolders instanceof Comparable) {
                int foldersDiff = ((Comparable) lhsFolders).compareTo(rhsFolders);
                if (foldersDiff != 0) {
                    return foldersDiff;
                }
            } else if (!lhsFolders.equals(rhsFolders)) {
                int lhsHash = lhsFolders.hashCode();
                int rhsHash = rhsFolders.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }

        Map<String, UserMetadata> lhsUsers = getUsers();
        Map<String, UserMetadata> rhsUsers = rhs.getUsers();
        if (lhsUsers != rhsUsers) {
            if (lhsUsers == null) {
                return -1;
            }
            if (rhsUsers == null) {
                return 1;
            }
            // java.util maps such as HashMap and TreeMap do not implement Comparable, so they take
            // the equals and hash path below.
            if (lhsUsers instanceof Comparable) {
                int usersDiff = ((Comparable) lhsUsers).compareTo(rhsUsers);
                if (usersDiff != 0) {
                    return usersDiff;
                }
            } else if (!lhsUsers.equals(rhsUsers)) {
                // Map.equals ignores iteration order, and Map.hashCode sums the entry hashes. Two
                // maps with the same entries inserted in a different order are equal and skip this
                // ranking.
                int lhsHash = lhsUsers.hashCode();
                int rhsHash = rhsUsers.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                } else if (lhsHash > rhsHash) {
                    return 1;
                }
            }
        }

        return 0;
    }

    /**
     * Create a {@link Builder} from this class
     *
     * @return A new builder to construct a GetResourceCollectionResponse object
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns true if left and right are equal
     *
     * @param lhs
     *            left hand side object
     * @param rhs
     *            right hand side object
     * @return true if left and right are equal, false otherwise
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Computes the hashcode of an array of objects
     *
     * @param objects
     *            to be hashcoded
     * @return the hashcode of the array
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    public boolean equals(final Object rhs) {
        if (!(rhs instanceof GetResourceCollectionResponse)) {
            return false;
        }

        GetResourceCollectionResponse that = (GetResourceCollectionResponse) rhs;

        // List.equals and Map.equals compare contents. The result depends on the equals of
        // DocumentMetadata, FolderMetadata and UserMetadata.
        return (internalEqualityCheck(this.getDocuments(), that.getDocuments())
                && internalEqualityCheck(this.getFolders(), that.getFolders())
                && internalEqualityCheck(this.getUsers(), that.getUsers()));
    }

    /**
     * @return The documents in the collection.
     *
     * @see GetResourceCollectionResponse#setDocuments
     */
    public List<DocumentMetadata> getDocuments() {
        return documents;
    }

    /**
     * @return The folders in the collection.
     *
     * @see GetResourceCollectionResponse#setFolders
     */
    public List<FolderMetadata> getFolders() {
        return folders;
    }

    /**
     * @return The users in the collection.
     *
     * @see GetResourceCollectionResponse#setUsers
     */
    public Map<String, UserMetadata> getUsers() {
        return users;
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is (31 + classNameHashCode) * 31^3 with int
        // wraparound.
        return internalHashCodeCompute(classNameHashCode, this.getDocuments(), this.getFolders(), this.getUsers());
    }

    /**
     * @param documents The documents in the collection.
     *
     * @see GetResourceCollectionResponse#getDocuments
     */
    public void setDocuments(List<DocumentMetadata> documents) {
        this.documents = documents;
    }

    /**
     * @param folders The folders in the collection.
     *
     * @see GetResourceCollectionResponse#getFolders
     */
    public void setFolders(List<FolderMetadata> folders) {
        this.folders = folders;
    }

    /**
     * @param users The users in the collection.
     *
     * @see GetResourceCollectionResponse#getUsers
     */
    public void setUsers(Map<String, UserMetadata> users) {
        // The map is kept by reference, so later changes to it change this response's equality and
        // hash.
        this.users = users;
    }

    /**
     * <p>
     * This class implements a builder pattern for a {@link GetResourceCollectionResponse} object. The builder can be
     * used to construct a GetResourceCollectionResponse piece by piece or to set several fields at once.
     * </p>
     * <p>
     * By default, all the fields are set to <b>null</b>
     * </p>
     */
    public static class Builder {

        protected List<DocumentMetadata> documents;
        protected List<FolderMetadata> folders;
        protected Map<String, UserMetadata> users;

        /**
         * Constructs a GetResourceCollectionResponse with the fields provided by this builder instance
         *
         * @return a GetResourceCollectionResponse
         */
        public GetResourceCollectionResponse build() {
            final GetResourceCollectionResponse output = new GetResourceCollectionResponse();
            populate(output);
            return output;
        }

        /**
         * Populates the fields of a GetResourceCollectionResponse from this builder's fields
         *
         * @param output
         *            the object to populate
         */
        public void populate(final GetResourceCollectionResponse output) {
            // All three fields are written, so unset builder fields replace existing values with
            // null.
            output.setDocuments(this.documents);
            output.setFolders(this.folders);
            output.setUsers(this.users);
        }

        /**
         * Fluent setter for {@link GetResourceCollectionResponse#documents} The documents in the collection.
         *
         * @param documents
         *            The documents in the collection.
         *
         * @return a reference to this builder
         */
        public Builder withDocuments(final List<DocumentMetadata> documents) {
            this.documents = documents;
            return this;
        }

        /**
         * Fluent setter for {@link GetResourceCollectionResponse#folders} The folders in the collection.
         *
         * @param folders
         *            The folders in the collection.
         *
         * @return a reference to this builder
         */
        public Builder withFolders(final List<FolderMetadata> folders) {
            this.folders = folders;
            return this;
        }

        /**
         * Fluent setter for {@link GetResourceCollectionResponse#users} The users in the collection.
         *
         * @param users
         *            The users in the collection.
         *
         * @return a reference to this builder
         */
        public Builder withUsers(final Map<String, UserMetadata> users) {
            this.users = users;
            return this;
        }
    }
}
