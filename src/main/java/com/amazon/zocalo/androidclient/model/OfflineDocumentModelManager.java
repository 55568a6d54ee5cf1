/*
 * Answers offline-document queries through a DocumentStore and clears offline data on a wipe.
 * isOffline looks the document up and counts its versions flagged IsOffline. getOfflineDocuments
 * reads the list directly, and GetOfflineDocumentModel reads it as a task on the shared executor.
 * When WipeController notifies it, the manager clears the database tables under the store's lock,
 * then deletes the offline directories of four download models and the cache directory.
 */
package com.amazon.zocalo.androidclient.model;

import androidx.annotation.NonNull;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.controller.WipeController;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

import dao.DocumentDao;
import app.util.FileUtils;
import app.util.Logger;
import app.util.TaskExecutors;
import app.storage.DocumentStore;

public class OfflineDocumentModelManager implements Observer {
    private static final String LOG_CLASS_NAME = OfflineDocumentModelManager.class.getName();

    private final DocumentStore dal;

    public OfflineDocumentModelManager(@NonNull DocumentStore dal) {
        // The null check runs before registration, so a rejected store never leaves this object
        // registered with WipeController.
        if (dal == null) {
            throw new NullPointerException("dal cannot be null");
        }
        WipeController.INSTANCE.addObserver(this);
        this.dal = dal;
    }

    private static File[] getRootDirs() {
        // The true argument selects each model's offline root; the application cache directory is
        // included as well.
        return new File[]{
                new File(UnderlayDownloadModel.getRootPathStatic(true)),
                new File(AnnotationIndexModel.getRootPathStatic(true)),
                new File(ProfilePhotoDownloadModel.getRootPathStatic(true)),
                new File(DocumentThumbnailDownloadModel.getRootPathStatic(true)),
                AppUtils.app.getApplicationContext().getCacheDir()
        };
    }

    /**
     * Deletes all underlays and the application's cache directory.
     */
    public void deleteUnderlays() {
        // The whole cache directory is removed along with the underlay directory, so anything else
        // stored there is lost too.
        File underlayDir = new File(UnderlayDownloadModel.getRootPathStatic(true));
        FileUtils.deleteRecursively(underlayDir);

        File jp2Dir = AppUtils.app.getApplicationContext().getCacheDir();
        FileUtils.deleteRecursively(jp2Dir);
    }

    public List<DocumentModel> getOfflineDocuments(CurrentUserModel.SortByState state) {
        return this.dal.getOfflineDocuments(state);
    }


    public BackgroundTask<List<DocumentModel>> getOfflineDocumentsAsync(CurrentUserModel.SortByState state) {
        // Returns the task without running it; the query runs when the caller executes the task on
        // the executor from getPool.
        return new GetOfflineDocumentModel(state);
    }

    public boolean isOffline(String documentId) {
        boolean result = false;
        synchronized (this.dal.lock) {
            try {
                DocumentDao documentDao = this.dal.documentDao().queryForId(documentId);
                if (documentDao != null) {
                    // A document counts as offline when at least one of its versions has IsOffline
                    // set; for example, two such versions give a count of 2 and true. An unknown
                    // id or a SQL error leaves the result false.
                    long count = this.dal.documentVersionDao().queryBuilder().where().eq("Document", documentDao).and().eq("IsOffline", Boolean.TRUE).countOf();
                    result = count > 0;
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
            }
        }
        return result;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof WipeController) {
            // Table contents are cleared under the store's lock, the same lock isOffline holds, so
            // that query cannot run mid-clear. The directories are deleted afterwards without the
            // lock.
            synchronized (this.dal.lock) {
                this.dal.databaseHelper.clearTableContents();
            }

            for (File dir : getRootDirs()) {
                FileUtils.deleteRecursively(dir);
            }
        }
    }

    public class GetOfflineDocumentModel implements BackgroundTask<List<DocumentModel>> {
        private final CurrentUserModel.SortByState sort;

        public GetOfflineDocumentModel(CurrentUserModel.SortByState sort) {
            this.sort = sort;
        }

        @Override
        public List<DocumentModel> call() {
            return OfflineDocumentModelManager.this.dal.getOfflineDocuments(this.sort);
        }

        @Override
        public ExecutorService getPool() {
            return TaskExecutors.getExecutor();
        }
    }
}
