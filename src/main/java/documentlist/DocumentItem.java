package documentlist;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.User;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.ui.dialog.DocumentOpener;

import java.util.Date;

import lombok.NoArgsConstructor;

import org.joda.time.DateTime;

import app.util.DateFormatUtil;

/**
 * Wrapper class for a document in the browse list.
 */
@NoArgsConstructor
public class DocumentItem implements BrowseItem {
    /**
     * This is null after the no-args constructor; most getters dereference it.
     */
    public DocumentModel model;

    public String parentFolderId;

    @Nullable
    public DocumentMetadata metadata;

    public DocumentItem(final DocumentModel model) {
        this.model = model;
    }

    /**
     * {@inheritDoc}
     *
     * @return The parentFolderId for the document.
     */
    @Override
    public final String getParentFolderId() {
        // The getter overwrites the field whenever metadata exists, even when metadata holds a
        // null parent id.
        if (metadata != null) {
            parentFolderId = metadata.getParentFolderId();
        }
        return parentFolderId;
    }

    /**
     * {@inheritDoc}
     *
     * @return Date of when the document was last modified.  Returns null if not set.
     */
    @Override
    public final Date getModifiedDate() {
        // Without metadata the date is taken from the model.
        if (metadata == null) {
            return model.getModifiedDate() != null ? model.getModifiedDate().toDate() : null;
        }

        // The order is timestamp, then the ISO string, then null. When metadata exists, the
        // model's date is never consulted.
        final Date modified = metadata.getModifiedTimestamp();
        if (modified != null) {
            return modified;
        }

        final String modifiedString = metadata.getModified();
        return modifiedString != null
                ? DateFormatUtil.parseIso(modifiedString).toDate()
                : null;
    }

    /**
     * {@inheritDoc}
     *
     * @return The name of the owner.
     */
    @Override
    public final String getOwnerName() {
        return model.getOwnerName();
    }

    @Override
    public final void openDocument(final FragmentActivity activity, final String folderId) {
        showDetailsDialog(activity, folderId);
    }

    /**
     * {@inheritDoc}
     *
     * @return The ownerId of the document.
     */
    @Override
    public final String getOwnerId() {
        return model.getOwnerId();
    }

    /**
     * {@inheritDoc}
     *
     * @return Document's content type.
     */
    @Override
    public final String getContentType() {
        return model.getContentType();
    }

    @Override
    public final String getDate() {
        // The result is the empty string when no modified date is known.
        final Date modifiedDate = getModifiedDate();
        if (modifiedDate != null) {
            final DateTime modifiedDateTime = new DateTime(modifiedDate);
            return DateFormatUtil.formatRelative(modifiedDateTime);
        }
        return "";
    }

    @Override
    public final User getOwner() {
        // Owner comes only from metadata, while getOwnerName and getOwnerId read the model, so the
        // two can disagree.
        return metadata != null ? metadata.getOwner() : null;
    }

    @Override
    public final String getTitle() {
        return model.getName();
    }

    /**
     * Opens the document represented by this item through a {@link DocumentOpener}.
     *
     * @param activity The calling FragmentActivity.
     * @param folderId The folder id to use; the parent folder id is used when null.
     */
    public final void showDetailsDialog(final FragmentActivity activity, final String folderId) {
        // Without a document id nothing opens and no error is raised.
        if (model.getDocumentId() == null) {
            return;
        }

        // The creator is taken from the latest version, then from versionMetadata, and otherwise
        // stays null.
        String creatorId = null;
        if (metadata != null) {
            if (metadata.getLatestVersionMetadata() != null) {
                creatorId = metadata.getLatestVersionMetadata().getCreatorId();
            }

            if (creatorId == null && metadata.getVersionMetadata() != null) {
                creatorId = metadata.getVersionMetadata().getCreatorId();
            }
        }

        // A null folderId falls back to getParentFolderId, which may rewrite the stored
        // parentFolderId.
        new DocumentOpener(activity,
                model.getDocumentId(),
                null,
                creatorId,
                folderId == null ? getParentFolderId() : folderId,
                model.getName())
                .openDocument(false);
    }
}
