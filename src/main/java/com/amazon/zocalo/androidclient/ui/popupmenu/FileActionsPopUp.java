package com.amazon.zocalo.androidclient.ui.popupmenu;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.download.DownloadHandler;
import app.fileactions.FileActionCallback;
import app.fileactions.PopupMenuClickListener;
import app.metrics.FixedDeviceMetrics;

import com.amazon.aws.gorillaboy.DocumentMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.FavoritesFragment;
import com.amazon.zocalo.androidclient.FolderListFragment;
import com.amazon.zocalo.androidclient.MainActivity;
import com.amazon.zocalo.androidclient.PermissionsTask;
import com.amazon.zocalo.androidclient.ServiceLocator;
import com.amazon.zocalo.androidclient.SharedWithMeFragment;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.service.DownloadDocumentVersion;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.TreeSet;

/**
 * Popup menu with the actions available for a file.
 * Facilitates the decision for which actions
 * are supposed to be available for the given file.
 */
public final class FileActionsPopUp extends PopupMenu {

    /**
     * Both menu order and TreeSet order follow declaration order. populateMenu walks values(), and
     * an enum's natural ordering is its ordinal. Moving an entry moves its menu item.
     */
    public enum FileActionsAllowed {
        // The ordering of these enum entries determines the order of the items in the menu
        // No restrictions for this action
        ACTION_OPEN (R.id.action_open, R.string.action_open),

        // No restrictions for this action
        ACTION_SHARE (R.id.action_share, R.string.action_share),

        // Only when the file is not checked out.
        ACTION_RENAME (R.id.action_rename, R.string.action_rename),

        // favorite file
        ACTION_FAVORITE (R.id.action_favorite, R.string.action_favorite),

        // unfavorite file
        ACTION_UNFAVORITE (R.id.action_unfavorite, R.string.action_unfavorite),

        // send file
        ACTION_SEND (R.id.action_send, R.string.action_send_file),

        // The download option to be available where one can download a file.
        ACTION_DOWNLOAD (R.id.action_download, R.string.action_download),

        // Upload another version of this file. Disabled if the file is checked out by another user.
        ACTION_UPLOAD_NEW_VERSION (R.id.action_upload_new_version, R.string.action_upload_new_version),

        // Lock file for editing
        ACTION_LOCK (R.id.action_lock, R.string.action_lock),

        // Shown on a checked-out file to owners, co-owners and the user who checked it out.
        ACTION_UNLOCK (R.id.action_unlock, R.string.action_unlock),

        // Shown when the file is checked out by another user.
        ACTION_REQUEST_UNLOCK (R.id.action_request_unlock, R.string.action_request_unlock),

        // Document delete feature
        ACTION_DELETE (R.id.action_delete, R.string.action_delete),

        // Shown in the shared-with-me view, and in favorites outside the share view.
        ACTION_REMOVE_ME_FROM_SHARE (R.id.action_remove_from_share, R.string.action_remove_from_share),

        // Show additional actions.
        ACTION_MORE (R.id.action_more, R.string.action_overflow),

        // Discard the draft.
        ACTION_DISCARD (R.id.action_discard, R.string.action_discard);

        /**
         * In share view the constructor assigns this very set to allowedActions, so every such
         * popup shares one instance. Any change made through allowedActions would reach all of
         * them.
         */
        public static final TreeSet visibleActions;

        static {
            visibleActions = new TreeSet();
            // Every action except removing oneself from a share and requesting an unlock
            for (FileActionsAllowed fileActionsAllowed : FileActionsAllowed.values()) {
                // Neither excluded action can appear in share view, even though populateMenu has
                // branches for both.
                if (!fileActionsAllowed.equals(ACTION_REMOVE_ME_FROM_SHARE) && !fileActionsAllowed.equals(ACTION_REQUEST_UNLOCK)) {
                    visibleActions.add(fileActionsAllowed);
                }
            }
        }

        public static int getActionResourceId(FileActionsAllowed fileActions) {
            return fileActions.actionResourceId;
        }

        private final int actionResourceId;

        public static int getTitleResourceId(FileActionsAllowed fileActions) {
            return fileActions.titleResourceId;
        }

        private final int titleResourceId;

        FileActionsAllowed(int actionResourceId, int titleResourceId) {
            this.actionResourceId = actionResourceId;
            this.titleResourceId = titleResourceId;
        }
    }

    // Group id and order used for every menu item
    public static final int DEFAULT_VALUE = 0;

    /**
     * Fragment in which the popup is shown.
     */
    public final WeakReference<FolderListFragment> fragmentRef;

    /**
     * Anchor view. Used to set the top left corner
     * of this popup menu.
     */
    public final WeakReference<View> anchorRef;

    /**
     * Document id of the file which it belongs to
     */
    public final String documentId;

    /**
     * Specific version id of the file which it
     * belongs to
     */
    public final String versionId;

    /**
     * Parent id of the file if available.
     */
    public final String parentId;

    /**
     * Gorillaboy.DocumentMetadata associated with the item
     */
    public final DocumentMetadata metadata;

