package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * A principal described by vendor, share settings, role, type and id. All five take part in
 * compareTo, equals and hashCode.
 */
public class SharePrincipal implements Comparable<SharePrincipal> {
    /**
     * This is 31 plus the String hash of the class name, so another type with the same field
     * values tends to hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.SharePrincipal");

    private String vendor;

    private ShareSettings shareSettings;

    private String role;

    private String type;

    private String id;

    /**
     * Compares field by field; a null field sorts before a non-null one.
     *
     * @param objectToCompare Object to compare against this object. Can be null. */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final SharePrincipal objectToCompare) {
        // A null argument sorts after this principal.
        if (objectToCompare == null) {
            return -1;
        }

        if (objectToCompare == this) {
            return 0;
        }

        // The fields are compared as vendor, share settings, role, type, then id, and the first
        // difference decides. Reordering these blocks changes sort results.
        Comparable firstObject = this.getVendor();
        Comparable secondObject = objectToCompare.getVendor();
        // Same reference, including both null, skips to the next field.
        if (firstObject != secondObject) {
            // A null field sorts before a non-null one.
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            // String ordering, case-sensitive.
            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }

        // Storing shareSettings in a Comparable variable requires ShareSettings to implement
        // Comparable; its own compareTo orders this field.
        firstObject = this.getShareSettings();
        secondObject = objectToCompare.getShareSettings();
        if (firstObject != secondObject) {
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }

        firstObject = this.getRole();
        secondObject = objectToCompare.getRole();
        if (firstObject != secondObject) {
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }

        firstObject = this.getType();
        secondObject = objectToCompare.getType();
        if (firstObject != secondObject) {
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }

        // The id is compared last, so principals differing only by id sort by id.
        firstObject = this.getId();
        secondObject = objectToCompare.getId();
        if (firstObject != secondObject) {
            if (firstObject == null) {
                return -1;
            }

            if (secondObject == null) {
                return 1;
            }

            int returnValue1 = firstObject.compareTo(secondObject);
            if (returnValue1 != 0) {
                return returnValue1;
            }
        }
        // Reached only when every field matched by reference or compared as 0.
        return 0;
    }

    /**
     * Returns a new Builder instance.
     *
     * @return Builder object which constructs the SharePrincipal object.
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
        // Two nulls are equal; a null never equals a non-null.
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
        // Rejects null and unrelated types.
        if ((obj instanceof SharePrincipal) == false) {
            return false;
        }

        SharePrincipal other = (SharePrincipal) obj;
        // Uses the same five fields as hashCode, so equal principals hash alike.
        return internalEqualityCheck(this.getVendor(), other.getVendor())
                && internalEqualityCheck(this.getShareSettings(), other.getShareSettings())
                && internalEqualityCheck(this.getRole(), other.getRole())
                && internalEqualityCheck(this.getType(), other.getType())
                && internalEqualityCheck(this.getId(), other.getId());
    }

    /**
     * Gets the value of field 'id'.
     * @return field 'id'
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the value of field 'role'.
     * @return field 'role'
     */
    public String getRole() {
        return role;
    }

    /**
     * Gets the value of field 'shareSettings'.
     * @return field 'shareSettings'
     */
    public ShareSettings getShareSettings() {
        return shareSettings;
    }

    /**
     * Gets the value of field 'type'.
     * @return field 'type'
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the value of field 'vendor'.
     * @return field 'vendor'
     */
    public String getVendor() {
        return vendor;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and applies h = 31*h + element hash for c, then vendor,
        // shareSettings, role, type and id. Nulls add 0 and int overflow wraps, so field order
        // changes the result.
        return internalHashCodeCompute(classNameHashCode, getVendor(), getShareSettings(), getRole(), getType(), getId());
    }

    /**
     * Sets the value of field 'id'.
     * @param id field 'id'
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the value of field 'role'.
     * @param role field 'role'
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Sets the value of field 'shareSettings'.
     * @param shareSettings field 'shareSettings'
     */
    public void setShareSettings(ShareSettings shareSettings) {
        this.shareSettings = shareSettings;
    }

    /**
     * Sets the value of field 'type'.
     * @param type field 'type'
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the value of field 'vendor'.
     * @param vendor field 'vendor'
     */
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * A Builder object that can be modified and used to build an instance of SharePrincipal
     */
    public static class Builder {
        protected String vendor;

        protected ShareSettings shareSettings;

        protected String role;

        protected String type;

        protected String id;

        /**
         * Constructs and returns a SharePrincipal object with the attributes configured on the current Builder object.
         * @return SharePrincipal object configured by the current Builder.
         */
        public SharePrincipal build() {
            // A new principal is made on each call, but shareSettings is stored by reference, so
            // principals built from one Builder share it.
            SharePrincipal object = new SharePrincipal();
            populate(object);
            return object;
        }

        /**
         * Configures a SharePrincipal with this Builder object.
         */
        public void populate(SharePrincipal object) {
            // All five fields are written, so any field not set on the Builder becomes null.
            object.setVendor(vendor);
            object.setShareSettings(shareSettings);
            object.setRole(role);
            object.setType(type);
            object.setId(id);
        }

        /**
         * Sets the value of field 'id'.
         * @param id field 'id'
         * @return This object, for method chaining.
         */
        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Sets the value of field 'role'.
         * @param role field 'role'
         * @return This object, for method chaining.
         */
        public Builder withRole(String role) {
            this.role = role;
            return this;
        }

        /**
         * Sets the value of field 'shareSettings'.
         * @param shareSettings field 'shareSettings'
         * @return This object, for method chaining.
         */
        public Builder withShareSettings(ShareSettings shareSettings) {
            this.shareSettings = shareSettings;
            return this;
        }

        /**
         * Sets the value of field 'type'.
         * @param type field 'type'
         * @return This object, for method chaining.
         */
        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Sets the value of field 'vendor'.
         * @param vendor field 'vendor'
         * @return This object, for method chaining.
         */
        public Builder withVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }
    }
}
