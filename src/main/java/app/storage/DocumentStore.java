package app.storage;

import android.util.Log;

import androidx.annotation.NonNull;

import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.DelegatingListener;
import com.amazon.zocalo.androidclient.DispatchingRunnable;
import com.amazon.zocalo.androidclient.LeftActivityFragment;
import com.amazon.zocalo.androidclient.dao.AnnotationCommentDao;
import com.amazon.zocalo.androidclient.dao.FeatureDao;
import com.amazon.zocalo.androidclient.database.DatabaseHelper;
import com.amazon.zocalo.androidclient.model.Annotation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.amazon.zocalo.androidclient.upload.FileUploadType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Generated;

import dao.DocumentDao;
import dao.DocumentVersionDao;
import dao.OverallCommentDao;
import dao.PendingFileUploadDao;
import dao.PrincipalRoleStringType;
import dao.UserDao;
import app.util.CollectionConverter;
import app.util.Logger;
import app.util.TaskExecutors;

public final class DocumentStore {
    public static final int DEFAULT_INDEX = 0;

    @Generated
    public final Object[] lock = new Object[0];

    // Each holder caches its DAO; the holder itself stands for a DAO that came back null.
    public final AtomicReference<Object> annotationCommentDaoHolder = new AtomicReference<>();
    public final AtomicReference<Object> documentDaoHolder = new AtomicReference<>();
    public final AtomicReference<Object> documentVersionDaoHolder = new AtomicReference<>();
    public final AtomicReference<Object> overallCommentDaoHolder = new AtomicReference<>();
    public final AtomicReference<Object> userDaoHolder = new AtomicReference<>();
    public final AtomicReference<Object> fileUploadDaoHolder = new AtomicReference<>();
    public final AtomicReference<Object> featureDaoHolder = new AtomicReference<>();
    public SyncListener listener = null;
    public final DatabaseHelper databaseHelper;
    public final ConnectionSource connectionSource;

    public DocumentStore(DatabaseHelper databaseHelper, ConnectionSource connectionSource) {
        this.databaseHelper = databaseHelper;
        this.connectionSource = connectionSource;
        DataPersisterManager.registerDataPersisters(PrincipalRoleStringType.INSTANCE);
    }

    public final void updateFlag(String versionId, boolean offline) {
        synchronized (lock) {
            try {
                TransactionManager.callInTransaction(connectionSource, new UpdateFlagTask(this, versionId, offline)).booleanValue();
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
            }
        }
    }

    public final void saveUser(@NonNull User user) {
        synchronized (lock) {
            user.getId();
            try {
                userDao().createOrUpdate(new UserDao(user));
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
            }
        }
    }

    public final void addAnnotation(String versionId, Annotation annotation) {
        synchronized (lock) {
            try {
                TransactionManager.callInTransaction(connectionSource, new SaveAnnotationTask(this, versionId, annotation));
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
            }
        }
    }

    public final void saveOverallComment(OverallComment overallComment, String versionId) {
        synchronized (lock) {
            try {
                TransactionManager.callInTransaction(connectionSource, new SaveOverallCommentTask(this, versionId, overallComment));
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
            }
        }
    }

    public final void deleteAnnotationComments(String annotationId) {
        synchronized (lock) {
            try {
                DeleteBuilder<AnnotationCommentDao, String> deleteBuilder = annotationCommentDao().deleteBuilder();
                deleteBuilder.where().idEq(annotationId);
                deleteBuilder.delete();
            } catch (SQLException e) {
                Logger.error("k.b", "\tFailed to delete", e);
            }
        }
    }

    public final void deleteOverallComments(String commentId) {
        synchronized (lock) {
            try {
                DeleteBuilder<OverallCommentDao, String> deleteBuilder = overallCommentDao().deleteBuilder();
                deleteBuilder.where().idEq(commentId);
                deleteBuilder.delete();
            } catch (SQLException e) {
                Logger.error("k.b", "\tFailed to delete", e);
            }
        }
    }

