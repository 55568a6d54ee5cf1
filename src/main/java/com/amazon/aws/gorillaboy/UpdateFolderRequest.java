/*
 * Holds seven mutable string values for a folder request: resource state, new parent folder id,
 * new folder name, parent folder id, name, folder id and authentication token. They are set either
 * through setters or through the nested Builder, whose build creates an empty request and fills it
 * in populate. The comparison and hashing methods (equals, hashCode, compareTo) all go over the
 * same seven fields through the getters, and compareTo returns 0 exactly when equals is true.
 * Sorting is led by resourceState, and each later field only matters when every field before it
 * ties.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class UpdateFolderRequest implements Comparable<UpdateFolderRequest> {

    // Mixed into hashCode so that requests of different types with equal values hash differently.
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UpdateFolderRequest");

    /**
     * Stores each value as given with no checks; each with-method returns this so calls chain, and
     * any of the seven fields left unset stays null in the built request.
     */
    public static class Builder {

        protected String authenticationToken;

        protected String folderId;

        protected String name;

        protected String newFolderName;

        protected String newParentFolderId;

        protected String parentFolderId;

        protected String resourceState;

        /**
         * Creates a new request each time, so requests built earlier keep their values when the
         * builder is changed afterwards.
         */
        public UpdateFolderRequest build() {
            UpdateFolderRequest object = new UpdateFolderRequest();
            populate(object);
            return object;
        }

        /**
         * Sets all seven fields through the setters, nulls included, so populating an existing
         * request replaces every value it held instead of adding to it.
         */
        public void populate(UpdateFolderRequest object) {
            object.setResourceState(this.resourceState);
            object.setNewParentFolderId(this.newParentFolderId);
            object.setNewFolderName(this.newFolderName);
            object.setParentFolderId(this.parentFolderId);
            object.setName(this.name);
            object.setFolderId(this.folderId);
            object.setAuthenticationToken(this.authenticationToken);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        public Builder withFolderId(String folderId) {
            this.folderId = folderId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withNewFolderName(String newFolderName) {
            this.newFolderName = newFolderName;
            return this;
        }

        public Builder withNewParentFolderId(String newParentFolderId) {
            this.newParentFolderId = newParentFolderId;
            return this;
        }

        public Builder withParentFolderId(String parentFolderId) {
            this.parentFolderId = parentFolderId;
            return this;
        }

        public Builder withResourceState(String resourceState) {
            this.resourceState = resourceState;
            return this;
        }
    }

    public UpdateFolderRequest() {
    }

    private String resourceState;

    private String newParentFolderId;

    private String newFolderName;

    private String parentFolderId;

    private String name;

    private String folderId;

    private String authenticationToken;

    /**
     * Walks the fields in the order resourceState, newParentFolderId, newFolderName,
     * parentFolderId, name, folderId, authenticationToken and returns at the first that differs.
     * For example, with equal resourceState and newParentFolderId, newFolderName "b" against "a"
     * returns "b".compareTo("a"), which is 1, and the last four fields are not read.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated UpdateFolderRequest rhs) {
        // A null rhs gives -1 instead of an exception, so this request sorts before null.
        if (rhs == null) {
            return -1;
        }

        // The same object always compares as 0 without any field reads.
        if (rhs == this)
            return 0;

        String lhsResourceState = this.getResourceState();
        String rhsResourceState = rhs.getResourceState();
        // When the references differ, a null here gives -1 and a null there gives 1, so requests
        // with no resourceState sort first; two non-null strings go to String.compareTo.
        if (lhsResourceState != rhsResourceState) {
            if (lhsResourceState == null) {
                return -1;
            }
            if (rhsResourceState == null) {
                return 1;
            }
            if (lhsResourceState instanceof Comparable && rhsResourceState instanceof Comparable) {
                int retval = ((Comparable<String>) lhsResourceState).compareTo(rhsResourceState);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsNewParentFolderId = this.getNewParentFolderId();
        String rhsNewParentFolderId = rhs.getNewParentFolderId();
        // Reached only after resourceState tied, either as the same reference, two nulls or
        // compareTo 0.
        if (lhsNewParentFolderId != rhsNewParentFolderId) {
            if (lhsNewParentFolderId == null) {
                return -1;
            }
            if (rhsNewParentFolderId == null) {
                return 1;
            }
            if (lhsNewParentFolderId instanceof Comparable && rhsNewParentFolderId instanceof Comparable) {
                int retval = ((Comparable<String>) lhsNewParentFolderId).compareTo(rhsNewParentFolderId);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsNewFolderName = this.getNewFolderName();
        String rhsNewFolderName = rhs.getNewFolderName();
        // A null newFolderName sorts before any named one, including the empty string.
        if (lhsNewFolderName != rhsNewFolderName) {
            if (lhsNewFolderName == null) {
                return -1;
            }
            if (rhsNewFolderName == null) {
                return 1;
            }
            if (lhsNewFolderName instanceof Comparable && rhsNewFolderName instanceof Comparable) {
                int retval = ((Comparable<String>) lhsNewFolderName).compareTo(rhsNewFolderName);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsParentFolderId = this.getParentFolderId();
        String rhsParentFolderId = rhs.getParentFolderId();
        if (lhsParentFolderId != rhsParentFolderId) {
            if (lhsParentFolderId == null) {
                return -1;
            }
            if (rhsParentFolderId == null) {
                return 1;
            }
            if (lhsParentFolderId instanceof Comparable && rhsParentFolderId instanceof Comparable) {
                int retval = ((Comparable<String>) lhsParentFolderId).compareTo(rhsParentFolderId);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        // name and newFolderName are separate fields here, so two requests can share one and still
        // be ordered by the other.
        String lhsName = this.getName();
        String rhsName = rhs.getName();
        if (lhsName != rhsName) {
            if (lhsName == null) {
                return -1;
            }
            if (rhsName == null) {
                return 1;
            }
            if (lhsName instanceof Comparable && rhsName instanceof Comparable) {
                int retval = ((Comparable<String>) lhsName).compareTo(rhsName);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        String lhsFolderId = this.getFolderId();
        String rhsFolderId = rhs.getFolderId();
        if (lhsFolderId != rhsFolderId) {
            if (lhsFolderId == null) {
                return -1;
            }
            if (rhsFolderId == null) {
                return 1;
            }
            if (lhsFolderId instanceof Comparable && rhsFolderId instanceof Comparable) {
                int retval = ((Comparable<String>) lhsFolderId).compareTo(rhsFolderId);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        // The token is compared last, so it decides ordering only between requests whose other six
        // fields all tie; a difference in token alone still makes compareTo nonzero.
        String lhsAuthenticationToken = this.getAuthenticationToken();
        String rhsAuthenticationToken = rhs.getAuthenticationToken();
        if (lhsAuthenticationToken != rhsAuthenticationToken) {
            if (lhsAuthenticationToken == null) {
                return -1;
            }
            if (rhsAuthenticationToken == null) {
                return 1;
            }
            if (lhsAuthenticationToken instanceof Comparable && rhsAuthenticationToken instanceof Comparable) {
                int retval = ((Comparable<String>) lhsAuthenticationToken).compareTo(rhsAuthenticationToken);
                if (retval != 0) {
                    return retval;
                }
            }
        }

        // Returned only when all seven fields matched by reference or by compareTo returning 0.
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Two nulls count as equal; a null lhs against a non-null rhs is false without calling equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element in as 31 * result + element hash,
     * counting null as 0; for two nulls that is 31 * (31 * 1 + 0) + 0 = 961.
     */
    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null and accepts subclass instances, which then must match on
        // all seven fields.
        if (!(other instanceof UpdateFolderRequest)) {
            return false;
        }
        UpdateFolderRequest that = (UpdateFolderRequest) other;
        // The && chain stops at the first field that differs, checking in the same order compareTo
        // uses.
        return internalEqualityCheck(getResourceState(), that.getResourceState())
                && internalEqualityCheck(getNewParentFolderId(), that.getNewParentFolderId())
                && internalEqualityCheck(getNewFolderName(), that.getNewFolderName())
                && internalEqualityCheck(getParentFolderId(), that.getParentFolderId())
                && internalEqualityCheck(getName(), that.getName())
                && internalEqualityCheck(getFolderId(), that.getFolderId())
                && internalEqualityCheck(getAuthenticationToken(), that.getAuthenticationToken());
    }

    @Override
    public int hashCode() {
        // Hashes the class constant followed by the seven fields equals compares, so requests that
        // are equal always hash alike, and a request with every field null still hashes by its
        // class constant.
        return internalHashCodeCompute(classNameHashCode, getResourceState(), getNewParentFolderId(),
                getNewFolderName(), getParentFolderId(), getName(), getFolderId(), getAuthenticationToken());
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getName() {
        return name;
    }

    public String getNewFolderName() {
        return newFolderName;
    }

    public String getNewParentFolderId() {
        return newParentFolderId;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    public String getResourceState() {
        return resourceState;
    }

    /**
     * Setters store the reference given, null included, with no validation; equals, hashCode and
     * compareTo read these values on each call.
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewFolderName(String newFolderName) {
        this.newFolderName = newFolderName;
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
}
