package app.document;

import com.amazon.aws.gorillaboy.User;
import com.amazon.aws.gorillaboy.UserMetadata;

import java.net.MalformedURLException;
import java.net.URL;

import app.util.UrlDownloader;

/**
 * Request for the small profile photo thumbnail of a user.
 */
public final class UserPhotoRequest extends UrlDownloader {
    /**
     * Requests the user profile photo for the given metadata.
     *
     * @param metadata - user metadata that contains the appropriate thumbnail
     */
    public UserPhotoRequest(final UserMetadata metadata) throws MalformedURLException {
        // Takes the "SMALL_HQ" entry of the metadata's profile photo thumbnails.
        super(new URL(metadata.getProfilePhotoThumbnails().get("SMALL_HQ")));
    }

    /**
     * Requests the user profile photo for the given user model.
     *
     * @param user - user that contains the desired thumbnail and general data.
     */
    public UserPhotoRequest(final User user) throws MalformedURLException {
        // Prefers the thumbnails nested in the profile photo metadata. The user's own map is used
        // only when that metadata is null.
        super(new URL((user.getProfilePhotoMetadata() == null ?
                user.getProfilePhotoThumbnails() :
                user.getProfilePhotoMetadata().getProfilePhotoThumbnails())
                .get("SMALL_HQ")));
    }
}
