/*
 * Models a user's profile as six mutable fields: email address, surname, username, user id, given
 * name, and a string-to-string map of profile photo thumbnails. Instances are filled through the
 * setters or through the nested Builder, whose build() creates an empty object and copies each
 * builder field across via populate(). equals, hashCode and compareTo read the same six fields
 * through the getters, so all three need updating when a field is added. The thumbnail map is
 * stored and returned by reference, so later changes to the caller's map show up in this object.
 */
package com.amazon.gbteamspaceservice;

import java.util.Arrays;
import java.util.Map;

public class TeamSpaceUserMetadataType implements Comparable<TeamSpaceUserMetadataType> {
    /**
     * Email address of the user.
     */
    private String emailAddress;

    /**
     * Surname of the user.
     */
    private String surname;

    /**
     * Username of the user.
     */
    private String username;

    /**
     * Id of the user.
     */
    private String userId;

    /**
     * Profile photo thumbnails of the user, keyed by thumbnail type.
     */
    private java.util.Map<String, String> profilePhotoThumbnails;

    /**
     * Given name of the user.
     */
    private String givenName;

    @Override
    @Deprecated
    public int compareTo(@Deprecated TeamSpaceUserMetadataType other) {
        // A null argument returns -1, so this object sorts before null, unlike null fields, which
        // sort first.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }
        final String lhsEmailAddress = this.getEmailAddress();
        final String rhsEmailAddress = other.getEmailAddress();
        if (lhsEmailAddress != rhsEmailAddress) {
            if (lhsEmailAddress == null) {
                return -1;
            }
            if (rhsEmailAddress == null) {
                return 1;
            }
            final int c = lhsEmailAddress.compareTo(rhsEmailAddress);
            if (c != 0) {
                return c;
            }
        }
        final String lhsSurname = this.getSurname();
        final String rhsSurname = other.getSurname();
        if (lhsSurname != rhsSurname) {
            if (lhsSurname == null) {
                return -1;
            }
            if (rhsSurname == null) {
                return 1;
            }
            final int c = lhsSurname.compareTo(rhsSurname);
            if (c != 0) {
                return c;
            }
        }
        final String lhsUsername = this.getUsername();
        final String rhsUsername = other.getUsername();
        if (lhsUsername != rhsUsername) {
            if (lhsUsername == null) {
                return -1;
            }
            if (rhsUsername == null) {
                return 1;
            }
            final int c = lhsUsername.compareTo(rhsUsername);
            if (c != 0) {
                return c;
            }
        }
        final String lhsUserId = this.getUserId();
        final String rhsUserId = other.getUserId();
        if (lhsUserId != rhsUserId) {
            if (lhsUserId == null) {
                return -1;
            }
            if (rhsUserId == null) {
                return 1;
            }
            final int c = lhsUserId.compareTo(rhsUserId);
            if (c != 0) {
                return c;
            }
        }
        final java.util.Map<String, String> lhsProfilePhotoThumbnails = this.getProfilePhotoThumbnails();
        final java.util.Map<String, String> rhsProfilePhotoThumbnails = other.getProfilePhotoThumbnails();
        if (lhsProfilePhotoThumbnails != rhsProfilePhotoThumbnails) {
            if (lhsProfilePhotoThumbnails == null) {
                return -1;
            }
            if (rhsProfilePhotoThumbnails == null) {
                return 1;
            }
            // Map has no natural order, so the map's own compareTo is used only when its class
            // implements Comparable; the cast is unchecked and depends on that implementation
            // accepting another map.
            if (lhsProfilePhotoThumbnails instanceof Comparable) {
                final int c = ((Comparable<Object>) lhsProfilePhotoThumbnails).compareTo(rhsProfilePhotoThumbnails);
                if (c != 0) {
                    return c;
                }
            } else if (!lhsProfilePhotoThumbnails.equals(rhsProfilePhotoThumbnails)) {
                final int hash1 = lhsProfilePhotoThumbnails.hashCode();
                final int hash2 = rhsProfilePhotoThumbnails.hashCode();
                if (hash1 < hash2) {
                    return -1;
                }
                if (hash1 > hash2) {
                    return 1;
                }
            }
        }
        final String lhsGivenName = this.getGivenName();
        final String rhsGivenName = other.getGivenName();
        if (lhsGivenName != rhsGivenName) {
            if (lhsGivenName == null) {
                return -1;
            }
            if (rhsGivenName == null) {
                return 1;
            }
            final int c = lhsGivenName.compareTo(rhsGivenName);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Returns a new Builder whose fields are all null until its with-methods set them.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns true for the same reference or two nulls, and false for a null lhs with a non-null
     * rhs; otherwise lhs.equals decides.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Computed once as 31 plus the hash of the class-name string, and used as the first element of
     * every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.gbteamspaceservice.TeamSpaceUserMetadataType");

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; instances of subclasses
        // pass this check.
        if (!(obj instanceof TeamSpaceUserMetadataType)) {
            return false;
        }

        final TeamSpaceUserMetadataType other = (TeamSpaceUserMetadataType) obj;
        // Map equality follows Map.equals, so two maps with the same entries count as equal even
        // if their classes differ; the check stops at the first mismatch.
        return internalEqualityCheck(this.getEmailAddress(), other.getEmailAddress())
                && internalEqualityCheck(this.getSurname(), other.getSurname())
                && internalEqualityCheck(this.getUsername(), other.getUsername())
                && internalEqualityCheck(this.getUserId(), other.getUserId())
                && internalEqualityCheck(this.getProfilePhotoThumbnails(), other.getProfilePhotoThumbnails())
                && internalEqualityCheck(this.getGivenName(), other.getGivenName());
    }

    /**
     * Email address of the user.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Given name of the user.
     */
    public String getGivenName() {
        return givenName;
    }

    /**
     * Profile photo thumbnails of the user, keyed by thumbnail type.
     */
    public java.util.Map<String, String> getProfilePhotoThumbnails() {
        return profilePhotoThumbnails;
    }

    /**
     * Surname of the user.
     */
    public String getSurname() {
        return surname;
    }

    /**
     * Id of the user.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Username of the user.
     */
    public String getUsername() {
        return username;
    }

    @Override
    public int hashCode() {
        // Hashes the class-name constant and then the six fields, in the same order equals uses,
        // through Arrays.hashCode, so equal objects give equal hashes. Editing the thumbnail map
        // after the object has been put in a hash-based collection changes this value.
        return internalHashCodeCompute(classNameHashCode, getEmailAddress(), getSurname(), getUsername(), getUserId(), getProfilePhotoThumbnails(), getGivenName());
    }

    /**
     * Email address of the user.
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Given name of the user.
     */
    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    /**
     * Profile photo thumbnails of the user, keyed by thumbnail type.
     */
    public void setProfilePhotoThumbnails(java.util.Map<String, String> profilePhotoThumbnails) {
        // Keeps the caller's map itself rather than a copy, so later edits to that map show
        // through getProfilePhotoThumbnails, equals and hashCode.
        this.profilePhotoThumbnails = profilePhotoThumbnails;
    }

    /**
     * Surname of the user.
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

    /**
     * Id of the user.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Username of the user.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Holds field values in protected fields until build() or populate() copies them onto a
     * target; any field that was never set stays null.
     */
    public static class Builder {
        /**
         * Email address of the user.
         */
        protected String emailAddress;

        /**
         * Surname of the user.
         */
        protected String surname;

        /**
         * Username of the user.
         */
        protected String username;

        /**
         * Id of the user.
         */
        protected String userId;

        /**
         * Profile photo thumbnails of the user, keyed by thumbnail type.
         */
        protected java.util.Map<String, String> profilePhotoThumbnails;

        /**
         * Given name of the user.
         */
        protected String givenName;

        /**
         * Each call makes a fresh instance, so one builder can produce several objects that share
         * the same thumbnail map.
         */
        public TeamSpaceUserMetadataType build() {
            final TeamSpaceUserMetadataType result = new TeamSpaceUserMetadataType();
            populate(result);
            return result;
        }

        /**
         * Overwrites all six fields of the given object and sets null for any field the builder
         * never received; the argument must be non-null.
         */
        public void populate(TeamSpaceUserMetadataType value) {
            value.setEmailAddress(this.emailAddress);
            value.setSurname(this.surname);
            value.setUsername(this.username);
            value.setUserId(this.userId);
            value.setProfilePhotoThumbnails(this.profilePhotoThumbnails);
            value.setGivenName(this.givenName);
        }

        /**
         * Email address of the user.
         */
        public Builder withEmailAddress(String withEmailAddress) {
            this.emailAddress = withEmailAddress;
            return this;
        }

        /**
         * Given name of the user.
         */
        public Builder withGivenName(String withGivenName) {
            this.givenName = withGivenName;
            return this;
        }

        /**
         * Profile photo thumbnails of the user, keyed by thumbnail type.
         */
        public Builder withProfilePhotoThumbnails(java.util.Map<String, String> withProfilePhotoThumbnails) {
            // Stores the map reference, which the built object then shares, as do any further
            // objects built from this builder.
            this.profilePhotoThumbnails = withProfilePhotoThumbnails;
            return this;
        }

        /**
         * Surname of the user.
         */
        public Builder withSurname(String withSurname) {
            this.surname = withSurname;
            return this;
        }

        /**
         * Id of the user.
         */
        public Builder withUserId(String withUserId) {
            this.userId = withUserId;
            return this;
        }

        /**
         * Username of the user.
         */
        public Builder withUsername(String withUsername) {
            // Returns this builder so calls can be chained; calling the same with-method again
            // replaces the earlier value.
            this.username = withUsername;
            return this;
        }
    }
}
