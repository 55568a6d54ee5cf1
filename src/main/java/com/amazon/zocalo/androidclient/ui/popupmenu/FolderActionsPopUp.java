package com.amazon.zocalo.androidclient.ui.popupmenu;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import callbacks.OfflineDocumentsCallback;
import app.fileactions.FolderActionsCallback;
import app.fileactions.PopupMenuClickListener;
import tasks.LocalDocumentCleanupTask;

import com.amazon.aws.gorillaboy.DescribeResourcePermissionsResponse;
import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.BaseActivity;
import com.amazon.zocalo.androidclient.FavoritesFragment;
import com.amazon.zocalo.androidclient.FolderListFragment;
import com.amazon.zocalo.androidclient.OfflineManager;
import com.amazon.zocalo.androidclient.PermissionsTask;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.SharedWithMeFragment;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.DocumentModel;
import com.amazon.zocalo.androidclient.model.OfflineDocumentModelManager;
import com.amazon.zocalo.androidclient.service.GetResourcePermissions;
import com.amazon.zocalo.androidclient.service.ResultCallback;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Popup menu with the actions available for a folder.
 * Facilitates the decision for which actions
 * are supposed to be available for the given folder.
 */

public final class FolderActionsPopUp extends PopupMenu {

	/**
	 * populateMenu walks values(), so declaration order is menu order.
	 */
	public enum FolderActionsAllowed {
		// The ordering of these enum entries determines the order of the items in the menu

		// No restrictions for this action
		ACTION_OPEN (R.id.action_open, R.string.action_open),

		// No restrictions for this action
		ACTION_SHARE (R.id.action_share, R.string.action_share),

		// Rename folder
		ACTION_RENAME (R.id.action_rename, R.string.action_rename),

		// favorite folder
		ACTION_FAVORITE (R.id.action_favorite, R.string.action_favorite),

		// unfavorite folder
		ACTION_UNFAVORITE (R.id.action_unfavorite, R.string.action_unfavorite),

		// removed me from share on folder
		ACTION_REMOVE_ME_FROM_SHARE (R.id.action_remove_from_share, R.string.action_remove_from_share),

		// Delete folder
		ACTION_DELETE (R.id.action_delete, R.string.action_delete);

		/**
		 * Unlike the file menu, this set includes Remove me from share. In share view the
		 * constructor assigns this set itself to allowedActions.
		 */
		public static final TreeSet allActions;

		static {
			allActions = new TreeSet();
			for (FolderActionsAllowed folderActionsAllowed : FolderActionsAllowed.values()) {
				allActions.add(folderActionsAllowed);
			}
		}

		public static int getActionResourceId(final FolderActionsAllowed folderAction) {
			return folderAction.actionResourceId;
		}

		private int actionResourceId;

		public static int getTitleResourceId(final FolderActionsAllowed folderAction) {
			return folderAction.titleResourceId;
		}

		private int titleResourceId;

		FolderActionsAllowed(final int actionResourceId, final int titleResourceId) {
			this.actionResourceId = actionResourceId;
			this.titleResourceId = titleResourceId;
		}
	}

	/**
	 * Anchor view. Used to set the top left corner
	 * of this pop up menu.
	 */
	public final WeakReference<View> anchorRef;

	/**
	 * Folder id of the folder which it is located in
	 */
	public final String folderId;

	public final String documentId;

	public final String folderName;

	public final FolderMetadata folderMetadata;

	public final boolean inShareView;

	/**
	 * Actions allowed to be present for selected folder
	 */
	public Set<FolderActionsAllowed> allowedActions;

	public final WeakReference<FolderListFragment> fragmentRef;

	public FolderActionsPopUp(final FolderListFragment fragment, final View anchorView, final String folderId,
			final String documentId, final String folderName, final FolderMetadata folderMetadata, final boolean inShareView) {
		super(fragment.getActivity(), anchorView);

		anchorRef = new WeakReference<>(anchorView);

		this.documentId = documentId;

		this.folderId = folderId;

		this.folderName = folderName;

		this.fragmentRef = new WeakReference<>(fragment);

		this.folderMetadata = folderMetadata;

		this.inShareView = inShareView;

		// The fragment was just passed in, so the reference is still set. viewName must not be
		// null.
		final String viewName = fragmentRef.get().viewName;

		this.setOnMenuItemClickListener(new PopupMenuClickListener(this, 1));

		// This view gets only Open, with no permission lookup. allowedActions stays null, so
		// populateMenu must not be called here.
		if ( viewName.equals(fragment.getString(R.string.left_menu_teamspaces)) ) {
			final Menu menu = this.getMenu();
			menu.add(Menu.NONE, FolderActionsAllowed.ACTION_OPEN.actionResourceId,
					Menu.NONE, FolderActionsAllowed.ACTION_OPEN.titleResourceId);
		} else if (inShareView) {
			allowedActions = FolderActionsAllowed.allActions;
			populateMenu();
		} else {
			final Menu menu = this.getMenu();
			menu.add(Menu.NONE, FolderActionsAllowed.ACTION_OPEN.actionResourceId,
					Menu.NONE, FolderActionsAllowed.ACTION_OPEN.titleResourceId);

			// Open is shown first. The remaining items depend on the result delivered to
			// FolderActionsCallback.
			new PermissionsTask(this, 2).callWithHandler(new FolderActionsCallback(this, 0));
		}
		
	}

