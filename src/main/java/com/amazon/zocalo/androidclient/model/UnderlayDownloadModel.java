package com.amazon.zocalo.androidclient.model;

import android.util.Log;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.bl.PdfDownloader;
import com.amazon.zocalo.androidclient.bl.PdfDownloader.UnderlayStatus;
import com.amazon.zocalo.androidclient.exception.PdfDownloadException;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.service.DownloadDocumentVersionUnderlays;
import com.amazon.zocalo.androidclient.ui.dialog.DocumentOpener;
import com.amazon.zocalo.androidclient.util.LruCacheManager;
import com.j256.ormlite.misc.TransactionManager;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import app.metrics.FixedDeviceMetrics;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import app.storage.DeleteDocumentTask;
import app.storage.DocumentStore;

import app.text.StringUtils;

import app.util.CryptoUtil;
import app.util.FileUtils;
import app.util.FutureWaiter;
import app.util.Logger;
import app.util.TaskExecutors;

/**
 * Model for downloading and storing encrypted PDF underlays of a document version.
 */
@EqualsAndHashCode(callSuper = false)
public class UnderlayDownloadModel extends OfflinableFileBackedModel
{
    private static final String LOG_CLASS_NAME = UnderlayDownloadModel.class.getName();

    private static final String PDF_CREATOR = "WorkDocs";
    private static final String ROOT_FOLDER_NAME = "Underlays";

    /** Get rootPath for underlay files. */
    public static String getRootPathStatic(boolean persistent)
    {
        String rootPath;
        if (persistent) {
            // The persistent root is under the app files dir; otherwise the cache dir, which the
            // system may clear. The trailing separator lets getPdfVersionDir append documentId
            // directly.
            rootPath = AppUtils.app.getApplicationContext().getFilesDir() + File.separator + ROOT_FOLDER_NAME + File.separator;
        } else {
            rootPath = AppUtils.app.getApplicationContext().getCacheDir() + File.separator + ROOT_FOLDER_NAME + File.separator;
        }

        return rootPath;
    }

    private static final String TAG = UnderlayDownloadModel.class.getName();

    /**
     * Listener for observing encryption process.
     */
    public interface EncryptionProgressListener
    {
        /** Callback to observe encryption progress. */
        void onEncryptionProgress(int percent);

    }

    /**
     * exception is null when status reports success.
     */
    public class UnderlayDownloadResult
    {
        public UnderlayStatus status;
        public Exception exception;

        public UnderlayDownloadResult(UnderlayStatus status, Exception exception)
        {
            this.status = status;
            this.exception = exception;
        }
    }

    /**
     * The cache keeps each model alive, so every getModel call for the same ids gets the same
     * instance.
     */
    private static final Map<String, UnderlayDownloadModel> cache =
            Collections.synchronizedMap(new HashMap<String, UnderlayDownloadModel>());

    private final DocumentStore dataAccessLayer;
    private final OfflineDocumentModelManager offlineDocModelMgr;

    /**
     * Id of the document for which an underlay is to be downloaded.
     */
    @Getter
    @Setter
    private String documentId;

    /**
     * Version id it points to
     */
    @Getter
    @Setter
    private String versionId;

    /**
     * Encryption progress listener.
     */
    @Setter
    EncryptionProgressListener encryptionProgressListener;

    private UnderlayDownloadModel(DocumentStore dataAccessLayer, OfflineDocumentModelManager offlineDocModelMgr, String documentId, String versionId)
    {
        this.dataAccessLayer = dataAccessLayer;
        this.offlineDocModelMgr = offlineDocModelMgr;
        this.documentId = documentId;
        this.versionId = versionId;
        file = getTargetFile();
    }

    /**
     * Static method to get a shared instance of model.
     *
     * @param dataAccessLayer Object providing access to storage.
     * @param offlineDocModelMgr Manager of offline documents.
     * @param documentId String document id.
     * @param versionId String version id.
     * @return Unique instance of model for given document id and version id.
     */
    public static UnderlayDownloadModel getModel(DocumentStore dataAccessLayer, OfflineDocumentModelManager offlineDocModelMgr, String documentId, String versionId)
    {
        String key = StringUtils.concat3(documentId, " ", versionId);

        // The lookup and insert share one lock, so concurrent callers for the same key get one
        // instance. The lock is the map itself, the same monitor the synchronized wrapper uses
        // internally.
        synchronized (cache) {
            if (cache.get(key) == null) {
                cache.put(key, new UnderlayDownloadModel(dataAccessLayer, offlineDocModelMgr, documentId, versionId));
            }

            return cache.get(key);
        }
    }

    @Override
    public String getFileName()
    {
        // Underlays live at <root>/<documentId>/<versionId>. listUnderlayFiles relies on this
        // layout when it matches file names against versionId.
        return documentId + File.separator + versionId;
    }

    @Override
    public String getRootFolderName()
    {
        return ROOT_FOLDER_NAME;
    }

    @Override
    public String getRootPath(boolean persistent)
    {
        return getRootPathStatic(persistent);
    }

