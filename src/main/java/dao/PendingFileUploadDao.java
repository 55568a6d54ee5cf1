/*
 * Records one file queued for upload in the table PendingFileUploads. Each row holds the local
 * path, the destination folder, document metadata copied from a DocumentModel, the upload progress
 * and the upload type. The constructor starts every row as not uploaded at 0 percent. It keys the
 * row by folder id plus file name through buildFilePath, so the same name in the same folder
 * yields the same id. The nested converter exposes rows as DocumentModel objects.
 */
package dao;

import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.upload.FileUploadType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import app.util.CollectionConverter;
import app.util.FileUtils;

@NoArgsConstructor(access = AccessLevel.PUBLIC)
@EqualsAndHashCode(callSuper=true)
@ToString
@DatabaseTable(tableName = "PendingFileUploads")
@Getter
public final class PendingFileUploadDao extends AbstractModelDao {

    @DatabaseField(columnName = "parentFolderId", canBeNull = true)
    private String parentFolderId;

    @DatabaseField(columnName = "absoluteFilePath", canBeNull = true)
    private String absoluteFilePath;

    @DatabaseField(columnName = "documentId", canBeNull = true)
    private String documentId;

    @DatabaseField(columnName = "versionId", canBeNull = true)
    private String versionId;

    @DatabaseField(columnName = "contentType", canBeNull = false)
    private String contentType;

    @DatabaseField(columnName = "modifiedDate", canBeNull = false)
    private String modifiedDate;

    @DatabaseField(columnName = "name", canBeNull = false)
    private String name;

    @DatabaseField(columnName = "ownerId", canBeNull = true)
    private String ownerId;

    @DatabaseField(columnName = "ownerName", canBeNull = true)
    private String ownerName;

    /**
     * isUploaded and percentageUploaded are primitives, so despite canBeNull they never hold null
     * and default to false and 0.
     */
    @DatabaseField(columnName = "isUploaded", canBeNull = true)
    private boolean isUploaded;

    @DatabaseField(columnName = "percentageDone", canBeNull = true)
    private int percentageUploaded;

    @DatabaseField(columnName = "uploadLocation", canBeNull = true)
    private String uploadLocation;

    /**
     * Holds the upload type's toString text, so reading it back depends on matching that exact
     * text.
     */
    @DatabaseField(columnName = "fileUploadType", canBeNull = false)
    private String fileUploadType;



    public static final class PendingFileUploadConverter implements CollectionConverter.Converter {

        @Override
        public Object convert(Object input) {
            return new DocumentModel((PendingFileUploadDao)input);
        }
    }

    public PendingFileUploadDao(final String absoluteFilePath,
                                final String parentFolderId,
                                final String uploadLocation,
                                final DocumentModel document,
                                final FileUploadType fileUploadType) {
        this.name = document.getName();
        // For example, folder "f1" and name "a.txt" give the id "f1/a.txt" where the separator is
        // "/".
        this.setId(buildFilePath(parentFolderId, name));
        this.documentId = document.getDocumentId();
        this.versionId = document.getVersionId();
        // The MIME type is derived from the file name, not from the file's contents.
        this.contentType = FileUtils.getMimeType(this.name);
        // Stored as the toString text of the model's modified date, so its format follows that
        // type's toString.
        this.modifiedDate = document.getModifiedDate().toString();
        this.ownerId = document.getOwnerId();
        this.ownerName = document.getOwnerName();
        this.parentFolderId = parentFolderId;
        this.absoluteFilePath = absoluteFilePath;
        this.isUploaded = false;
        this.percentageUploaded = 0;
        this.uploadLocation = uploadLocation;
        // A null fileUploadType throws NullPointerException here.
        this.fileUploadType = fileUploadType.toString();
    }

    /**
     * Joins the folder id and name with the platform's file separator. A null folderId is appended
     * as the text "null", so folder null and name "a.txt" give "null/a.txt".
     */
    public static String buildFilePath(final String folderId, final String name) {

        final StringBuilder buffer = new StringBuilder().append(folderId);
        buffer.append(File.separator);
        buffer.append(name);

        return buffer.toString();
    }

}
