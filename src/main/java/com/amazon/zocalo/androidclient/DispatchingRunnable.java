/*
 * Runs one of a set of small UI or data actions chosen by an int kind, so a single Runnable type
 * can be posted for many callers. The kind also decides which type target is cast to, and a target
 * of another type throws ClassCastException when run. Several kinds finish work for screens and
 * dialogs, such as reselecting the theme or settings screen, moving a document opener's progress
 * dialog to its download state, or building the share upload screen. Kind 0 is the one that hands
 * data on: it counts pending uploads and posts a PendingUploadsUpdater to the main thread.
 */
package com.amazon.zocalo.androidclient;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.service.DeleteDocumentRequest;
import com.amazon.zocalo.androidclient.service.ServiceActionHandler;
import com.amazon.zocalo.androidclient.ui.dialog.AlertDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.DocumentOpener;
import com.amazon.zocalo.androidclient.ui.dialog.ProgressDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.ShareDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ShareLinkDialog;
import com.amazon.zocalo.androidclient.upload.UploadViaShare;
import com.amazon.zocalo.androidclient.util.BackgroundTask;
import com.amazon.zocalo.androidclient.view.DropDownTextView;
import app.storage.DocumentStore;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.CompletableEmitter;

/**
 * Runnable that runs one of several actions on its target, chosen by kind.
 */
public final class DispatchingRunnable implements Runnable {

    /**
     * Selects the action and the type target is cast to. Other kinds do nothing.
     */
    public final int kind;
    public final Object target;

    public DispatchingRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final LeftActivityFragment fragment = (LeftActivityFragment) target;
                // The store query runs on whichever thread runs this kind; only the left menu
                // update is posted to the main thread, where PendingUploadsUpdater edits the
                // adapter.
                final long pendingCount = ServiceLocator.resolve(DocumentStore.class).countPendingUploads();
                AppUtils.postToMainThread(new PendingUploadsUpdater(fragment, pendingCount));
                break;
            }
            case 1: {
                // Puts the text-to-speech controls back to a stopped state: the seek bar shows the
                // current offset, the button shows play, and any word highlight overlay is
                // detached from the PDF view.
                final NativeTTSFragment fragment = (NativeTTSFragment) target;
                fragment.seekBar.setProgress(fragment.currentOffset);
                fragment.playPauseButton.setImageResource(R.drawable.ic_play_tts);
                final NativeTTSFragment.WordOverlayProvider overlay = fragment.highlightOverlay;
                if (overlay != null) {
                    fragment.pdfViewer.pdfFragment.removeOverlayViewProvider(overlay);
                }
                break;
            }
            case 3: {
                final SettingsFragment fragment = (SettingsFragment) target;
                // Skipped when the fragment is no longer attached to an activity, which can happen
                // between posting and running.
                if (fragment.getActivity() != null) {
                    fragment.setSelected(true);
                }
                break;
            }
            case 4: {
                final ThemeSettingsFragment fragment = (ThemeSettingsFragment) target;
                // ThemeSettingsFragment.setSelected casts getActivity and calls into it, so this
                // check keeps it from running on a detached fragment.
                if (fragment.getActivity() != null) {
                    fragment.setSelected(true);
                }
                break;
            }
            case 5:
                DeleteDocumentRequest.removeOfflineDocument((DeleteDocumentRequest) target);
                break;
            case 6: {
                final AlertDialogFragment dialog = (ShareDialog) target;
                ((CheckBox) dialog.customView.findViewById(R.id.share_request_feedback_checkbox)).setEnabled(true);
                break;
            }
            case 7: {
                final ShareLinkDialog dialog = (ShareLinkDialog) target;
                dialog.progressOverlayContainer.setVisibility(View.GONE);
                dialog.bindPermissions();
                break;
            }
            case 8:
                ((DocumentOpener) target).progressDialog.dismiss();
                break;
            case 9: {
                final DocumentOpener opener = (DocumentOpener) target;
                final ProgressDialogFragment titleDialog = opener.progressDialog;
                // Switches the dialog to a determinate download state. Each resource id is stored
                // on the dialog whether or not its views exist yet, and each view is updated only
                // when it is non-null.
                titleDialog.titleResId = R.string.progress_dialog_opening_document;
                final TextView titleView = titleDialog.toolbarTitle;
                if (titleView != null) {
                    titleView.setText(R.string.progress_dialog_opening_document);
                }
                final ProgressDialogFragment messageDialog = opener.progressDialog;
                messageDialog.detailTextResId = R.string.progress_dialog_downloading;
                final TextView messageView = messageDialog.detailText;
                if (messageView != null) {
                    messageView.setText(R.string.progress_dialog_downloading);
                    messageDialog.detailText.setVisibility(View.VISIBLE);
                }
                final ProgressDialogFragment progressDialog = opener.progressDialog;
                progressDialog.indeterminate = false;
                final ProgressBar progressBar = progressDialog.progressBar;
                if (progressBar != null) {
                    progressBar.setIndeterminate(false);
                }
                break;
            }
            case 10:
                ((UploadViaShare) target).finish();
                break;
            case 11: {
                final UploadViaShare share = (UploadViaShare) target;
                // Builds the share upload screen in place: the layout, a toolbar whose up button
                // shows a cancel icon, bottom navigation routed through DelegatingListener kind 3,
                // and the progress bar.
                share.setContentView(R.layout.upload_from_share_activity_layout);
                share.setSupportActionBar((Toolbar) share.findViewById(R.id.toolbar));
                // getSupportActionBar returns the action bar set from the toolbar on the line
                // above.
                share.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cancel_tinted);
                share.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((BottomNavigationView) share.findViewById(R.id.bottom_navigation))
                        .setOnNavigationItemSelectedListener(new DelegatingListener(share, 3));
                share.progressBar = (ProgressBar) share.findViewById(R.id.progress_bar);
                share.invalidateOptionsMenu();
                // The first fragment browses the shared root folder with single-file actions and
                // author display turned off.
                final Bundle arguments = new Bundle();
                arguments.putString("com.amazon.zocalo.androidclient.RootFolderOwnerType", "SHARED");
                arguments.putString("com.amazon.zocalo.androidclient.FolderId", "SharedFromAppsRoot");
                arguments.putBoolean("com.amazon.zocalo.androidclient.AllowSingleFileActions", false);
                arguments.putBoolean("com.amazon.zocalo.androidclient.ShowAuthor", false);
                final Fragment fragment = new ShareNavFragment();
                fragment.setArguments(arguments);
                share.showFragment(fragment, 0);
                break;
            }
            case 12:
                BackgroundTask.notifyLostNetwork((ServiceActionHandler) target);
                break;
            case 13: {
                final DropDownTextView view = (DropDownTextView) target;
                // Re-attaches the touch listener the view keeps in its touchListener field.
                view.setOnTouchListener(view.touchListener);
                break;
            }
            case 21:
                ((CompletableEmitter) target).onComplete();
                break;
        }
    }
}
