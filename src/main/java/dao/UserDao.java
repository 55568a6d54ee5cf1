/*
 * Caches one user in the table Users, built from the server User and converted back with toUser.
 * The constructor marks the row as the app owner when its id equals CurrentUserModel's user id. Of
 * the photo thumbnails it keeps only the SMALL_HQ one, and it always stores a non-null string for
 * it. toUser does not round-trip every field: status is always "ACTIVE" and appOwner is not
 * copied.
 */
package dao;

import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * {@code UserDao} is a database abstraction of {@code User}.
 */
@DatabaseTable(tableName = "Users")
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@EqualsAndHashCode(callSuper = true)
@ToString
@Getter
public final class UserDao extends AbstractModelDao {

    @DatabaseField(canBeNull = false)
    private boolean administrator;

    @DatabaseField(canBeNull = false)
    private boolean minimalUser;

    @DatabaseField(canBeNull = false)
    private boolean poweruser;

    /**
     * Indicates whether this is the current user of the application.
     */
    @DatabaseField(canBeNull = false)
    private boolean appOwner;

    @DatabaseField
    private String givenName;

    @DatabaseField
    private String recycleBinFolderId;

    @DatabaseField
    private String rootFolderId;

    @DatabaseField
    private String surname;

    @DatabaseField(canBeNull = false)
    private String username;

    /** Small profile photo thumbnail. */
    @DatabaseField(canBeNull = false)
    private String profilePhotoThumbnail;

    /**
     * Builds {@code UserDao} based on {@code User}.
     */
    public UserDao(final User user) {
        setId(user.getId());
        administrator = user.isAdministrator();
        // A null user id throws NullPointerException. If the current user id is still null, equals
        // returns false and the row is not marked as owner.
        appOwner = user.getId().equals(CurrentUserModel.getInstance().getUserId());
        recycleBinFolderId = user.getRecycleBinFolderId();
        rootFolderId = user.getRootFolderId();
        surname = user.getSurname();
        givenName = user.getGivenName();
        username = user.getUsername();
        minimalUser = user.isMinimalUser();
        poweruser = user.isPoweruser();
        profilePhotoThumbnail = "";
        // The direct thumbnail map is checked first. The map inside the profile photo metadata is
        // used only when the direct map is null, so a direct map that lacks SMALL_HQ never falls
        // through to it.
        if (user.getProfilePhotoThumbnails() != null) {
            profilePhotoThumbnail = user.getProfilePhotoThumbnails().get("SMALL_HQ");
        } else if (user.getProfilePhotoMetadata() != null &&
                user.getProfilePhotoMetadata().getProfilePhotoThumbnails() != null) {
            profilePhotoThumbnail = user.getProfilePhotoMetadata().getProfilePhotoThumbnails().get("SMALL_HQ");
        }
        // get returns null when SMALL_HQ is missing; resetting to "" keeps the non-null column
        // valid.
        if (profilePhotoThumbnail == null) {
            profilePhotoThumbnail = "";
        }
    }

    /**
     * Generates a {@code User} object based on the data in the database.
     *
     * @return A {@code User} object which represents the row in the database.
     */
    public User toUser() {
        final User user = new User();
        user.setId(getId());
        user.setAdministrator(administrator);
        user.setRecycleBinFolderId(recycleBinFolderId);
        user.setRootFolderId(rootFolderId);
        // No status column exists, so every rebuilt user is reported as "ACTIVE".
        user.setStatus("ACTIVE");
        user.setSurname(surname);
        user.setGivenName(givenName);
        user.setUsername(username);
        user.setMinimalUser(minimalUser);
        user.setPoweruser(poweruser);
        // An empty string passes this check, so a user without a photo still gets SMALL_HQ mapped
        // to "".
        if (profilePhotoThumbnail != null) {
            user.setProfilePhotoThumbnails(new HashMap<String, String>());
            user.getProfilePhotoThumbnails().put("SMALL_HQ", profilePhotoThumbnail);
        }
        return user;
    }
}
