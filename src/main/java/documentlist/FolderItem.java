package documentlist;

import androidx.fragment.app.FragmentActivity;

import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.aws.gorillaboy.User;
import com.amazon.gbteamspaceservice.TeamSpaceMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;

import java.util.Date;

import org.joda.time.DateTime;

import app.util.DateFormatUtil;
import app.util.UserNames;

/**
 * Wrapper around a folder metadata for the browse list.
 */
public final class FolderItem implements BrowseItem {
    public FolderMetadata folderMetadata;

    /**
     * Constructs an item for the given folder.
     *
     * @param metadata The {@link FolderMetadata} model object representing the folder.
     */
    public FolderItem(final FolderMetadata metadata) {
        // The metadata must be non-null because every getter dereferences it.
        this.folderMetadata = metadata;
    }

    /**
     * Alternate form of Constructor.
     *
     * @param teamSpace The {@link TeamSpaceMetadata} model representing the team space metadata.
     */
    public FolderItem(final TeamSpaceMetadata teamSpace) {
        // A team space is shown as its root folder. The parent id is set to that same root id, so
        // the item is its own parent. No owner is set, so the owner getters return the
        // empty-string resource.
        FolderMetadata folderMetadata = new FolderMetadata();
        folderMetadata.setId(teamSpace.getRootFolderId());
        folderMetadata.setName(teamSpace.getName());
        folderMetadata.setCreatedTimestamp(teamSpace.getCreatedTimestamp());
        folderMetadata.setModifiedTimestamp(teamSpace.getModifiedTimestamp());
        folderMetadata.setParentFolderId(teamSpace.getRootFolderId());
        // The team space's owner is what the owner lookup of PaginatedTeamSpacesManager keys on.
        folderMetadata.setCreatorId(teamSpace.getOwnedById());
        this.folderMetadata = folderMetadata;
    }

    /**
     * {@inheritDoc}
     *
     * @return Date of when the folder was last modified.  Returns null if not set.
     */
    @Override
    public final Date getModifiedDate() {
        // The timestamp takes precedence over the ISO string. Null is returned when neither is
        // set.
        final Date modified = this.folderMetadata.getModifiedTimestamp();
        if (modified != null) {
            return modified;
        }

        final String modifiedString = this.folderMetadata.getModified();
        return modifiedString != null
                ? DateFormatUtil.parseIso(modifiedString).toDate()
                : null;
    }

    @Override
    public final String getParentFolderId() {
        return this.folderMetadata.getParentFolderId();
    }

    /**
     * {@inheritDoc}
     *
     * @return The name of the owner.  Returns the empty string resource if owner is unset.
     */
    @Override
    public final String getOwnerName() {
        if (this.getOwner() == null) {
            // The text comes from a string resource rather than a literal, so it follows the app's
            // resources.
            return AppUtils.getStringById(R.string.empty_string);
        }
        return UserNames.getDisplayName(this.getOwner());
    }

    @Override
    public final void openDocument(FragmentActivity activity, final String folderId) {
        // Folders do nothing here.
    }

    /**
     * {@inheritDoc}
     *
     * @return The ownerId of the folder.  Returns the empty string resource if owner is unset.
     */
    @Override
    public final String getOwnerId() {
        if (this.getOwner() == null) {
            return AppUtils.getStringById(R.string.empty_string);
        }
        // The owner is non-null here, as checked through getOwner above.
        return this.folderMetadata.getOwner().getId();
    }

    @Override
    public final String getContentType() {
        // Every folder returns this same constant, whatever its metadata holds.
        return "FOLDER_CONTENT_TYPE ";
    }

    @Override
    public final String getDate() {
        Date modifiedDate = this.getModifiedDate();
        if (modifiedDate != null) {
            final DateTime modifiedDateTime = new DateTime(modifiedDate);
            return DateFormatUtil.formatRelative(modifiedDateTime);
        }
        return "";
    }

    @Override
    public final User getOwner() {
        return this.folderMetadata.getOwner();
    }

    @Override
    public final String getTitle() {
        return this.folderMetadata.getName();
    }
}
