/*
 * Holds a user's profile, folder and organization details as plain mutable fields, each read and
 * written through a getter and setter pair. A fixed field-by-field ordering in compareTo defines
 * both sorting and equality, and hashCode sums the hashes of the same 26 fields. Setters store the
 * references they are given, so a caller who later mutates a passed list, map or date also changes
 * how this user sorts and hashes. Nothing is validated: any reference field may be null, and both
 * comparison and hashing handle nulls.
 */
package com.amazon.zocalo.androidclient.login;

import com.amazon.aws.gorillaboy.Organization;
import com.amazon.aws.gorillaboy.OwnershipTransferInfo;
import com.amazon.aws.gorillaboy.ProfilePhotoMetadata;
import com.amazon.aws.gorillaboy.UserStorageMetadata;
import com.amazon.aws.gorillaboy.WebPreferencesType;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Defines the alternate user details.
 *
 */
public class AlternativeUser implements Comparable<AlternativeUser>{

    /**
     * Compared as the sixteenth key in compareTo, not the first, so two users with the same id but
     * different usernames are never equal.
     */
    private String id;
    private String username;
    private String givenName;
    private String surname;
    private String emailAddress;
    /**
     * Date is mutable and the setter keeps the caller's instance, so changing that instance later
     * shifts this user's ordering and hash.
     */
    private Date createdTimestamp;
    private String locale;
    private String status;
    private List<String> groupTypes;
    private String organizationId;
    /**
     * Primitive, so it defaults to false; in compareTo false ranks before true.
     */
    private boolean administrator;
    private WebPreferencesType webPreferences;
    private UserStorageMetadata storage;
    private String type;
    private ProfilePhotoMetadata profilePhotoMetadata;
    private String rootFolderId;
    private String recycleBinFolderId;
    private Organization organization;
    private String timeZoneId;
    private boolean minimalUser;
    /**
     * The JDK's HashMap and TreeMap do not implement Comparable, so compareTo orders two unequal
     * maps of those kinds by their hashCode values.
     */
    private Map<String, String> profilePhotoThumbnails;
    private Date modifiedTimestamp;
    private String created;
    private String modified;
    private boolean poweruser;
    private OwnershipTransferInfo ownershipTransferInfo;