	public static void onOfflineDocumentPermissions(DocumentModel model, DescribeResourcePermissionsResponse response, Exception e) {
		removeOfflineCopyOnError(model, response, e);
	}

	public static void verifyOfflineDocuments() {
		loadOfflineDocuments();
	}

	public static void onOfflineDocumentsLoaded(List list, Exception e) {
		checkOfflineDocumentAccess(list, e);
	}

	/**
	 * Drops the offline copy of a document whose permissions could not be read.
	 */
	private static void removeOfflineCopyOnError(DocumentModel model,
			DescribeResourcePermissionsResponse response, Exception e) {
		// The copy is dropped only when the permission request failed. A response received without
		// error leaves it in place.
		if (e == null) {
			return;
		}
		// Both steps use the same document id and version id pair from the model.
		new LocalDocumentCleanupTask().execute(new LocalDocumentCleanupTask.DocumentRef[]{
				new LocalDocumentCleanupTask.DocumentRef(model.getDocumentId(), model.getVersionId())});
		ServiceLocator.resolve(OfflineManager.class).removeOffline(model.getDocumentId(), model.getVersionId());
	}

	/**
	 * Requests the permissions of every offline document.
	 */
	private static void checkOfflineDocumentAccess(List list, Exception e) {
		// When logFailure reports a failure, nothing is requested. Permissions are then left
		// unchecked for every offline document.
		if (BackgroundTask.logFailure("com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp",
				"Get Offline Documents failed", e)) {
			return;
		}
		// Unchecked cast: the list must hold only DocumentModel instances, or this throws
		// ClassCastException. One permission request is made per document.
		for (DocumentModel model : (List<DocumentModel>) list) {
			new GetResourcePermissions(model.getDocumentId()).callWithHandler(new ResultCallback(model, 5));
		}
	}

	private static void loadOfflineDocuments() {
		// The order does not affect the checks, since each document is verified independently.
		ServiceLocator.resolve(OfflineDocumentModelManager.class).getOfflineDocumentsAsync(CurrentUserModel.SortByState.DATE)
				.callWithHandler(new OfflineDocumentsCallback(1));
	}

    /**
     * Decide and populate the menu with actions which can be performed
     * in the current context.
     */
    public final void populateMenu() {
        final Fragment fragment = fragmentRef.get();
        if ( null == fragment ) {
            return; // Fragment detached
        }

        // The activity must be non-null and a BaseActivity. Unlike the file menu, there is no
        // instanceof check.
        final BaseActivity activity = (BaseActivity) fragment.getActivity();

        final Menu menu = this.getMenu();

        // Build popup menu based on allowed actions
        for (final FolderActionsAllowed folderActionsAllowed : FolderActionsAllowed.values()) {
            if (allowedActions.contains(folderActionsAllowed)) {
                // Shown in the shared-with-me view, and in favorites outside the share view
                if (folderActionsAllowed.equals(FolderActionsAllowed.ACTION_REMOVE_ME_FROM_SHARE)) {
                	// Reads as shared-with-me view OR (not share view AND favorites view).
                	if (activity.getCurrentFragment() instanceof SharedWithMeFragment || ! inShareView
                			&& activity.getCurrentFragment() instanceof FavoritesFragment) {
	                    menu.add(Menu.NONE, FolderActionsAllowed.getActionResourceId(folderActionsAllowed),
	                            Menu.NONE, FolderActionsAllowed.getTitleResourceId(folderActionsAllowed));
                	}
                } else if (folderActionsAllowed.equals(FolderActionsAllowed.ACTION_FAVORITE)) {
                	// Favorite state is keyed on documentId, not folderId. At most one of Favorite
                	// and Unfavorite is added.
                	if (!WorkDocsApplication.isFavorite(documentId)) {
                		menu.add(Menu.NONE, FolderActionsAllowed.getActionResourceId(folderActionsAllowed), Menu.NONE, 
                				FolderActionsAllowed.getTitleResourceId(folderActionsAllowed));
                	}
                } else if (folderActionsAllowed.equals(FolderActionsAllowed.ACTION_UNFAVORITE)) {
                	if (WorkDocsApplication.isFavorite(documentId)) {
                		menu.add(Menu.NONE, FolderActionsAllowed.getActionResourceId(folderActionsAllowed), Menu.NONE,
                				FolderActionsAllowed.getTitleResourceId(folderActionsAllowed));
                	}
                } else {
	                	// Open, Share, Rename and Delete carry no extra condition.
	                	menu.add(Menu.NONE, FolderActionsAllowed.getActionResourceId(folderActionsAllowed),
	                            Menu.NONE, FolderActionsAllowed.getTitleResourceId(folderActionsAllowed));
                	}
            }
        }
	}
}
