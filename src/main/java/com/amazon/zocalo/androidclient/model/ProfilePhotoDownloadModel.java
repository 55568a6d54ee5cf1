/*
 * Models one user's profile photo file, shared per user id through a weak, synchronized cache and
 * built from either a User or a UserMetadata. Because isOffline always returns true, the file
 * lives under a ProfilePhotos folder in the app's files directory. download holds the base class's
 * file lock, reuses an existing file when there is no network, otherwise builds a
 * UserPhotoRequest, downloads to a temporary file and lets onDownloadComplete decide the result.
 */
package com.amazon.zocalo.androidclient.model;

import android.content.Context;

import androidx.annotation.Nullable;

import com.amazon.aws.gorillaboy.User;
import com.amazon.aws.gorillaboy.UserMetadata;
import com.amazon.zocalo.androidclient.AppUtils;
import app.document.UserPhotoRequest;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Map;
import java.util.WeakHashMap;

import lombok.Getter;

import app.util.Logger;
import app.util.UrlDownloader;

public class ProfilePhotoDownloadModel extends OfflinableBitmapBackedModel {

    private final static String LOG_CLASS_NAME = ProfilePhotoDownloadModel.class.getName();

    /** Name of root folder where profile photos are stored. */
    private final static String ROOT_FOLDER_NAME = "ProfilePhotos";
    /**
     * Weak keys let entries disappear once their id strings are no longer referenced elsewhere;
     * every access synchronizes on this map because WeakHashMap is not thread-safe.
     */
    private final static Map<String, ProfilePhotoDownloadModel> cache = new WeakHashMap<String, ProfilePhotoDownloadModel>();

    @Getter
    private final String userId;

    @Getter @Nullable
    private final User user;

    @Getter @Nullable
    private final UserMetadata userMetadata;

    /**
     * Exactly one of user and userMetadata is set; getDownloader checks user first.
     */
    private ProfilePhotoDownloadModel(String userId, @Nullable UserMetadata userMetadata) {
        this.userId = userId;
        this.userMetadata = userMetadata;
        this.user = null;
        this.file = getTargetFile();
    }

    /**
     * A cached model is returned as is, even if the other overload created it. With nothing cached
     * and null metadata this returns null, so getModel("u1", null) before any creation yields
     * null.
     */
    public static ProfilePhotoDownloadModel getModel(String userId, @Nullable UserMetadata userMetadata) {
        synchronized (cache) {
            ProfilePhotoDownloadModel ppfm = cache.get(userId);
            if (ppfm == null && userMetadata != null) {
                ppfm = new ProfilePhotoDownloadModel(userId, userMetadata);
                cache.put(userId, ppfm);
            }
            return ppfm;
        }
    }

    /**
     * Constructs a new ProfilePhotoDownloadModel for the given user.
     *
     * @param userId
     *            The id of the user, also used as the file name.
     * @param user
     *            The user object containing user photo metadata.
     */
    private ProfilePhotoDownloadModel(String userId, @Nullable User user) {
        this.userId = userId;
        this.user = user;
        this.userMetadata = null;
        this.file = getTargetFile();
    }

    /**
     * Same lookup as the metadata overload; a model is created only when a non-null User is
     * supplied.
     */
    public static ProfilePhotoDownloadModel getModel(String userId, @Nullable User user) {
        synchronized (cache) {
            ProfilePhotoDownloadModel ppfm = cache.get(userId);
            if (ppfm == null && user != null) {
                ppfm = new ProfilePhotoDownloadModel(userId, user);
                cache.put(userId, ppfm);
            }
            return ppfm;
        }
    }

    @Override
    public String getRootFolderName() {
        return ROOT_FOLDER_NAME;
    }

    @Override
    public String getRootPath(boolean isOffline) {
        return getRootPathStatic(isOffline);
    }

    @Override
    public String getRootPath() {
        // isOffline is always true here, so this always resolves to the files-directory path.
        return getRootPath(isOffline());
    }

    public static String getRootPathStatic(boolean isOffline) {
        Context context = AppUtils.app.getApplicationContext();
        String rootPath = File.separator + ROOT_FOLDER_NAME + File.separator;
        // Offline paths go under the app's files directory and others under its cache directory,
        // each ending in "/ProfilePhotos/".
        return isOffline ? context.getFilesDir() + rootPath : context.getCacheDir() + rootPath;
    }

    @Override
    public boolean download() {
        synchronized (fileAccessLock) {
            // An already downloaded file is used as is when there is no network
            if (!AppUtils.isNetworkAvailable() && isDownloaded()) {
                return true;
            }
            UrlDownloader downloader = getDownloader();
            // A null downloader means either no photo exists or the URL was malformed, and the
            // result is false.
            if (downloader != null) {
                trimCacheDirectory();
                try {
                    // Download exceptions are swallowed here; onDownloadComplete decides success
                    // from the state they leave behind.
                    downloader.downloadToTempFile();
                } catch (Exception e) {
                    // Failures are left to onDownloadComplete
                }
                return onDownloadComplete(null);
            } else {
                return false;
            }
        }
    }

    @Override
    public UserPhotoRequest getDownloader() {
        try {
            // When both no thumbnails exist and the preview status is NOT_AVAILABLE or
            // UNAVAILABLE, no request is made.
            if (user != null) {
                // Avoid network request for users without profile photos
                if (user.getProfilePhotoThumbnails() == null &&
                    (user.getProfilePhotoMetadata().getProfilePhotoPreviewStatus().equals("NOT_AVAILABLE") ||
                            user.getProfilePhotoMetadata().getProfilePhotoPreviewStatus().equals("UNAVAILABLE"))) {
                    return null;
                }
                return new UserPhotoRequest(user);
            }
            if (userMetadata != null) {
                return new UserPhotoRequest(userMetadata);
            }
        } catch (MalformedURLException e) {
            // A malformed photo URL is logged and leads to a null downloader.
            Logger.error(LOG_CLASS_NAME, e.getMessage());
        }
        return null;
    }

    @Override
    public String getFileName() {
        // The user id doubles as the photo's file name, so each user has one file.
        return userId;
    }

    @Override
    public boolean isOffline() {
        // Profile photos are always kept offline
        return true;
    }


    @Override
    public boolean trimCacheDirectory() {
      // No-op
      return true;
    }
}
