/*
 * Maps one version of a document to a row of the ORMLite table DocumentVersions. The row is built
 * from server version metadata together with document and uploader rows the caller has already
 * built. The nested converter turns stored rows into DocumentModel objects for
 * CollectionConverter. Lombok generates getters for every field, equality that includes the
 * superclass fields, and toString; only offline gets a setter.
 */
package dao;

import com.amazon.aws.gorillaboy.DocumentVersionMetadata;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;

import app.util.CollectionConverter;
import app.util.DateFormatUtil;

/**
 * {@code DocumentVersionDao} is a database abstraction of
 * a particular version of a document.
 */
@DatabaseTable(tableName = "DocumentVersions")
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@EqualsAndHashCode(callSuper = true)
@ToString
@Getter
public final class DocumentVersionDao extends AbstractModelDao {

    /** Indicates that this document version is available offline. */
    @Setter
    @DatabaseField(columnName = "IsOffline", canBeNull=false)
    private boolean offline;

    @DatabaseField(canBeNull = false)
    private String contentType;

    @DatabaseField(canBeNull = false)
    private DateTime created;

    @DatabaseField(canBeNull = false)
    private DateTime modified;

    @DatabaseField(canBeNull = false)
    private String name;

    @DatabaseField(canBeNull = false)
    private boolean isDocumentActive;

    /**
     * The uploader is a foreign key without auto refresh, so a loaded row carries only the
     * uploader's id until it is refreshed; the document below is refreshed automatically on load.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = false, canBeNull = false)
    private UserDao uploader;

    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true, columnName = "Document")
    private DocumentDao document;

    /**
     * Builds {@code DocumentVersionDao} based on {@code DocumentVersionMetadata}.
     */
    public DocumentVersionDao(final DocumentVersionMetadata documentVersion,
                              final DocumentDao document,
                              final UserDao uploader) {
        // The metadata id is used when present; when it is null the version id becomes the row id
        // instead.
        setId(documentVersion.getId() != null ? documentVersion.getId() : documentVersion.getVersionId());
        this.contentType = documentVersion.getContentType();
        // Both timestamps arrive as ISO strings and are parsed into Joda DateTime values by
        // DateFormatUtil.
        this.created = DateFormatUtil.parseIso(documentVersion.getCreated());
        this.modified = DateFormatUtil.parseIso(documentVersion.getModified());
        this.name = documentVersion.getName();
        // True only when the PDF preview status is exactly "ACTIVE"; a null status throws
        // NullPointerException because equals is called on it.
        this.isDocumentActive = documentVersion.getPdfPreviewStatus().equals("ACTIVE");
        this.uploader = uploader;
        this.document = document;

        // New versions are not kept offline by default.
        this.offline = false;
    }

    public static final class DocumentVersionConverter implements CollectionConverter.Converter {

        @Override
        public Object convert(final Object input) {
            // The input must be a DocumentVersionDao, otherwise the cast throws
            // ClassCastException.
            return new DocumentModel((DocumentVersionDao)input);
        }
    }
}
