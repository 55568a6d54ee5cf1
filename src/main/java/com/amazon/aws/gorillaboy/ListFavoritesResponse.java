/*
 * Carries a page of favorites: lists of document, folder and user entries plus a pagination
 * marker. It is filled through setters or through Builder, which builds a fresh instance and
 * copies all four fields in via populate. equals, hashCode and compareTo read the same four fields
 * through the getters. compareTo walks documents, folders, marker and users in that order and
 * returns at the first field that differs. It compares lists with Comparable when they implement
 * it and otherwise by hash code.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class ListFavoritesResponse implements Comparable<ListFavoritesResponse>
{
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ListFavoritesResponse");
    /**
     * <p>The list of favorite documents.</p>
     */
    private List<String> documents;
    /**
     * <p>The list of favorite folders.</p>
     */
    private List<String> folders;
    /**
     * <p>The pagination marker.</p>
     */
    private String marker;
    /**
     * <p>The list of favorite users.</p>
     */
    private List<String> users;

    /**
     * <p>The list of favorite documents.</p>
     */
    public List<String> getDocuments() {
        return documents;
    }

    /**
     * <p>The list of favorite folders.</p>
     */
    public List<String> getFolders() {
        return folders;
    }

    /**
     * <p>The pagination marker.</p>
     */
    public String getMarker() {
        return marker;
    }

    /**
     * <p>The list of favorite users.</p>
     */
    public List<String> getUsers() {
        return users;
    }

    @Override
    public int hashCode() {
        // List.hashCode and List.equals both depend on element order, so hashCode stays consistent
        // with equals. Lists holding the same entries in another order are unequal.
        return internalHashCodeCompute(classNameHashCode, getDocuments(), getFolders(), getMarker(), getUsers());
    }

    /**
     * <p>The list of favorite documents.</p>
     * @param documents <p>The list of favorite documents.</p>
     */
    public void setDocuments(final List<String> documents) {
        this.documents = documents;
    }

    /**
     * <p>The list of favorite folders.</p>
     * @param folders <p>The list of favorite folders.</p>
     */
    public void setFolders(final List<String> folders) {
        this.folders = folders;
    }

    /**
     * <p>The pagination marker.</p>
     * @param marker <p>The pagination marker.</p>
     */
    public void setMarker(final String marker) {
        this.marker = marker;
    }

    /**
     * <p>The list of favorite users.</p>
     * @param users <p>The list of favorite users.</p>
     */
    public void setUsers(final List<String> users) {
        this.users = users;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ListFavoritesResponse)) {
            return false;
        }
        ListFavoritesResponse other = (ListFavoritesResponse)obj;
        // Fields are checked in the order documents, folders, marker, users, and && stops at the
        // first mismatch.
        return internalEqualityCheck(this.getDocuments(), other.getDocuments()) && internalEqualityCheck(this.getFolders(), other.getFolders()) && internalEqualityCheck(this.getMarker(), other.getMarker()) && internalEqualityCheck(this.getUsers(), other.getUsers());
    }

    private static int internalHashCodeCompute(Object ...objects) {
        return Arrays.hashCode(objects);
    }

    private static boolean internalEqualityCheck(final Object objA, final Object objB) {
        return objA == objB || (objA != null && objA.equals(objB));
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final ListFavoritesResponse obj) {
        // A null argument returns -1, so this instance sorts ahead of null.
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        // this.documents <> obj.documents
        {
            final List<String> lhs = this.getDocuments();
            final List<String> rhs = obj.getDocuments();
            // Same-reference lists, including two nulls, skip straight to the next field; a null
            // list sorts before a non-null one.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // comparable type
                if (lhs instanceof Comparable) {
                    // The raw Comparable cast is needed because List itself does not extend
                    // Comparable. A list class that does implement it decides the order, and a
                    // result of 0 falls through to folders.
                    int retval = ((Comparable)lhs).compareTo(rhs);
                    if (retval != 0) {
                        return retval;
                    }
                }
                else if (!lhs.equals(rhs)) {
                    // using hashcode comparison as last resort
                    int lhsHash = lhs.hashCode();
                    // Unequal lists are ordered by List.hashCode rather than by content. For
                    // example, ["a"] hashes to 31 + 97 = 128 and ["b"] to 129, so ["a"] sorts
                    // first. Unequal lists with equal hashes count as a tie, and comparison moves
                    // on to the next field.
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        // this.folders <> obj.folders
        {
            final List<String> lhs = this.getFolders();
            final List<String> rhs = obj.getFolders();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // comparable type
                if (lhs instanceof Comparable) {
                    int retval = ((Comparable)lhs).compareTo(rhs);
                    if (retval != 0) {
                        return retval;
                    }
                }
                else if (!lhs.equals(rhs)) {
                    // using hashcode comparison as last resort
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        // this.marker <> obj.marker
        {
            final String lhs = this.getMarker();
            final String rhs = obj.getMarker();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // The marker is a String, so it uses String.compareTo directly, with no hash
                // fallback.
                int retval = lhs.compareTo(rhs);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        // this.users <> obj.users
        {
            final List<String> lhs = this.getUsers();
            final List<String> rhs = obj.getUsers();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // comparable type
                if (lhs instanceof Comparable) {
                    // users is the last key, so a tie here falls through to return 0.
                    int retval = ((Comparable)lhs).compareTo(rhs);
                    if (retval != 0) {
                        return retval;
                    }
                }
                else if (!lhs.equals(rhs)) {
                    // using hashcode comparison as last resort
                    int lhsHash = lhs.hashCode();
                    int rhsHash = rhs.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    }
                    else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected List<String> documents;
        protected List<String> folders;
        protected String marker;
        protected List<String> users;

        /**
         * Each call creates a new instance, so one builder can produce several objects that share
         * the same list references.
         */
        public ListFavoritesResponse build() {
            final ListFavoritesResponse obj = new ListFavoritesResponse();
            populate(obj);
            return obj;
        }

        /**
         * Sets all four fields, null included, and stores each list reference as given. Changes
         * made to such a list after building are therefore visible through the built object.
         */
        public void populate(final ListFavoritesResponse obj) {
            obj.setDocuments(this.documents);
            obj.setFolders(this.folders);
            obj.setMarker(this.marker);
            obj.setUsers(this.users);
        }

        public Builder withDocuments(final List<String> val) {
            this.documents = val;
            return this;
        }

        public Builder withFolders(final List<String> val) {
            this.folders = val;
            return this;
        }

        public Builder withMarker(final String val) {
            this.marker = val;
            return this;
        }

        public Builder withUsers(final List<String> val) {
            this.users = val;
            return this;
        }
    }
}