    /**
     * Orders users field by field in a fixed sequence, from username and status down to
     * webPreferences, and the first field that differs decides. Every field takes part, the
     * minimalUser and poweruser flags included, so equal users also hash alike.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AlternativeUser other) {
        // A null argument ranks after this user, because returning -1 puts this user first, so
        // nulls gather at the end of a sort; equals never reaches this branch because its
        // instanceof check rejects null.
        if (other == null) {
            return -1;
        }
        
        //short circuit if same object
        if (other == this) return 0;
        
        {
            String lhsValue = this.getUsername();
            String rhsValue = other.getUsername();
            // The reference check skips the field when both sides are the same object or both
            // null, so two null usernames tie and comparison moves on. Otherwise a null sorts
            // first: null against "bob" returns -1. String.compareTo works on UTF-16 code units
            // and is case-sensitive, so "Zed" precedes "adam" because 'Z' is 90 and 'a' is 97.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A zero result means equal text held in distinct String objects; the block then
                // falls through to the next field instead of returning.
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Status is consulted only when usernames tie; each following block is a further
            // tie-breaker in this fixed order, so moving a block changes the order of every sorted
            // collection of users.
            String lhsValue = this.getStatus();
            String rhsValue = other.getStatus();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getOrganizationId();
            String rhsValue = other.getOrganizationId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getLocale();
            String rhsValue = other.getLocale();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getCreated();
            String rhsValue = other.getCreated();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Non-string fields delegate to their own type's compareTo, so this step orders users
            // however UserStorageMetadata defines its ordering.
            UserStorageMetadata lhsValue = this.getStorage();
            UserStorageMetadata rhsValue = other.getStorage();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getType();
            String rhsValue = other.getType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            ProfilePhotoMetadata lhsValue = this.getProfilePhotoMetadata();
            ProfilePhotoMetadata rhsValue = other.getProfilePhotoMetadata();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getRootFolderId();
            String rhsValue = other.getRootFolderId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Organization lhsValue = this.getOrganization();
            Organization rhsValue = other.getOrganization();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getTimeZoneId();
            String rhsValue = other.getTimeZoneId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getSurname();
            String rhsValue = other.getSurname();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Map lhsValue = this.getProfilePhotoThumbnails();
            Map rhsValue = other.getProfilePhotoThumbnails();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Only a map type that itself implements Comparable takes this branch; otherwise
                // unequal maps are ordered by Map.hashCode, the sum over entries of key hash XOR
                // value hash. Example: {"a":"1"} gives 97^49 = 80 and {"b":"1"} gives 98^49 = 83,
                // so the first returns -1. Unequal maps whose hashes match fall through as a tie.
                if (lhsValue instanceof Comparable) {
                    int result = ((Comparable)lhsValue).compareTo(rhsValue);
                    if (result != 0) {
                        return result;
                    }
                }else if (!lhsValue.equals(rhsValue)) {
                    // The hashes are compared with < and > rather than subtracted, so extreme
                    // values such as Integer.MIN_VALUE against Integer.MAX_VALUE cannot overflow
                    // into the wrong sign.
                    int lhsHashCode = lhsValue.hashCode();
                    int rhsHashCode = rhsValue.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    }
                    if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            String lhsValue = this.getEmailAddress();
            String rhsValue = other.getEmailAddress();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Date.compareTo orders by milliseconds since the epoch, so two distinct Date objects
            // holding the same instant tie.
            Date lhsValue = this.getModifiedTimestamp();
            Date rhsValue = other.getModifiedTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getId();
            String rhsValue = other.getId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getRecycleBinFolderId();
            String rhsValue = other.getRecycleBinFolderId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Date lhsValue = this.getCreatedTimestamp();
            Date rhsValue = other.getCreatedTimestamp();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            OwnershipTransferInfo lhsValue = this.getOwnershipTransferInfo();
            OwnershipTransferInfo rhsValue = other.getOwnershipTransferInfo();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        
        // False orders before true: a non-administrator returns -1 against an administrator. When
        // both flags match, neither line returns and comparison continues.
        if (!this.isAdministrator() && other.isAdministrator()) return -1;
        if (this.isAdministrator() && !other.isAdministrator()) return 1;
        // The minimal-user and power-user flags follow, in the same way.
        if (!this.isMinimalUser() && other.isMinimalUser()) return -1;
        if (this.isMinimalUser() && !other.isMinimalUser()) return 1;
        if (!this.isPoweruser() && other.isPoweruser()) return -1;
        if (this.isPoweruser() && !other.isPoweruser()) return 1;
        
        
        {
            // The list gets the same Comparable-or-hash treatment as the thumbnail map. For JDK
            // lists, List.hashCode starts at 1 and folds 31*h plus each element's hash, so ["a"]
            // hashes to 128 and ["b"] to 129, giving -1; lists holding equal elements in the same
            // order are equal and tie.
            List lhsValue = this.getGroupTypes();
            List rhsValue = other.getGroupTypes();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int result = ((Comparable)lhsValue).compareTo(rhsValue);
                    if (result != 0) {
                        return result;
                    }
                }else if (!lhsValue.equals(rhsValue)) {
                    int lhsHashCode = lhsValue.hashCode();
                    int rhsHashCode = rhsValue.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    }
                    if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            String lhsValue = this.getGivenName();
            String rhsValue = other.getGivenName();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhsValue = this.getModified();
            String rhsValue = other.getModified();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // The last key; the method reports the users as equal only when this field ties as
            // well.
            WebPreferencesType lhsValue = this.getWebPreferences();
            WebPreferencesType rhsValue = other.getWebPreferences();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue.compareTo(rhsValue);
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all 26 fields tie, which is exactly the case equals treats as
        // equality.
        return 0;
    }

    /**
     * instanceof is false for null and for other classes, so equals returns false for them without
     * calling compareTo; the identity test returns true before any field is read.
     */
    @Override
    @Deprecated
    public boolean equals(Object other) {
        // Equality follows the ordering: two users are equal exactly when compareTo returns 0. It
        // therefore covers the same fields as hashCode.
        return other == this || (other instanceof AlternativeUser && compareTo((AlternativeUser)other) == 0);
    }