    /**
     * Selected File Name.
     */
    public final String documentName;

    /**
     * Creator of the file, or its owner when no creator is set.
     */
    public final String creatorOwnerId;

    /**
     * Resource permissions of the current user. Used to decide any action
     * which requires permissions check.
     */
    public ResourcePermissionsModel resourcePermissions;

    /**
     * When true, the menu is built at once from visibleActions and resourcePermissions is never
     * looked up. Unlock, More and Discard then show only for the user who checked the file out.
     */
    public final boolean inShareView;

    /**
     * Actions allowed to be present for selected file
     */
    public Set<FileActionsAllowed> allowedActions;

    /**
     * Show pop up menu for the given file.
     *
     * @param fragment {@link Fragment} instance
     * @param anchorView View which to be used as anchor
     *
     * @param documentName - Selected File Name
     * @param documentId - Document id of the file which it belongs to
     * @param versionId - Specific version id of the file which it belongs to
     * @param parentId - Parent id of the file if available
     * @param metadata - Gorillaboy DocumentMetadata associated with the item
     * @param inShareView - Whether all visible actions are shown right away
     */
    public FileActionsPopUp(final FolderListFragment fragment, final View anchorView, final String documentName, final String documentId, 
    		final String versionId, final String parentId, final DocumentMetadata metadata, final boolean inShareView) {
        // The fragment must not be null, since it is dereferenced here before anything else.
        super(fragment.getActivity(), anchorView);

        // Held weakly so an open popup does not keep the fragment alive. Every later use must
        // handle a cleared reference.
        fragmentRef = new WeakReference<>(fragment);

        anchorRef = new WeakReference<>(anchorView);

        this.documentId = documentId;
        this.documentName = documentName;
        this.versionId = versionId;
        this.parentId = parentId;
        this.metadata = metadata;
        this.inShareView = inShareView;

        // Metadata must not be null here, although isCheckedOut and isDraft tolerate a null value.
        // If both the creator and the owner are absent, creatorOwnerId is null.
        String creatorId = metadata.getCreatorId();
        if (creatorId == null) {
            if (metadata.getOwner() != null) {
                creatorId = metadata.getOwner().getId();
            }
        }
        this.creatorOwnerId = creatorId;

        // The second argument differs per popup: 0 here, 1 for folders, 2 for share.
        this.setOnMenuItemClickListener(new PopupMenuClickListener(this, 0));

        if (inShareView) {
            allowedActions = FileActionsAllowed.visibleActions;
            // allowedActions must be set before populateMenu runs, because populateMenu calls
            // contains on it without a null check.
            populateMenu();
        } else {
            final Menu menu = this.getMenu();
            // Outside share view only Open is shown until the permission result reaches
            // FileActionCallback. allowedActions stays null until then.
            menu.add(DEFAULT_VALUE, FileActionsAllowed.ACTION_OPEN.actionResourceId,
                    DEFAULT_VALUE, FileActionsAllowed.ACTION_OPEN.titleResourceId);

            new PermissionsTask(this, 1).callWithHandler(new FileActionCallback(this, 0));
        }
    }

    /**
     * Download the file to user's local device
     */
    public final void downloadToLocal() {
        final Fragment fragment = fragmentRef.get();
        // A detached fragment ends the call quietly, with no metric recorded and no download
        // started.
        if ( null == fragment ) {
            return; // Fragment detached
        }

        final FragmentActivity activity = fragment.getActivity();
        final FixedDeviceMetrics deviceMetrics = ServiceLocator.resolve(FixedDeviceMetrics.class);
        // Recorded before the download starts, so failed downloads are counted too.
        deviceMetrics.recordOperation(Operation.DOCUMENT_DOWNLOAD_TO_LOCAL, 1);

        new DownloadDocumentVersion(documentId, versionId).callWithHandler(new DownloadHandler(activity, documentName));
    }

