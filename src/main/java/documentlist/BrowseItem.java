package documentlist;

import androidx.fragment.app.FragmentActivity;

import com.amazon.aws.gorillaboy.User;

import java.util.Date;

/**
 * Defines the interface for an item of a browse document list.
 * Used for both folders and documents.
 */
public interface BrowseItem {
    /**
     * The parentFolderId for a given document.
     */
    String getParentFolderId();

    /**
     * The {@link Date} the document was last modified.
     */
    Date getModifiedDate();

    /**
     * Returns display name of document/folder owner.
     *
     * @return The name of the owner.
     */
    String getOwnerName();

    /**
     * Opens the item from the given activity.
     */
    void openDocument(FragmentActivity activity, String folderId);

    /**
     * The {@link String} id of document/folder owner.
     *
     * @return The id of the owner.
     */
    String getOwnerId();

    /**
     * The content type associated with the document.
     */
    String getContentType();

    /**
     * The human readable {@link Date} string for the document.
     */
    String getDate();

    /**
     * The full {@link User} representation of the owner of the document/folder.
     */
    User getOwner();

    /**
     * The {@link String} title of the document/folder.
     */
    String getTitle();
}