    /**
     * Start downloading the PDF underlay.
     *
     * @param waitfor Tasks to wait for before downloading.
     * @return Future on the downloaded file, or null if the file already exists.
     */
    public Future<File> startDownloadTask(Future... waitfor)
    {
        // Holds fileAccessLock so the existence check does not interleave with the encrypted write
        // in onDownloadComplete.
        synchronized (fileAccessLock) {
            ServiceLocator.resolve(FixedDeviceMetrics.class).finishOperation(Operation.DOCUMENT_VIEW_TIME);

            if (!file.exists()) {
                ServiceLocator.resolve(FixedDeviceMetrics.class).finishOperation(Operation.DOCUMENT_DOWNLOAD_TIME);

                return TaskExecutors.getExecutor().submit(
                    new UnderlayDownloadCallable(this, waitfor, this, 1));
            }

            // When the file already exists no future is returned, so callers must handle null.
            TaskExecutors.getExecutor().submit(new UnderlayDownloadTask(this, 1));

            return null;
        }
    }

    /**
     * Start downloading the PDF underlay even if it is already stored.
     *
     * @return Future on the downloaded file.
     */
    public Future<File> forceDownloadTask(Future... waitFor)
    {
        // Skips the existence check and fileAccessLock, so it downloads even if an underlay is
        // already stored.
        ServiceLocator.resolve(FixedDeviceMetrics.class).finishOperation(Operation.DOCUMENT_DOWNLOAD_TIME);
        return TaskExecutors.getExecutor().submit(
            new UnderlayDownloadCallable(this, waitFor, this, 0));
    }

    /**
     * Called when the download finishes.
     *
     * Encrypts the downloaded PDF and notifies all observers.
     *
     * @throws PdfDownloadException when download fails or PDF encryption fails.
     */

    public void onDownloadComplete(File downloadedPdf) throws PdfDownloadException
    {
        // Encrypt the downloaded file into the target file
        synchronized (fileAccessLock) {
            // A null file marks a failed download. Observers get DOWNLOAD_FAILED before the throw,
            // so they learn of it even if the caller swallows the exception.
            if (downloadedPdf == null) {
                Logger.error(LOG_CLASS_NAME, "Download failed");

                // Observable ignores notifyObservers unless setChanged was called first.
                setChanged();
                PdfDownloadException exception = new PdfDownloadException(UnderlayStatus.DOWNLOAD_FAILED, "Download failed");
                notifyObservers(new UnderlayDownloadResult(UnderlayStatus.DOWNLOAD_FAILED, exception));

                throw exception;
            }

            // exists() is checked first because mkdirs() also returns false when the directory is
            // already there.
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                Logger.error(LOG_CLASS_NAME, "Cannot create parent directory");

                setChanged();
                PdfDownloadException exception = new PdfDownloadException(UnderlayStatus.DOWNLOAD_FAILED, "Cannot create parent directory");
                notifyObservers(new UnderlayDownloadResult(UnderlayStatus.DOWNLOAD_FAILED, exception));

                throw exception;
            }

            // Encrypt the downloaded PDF underlay with a password derived from the document id.
            CryptoUtil crypto = CryptoUtil.getInstance();
            // The password depends only on documentId, so every version of a document shares it.
            // Anything opening the file must compute the same HMAC.
            String passwd = crypto.computeHmac(documentId);
            try {
                PDDocument document = PDDocument.load(downloadedPdf);
                try {
                AccessPermission permission = new AccessPermission();
                // The same value serves as owner and user password, and the default
                // AccessPermission grants all permissions.
                StandardProtectionPolicy policy = new StandardProtectionPolicy(passwd, passwd, permission);
                policy.setEncryptionKeyLength(128);
                policy.setPermissions(permission);

                // protect must come before save for the written file to be encrypted.
                document.protect(policy);
                document.save(file);
                } finally {
                    document.close();
                }
            } catch (IOException e) {
                Logger.error(TAG, "Error encrypt downloaded underlay. " + e.getMessage());

                // Removes partial output so a later exists() check in startDownloadTask does not
                // mistake it for a finished underlay.
                if (file != null && file.exists())
                    file.delete();

                setChanged();
                PdfDownloadException exception = new PdfDownloadException(UnderlayStatus.DOWNLOAD_FAILED, "Encryption failed", e);
                notifyObservers(new UnderlayDownloadResult(UnderlayStatus.DOWNLOAD_FAILED, exception));

                throw exception;
            }
        }

        // Runs outside the lock with no null check, so encryptionProgressListener must be set
        // before a successful completion.
        encryptionProgressListener.onEncryptionProgress(100);

        // Delete PDF underlays of other document versions.
        if (!deleteOldPdfVersions())
            Log.w(TAG, "Failed to remove old versions");