    public final boolean addFileUpload(@NonNull String parentFolderId, @NonNull String absoluteFilePath, @NonNull String uploadLocation, @NonNull DocumentModel documentModel, @NonNull FileUploadType fileUploadType) {
        synchronized (lock) {
            if (documentModel.getName() == null || documentModel.getName().isEmpty()) {
                Log.w("k.b", "The file has no name");
                return false;
            }
            try {
                fileUploadDao().createOrUpdate(new PendingFileUploadDao(absoluteFilePath, parentFolderId, uploadLocation, documentModel, fileUploadType));
                SyncListener syncListener = this.listener;
                if (syncListener != null) {
                    LeftActivityFragment fragment = (LeftActivityFragment) ((DelegatingListener) syncListener).target;
                    TaskExecutors.getExecutor().submit(new DispatchingRunnable(fragment, 0));
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
                return false;
            }
        }
        return true;
    }

    public final ArrayList getFeatures(@NonNull String userId) {
        ArrayList list;
        synchronized (lock) {
            list = new ArrayList<>();
            try {
                FeatureDao featureRow = featureDao().queryForId(userId);
                if (featureRow != null) {
                    list = FeatureDao.toFeatures(featureRow.getFeatureList());
                } else {
                    Log.w("k.b", "Not found");
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
        return list;
    }

    @Generated
    public final Dao<AnnotationCommentDao, String> annotationCommentDao() {
        Object value = annotationCommentDaoHolder.get();
        if (value == null) {
            synchronized (annotationCommentDaoHolder) {
                value = annotationCommentDaoHolder.get();
                if (value == null) {
                    value = createDao(AnnotationCommentDao.class);
                    if (value == null) {
                        value = annotationCommentDaoHolder;
                    }
                    annotationCommentDaoHolder.set(value);
                }
            }
        }
        return (Dao) (value == annotationCommentDaoHolder ? null : value);
    }

    @Generated
    public final Dao<DocumentDao, String> documentDao() {
        Object value = documentDaoHolder.get();
        if (value == null) {
            synchronized (documentDaoHolder) {
                value = documentDaoHolder.get();
                if (value == null) {
                    value = createDao(DocumentDao.class);
                    if (value == null) {
                        value = documentDaoHolder;
                    }
                    documentDaoHolder.set(value);
                }
            }
        }
        return (Dao) (value == documentDaoHolder ? null : value);
    }

    @Generated
    public final Dao<DocumentVersionDao, String> documentVersionDao() {
        Object value = documentVersionDaoHolder.get();
        if (value == null) {
            synchronized (documentVersionDaoHolder) {
                value = documentVersionDaoHolder.get();
                if (value == null) {
                    value = createDao(DocumentVersionDao.class);
                    if (value == null) {
                        value = documentVersionDaoHolder;
                    }
                    documentVersionDaoHolder.set(value);
                }
            }
        }
        return (Dao) (value == documentVersionDaoHolder ? null : value);
    }

    @Generated
    public final Dao<FeatureDao, String> featureDao() {
        Object value = featureDaoHolder.get();
        if (value == null) {
            synchronized (featureDaoHolder) {
                value = featureDaoHolder.get();
                if (value == null) {
                    value = createDao(FeatureDao.class);
                    if (value == null) {
                        value = featureDaoHolder;
                    }
                    featureDaoHolder.set(value);
                }
            }
        }
        return (Dao) (value == featureDaoHolder ? null : value);
    }

    public final long countPendingUploads() {
        long count;
        synchronized (lock) {
            try {
                QueryBuilder<PendingFileUploadDao, String> pendingUploadQuery = pendingUploadQuery();
                if (pendingUploadQuery != null) {
                    count = pendingUploadQuery.countOf();
                } else {
                    count = 0L;
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
                count = 0L;
            }
        }
        return count;
    }

    @Generated
    public final Dao<OverallCommentDao, String> overallCommentDao() {
        Object value = overallCommentDaoHolder.get();
        if (value == null) {
            synchronized (overallCommentDaoHolder) {
                value = overallCommentDaoHolder.get();
                if (value == null) {
                    value = createDao(OverallCommentDao.class);
                    if (value == null) {
                        value = overallCommentDaoHolder;
                    }
                    overallCommentDaoHolder.set(value);
                }
            }
        }
        return (Dao) (value == overallCommentDaoHolder ? null : value);
    }

    @Generated
    public final Dao<PendingFileUploadDao, String> fileUploadDao() {
        Object value = fileUploadDaoHolder.get();
        if (value == null) {
            synchronized (fileUploadDaoHolder) {
                value = fileUploadDaoHolder.get();
                if (value == null) {
                    value = createDao(PendingFileUploadDao.class);
                    if (value == null) {
                        value = fileUploadDaoHolder;
                    }
                    fileUploadDaoHolder.set(value);
                }
            }
        }
        return (Dao) (value == fileUploadDaoHolder ? null : value);
    }

    public final List<PendingFileUploadDao> getPendingUploads() {
        synchronized (lock) {
            List list = new ArrayList<>();
            try {
                QueryBuilder<PendingFileUploadDao, String> pendingUploadQuery = pendingUploadQuery();
                if (pendingUploadQuery != null) {
                    list = pendingUploadQuery.query();
                }
                list.size();
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
            }
            return list;
        }
    }

    public final QueryBuilder<PendingFileUploadDao, String> pendingUploadQuery() {
        QueryBuilder<PendingFileUploadDao, String> queryBuilder = null;
        try {
            queryBuilder = fileUploadDao().queryBuilder();
            queryBuilder.where().eq("isUploaded", Boolean.FALSE);
        } catch (SQLException e) {
            Logger.error("k.b", "SQLException ", e);
        }
        return queryBuilder;
    }

    public final ArrayList getAnnotationComments(String versionId, boolean draftsOnly) {
        synchronized (lock) {
            ArrayList list = null;
            try {
                DocumentVersionDao version = documentVersionDao().queryForId(versionId);
                if (version != null) {
                    QueryBuilder<AnnotationCommentDao, String> queryBuilder = annotationCommentDao().queryBuilder();
                    Where<AnnotationCommentDao, String> where = queryBuilder.where();
                    where.eq("DocumentVersion", version);
                    where.and();
                    if (draftsOnly) {
                        where.eq("PublishStatus", AnnotationCommentDao.AnnotationPublishStatus.DRAFT);
                        where.and();
                        where.eq("CreationStatus", AnnotationCommentDao.AnnotationCreationStatus.CREATED_LOCALLY_ONLY);
                    } else {
                        where.eq("PublishStatus", AnnotationCommentDao.AnnotationPublishStatus.PUBLISHED_LOCALLY_ONLY);
                    }
                    List<AnnotationCommentDao> query = queryBuilder.query();
                    query.size();
                    list = CollectionConverter.convertAll(query, new AnnotationCommentDao.AnnotationToCommentConverter());
                    return list;
                }
            } catch (SQLException e) {
                Logger.error("k.b", "\t", e);
                return list;
            }
        }
        return null;
    }

    @Generated
    public final Dao<UserDao, String> userDao() {
        Object value = userDaoHolder.get();
        if (value == null) {
            synchronized (userDaoHolder) {
                value = userDaoHolder.get();
                if (value == null) {
                    value = createDao(UserDao.class);
                    if (value == null) {
                        value = userDaoHolder;
                    }
                    userDaoHolder.set(value);
                }
            }
        }
        return (Dao) (value == userDaoHolder ? null : value);
    }

    public final <T> Dao<T, String> createDao(Class<T> cls) {
        try {
            return DaoManager.createDao(this.connectionSource, cls);
        } catch (SQLException e) {
            String message = "Cannot create data access object for: ".concat(cls.getName());
            Logger.error("k.b", message, e);
            throw new RuntimeException(message);
        }
    }

    public final boolean isUploadPending(@NonNull String parentFolderId, @NonNull String fileName) {
        synchronized (lock) {
            boolean uploaded;
            try {
                fileUploadDao().queryBuilder();
                PendingFileUploadDao pendingUpload = fileUploadDao().queryForId(PendingFileUploadDao.buildFilePath(parentFolderId, fileName));
                if (pendingUpload == null) {
                    return false;
                }
                uploaded = pendingUpload.isUploaded();
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
                return false;
            }
            return !uploaded;
        }
    }

    public final void markAnnotationCreated(@NonNull String annotationId) {
        synchronized (lock) {
            try {
                UpdateBuilder<AnnotationCommentDao, String> updateBuilder = annotationCommentDao().updateBuilder();
                updateBuilder.where().idEq(annotationId);
                updateBuilder.updateColumnValue("CreationStatus", AnnotationCommentDao.AnnotationCreationStatus.CREATED_ON_SERVICE);
                updateBuilder.update();
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
    }

    public final void markAnnotationToBeDeleted(@NonNull String annotationId) {
        synchronized (lock) {
            try {
                UpdateBuilder<AnnotationCommentDao, String> updateBuilder = annotationCommentDao().updateBuilder();
                updateBuilder.where().idEq(annotationId);
                updateBuilder.updateColumnValue("ToBeDeleted", Boolean.TRUE);
                updateBuilder.update();
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
    }

    public final void markOverallCommentSynced(@NonNull String commentId) {
        synchronized (lock) {
            try {
                UpdateBuilder<OverallCommentDao, String> updateBuilder = overallCommentDao().updateBuilder();
                updateBuilder.where().idEq(commentId);
                updateBuilder.updateColumnValue("IsSynced", Boolean.TRUE);
                updateBuilder.update();
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
    }

    public final void clearDocumentVersion(@NonNull String versionId) {
        synchronized (lock) {
            try {
                TransactionManager.callInTransaction(connectionSource, new DeleteDocumentTask(this, versionId)).booleanValue();
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
            }
        }
    }

    public final ArrayList getOfflineDocuments(CurrentUserModel.SortByState sortByState) {
        ArrayList list;
        synchronized (lock) {
            try {
                boolean ascending = true;
                String orderColumn;
                switch (sortByState) {
                    case DATE:
                        orderColumn = "modified";
                        ascending = false;
                        break;
                    case TYPE:
                        orderColumn = "contentType";
                        break;
                    default:
                        orderColumn = "name";
                        break;
                }
                list = CollectionConverter.convertAll(documentVersionDao().queryBuilder().orderBy(orderColumn, ascending).where().eq("IsOffline", Boolean.TRUE).query(),
                        new DocumentVersionDao.DocumentVersionConverter());
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException ", e);
                list = null;
            }
        }
        return list;
    }

    public final User getUser(@NonNull String userId) {
        User user;
        synchronized (lock) {
            try {
                UserDao userRow = userDao().queryForId(userId);
                if (userRow != null && !userRow.isCacheExpired()) {
                    user = userRow.toUser();
                } else {
                    Log.w("k.b", "Not found");
                    user = null;
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
                user = null;
            }
        }
        return user;
    }

    public final User findUser(@NonNull String userId) {
        User user;
        synchronized (lock) {
            try {
                UserDao userRow = userDao().queryForId(userId);
                if (userRow != null) {
                    user = userRow.toUser();
                } else {
                    Log.w("k.b", "Not found");
                    user = null;
                }
            } catch (SQLException e) {
                Logger.error("k.b", "SQLException", e);
                user = null;
            }
        }
        return user;
    }

    public interface SyncListener {
    }
}
