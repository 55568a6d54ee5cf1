/*
 * Base for models whose content lives in a local file, extending Observable so observers can be
 * notified. Subclasses set file and supply the path parts, while fileAccessLock serializes
 * existence checks, reads of the file and deletion.
 */
package com.amazon.zocalo.androidclient.model;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Observable;

import lombok.Getter;
import lombok.Setter;

import app.util.UrlDownloader;

public abstract class FileBackedModel extends Observable {
    protected final Object fileAccessLock = new Object();
    protected File file;
    @Nullable @Getter @Setter protected UrlDownloader.ProgressListener progressListener;

    public File getTargetFile() {
        // Root path and file name are joined directly, so any separator must come from
        // getRootPath.
        return new File(getRootPath() + getFileName());
    }

    public boolean isDownloaded() {
        synchronized (fileAccessLock) {
            return file.exists();
        }
    }

    public File getFile() {
        synchronized (fileAccessLock) {
            if (!isDownloaded()) {
                return null;
            } else {
                return file;
            }
        }
    }

    public boolean delete() {
        synchronized (fileAccessLock) {
            File current = getFile();
            // Returns false when the file does not exist.
            return current != null && current.delete();
        }
    }

    public abstract String getRootPath();
    public abstract String getFileName();
    public abstract String getRootFolderName();

}
