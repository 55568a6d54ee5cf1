/*
 * Chooses where a file-backed model's file lives from its offline state and moves the file between
 * the online and offline locations. getTargetFile and getRootPath read isOffline and delegate to
 * the subclass's getRootPath(boolean). finalizeOfflineModeChange moves an already downloaded file
 * to the location for the new state under fileAccessLock. offlineStateChanged notifies observers
 * with an OfflineAction.
 */
package com.amazon.zocalo.androidclient.model;

import android.util.Log;

import java.io.File;

import app.util.Logger;

public abstract class OfflinableFileBackedModel extends FileBackedModel {
    private static final String LOG_CLASS_NAME = OfflinableFileBackedModel.class.getName();

    public File getTargetFile(boolean isOffline) {
        // The root path and file name are joined by plain concatenation, so getRootPath must
        // return a path ending in a separator. For example, a root ending in Offline/ plus a.pdf
        // gives Offline/a.pdf.
        return new File(getRootPath(isOffline) + getFileName());
    }

    @Override
    public File getTargetFile() {
        return getTargetFile(isOffline());
    }

    public boolean finalizeOfflineModeChange(boolean isOffline) {
        synchronized (fileAccessLock) {
            File targetFile = getTargetFile(isOffline);
            // mkdirs returns false when the directory already exists, so the exists check keeps
            // that case from counting as a failure.
            if (!targetFile.getParentFile().mkdirs() && !targetFile.getParentFile().exists()) {
                Logger.error(LOG_CLASS_NAME, "Unable to create parent directory");
                return false;
            }

            if (!isDownloaded()) {
                Log.w(LOG_CLASS_NAME, "File is not downloaded");
                // With no local file there is nothing to move: switching to online reports
                // success, while switching to offline reports false.
                return isOffline ? false : true;
            }

            // After a successful rename the file field points at the new location, so later reads
            // use it. A file already in place counts as success.
            if (!file.equals(targetFile)) {
                if (file.renameTo(targetFile)) {
                    file = targetFile;
                    return true;
                } else {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public String getRootPath() {
        return getRootPath(isOffline());
    }

    public abstract String getRootPath(boolean isOffline);
    public abstract boolean isOffline();
    public void offlineStateChanged() {
        setChanged();
        notifyObservers(new OfflineAction());
    }

    public static class OfflineAction {}
}
