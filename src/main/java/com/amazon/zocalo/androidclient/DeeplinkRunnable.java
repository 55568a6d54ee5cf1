/*
 * Replays a deeplink stored on MainActivity's intent, in one of two ways chosen by mode. Mode 0
 * reads two parallel extras of folder ids and names and turns them into FolderMetadata in path
 * order. It then shows one list fragment per level through showFragment with a rising index and
 * checks the matching left menu entry. Any other mode reads a DeeplinkType extra and switches the
 * left menu to the matching section. Both paths clear the intent's action when done.
 */
package com.amazon.zocalo.androidclient;

import android.content.Intent;

import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.deeplinking.DeeplinkUrlResolverUtil;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem;
import com.amazon.zocalo.androidclient.upload.UploadViaShare;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class DeeplinkRunnable implements Runnable {
    /**
     * 0 selects the folder-path deeplink; 1 and every other value select the left-menu deeplink.
     */
    public final int mode;
    public final MainActivity activity;

    public DeeplinkRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            {
                Intent intent = activity.getIntent();
                List<String> folderIds = intent.getStringArrayListExtra("com.amazon.zocalo.androidclient.folderDeeplinkIds");
                List<String> folderNames = intent.getStringArrayListExtra("com.amazon.zocalo.androidclient.folderDeeplinkNames");
                if (folderIds != null && folderNames != null) {
                    Stack<FolderMetadata> folderStack = new Stack<>();
                    // The two lists are paired by position, so differing lengths abort with an
                    // AssertionError before any fragment is shown.
                    if (folderIds.size() != folderNames.size()) {
                        throw new AssertionError("buildFolderMetadataStack folderIds folderNames size mismatch");
                    }
                    for (int i = 0; i < folderIds.size(); i++) {
                        FolderMetadata metadata = new FolderMetadata();
                        // A name of "/" marks the user's own root: its id is replaced by the
                        // current user's root folder id and its name by the localized My Documents
                        // label, whatever id the intent carried.
                        if (folderNames.get(i).equals("/")) {
                            metadata.setName(activity.getResources().getString(R.string.left_menu_my_documents));
                            metadata.setId(CurrentUserModel.getInstance().getRootFolderId());
                        } else {
                            metadata.setId(folderIds.get(i));
                            metadata.setName(folderNames.get(i));
                        }
                        folderStack.push(metadata);
                    }

                    LeftMenuItem.LeftMenuItemKind menuKind = LeftMenuItem.LeftMenuItemKind.MY_DOCUMENTS;
                    // Stack iteration starts from the first pushed element, so fragments are shown
                    // in the same root-to-leaf order as the extras.
                    Iterator<FolderMetadata> iterator = folderStack.iterator();
                    String folderType = "OWNED";
                    int index = 0;
                    while (iterator.hasNext()) {
                        FolderMetadata metadata = iterator.next();
                        FolderListFragment fragment;
                        // Only the first level decides the tree: a "/" root opens My Documents and
                        // keeps folderType OWNED, while any other root is treated as shared.
                        if (index == 0) {
                            if (folderNames.get(index).equals("/")) {
                                fragment = activity.newMyDocumentsFragment();
                            } else {
                                // A shared path starts below the "Shared with me" root
                                FolderListFragment sharedRoot = activity.newSharedWithMeFragment();
                                // The Shared with me root takes index 0 and index is bumped, so
                                // for names ["Team", "Sub"] the fragments land at 0 (Shared with
                                // me), 1 (Team) and 2 (Sub), and both folders are typed SHARED.
                                sharedRoot.pendingVisibilityRestore = false;
                                activity.showFragment(sharedRoot, index);
                                index++;
                                // Both FolderFragment flags are true unless the activity is an
                                // UploadViaShare.
                                boolean notUploadViaShare = !((Object) activity instanceof UploadViaShare);
                                fragment = FolderFragment.newInstance(metadata.getName(), metadata.getId(),
                                        "SHARED", notUploadViaShare, notUploadViaShare);
                                menuKind = LeftMenuItem.LeftMenuItemKind.SHARED_WITH_ME;
                                folderType = "SHARED";
                            }
                        } else {
                            boolean notUploadViaShare = !((Object) activity instanceof UploadViaShare);
                            fragment = FolderFragment.newInstance(metadata.getName(), metadata.getId(),
                                    folderType, notUploadViaShare, notUploadViaShare);
                        }
                        // Every fragment except the last gets pendingVisibilityRestore cleared;
                        // the last keeps the value it was created with.
                        if (iterator.hasNext()) {
                            fragment.pendingVisibilityRestore = false;
                        }
                        activity.showFragment(fragment, index);
                        index++;
                    }
                    activity.getLeftMenuFragment().setMenuItemChecked(menuKind, true);
                }

                // Runs even when either list extra is missing, so the intent's action is cleared
                // on every pass through this mode.
                intent.setAction(null);
                return;
            }
            case 1:
            default:
            {
                Intent intent = activity.getIntent();
                int deeplinkOrdinal = ((DeeplinkUrlResolverUtil.DeeplinkType) intent.getExtras()
                        .get("com.amazon.zocalo.androidclient.leftMenuDeeplinkExtra")).ordinal();
                final LeftMenuItem.LeftMenuItemKind kind;
                // Ordinals 3, 4 and 5 pick Shared with me, Awaiting my feedback and Out for
                // review; every other ordinal falls back to My Documents.
                switch (deeplinkOrdinal) {
                    case 3:
                        kind = LeftMenuItem.LeftMenuItemKind.SHARED_WITH_ME;
                        break;
                    case 4:
                        kind = LeftMenuItem.LeftMenuItemKind.AWAITING_MY_FEEDBACK;
                        break;
                    case 5:
                        kind = LeftMenuItem.LeftMenuItemKind.OUT_FOR_REVIEW;
                        break;
                    default:
                        kind = LeftMenuItem.LeftMenuItemKind.MY_DOCUMENTS;
                        break;
                }

                activity.getLeftMenuFragment().setMenuItemChecked(kind, true);
                activity.onMenuItemSelected(kind);
                intent.setAction(null);
                return;
            }
        }
    }
}