    public final boolean isCheckedOut() {
        return ( metadata != null && metadata.getCheckoutInfo() != null );
    }
    public final boolean isCheckedOutByCurrentUser() {
        // A checkout must carry a non-null user id, because equals is called on it directly.
        return isCheckedOut() && metadata.getCheckoutInfo().getCheckoutUserId().equals(CurrentUserModel.getInstance().getUserId());
    }
    public final boolean isDraft() {
        // Version metadata and its status must be non-null whenever metadata is. The match is
        // exact and case-sensitive.
        return ( metadata != null && metadata.getVersionMetadata().getVersionStatus().equals("DRAFT") );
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

        // Used only by the remove-from-share branch.
        final FragmentActivity activity = fragment.getActivity();

        final Menu menu = this.getMenu();

        // Build popup menu based on allowed actions
        for (final FileActionsAllowed fileActionsAllowed : FileActionsAllowed.values()) {
            if (allowedActions.contains(fileActionsAllowed)) {
                if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_LOCK)) {
                    if (!isCheckedOut()) {
                        menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed),
                                DEFAULT_VALUE, FileActionsAllowed.getTitleResourceId(fileActionsAllowed));
                    }
                } else if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_UNLOCK)) {
                    // Reads as (known permissions AND owner or co-owner) OR checked out by the
                    // current user. With null permissions, only the user who checked the file out
                    // qualifies.
                    if (isCheckedOut()) {
                        // Only owners, co-owners and the user who checked the file out
                        if (resourcePermissions != null &&
                                (resourcePermissions.getCurrentUserRole().isOwner() || resourcePermissions.getCurrentUserRole().isCoOwner())
                                || isCheckedOutByCurrentUser()) {
                            // A draft gets the save title instead
                            int title = FileActionsAllowed.getTitleResourceId(fileActionsAllowed);
                            if (isDraft()) {
                                // The item id stays that of Unlock, so choosing Save is handled as
                                // an unlock.
                                title = R.string.action_file_viewer_save;
                            }
                            menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed),
                                    DEFAULT_VALUE, title);
                        }
                    }
                } else if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_REQUEST_UNLOCK)) {
                    // Never reached in share view, where visibleActions omits this action.
                    if (isCheckedOut() && !isCheckedOutByCurrentUser()) {
                        menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed),
                                DEFAULT_VALUE, FileActionsAllowed.getTitleResourceId(fileActionsAllowed));
                    }
                } else if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_UPLOAD_NEW_VERSION)) {
                    // Always added, so the item keeps its place in the menu even when it cannot be
                    // used.
                    menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed),
                        DEFAULT_VALUE, FileActionsAllowed.getTitleResourceId(fileActionsAllowed));

                    // The UPLOAD NEW item is disabled when the file is locked by another user
                    if (isCheckedOut() && !isCheckedOutByCurrentUser()) {
                        // findItem locates the item just added by its id. Each action id is added
                        // at most once per pass.
                        menu.findItem(FileActionsAllowed.getActionResourceId(fileActionsAllowed)).setEnabled(false);
                    }
                } else if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_REMOVE_ME_FROM_SHARE)) {
                    // Reads as shared-with-me view OR (not share view AND favorites view). The
                    // activity must be a MainActivity for either case to match.
                    if (activity instanceof MainActivity && ((MainActivity) activity).getCurrentFragment() instanceof SharedWithMeFragment
                            || ! inShareView
                                    && activity instanceof MainActivity && ((MainActivity) activity).getCurrentFragment() instanceof FavoritesFragment
                            ) {
                        menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed),
                                DEFAULT_VALUE, FileActionsAllowed.getTitleResourceId(fileActionsAllowed));
                    }
                } else if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_MORE)) {
                    // Uses the same permission rule as Unlock, and applies only to a checked-out
                    // draft.
                    if (isCheckedOut() && isDraft()) {
                        if (resourcePermissions != null &&
                                (resourcePermissions.getCurrentUserRole().isOwner() || resourcePermissions.getCurrentUserRole().isCoOwner())
                                || isCheckedOutByCurrentUser()) {
                            menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed),
                                    DEFAULT_VALUE, FileActionsAllowed.getTitleResourceId(fileActionsAllowed));
                        }
                    }
                } else if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_DISCARD)) {
                    if (isCheckedOut() && isDraft()) {
                        if (resourcePermissions != null &&
                                (resourcePermissions.getCurrentUserRole().isOwner() || resourcePermissions.getCurrentUserRole().isCoOwner())
                                || isCheckedOutByCurrentUser()) {
                            menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed),
                                    DEFAULT_VALUE, FileActionsAllowed.getTitleResourceId(fileActionsAllowed));
                            // Added but kept hidden
                            menu.findItem(FileActionsAllowed.getActionResourceId(fileActionsAllowed)).setVisible(false);
                        }
                    }
                } else if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_RENAME)) {
                    // Matches Lock: both are offered only while the file is not checked out.
                    if (!isCheckedOut()) {
                        menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed),
                            DEFAULT_VALUE, FileActionsAllowed.getTitleResourceId(fileActionsAllowed));
                    }
                } else if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_FAVORITE)) {
                	// Favorite and Unfavorite depend on the same isFavorite(documentId) result,
                	// so at most one of them is added.
                	if (!WorkDocsApplication.isFavorite(documentId)) {
                		menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed), DEFAULT_VALUE, 
                				FileActionsAllowed.getTitleResourceId(fileActionsAllowed));
                	}
                } else if (fileActionsAllowed.equals(FileActionsAllowed.ACTION_UNFAVORITE)) {
                	if (WorkDocsApplication.isFavorite(documentId)) {
                		menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed), DEFAULT_VALUE,
                				FileActionsAllowed.getTitleResourceId(fileActionsAllowed));
                	}
                } else {
                    // Open, Share, Send, Download and Delete carry no extra condition.
                    menu.add(DEFAULT_VALUE, FileActionsAllowed.getActionResourceId(fileActionsAllowed),
                        DEFAULT_VALUE, FileActionsAllowed.getTitleResourceId(fileActionsAllowed));
                }
            }
        }
    }
}
