/*
 * Adds non-null creation and modification times, a sharing flag and an owner to the cached model
 * record. The owner is a foreign row that ORMLite refreshes on read.
 */
package dao;

import com.j256.ormlite.field.DatabaseField;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.joda.time.DateTime;

@Data
@EqualsAndHashCode(callSuper = true)
public class AbstractElementDao extends AbstractModelDao {
    @DatabaseField(canBeNull = false)
    private DateTime created;
    @DatabaseField(canBeNull = false)
    private DateTime modified;
    @DatabaseField(canBeNull = true)
    private String parentFolderId;
    @DatabaseField(canBeNull = false)
    private boolean sharedWithOrganization;
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserDao owner;
}
