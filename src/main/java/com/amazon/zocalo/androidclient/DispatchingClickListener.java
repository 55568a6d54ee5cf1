package com.amazon.zocalo.androidclient;

import android.view.Gravity;
import android.view.View;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.model.ActivityFilter;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.ui.dialog.ActivityFilterDialog;
import com.amazon.zocalo.androidclient.ui.dialog.ProgressDialogFragment;
import com.amazon.zocalo.androidclient.ui.dialog.WhatsNewDialogFragment;
import app.people.PeopleAdapter;
import app.util.Logger2;
import com.pspdfkit.ui.AnnotationCreatorInputDialogFragment;
import com.pspdfkit.ui.PdfPasswordView;
import com.pspdfkit.ui.PdfThumbnailGrid;

/**
 * Click listener that runs one of several actions on its target, chosen by kind.
 */
public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * Selects both the action and the type that target is cast to. A mismatched target throws
     * ClassCastException on click. Any kind outside 0 to 7 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public DispatchingClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((MainActivity) ((LeftActivityFragment) target).getActivity())
                        .drawerLayout.closeDrawer(Gravity.START);
                break;
            // Toggles text-to-speech.
            case 1: {
                final NativeTTSFragment fragment = (NativeTTSFragment) target;
                // On pause, the seek bar position becomes the file offset and the file channel
                // moves there, so resuming reads from that point. A failed reposition is only
                // logged, and the icon still switches to play.
                if (fragment.textToSpeech.isSpeaking()) {
                    fragment.setSpeaking(false);
                    fragment.fileOffset = fragment.seekBar.getProgress();
                    try {
                        fragment.textFile.getChannel().position(fragment.fileOffset);
                    } catch (Exception e) {
                        final String message = com.amazon.coral.shared.CoralSharedUtils.appendException("Reset file position failed, ", e);
                        Logger2.error(fragment.logTag, message);
                    }
                    fragment.playPauseButton.setImageResource(R.drawable.ic_play_tts);
                } else {
                    fragment.playPauseButton.setImageResource(R.drawable.ic_pause_tts);
                    fragment.startSpeaking();
                }
                break;
            }
            case 2:
                ActivityFilterDialog.FilterAdapter.toggleFilter((ActivityFilter) target, view);
                break;
            // Dismisses before calling the optional cancel listener.
            case 3: {
                final ProgressDialogFragment fragment = (ProgressDialogFragment) target;
                fragment.dismiss();
                final ProgressDialogFragment.OnCancelListener cancelListener = fragment.cancelListener;
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
            }
            // The handled flag is saved only when markHandled is set. The dialog closes either
            // way.
            case 4: {
                final WhatsNewDialogFragment fragment = (WhatsNewDialogFragment) target;
                if (fragment.markHandled) {
                    fragment.whatsNewData.setHandled(true);
                    CurrentUserModel.getInstance().updateWhatsNewData(fragment.whatsNewData);
                }
                fragment.dismiss();
                break;
            }
            case 5: {
                final PeopleAdapter adapter = (PeopleAdapter) target;
                final ResourcePermissionsModel permissions = adapter.permissionsModel;
                // The click is ignored until permissions are present. Otherwise it flips the
                // collapsed state of the inherited folders and rebinds.
                if (permissions != null) {
                    adapter.foldersCollapsed = !adapter.foldersCollapsed;
                    adapter.updatePermissions(permissions);
                }
                break;
            }
            case 6:
                AnnotationCreatorInputDialogFragment.e((AnnotationCreatorInputDialogFragment) target, view);
                break;
            case 7:
                PdfPasswordView.c((PdfPasswordView) target, view);
                break;
            default:
                PdfThumbnailGrid.b((PdfThumbnailGrid) target, view);
        }
    }
}
