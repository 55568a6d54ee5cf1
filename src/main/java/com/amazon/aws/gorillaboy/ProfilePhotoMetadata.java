/*
 * Holds one profile photo's preview status, thumbnail map, signed upload header map and upload URL
 * in a mutable object filled by setters or by the nested Builder. equals, compareTo and hashCode
 * read the fields through their getters in one order: signed headers, thumbnails, preview status,
 * upload URL. The Builder keeps values only until build or populate copies its references into an
 * instance, so maps are shared, not copied.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class ProfilePhotoMetadata implements Comparable<ProfilePhotoMetadata> {
    /**
     * Hash seed computed once at class load from the fully qualified class name and fed first into
     * hashCode, so the class as well as the fields shapes the hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ProfilePhotoMetadata");
    private String profilePhotoPreviewStatus;
    private Map<String, String> profilePhotoThumbnails;
    private Map<String, String> profilePhotoUploadSignedHeaders;
    private String profilePhotoUploadUrl;

    /**
     * Compares field by field in the same order as equals; the first field that differs decides,
     * and a null field sorts before a non-null one. A null argument returns -1, placing this
     * instance first, and the same reference returns 0 without reading any field.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated ProfilePhotoMetadata other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        Map<String, String> thisProfilePhotoUploadSignedHeaders = getProfilePhotoUploadSignedHeaders();
        Map<String, String> otherProfilePhotoUploadSignedHeaders = other.getProfilePhotoUploadSignedHeaders();
        // Both null or the same map skips to the next field; if only one side is null, that side
        // alone decides the result.
        if (thisProfilePhotoUploadSignedHeaders != otherProfilePhotoUploadSignedHeaders) {
            if (thisProfilePhotoUploadSignedHeaders == null) {
                return -1;
            }
            if (otherProfilePhotoUploadSignedHeaders == null) {
                return 1;
            }
            // Only a map type that itself implements Comparable takes this branch, through a raw
            // cast; a plain HashMap does not and falls to the else branch.
            if (thisProfilePhotoUploadSignedHeaders instanceof Comparable) {
                int rc = ((Comparable)thisProfilePhotoUploadSignedHeaders).compareTo(otherProfilePhotoUploadSignedHeaders);
                if (rc != 0) return rc;
            } else if (!thisProfilePhotoUploadSignedHeaders.equals(otherProfilePhotoUploadSignedHeaders)) {
                int hash = thisProfilePhotoUploadSignedHeaders.hashCode();
                int otherHash = otherProfilePhotoUploadSignedHeaders.hashCode();
                if (hash < otherHash) return -1;
                if (hash > otherHash) return 1;
            }
        }

        Map<String, String> thisProfilePhotoThumbnails = getProfilePhotoThumbnails();
        Map<String, String> otherProfilePhotoThumbnails = other.getProfilePhotoThumbnails();
        if (thisProfilePhotoThumbnails != otherProfilePhotoThumbnails) {
            if (thisProfilePhotoThumbnails == null) {
                return -1;
            }
            if (otherProfilePhotoThumbnails == null) {
                return 1;
            }
            if (thisProfilePhotoThumbnails instanceof Comparable) {
                int rc = ((Comparable)thisProfilePhotoThumbnails).compareTo(otherProfilePhotoThumbnails);
                if (rc != 0) return rc;
            } else if (!thisProfilePhotoThumbnails.equals(otherProfilePhotoThumbnails)) {
                int hash = thisProfilePhotoThumbnails.hashCode();
                int otherHash = otherProfilePhotoThumbnails.hashCode();
                if (hash < otherHash) return -1;
                if (hash > otherHash) return 1;
            }
        }

        // Preview status strings compare lexicographically through the raw Comparable: "ACTIVE"
        // against "PENDING" returns 'A' minus 'P', that is -15, so the ACTIVE one sorts first.
        Comparable thisProfilePhotoPreviewStatus = getProfilePhotoPreviewStatus();
        Comparable otherProfilePhotoPreviewStatus = other.getProfilePhotoPreviewStatus();
        if (thisProfilePhotoPreviewStatus != otherProfilePhotoPreviewStatus) {
            if (thisProfilePhotoPreviewStatus == null) {
                return -1;
            }
            if (otherProfilePhotoPreviewStatus == null) {
                return 1;
            }
            int rc = thisProfilePhotoPreviewStatus.compareTo(otherProfilePhotoPreviewStatus);
            if (rc != 0) return rc;
        }

        // The upload URL breaks the last tie; if it matches too, 0 is returned below.
        Comparable thisProfilePhotoUploadUrl = getProfilePhotoUploadUrl();
        Comparable otherProfilePhotoUploadUrl = other.getProfilePhotoUploadUrl();
        if (thisProfilePhotoUploadUrl != otherProfilePhotoUploadUrl) {
            if (thisProfilePhotoUploadUrl == null) {
                return -1;
            }
            if (otherProfilePhotoUploadUrl == null) {
                return 1;
            }
            int rc = thisProfilePhotoUploadUrl.compareTo(otherProfilePhotoUploadUrl);
            if (rc != 0) return rc;
        }
        return 0;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Two nulls or the same reference count as equal, null against a value does not, and otherwise
     * the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and for each element multiplies by 31 and adds that element's
     * hash, 0 for null, so argument order changes the result.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false instead of throwing; fields
        // then go in compareTo's order.
        if (!(obj instanceof ProfilePhotoMetadata)) return false;
        ProfilePhotoMetadata that = (ProfilePhotoMetadata)obj;
        return internalEqualityCheck(this.getProfilePhotoUploadSignedHeaders(),
                                     that.getProfilePhotoUploadSignedHeaders()) &&
               internalEqualityCheck(this.getProfilePhotoThumbnails(),
                                     that.getProfilePhotoThumbnails()) &&
               internalEqualityCheck(this.getProfilePhotoPreviewStatus(),
                                     that.getProfilePhotoPreviewStatus()) &&
               internalEqualityCheck(this.getProfilePhotoUploadUrl(),
                                     that.getProfilePhotoUploadUrl());
    }

    public String getProfilePhotoPreviewStatus() {
        return profilePhotoPreviewStatus;
    }

    public Map<String, String> getProfilePhotoThumbnails() {
        return profilePhotoThumbnails;
    }

    public Map<String, String> getProfilePhotoUploadSignedHeaders() {
        return profilePhotoUploadSignedHeaders;
    }

    public String getProfilePhotoUploadUrl() {
        return profilePhotoUploadUrl;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, getProfilePhotoUploadSignedHeaders(), getProfilePhotoThumbnails(), getProfilePhotoPreviewStatus(), getProfilePhotoUploadUrl());
    }

    public void setProfilePhotoPreviewStatus(String profilePhotoPreviewStatus) {
        this.profilePhotoPreviewStatus = profilePhotoPreviewStatus;
    }

    /**
     * The map reference is stored as given, so later changes made through it show in getters,
     * equals and hashCode.
     */
    public void setProfilePhotoThumbnails(Map<String, String> profilePhotoThumbnails) {
        this.profilePhotoThumbnails = profilePhotoThumbnails;
    }

    public void setProfilePhotoUploadSignedHeaders(Map<String, String> profilePhotoUploadSignedHeaders) {
        this.profilePhotoUploadSignedHeaders = profilePhotoUploadSignedHeaders;
    }

    public void setProfilePhotoUploadUrl(String profilePhotoUploadUrl) {
        this.profilePhotoUploadUrl = profilePhotoUploadUrl;
    }

    /**
     * Chained with-methods each return this builder; nothing is checked, and values never set stay
     * null.
     */
    public static class Builder {
        protected String profilePhotoPreviewStatus;
        protected Map<String, String> profilePhotoThumbnails;
        protected Map<String, String> profilePhotoUploadSignedHeaders;
        protected String profilePhotoUploadUrl;

        public ProfilePhotoMetadata build() {
            ProfilePhotoMetadata result = new ProfilePhotoMetadata();
            populate(result);
            return result;
        }

        /**
         * Overwrites all four fields of an existing instance, writing null for any value never set
         * on the builder.
         */
        public void populate(ProfilePhotoMetadata result) {
            result.setProfilePhotoUploadSignedHeaders(profilePhotoUploadSignedHeaders);
            result.setProfilePhotoThumbnails(profilePhotoThumbnails);
            result.setProfilePhotoPreviewStatus(profilePhotoPreviewStatus);
            result.setProfilePhotoUploadUrl(profilePhotoUploadUrl);
        }

        public Builder withProfilePhotoPreviewStatus(String profilePhotoPreviewStatus) {
            this.profilePhotoPreviewStatus = profilePhotoPreviewStatus;
            return this;
        }

        public Builder withProfilePhotoThumbnails(Map<String, String> profilePhotoThumbnails) {
            this.profilePhotoThumbnails = profilePhotoThumbnails;
            return this;
        }

        public Builder withProfilePhotoUploadSignedHeaders(Map<String, String> profilePhotoUploadSignedHeaders) {
            this.profilePhotoUploadSignedHeaders = profilePhotoUploadSignedHeaders;
            return this;
        }

        public Builder withProfilePhotoUploadUrl(String profilePhotoUploadUrl) {
            this.profilePhotoUploadUrl = profilePhotoUploadUrl;
            return this;
        }
    }
}
