/*
 * Carries the inputs of a paged listing of a group's users: group id, vendor, page size, marker,
 * authentication token and an optional list of extension strings. It can be filled through setters
 * or through the nested Builder, which copies all six values onto a new instance in build.
 * compareTo, equals, hashCode and populate all walk the six fields in the same order: id, vendor,
 * pageSize, marker, authenticationToken, extensionList. The extension list is stored by reference,
 * so changing that list after assignment changes this request's equals and hashCode results.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetUsersInGroupRequest implements Comparable<GetUsersInGroupRequest> {

    private String id;

    private String vendor;

    private Integer pageSize;

    private String marker;

    private String authenticationToken;

    /**
     * Kept as the exact List the caller supplied; neither the setter nor the builder copies it.
     */
    private List<String> extensionList;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetUsersInGroupRequest obj) {
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        {
            Comparable objValue = this.getId();
            String otherValue = obj.getId();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        {
            Comparable objValue = this.getVendor();
            String otherValue = obj.getVendor();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        {
            Comparable objValue = this.getPageSize();
            Integer otherValue = obj.getPageSize();

            // For Integer this is a reference test. Two separate Integer objects with equal values
            // still reach compareTo, which returns 0.
            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        {
            Comparable objValue = this.getMarker();
            String otherValue = obj.getMarker();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        {
            Comparable objValue = this.getAuthenticationToken();
            String otherValue = obj.getAuthenticationToken();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                int rc = objValue.compareTo(otherValue);
                if (rc != 0) {
                    return rc;
                }
            }
        }
        {
            List<String> objValue = this.getExtensionList();
            List<String> otherValue = obj.getExtensionList();

            if (objValue != otherValue) {
                if (objValue == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                // Used only if the runtime list class also implements Comparable; otherwise
                // ordering falls back to equals and hash codes.
                if (objValue instanceof Comparable) {
                    int rc = ((Comparable) objValue).compareTo(otherValue);
                    if (rc != 0) {
                        return rc;
                    }
                } else {
                    // Unequal lists are ordered by List.hashCode. For example, ["a"] hashes to 31
                    // + 97 = 128 and ["b"] to 129, so ["a"] sorts first with -1. If unequal lists
                    // happen to share a hash, this field returns nothing and the method ends at 0.
                    if (objValue.equals(otherValue) == false) {
                        int thisValueHash = objValue.hashCode();
                        int otherValueHash = otherValue.hashCode();
                        if (thisValueHash < otherValueHash) {
                            return -1;
                        }
                        if (thisValueHash > otherValueHash) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public List<String> getExtensionList() {
        return this.extensionList;
    }

    public String getId() {
        return this.id;
    }

    public String getMarker() {
        return this.marker;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public String getVendor() {
        return this.vendor;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of the class constant and the six fields in comparison order. Null
        // fields add 0, and the list contributes its element-based List.hashCode.
        return internalHashCodeCompute(classNameHashCode, getId(), getVendor(), getPageSize(), getMarker(), getAuthenticationToken(), getExtensionList());
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public void setExtensionList(List<String> extensionList) {
        this.extensionList = extensionList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Hash of the fully qualified class name, computed once at class load and hashed first.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetUsersInGroupRequest");

    public static Builder builder() {
        return new Builder();
    }

    private static int internalHashCodeCompute(Object... obj) {
        return Arrays.hashCode(obj);
    }

    /**
     * Null-safe equality: the same reference or two nulls are equal, a null on the left is unequal
     * to any non-null value, and otherwise the left value's equals decides. Lists are therefore
     * compared element by element.
     */
    private static boolean internalEqualityCheck(Object obj, Object otherObj) {
        if (obj == otherObj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return obj.equals(otherObj);
    }

    public static class Builder {

        protected String id;

        protected String vendor;

        protected Integer pageSize;

        protected String marker;

        protected String authenticationToken;

        protected List<String> extensionList;

        public GetUsersInGroupRequest build() {
            GetUsersInGroupRequest object = new GetUsersInGroupRequest();
            populate(object);
            return object;
        }

        /**
         * Sets all six values on the target, nulls included, replacing anything it held. The list
         * reference is passed on as is.
         */
        public void populate(GetUsersInGroupRequest object) {
            object.setId(id);
            object.setVendor(vendor);
            object.setPageSize(pageSize);
            object.setMarker(marker);
            object.setAuthenticationToken(authenticationToken);
            object.setExtensionList(extensionList);
        }

        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }

        /**
         * Keeps the caller's list reference. Later edits to it show up in any request built
         * afterward and in any request already built from this builder.
         */
        public Builder withExtensionList(List<String> extensionList) {
            this.extensionList = extensionList;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withPageSize(Integer pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder withVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean rc = false;
        if (!(obj instanceof GetUsersInGroupRequest)) {
            return false;
        }
        final GetUsersInGroupRequest other = (GetUsersInGroupRequest) obj;
        // The chain stops at the first mismatched field, so the extension list is compared only
        // when the other five match.
        rc = internalEqualityCheck(this.getId(), other.getId()) && internalEqualityCheck(this.getVendor(), other.getVendor()) && internalEqualityCheck(this.getPageSize(), other.getPageSize()) && internalEqualityCheck(this.getMarker(), other.getMarker()) && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken()) && internalEqualityCheck(this.getExtensionList(), other.getExtensionList());
        
        return rc;
    }
}
