/*
 * Wraps one AlternativeUser, set through setUser, and returns it as is from getAlternativeUser or
 * as a freshly built User copy from getUser. Ordering and equality are decided by
 * AlternativeUser's own compareTo, while hashCode hashes the User copy instead.
 */
package com.amazon.zocalo.androidclient.login;

import com.amazon.aws.gorillaboy.User;

public class GetAlternativeUserResponse
    implements Comparable<GetAlternativeUserResponse>
{
    private AlternativeUser user;

    @Deprecated
    public int compareTo(GetAlternativeUserResponse object)
    {
        // A null argument returns -1, so this instance orders before null instead of throwing.
        if (object == null)
        {
            return -1;
        }
        if (object == this)
        {
            return 0;
        }
        AlternativeUser lhsUser;
        AlternativeUser rhsUser;

        lhsUser = this.getAlternativeUser();
        rhsUser = object.getAlternativeUser();

        // Reference-equal wrapped users, including two nulls, fall through to 0; otherwise a null
        // side orders first, and two non-null users defer to AlternativeUser.compareTo.
        if (lhsUser != rhsUser)
        {
            if (lhsUser == null)
            {
                return -1;
            }

            if (rhsUser == null)
            {
                return 1;
            }

            int tmpResult = lhsUser.compareTo(rhsUser);
            if (tmpResult != 0)
            {
                return tmpResult;
            }
        }

        return 0;
    }

    @Deprecated
    public boolean equals(Object object)
    {
        // Equality holds exactly when compareTo reports 0, so two responses that both wrap null
        // are equal.
        return object == this
            || (object instanceof GetAlternativeUserResponse && compareTo((GetAlternativeUserResponse)object) == 0);
    }

    public AlternativeUser getAlternativeUser()
    {
        return user;
    }

    public User getUser()
    {
        // Each call builds a new User and copies the wrapped user's fields one at a time, so the
        // wrapped user must already be set, because every field is read through it.
        User user = new User();

        user.setLocale(this.user.getLocale());
        user.setProfilePhotoThumbnails(this.user.getProfilePhotoThumbnails());
        user.setOrganization(this.user.getOrganization());
        user.setTimeZoneId(this.user.getTimeZoneId());
        user.setSurname(this.user.getSurname());
        user.setCreatedTimestamp(this.user.getCreatedTimestamp());
        user.setGroupTypes(this.user.getGroupTypes());
        user.setModified(this.user.getModified());
        user.setUsername(this.user.getUsername());
        user.setStatus(this.user.getStatus());
        user.setOrganizationId(this.user.getOrganizationId());
        user.setCreated(this.user.getCreated());
        user.setStorage(this.user.getStorage());
        user.setType(this.user.getType());
        user.setProfilePhotoMetadata(this.user.getProfilePhotoMetadata());
        user.setMinimalUser(this.user.isMinimalUser());
        user.setRootFolderId(this.user.getRootFolderId());
        user.setEmailAddress(this.user.getEmailAddress());
        user.setModifiedTimestamp(this.user.getModifiedTimestamp());
        user.setId(this.user.getId());
        user.setRecycleBinFolderId(this.user.getRecycleBinFolderId());
        user.setOwnershipTransferInfo(this.user.getOwnershipTransferInfo());
        user.setAdministrator(this.user.isAdministrator());
        user.setGivenName(this.user.getGivenName());
        user.setPoweruser(this.user.isPoweruser());
        user.setWebPreferences(this.user.getWebPreferences());

        return user;
    }

    @Deprecated
    public int hashCode()
    {
        // Hashes the copy from getUser when the wrapped user is set.
        return 0
            + (this.user == null ? 0 : getUser().hashCode())
            + 1;
    }

    /**
     * Replaces the wrapped user, and later compareTo, equals, hashCode and getUser calls all read
     * this value.
     */
    public void setUser(AlternativeUser user)
    {
        this.user = user;
    }
}
