/*
 * Stores an overall comment on a document version in the table OverallComments and turns it back
 * into CommentMetadata. The comment fields it shares with other comments live in
 * AbstractCommentDao and are filled through its setters. The only state added here is the IsSynced
 * flag and the status string. The three-argument constructor always passes true for the flag, and
 * the four-argument one lets the caller choose it.
 */
package dao;

import com.amazon.aws.gorillaboy.CommentMetadata;
import com.amazon.zocalo.androidclient.model.OverallComment;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import app.util.CollectionConverter;

@DatabaseTable(tableName = "OverallComments")
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@EqualsAndHashCode(callSuper = true)
@ToString
public final class OverallCommentDao extends AbstractCommentDao {

    @Getter
    @DatabaseField(canBeNull = false, columnName = "IsSynced")
    private boolean isSynced;

    @DatabaseField(canBeNull=false, columnName = "OverallCommentStatus")
    private String overallCommentStatus;

    public OverallCommentDao(final OverallComment overallComment, final DocumentVersionDao version,
                             final UserDao user) {
        this(overallComment, version, user, true);
    }

    public OverallCommentDao(final OverallComment overallComment, final DocumentVersionDao version,
                             final UserDao user, final boolean isSynced) {
        setId(overallComment.getId());
        setComment(overallComment.getText());
        setCreatedDate(overallComment.getCreatedDate());
        this.isSynced = isSynced;
        setUser(user);
        setVersion(version);
        setParentId(overallComment.getParentId());
        setVisibility(overallComment.getVisibility());
        setThreadId(overallComment.getThreadId());
        // The status string is kept in its own column because the superclass has no field for it.
        overallCommentStatus = overallComment.getOverallCommentStatus();
    }

    /**
     * Copies every shared comment field plus the status into a new CommentMetadata. The
     * contributor is rebuilt through UserDao.toUser and the created date is stored as its toString
     * text. isSynced is not copied.
     */
    public CommentMetadata toCommentMetadata() {
        CommentMetadata metadata = new CommentMetadata();
        metadata.setContributor(getUser().toUser());
        metadata.setCommentId(getId());
        metadata.setText(getComment());
        metadata.setCreated(getCreatedDate().toString());
        metadata.setParentId(getParentId());
        metadata.setThreadId(getThreadId());
        metadata.setVisibility(getVisibility());
        metadata.setCommentStatus(overallCommentStatus);
        return metadata;
    }

    public static final class OverallCommentConverter implements CollectionConverter.Converter {

        @Override
        public Object convert(final Object input) {
            // Lets CollectionConverter map stored rows straight to metadata objects; a
            // non-OverallCommentDao input throws ClassCastException.
            return ((OverallCommentDao)input).toCommentMetadata();
        }
    }
}