        setChanged();
        notifyObservers(new UnderlayDownloadResult(UnderlayStatus.DOWNLOADED, null));
    }

    public void onDownloadStateChanged(UnderlayStatus downloadStatus, Exception exception)
    {
        setChanged();
        notifyObservers(new UnderlayDownloadResult(downloadStatus, exception));
    }

    /**
     * Method to delete all PDF underlays.
     *
     * @return true if the files were deleted.
     */
    public boolean deleteUnderlayFiles()
    {
        return deleteUnderlays(false);
    }

    /**
     * Method to delete old PDF underlays.
     *
     * @return true if the old files were deleted.
     */
    private boolean deleteOldPdfVersions()
    {
        return deleteUnderlays(true);
    }

    /**
     * Delete PDF underlays.
     *
     * @param old If true delete older versions else delete all.
     * @return true if files are deleted.
     */
    private boolean deleteUnderlays(boolean old)
    {
        // Each file name is a version id whose database record is deleted in its own transaction.
        // An SQLException is logged and the files are deleted anyway.
        List<File> files = listUnderlayFiles(old);

        for (File pdfVersion : files) {
            String name = pdfVersion.getName();
            try {
                TransactionManager.callInTransaction(dataAccessLayer.connectionSource, new DeleteDocumentTask(dataAccessLayer, name));
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
            }
        }

        return FileUtils.deleteAll(files.toArray(new File[files.size()]));
    }

    /**
     * Get a list of PDF underlays that can be deleted. PDF underlays are stored in the cache path and the files path.
     *
     * @param old If true get old files else get all files.
     * @return A list of files.
     */
    private List<File> listUnderlayFiles(boolean old)
    {
        // Both roots are scanned because an underlay may sit in either. listFiles returns null
        // when the directory is missing.
        File[] cachePdf = getPdfVersionDir(false).listFiles();
        File[] filesPdf = getPdfVersionDir(true).listFiles();
        List<File> files = new ArrayList<File>();

        if (cachePdf != null) {
            for (File file : cachePdf) {
                // With old set, the current version is kept in both roots; otherwise every file is
                // listed.
                if (!old || !file.getName().equals(versionId)) {
                    files.add(file);
                }
            }
        }

        if (filesPdf != null) {
            for (File file : filesPdf) {
                if (!old || !file.getName().equals(versionId)) {
                    files.add(file);
                }
            }
        }

        return files;
    }

    /**
     * Get the directory holding the PDF underlay versions of this document.
     *
     * @return A File object to the PDF underlays dir.
     */
    private File getPdfVersionDir(boolean persistent)
    {
        return new File(getRootPath(persistent) + documentId);
    }

    /**
     * Returns true if the document is available offline.
     *
     * @return true if the document is available offline.
     */
    @Override
    public boolean isOffline()
    {
        return offlineDocModelMgr.isOffline(documentId);
    }

    /** Entry point for running {@link #resetProgress()}. */
    public static void invokeResetProgress(UnderlayDownloadModel model)
    {
        model.resetProgress();
    }

    /** Entry point for running {@link #notifyDownloadComplete()}. */
    public static void invokeNotifyDownloadComplete(UnderlayDownloadModel model)
    {
        model.notifyDownloadComplete();
    }

    /** Entry point for running {@link #downloadPdf(Future[], UnderlayDownloadModel)}. */
    public static File invokeDownloadPdf(UnderlayDownloadModel model, Future[] waitFor, UnderlayDownloadModel target)
    {
        // Rethrows the original Throwable unwrapped, so callers see checked exceptions without a
        // declaration.
        try {
            return model.downloadPdf(waitFor, target);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Entry point for running {@link #downloadPdfForced(Future[], UnderlayDownloadModel)}. */
    public static File invokeDownloadPdfForced(UnderlayDownloadModel model, Future[] waitFor, UnderlayDownloadModel target)
    {
        try {
            return model.downloadPdfForced(waitFor, target);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wait for the given tasks, trim the cache and download the PDF.
     */
    private File downloadPdf(Future[] waitFor, UnderlayDownloadModel model) throws Exception {
        FutureWaiter.awaitAll(waitFor);
        // Only the cache-dir root is trimmed; underlays in the persistent files dir are untouched.
        LruCacheManager.evictOldestFiles(new File(getRootPath(false)), 5000000L);

        return new PdfDownloader(model).call();
    }

    /**
     * Wait for the given tasks, trim the cache and download the PDF.
     */
    private File downloadPdfForced(Future[] waitFor, UnderlayDownloadModel model) throws Exception {
        FutureWaiter.awaitAll(waitFor);
        LruCacheManager.evictOldestFiles(new File(getRootPath(false)), 5000000L);

        return new PdfDownloader(model).call();
    }

    private void resetProgress() {
        // progressListener must be a DocumentOpener.PreviewProgressListener or the cast throws.
        // Reporting 0 then 100 takes it straight to complete.
        if (progressListener != null) {
            ((DocumentOpener.PreviewProgressListener)progressListener).onProgress(0);
            ((DocumentOpener.PreviewProgressListener)progressListener).onProgress(100);
        }
    }

    private void notifyDownloadComplete() {
        // The task runs on the main thread; observers are notified on the calling thread.
        AppUtils.postToMainThread(new UnderlayDownloadTask(this, 0));

        setChanged();
        notifyObservers(new UnderlayDownloadResult(UnderlayStatus.DOWNLOADED, null));

        new DownloadDocumentVersionUnderlays(getDocumentId(), getVersionId()).callAsync();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the Throwable is thrown as is and the method never returns. The
        // return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
