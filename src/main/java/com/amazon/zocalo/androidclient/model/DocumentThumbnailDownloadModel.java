/*
 * Finds and manages the on-disk thumbnail file for one document version, handing out one shared
 * model per document and version through getModel. Online thumbnails sit under the app cache
 * directory and are trimmed to a fixed size. Offline ones sit under the files directory and are
 * not trimmed here. Whether a document counts as offline is asked of OfflineDocumentModelManager
 * on each call, so the root path can change as that state changes. A download request is only
 * produced when the version's PDF preview is active.
 */
package com.amazon.zocalo.androidclient.model;

import android.content.Context;

import androidx.annotation.Nullable;

import app.document.VersionThumbnailRequest;
import app.text.StringUtils;
import app.util.Logger;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.util.LruCacheManager;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import lombok.Getter;

/**
 * The DocumentThumbnailDownloadModel provides access to the on-disk thumbnail of a document version.
 * Thumbnails are cached on disk; the cache folder is trimmed with an LRU policy.
 *
 * Use getModel() to obtain a model for a document version.
 */
public class DocumentThumbnailDownloadModel extends OfflinableBitmapBackedModel {
    private static final String LOG_CLASS_NAME = DocumentThumbnailDownloadModel.class.getName();
    /**
     * Shared by every instance so that only one trim of the thumbnail cache folder runs at a time
     * across the process.
     */
    private static final Lock CACHE_LOCK = new ReentrantLock();

    /**
     * Trim limit in bytes for the online thumbnail folder passed to
     * LruCacheManager.evictOldestFiles.
     */
    private static final long CACHE_SIZE = 25000000; // 25 MB
    private static final String ROOT_FOLDER_NAME = "Thumbnails";

    /**
     * Holds models by weak key, so an entry can be dropped by garbage collection once its key
     * string is no longer strongly referenced, after which getModel builds a fresh model. Access
     * is guarded by synchronizing on this map.
     */
    private static final Map<String, DocumentThumbnailDownloadModel> cache;
    static {
        cache = new WeakHashMap<>();
    }

    @Getter private final String documentId;
    @Getter private final String versionId;
    @Nullable
    @Getter private DocumentMetadata documentMetadata;
    private final OfflineDocumentModelManager offlineDocModelMgr;

    private DocumentThumbnailDownloadModel(
            final OfflineDocumentModelManager offlineDocModelMgr,
            final String                      documentId,
            final String                      versionId,
            @Nullable
            final DocumentMetadata documentMetadata) {

        super();
        this.offlineDocModelMgr = offlineDocModelMgr;
        this.documentId = documentId;
        this.versionId = versionId;
        this.documentMetadata = documentMetadata;
        // Assigned after the id fields because the target file is derived through overridable
        // getters such as getFileName that read them.
        this.file = getTargetFile();
    }

    public static DocumentThumbnailDownloadModel getModel(final String  documentId,
                                                          final String  versionId, @Nullable final DocumentMetadata documentMetadata) {
        DocumentThumbnailDownloadModel model;
        // Key is documentId, a space, then versionId; for example "d1" and "v2" give "d1 v2".
        final String key = StringUtils.concat3(documentId, " ", versionId);
        synchronized (cache) {
            // Only a missing entry creates a model, so a later call for the same key reuses the
            // cached model and ignores the documentMetadata passed in.
            if (cache.get(key) == null) {
                model = new DocumentThumbnailDownloadModel(ServiceLocator.resolve(OfflineDocumentModelManager.class), documentId, versionId, documentMetadata);

                cache.put(key, model);
            }
            model = cache.get(key);
        }
        return model;
    }

    /**
     * Returns the thumbnail folder in the files directory when offline, else in the cache directory.
     */
    public static String getRootPathStatic(final boolean isOffline) {
        final Context context = AppUtils.app.getApplicationContext();
        final String  folder  = File.separator + ROOT_FOLDER_NAME + File.separator;
        // Offline thumbnails go under the files directory and online ones under the cache
        // directory, both in a "Thumbnails" subfolder ending in a separator.
        return isOffline ? context.getFilesDir() + folder : context.getCacheDir() + folder;
    }

    @Override
    public boolean isOffline() {
        return offlineDocModelMgr.isOffline(documentId);
    }

    @Override
    public String getRootFolderName() {
        return ROOT_FOLDER_NAME;
    }

    @Override
    public String getFileName() {
        // Each document gets its own subfolder holding one file per version, for example "d1/v2".
        return getDocumentId() + File.separator
                + getVersionId();
    }

    @Override
    public boolean trimCacheDirectory() {
        boolean trimmed = false;
        // tryLock makes a concurrent caller return false at once instead of waiting for the trim
        // already in progress.
        if (CACHE_LOCK.tryLock()) {
            try {
                final Context context = AppUtils.app.getApplicationContext();
                final String folder = File.separator + ROOT_FOLDER_NAME + File.separator;
                // Only the cache-directory folder is trimmed, so thumbnails kept under the files
                // directory for offline documents are never evicted here.
                trimmed = LruCacheManager.evictOldestFiles(
                        new File(context.getCacheDir() + folder), CACHE_SIZE);
            }
            finally {
                CACHE_LOCK.unlock();
            }
        }
        return trimmed;
    }

    @Override
    public VersionThumbnailRequest getDownloader() {
        try {
            // A request is built only when metadata exists and the preview status is exactly
            // "ACTIVE"; any other status, missing metadata or a malformed URL yields null.
            if (documentMetadata != null && documentMetadata.getVersionMetadata().getPdfPreviewStatus().equals("ACTIVE")) {
                return new VersionThumbnailRequest(documentMetadata.getVersionMetadata());
            }
        } catch (MalformedURLException e) {
            Logger.error(LOG_CLASS_NAME, "Malformed URL", e);
        }
        return null;
    }

    @Override
    public String getRootPath(final boolean isOffline) {
        return getRootPathStatic(isOffline);
    }

    @Override
    public String getRootPath() {
        return getRootPath(isOffline());
    }
}
