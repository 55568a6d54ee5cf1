/*
 * Maps a row of the Documents table, adding the offline state, the user's permission and a
 * comments-locked value to the shared element columns. The second constructor fills a record from
 * service metadata, parsing the created and modified strings as ISO dates.
 */
package dao;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.zocalo.androidclient.model.PrincipalRoleModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import app.util.DateFormatUtil;

@DatabaseTable(tableName = "Documents")
@EqualsAndHashCode(callSuper = true)
@Data
public final class DocumentDao extends AbstractElementDao {
    @DatabaseField(canBeNull = false, columnName = "IsOffline")
    private boolean offline;
    @DatabaseField(canBeNull = false, columnName = "userPermission")
    private PrincipalRoleModel userPermission;
    @DatabaseField(canBeNull = true)
    private String commentsLocked;

    /**
     * A no-argument constructor lets ORMLite create the instance before it fills in the columns
     * from a row.
     */
    public DocumentDao() {
    }

    /**
     * The offline field keeps its default of false, and cacheDate is set to the current time by
     * the base class initializer.
     */
    public DocumentDao(final DocumentMetadata documentMetadata,
                final UserDao owner) {
        this.setId(documentMetadata.getId());
        this.setCreated(DateFormatUtil.parseIso(documentMetadata.getCreated()));
        this.setModified(DateFormatUtil.parseIso(documentMetadata.getModified()));
        this.setParentFolderId(documentMetadata.getParentFolderId());
        this.setSharedWithOrganization(documentMetadata.isSharedWithOrganization());
        this.commentsLocked = documentMetadata.getCommentsLocked();
        this.setOwner(owner);

        // The permission starts out unknown
        this.userPermission = PrincipalRoleModel.PrincipalRoleUnknown;
    }
}
