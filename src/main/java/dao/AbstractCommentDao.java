/*
 * Declares the ORMLite columns shared by comment records, on top of the id and cache date from
 * AbstractModelDao. Lombok generates the accessors, and equality includes the parent's fields.
 */
package dao;

import com.j256.ormlite.field.DatabaseField;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.joda.time.DateTime;

@Data
@EqualsAndHashCode(callSuper = true)
public abstract class AbstractCommentDao extends AbstractModelDao {
    @DatabaseField(canBeNull = false)
    private String comment;

    @DatabaseField(canBeNull = true)
    private DateTime createdDate;

    @DatabaseField(canBeNull = false, columnName = "ToBeDeleted")
    private boolean toBeDeleted = false;

    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserDao user;

    /**
     * Stored as a foreign key in column DocumentVersion, and ORMLite loads the referenced row
     * whenever this record is read.
     */
    @DatabaseField(canBeNull = false, foreign = true, columnName = "DocumentVersion", foreignAutoRefresh = true)
    private DocumentVersionDao version;

    @DatabaseField(canBeNull = true)
    private String threadId;

    @DatabaseField(canBeNull = true)
    private String parentId;

    @DatabaseField(canBeNull = true)
    private String visibility;
}
