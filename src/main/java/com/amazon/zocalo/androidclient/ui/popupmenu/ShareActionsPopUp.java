package com.amazon.zocalo.androidclient.ui.popupmenu;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import app.fileactions.PopupMenuClickListener;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.FolderListFragment;

import java.lang.ref.WeakReference;

/**
 * Pop up menu with the actions which can be performed under share.
 */

public final class ShareActionsPopUp extends PopupMenu {

	/**
	 * All entries are always added, in declaration order.
	 */
	public enum ShareActionsAllowed {

		// Manage share link for selected file/folder
		ACTION_MANAGE_SHARE_LINK (R.id.action_manage_share_link, R.string.action_manage_share_link), 

		// Add collaborators for selected file/folder
		ACTION_ADD_COLLABORATORS (R.id.action_add_collaborators, R.string.action_add_collaborators),
		
		// Manage collaborators for selected file/folder
		ACTION_MANAGE_COLLABORATORS (R.id.action_manage_collaborators, R.string.action_manage_collaborators); 
		
		public static int getActionResourceId(final ShareActionsAllowed shareAction) {
			return shareAction.actionResourceId;
		}
	
		private final int actionResourceId;
	
		public static int getTitleResourceId(final ShareActionsAllowed shareAction) {
			return shareAction.titleResourceId;
		}
	
		private final int titleResourceId;
	
		ShareActionsAllowed(final int actionResourceId, final int titleResourceId) {
			this.actionResourceId = actionResourceId;
			this.titleResourceId = titleResourceId;
		}
	}
	
	public final FolderMetadata folderMetadata;
	public final DocumentMetadata documentMetadata;

	/**
	 * The resource type could be "FOLDER" or "DOCUMENT"
	 */
	public final String resourceType;
	
	/**
	 * The resource id.  
	 */
	public final String resourceId;
	
	/**
	 * The resource name
	 */
	public final String resourceName;

	/**
	 * The creator id, or the owner id when no creator is set.
	 */
	public final String creatorId;

	/**
	 * The fragment which made the pop up request
	 */
	public final WeakReference<FolderListFragment> fragmentRef;

	// parentId and inShareView are not used by the share menu
	public ShareActionsPopUp(final FolderListFragment fragment, final View anchorView, final String parentId,
			final String folderId, final String folderName, final FolderMetadata folderMetadata, final boolean inShareView) {
		// Overloads differ only in metadata type. A caller passing a bare null for metadata must
		// cast it to pick one.
		this(fragment, anchorView, "FOLDER", folderId, folderName, folderMetadata, (DocumentMetadata)null);
	}

	// parentId and inShareView are not used by the share menu
	public ShareActionsPopUp(final FolderListFragment fragment, final View anchorView, final String parentId,
			final String documentId, final String documentName, final DocumentMetadata documentMetadata, final boolean inShareView) {
        // resourceType here is "DOCUMENT". The folder constructor uses "FOLDER" for the same
        // field.
        this(fragment, anchorView, "DOCUMENT", documentId, documentName, null, documentMetadata);
	}
		
    public ShareActionsPopUp(final FolderListFragment fragment, final View anchorView, final String resourceType, final String resourceId,
    		final String resourceName, final FolderMetadata folderMetadata, final DocumentMetadata documentMetadata) {
        super(fragment.getActivity(), anchorView);
        
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        this.resourceName = resourceName;

        this.fragmentRef = new WeakReference<>(fragment);

        this.folderMetadata = folderMetadata;
        this.documentMetadata = documentMetadata;

        String creatorId = null;

        // Document metadata takes precedence. Only a document falls back to its owner; a folder
        // uses its creator id alone. With no metadata, creatorId is null.
        if (documentMetadata != null) {
        	creatorId = documentMetadata.getCreatorId();
        	if (creatorId == null) {
        		if (documentMetadata.getOwner() != null) {
        			creatorId = documentMetadata.getOwner().getId();
        		}
        	}
        } else if (folderMetadata != null) {
        	creatorId = folderMetadata.getCreatorId();
        } 
        
        this.creatorId = creatorId;
        
        // The second argument differs per popup: 2 here, 0 for files, 1 for folders.
        this.setOnMenuItemClickListener(new PopupMenuClickListener(this, 2));

        final Menu menu = this.getMenu();

        // Populate the menu 
        for (final ShareActionsAllowed shareActionsAllowed : ShareActionsAllowed.values()) {
            // No permission check is made: every share action is listed for any resource.
            menu.add(Menu.NONE, ShareActionsAllowed.getActionResourceId(shareActionsAllowed),
                    Menu.NONE, ShareActionsAllowed.getTitleResourceId(shareActionsAllowed));
        }
    }
}
