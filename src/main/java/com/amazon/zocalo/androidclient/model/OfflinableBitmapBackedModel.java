/*
 * Adds download-on-demand and bitmap decoding to an offline-capable file-backed model. download
 * checks isDownloaded, lets the subclass trim its cache, fetches to a temp file with the
 * subclass's UrlDownloader and moves it into place in onDownloadComplete. getBitmap calls download
 * first and decodes the file with BitmapFactory. getBitmapAsBackgroundTask wraps that call for a
 * thread pool. All file work holds fileAccessLock, which getBitmap re-enters when it calls
 * download.
 */
package com.amazon.zocalo.androidclient.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.CryptoUtil;
import app.util.Logger;
import app.util.PoolBackgroundTask;
import app.util.UrlDownloader;

public abstract class OfflinableBitmapBackedModel extends OfflinableFileBackedModel {
    public boolean download() {
        synchronized (fileAccessLock) {
            boolean success = false;

            // When the file is already present there is no trim and no network call, and the
            // result is true.
            if (!isDownloaded()) {
                UrlDownloader downloader = getDownloader();

                // A null downloader means nothing can be fetched, so success stays false.
                if (downloader != null) {
                    // The trim runs only before an actual download, not when the file is already
                    // present.
                    trimCacheDirectory();
                    File file = null;

                    try {
                        file = downloader.downloadToTempFile();
                    } catch (Exception e) {
                        file = null;
                    }

                    success = onDownloadComplete(file);
                }
            } else {
                success = true;
            }

            return success;
        }
    }

    public Bitmap getBitmap() {
        synchronized (fileAccessLock) {
            // download re-enters fileAccessLock, which Java monitors allow. null is returned here
            // when the file cannot be obtained.
            if (!download()) {
                return null;
            }

            InputStream decryptedStream = null;
            try {
                decryptedStream = new FileInputStream(new File(file.getAbsolutePath()));
                CryptoUtil.getInstance();
            } catch (IOException e) {
                Logger.error(getClass().getName(), e.getMessage());

                if (decryptedStream != null) {
                    try {
                        decryptedStream.close();
                    } catch (IOException ex) {
                        Logger.error(getClass().getName(), ex.getMessage());
                    }
                }

                decryptedStream = null;
            }

            Bitmap result = null;
            if (decryptedStream != null) {
                try {
                    result = BitmapFactory.decodeStream(decryptedStream);
                } finally {
                    try {
                        decryptedStream.close();
                    } catch (IOException e) {
                        Logger.error(getClass().getName(), e.getMessage());
                    }
                }
            } else {
                Logger.error(getClass().getName(), "Failed to decrypt bitmap");
            }

            // A missing bitmap leads to delete(), whether opening or decoding failed;
            // BitmapFactory.decodeStream returns null for data it cannot decode.
            if (result == null) {
                getFile().getAbsolutePath();
                delete();
            }

            return result;
        }
    }

    public BackgroundTask<Bitmap> getBitmapAsBackgroundTask() {
        // The task is only built here; getBitmap runs later, when the task is called.
        return new PoolBackgroundTask<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return getBitmap();
            }
        };
    }

    /**
     * @return downloader for this object, or null if none is available.
     */
    public abstract UrlDownloader getDownloader();

    public boolean onDownloadComplete(File file) {
        synchronized (fileAccessLock) {
            if (file != null) {
                // this.file is the model's final location. The downloaded temp file is moved onto
                // it with renameTo, after creating the parent directory if needed. Any failure is
                // logged and returns false, and the temp file is left where it is.
                if (!this.file.getParentFile().exists() && !this.file.getParentFile().mkdirs()) {
                    Logger.error(getClass().getName(), "Cannot create parent directory");
                } else if (file.renameTo(this.file)) {
                    return true;
                } else {
                    Logger.error(getClass().getName(), "Could not rename file");
                }
            } else {
                Logger.error(getClass().getName(), "Download failed");
            }

            return false;
        }
    }

    /**
     * Trims the cache directory before a download.
     */
    public abstract boolean trimCacheDirectory();
}
