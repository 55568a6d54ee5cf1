/*
 * Carries the inputs of a document-update request: eight strings plus one
 * DocumentLevelPermissionType value, held in a mutable bean that a chained Builder fills through
 * the setters. equals, hashCode and compareTo visit the same nine fields in the same order,
 * starting with resource state and ending with the new parent folder id. As a result, a change to
 * the field list has to be made in all three methods, and in the Builder's populate, to keep them
 * consistent. The Builder keeps its own field slots, and build copies them into a new request on
 * each call.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateDocumentRequest implements Comparable<UpdateDocumentRequest> {
    /**
     * Arrays.hashCode of a one-element array holding this class's full name, that is 31 plus the
     * string's hash. hashCode mixes it in so that other request classes with matching field values
     * tend to hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateDocumentRequest");
    private String authenticationToken;
    private String commentsLocked;
    private String documentId;
    /**
     * The only field that is not a String. Its equality, hashing and ordering are decided by that
     * type's own equals, hashCode and compareTo.
     */
    private DocumentLevelPermissionType documentLevelPermissions;
    private String name;
    private String newDocumentName;
    private String newParentFolderId;
    private String parentFolderId;
    private String resourceState;

    /**
     * Lexicographic ordering over nine fields in the sequence resource state, parent folder id,
     * permissions, name, authentication token, comments-locked, document id, new document name,
     * new parent folder id. A null field sorts before a non-null one, and the first differing
     * field decides the result. Example: two requests with equal resource states and parent folder
     * ids "p1" and "p2" give a negative result, whatever their names hold.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated UpdateDocumentRequest target) {
        // Null is not rejected. The method returns -1, placing this request before the null.
        if (target == null) {
            return -1;
        } else {
            if (target == this) {
                return 0;
            } else {
                String lhs = this.getResourceState();
                String rhs = target.getResourceState();
                int result;
                // The != test is on references, so both-null or identical strings skip straight to
                // the next field, while two distinct but equal strings go on to compareTo and get
                // 0.
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                lhs = this.getParentFolderId();
                rhs = target.getParentFolderId();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                // The permission field uses its own local pair because its type differs from
                // String. The same null-first rules apply, and the order between two non-null
                // values comes from that type's compareTo.
                DocumentLevelPermissionType lhsPermissions = this.getDocumentLevelPermissions();
                DocumentLevelPermissionType rhsPermissions = target.getDocumentLevelPermissions();
                if (lhsPermissions != rhsPermissions) {
                    if (lhsPermissions == null) {
                        return -1;
                    } else if (rhsPermissions == null) {
                        return 1;
                    } else {
                        result = lhsPermissions.compareTo(rhsPermissions);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                lhs = this.getName();
                rhs = target.getName();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                lhs = this.getAuthenticationToken();
                rhs = target.getAuthenticationToken();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                // commentsLocked is held as text, so it is ordered as a string, not as a flag. For
                // example, "false" against "true" gives 'f' minus 't', which is 102 minus 116, or
                // -14.
                lhs = this.getCommentsLocked();
                rhs = target.getCommentsLocked();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                lhs = this.getDocumentId();
                rhs = target.getDocumentId();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                lhs = this.getNewDocumentName();
                rhs = target.getNewDocumentName();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                lhs = this.getNewParentFolderId();
                rhs = target.getNewParentFolderId();
                if (lhs != rhs) {
                    if (lhs == null) {
                        return -1;
                    } else if (rhs == null) {
                        return 1;
                    } else {
                        result = lhs.compareTo(rhs);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

                // Every field matched, which is also when equals returns true for the same pair.
                return 0;
            }
        }
    }

    /**
     * Returns a fresh Builder with all nine fields null. Nothing is shared between Builders.
     */
    public static UpdateDocumentRequest.Builder builder() {
        return new UpdateDocumentRequest.Builder();
    }

    /**
     * Treats two nulls as equal and one null as unequal. Otherwise it defers to lhs.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Arrays.hashCode computes 31 * h + element hash over the array starting from 1, with nulls
     * counted as 0. Reordering the arguments would change every hash.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * The instanceof test returns false for null and for other classes, and accepts subclasses.
     * The && chain stops at the first mismatching field, in the same order compareTo uses.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UpdateDocumentRequest)) {
            return false;
        } else {
            UpdateDocumentRequest other = (UpdateDocumentRequest)obj;
            return internalEqualityCheck(this.getResourceState(), other.getResourceState()) && internalEqualityCheck(this.getParentFolderId(), other.getParentFolderId()) && internalEqualityCheck(this.getDocumentLevelPermissions(), other.getDocumentLevelPermissions()) && internalEqualityCheck(this.getName(), other.getName()) && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getCommentsLocked(), other.getCommentsLocked()) && internalEqualityCheck(this.getDocumentId(), other.getDocumentId()) && internalEqualityCheck(this.getNewDocumentName(), other.getNewDocumentName()) && internalEqualityCheck(this.getNewParentFolderId(), other.getNewParentFolderId());
        }
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public String getCommentsLocked() {
        return this.commentsLocked;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public DocumentLevelPermissionType getDocumentLevelPermissions() {
        return this.documentLevelPermissions;
    }

    public String getName() {
        return this.name;
    }

    public String getNewDocumentName() {
        return this.newDocumentName;
    }

    public String getNewParentFolderId() {
        return this.newParentFolderId;
    }

    public String getParentFolderId() {
        return this.parentFolderId;
    }

    public String getResourceState() {
        return this.resourceState;
    }

    @Override
    public int hashCode() {
        // Covers exactly the fields equals compares, so equal requests hash the same. Mutating a
        // field through a setter after the request is stored in a hash-based collection changes
        // its hash and can hide it from lookups.
        return internalHashCodeCompute(classNameHashCode, this.getResourceState(), this.getParentFolderId(), this.getDocumentLevelPermissions(), this.getName(), this.getAuthenticationToken(), this.getCommentsLocked(), this.getDocumentId(), this.getNewDocumentName(), this.getNewParentFolderId());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setCommentsLocked(String commentsLocked) {
        this.commentsLocked = commentsLocked;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * Stores the given reference without copying it. The request, the caller and any Builder that
     * supplied it therefore share the same permission object.
     */
    public void setDocumentLevelPermissions(DocumentLevelPermissionType documentLevelPermissions) {
        this.documentLevelPermissions = documentLevelPermissions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewDocumentName(String newDocumentName) {
        this.newDocumentName = newDocumentName;
    }

    public void setNewParentFolderId(String newParentFolderId) {
        this.newParentFolderId = newParentFolderId;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public void setResourceState(String resourceState) {
        this.resourceState = resourceState;
    }

    /**
     * Holds the values for a request until build. Each build creates a separate request, so one
     * Builder can produce several requests, and changing it afterwards does not alter requests
     * already built.
     */
    public static class Builder {
        protected String authenticationToken;
        protected String commentsLocked;
        protected String documentId;
        protected DocumentLevelPermissionType documentLevelPermissions;
        protected String name;
        protected String newDocumentName;
        protected String newParentFolderId;
        protected String parentFolderId;
        protected String resourceState;

        public UpdateDocumentRequest build() {
            UpdateDocumentRequest result = new UpdateDocumentRequest();
            this.populate(result);
            return result;
        }

        /**
         * Assigns all nine fields, nulls included, so calling this on an existing request replaces
         * every value it held with the Builder's current ones.
         */
        public void populate(UpdateDocumentRequest result) {
            result.setResourceState(this.resourceState);
            result.setParentFolderId(this.parentFolderId);
            result.setDocumentLevelPermissions(this.documentLevelPermissions);
            result.setName(this.name);
            result.setAuthenticationToken(this.authenticationToken);
            result.setCommentsLocked(this.commentsLocked);
            result.setDocumentId(this.documentId);
            result.setNewDocumentName(this.newDocumentName);
            result.setNewParentFolderId(this.newParentFolderId);
        }

        public Builder withAuthenticationToken(String value) {
            this.authenticationToken = value;
            return this;
        }

        public Builder withCommentsLocked(String value) {
            this.commentsLocked = value;
            return this;
        }

        public Builder withDocumentId(String value) {
            this.documentId = value;
            return this;
        }

        /**
         * Like the other with-methods, this overwrites any earlier value for the field and returns
         * the same Builder, so calls can be chained in any order.
         */
        public Builder withDocumentLevelPermissions(DocumentLevelPermissionType value) {
            this.documentLevelPermissions = value;
            return this;
        }

        public Builder withName(String value) {
            this.name = value;
            return this;
        }

        public Builder withNewDocumentName(String value) {
            this.newDocumentName = value;
            return this;
        }

        public Builder withNewParentFolderId(String value) {
            this.newParentFolderId = value;
            return this;
        }

        public Builder withParentFolderId(String value) {
            this.parentFolderId = value;
            return this;
        }

        public Builder withResourceState(String value) {
            this.resourceState = value;
            return this;
        }
    }
}