    /**
     * Compared in compareTo as plain text by String.compareTo, so it orders by characters rather
     * than by any time it may encode; it is the fifth key, well ahead of createdTimestamp.
     */
    @Deprecated
    public String getCreated() {
        return created;
    }

    public Date getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getGivenName() {
        return givenName;
    }

    @Deprecated
    public List<String> getGroupTypes() {
        // Returns the stored list itself, so a caller who adds a group type changes this user's
        // hashCode and ordering without calling a setter.
        return groupTypes;
    }

    public String getId() {
        return id;
    }

    public String getLocale() {
        return locale;
    }

    @Deprecated
    public String getModified() {
        return modified;
    }

    public Date getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    @Deprecated
    public Organization getOrganization() {
        return organization;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public OwnershipTransferInfo getOwnershipTransferInfo() {
        return ownershipTransferInfo;
    }

    @Deprecated
    public ProfilePhotoMetadata getProfilePhotoMetadata() {
        return profilePhotoMetadata;
    }

    public Map<String, String> getProfilePhotoThumbnails() {
        // Returns the stored map itself, with the same effect on hashing and ordering when its
        // entries are changed.
        return profilePhotoThumbnails;
    }

    public String getRecycleBinFolderId() {
        return recycleBinFolderId;
    }

    public String getRootFolderId() {
        return rootFolderId;
    }

    public String getStatus() {
        return status;
    }

    public UserStorageMetadata getStorage() {
        return storage;
    }

    public String getSurname() {
        return surname;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    @Deprecated
    public WebPreferencesType getWebPreferences() {
        return webPreferences;
    }

    @Override
    @Deprecated
    public int hashCode() {
        // Starts at 1 and adds each field's hash, with a null adding 0 and each true flag adding
        // 1; int addition wraps silently on overflow. Because addition ignores order, users whose
        // givenName and surname are swapped hash alike even though compareTo tells them apart. A
        // user whose fields are all null or false hashes to 1.
        int hashCode = 1;
        // Example: a username of "a" adds 97, so a user with only that field set hashes to 98.
        hashCode = hashCode + ((getUsername() == null) ? 0 : getUsername().hashCode());
        hashCode = hashCode + ((getStatus() == null) ? 0 : getStatus().hashCode());
        hashCode = hashCode + ((getOrganizationId() == null) ? 0 : getOrganizationId().hashCode());
        hashCode = hashCode + ((getLocale() == null) ? 0 : getLocale().hashCode());
        hashCode = hashCode + ((getCreated() == null) ? 0 : getCreated().hashCode());
        hashCode = hashCode + ((getStorage() == null) ? 0 : getStorage().hashCode());
        hashCode = hashCode + ((getType() == null) ? 0 : getType().hashCode());
        hashCode = hashCode + ((getProfilePhotoMetadata() == null) ? 0 : getProfilePhotoMetadata().hashCode());
        hashCode = hashCode + ((getRootFolderId() == null) ? 0 : getRootFolderId().hashCode());
        hashCode = hashCode + ((getOrganization() == null) ? 0 : getOrganization().hashCode());
        hashCode = hashCode + ((getTimeZoneId() == null) ? 0 : getTimeZoneId().hashCode());
        hashCode = hashCode + ((getSurname() == null) ? 0 : getSurname().hashCode());
        hashCode = hashCode + ((getProfilePhotoThumbnails() == null) ? 0 : getProfilePhotoThumbnails().hashCode());
        hashCode = hashCode + ((getEmailAddress() == null) ? 0 : getEmailAddress().hashCode());
        hashCode = hashCode + ((getModifiedTimestamp() == null) ? 0 : getModifiedTimestamp().hashCode());
        hashCode = hashCode + ((getId() == null) ? 0 : getId().hashCode());
        hashCode = hashCode + ((getRecycleBinFolderId() == null) ? 0 : getRecycleBinFolderId().hashCode());
        hashCode = hashCode + ((getCreatedTimestamp() == null) ? 0 : getCreatedTimestamp().hashCode());
        hashCode = hashCode + ((getOwnershipTransferInfo() == null) ? 0 : getOwnershipTransferInfo().hashCode());
        // With only administrator true the hash is 2; administrator plus poweruser gives 3, the
        // same as minimalUser plus poweruser.
        hashCode = hashCode + (isAdministrator() ? 1 : 0);
        hashCode = hashCode + (isMinimalUser() ? 1 : 0);
        hashCode = hashCode + (isPoweruser() ? 1 : 0);
        hashCode = hashCode + ((getGroupTypes() == null) ? 0 : getGroupTypes().hashCode());
        hashCode = hashCode + ((getGivenName() == null) ? 0 : getGivenName().hashCode());
        hashCode = hashCode + ((getModified() == null) ? 0 : getModified().hashCode());
        hashCode = hashCode + ((getWebPreferences() == null) ? 0 : getWebPreferences().hashCode());
        return hashCode;
    }

    @Deprecated
    public boolean isAdministrator() {
        return administrator;
    }

    public boolean isMinimalUser() {
        return minimalUser;
    }

    public boolean isPoweruser() {
        return poweruser;
    }

    /**
     * Changing any field changes hashCode and compareTo results, so a user held as a HashMap key
     * or in a TreeSet must be removed before a setter runs and added again afterward.
     */
    @Deprecated
    public void setAdministrator(boolean administrator) {
        this.administrator = administrator;
    }

    @Deprecated
    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    @Deprecated
    public void setGroupTypes(List<String> groupTypes) {
        // Keeps the caller's list rather than a copy, so later changes the caller makes to it
        // alter this user's hash and ordering.
        this.groupTypes = groupTypes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMinimalUser(boolean minimalUser) {
        this.minimalUser = minimalUser;
    }

    @Deprecated
    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setModifiedTimestamp(Date modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    @Deprecated
    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOwnershipTransferInfo(OwnershipTransferInfo ownershipTransferInfo) {
        this.ownershipTransferInfo = ownershipTransferInfo;
    }

    public void setPoweruser(boolean poweruser) {
        this.poweruser = poweruser;
    }

    @Deprecated
    public void setProfilePhotoMetadata(ProfilePhotoMetadata profilePhotoMetadata) {
        this.profilePhotoMetadata = profilePhotoMetadata;
    }

    public void setProfilePhotoThumbnails(Map<String, String> profilePhotoThumbnails) {
        // Keeps the caller's map rather than a copy, with the same effect as setGroupTypes.
        this.profilePhotoThumbnails = profilePhotoThumbnails;
    }

    public void setRecycleBinFolderId(String recycleBinFolderId) {
        this.recycleBinFolderId = recycleBinFolderId;
    }

    public void setRootFolderId(String rootFolderId) {
        this.rootFolderId = rootFolderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStorage(UserStorageMetadata storage) {
        this.storage = storage;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Username is the primary sort key; setting it to null moves this user ahead of every user
     * whose username is non-null.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    @Deprecated
    public void setWebPreferences(WebPreferencesType webPreferences) {
        this.webPreferences = webPreferences;
    }
}
