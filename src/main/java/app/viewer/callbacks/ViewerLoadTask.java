/*
 * Runnable that finishes viewer setup once background loads are done. Only mode 0 does work. It
 * blocks on the document's metadata and permissions futures, and on the annotation index future
 * when native TTS is on. Metadata and permission results are posted to the bus when their flags
 * are set. It then shows or collapses the TTS container. Finally it either finishes the viewer
 * with a failure toast, or pushes the metadata into the media player and rebuilds the menu.
 */
package app.viewer.callbacks;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.NativeTTSFragment;
import com.amazon.zocalo.androidclient.model.AnnotationIndexDocument;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.viewer.PDFViewer;

import app.util.Logger;
import app.util.MainThreadBus;
import app.util.ToastMessage;

import payloads.DocumentMetadataResult;
import payloads.PermissionsResult;

/**
 * mode 0 finishes loading a PDFViewer.
 */
public final class ViewerLoadTask implements Runnable {

    /**
     * Only 0 is handled by run; any other value makes run do nothing.
     */
    public final int mode;
    /**
     * Typed as `KeyEvent.Callback` but cast to `PDFViewer` in mode 0, so it must be a `PDFViewer`
     * there.
     */
    public final KeyEvent.Callback callback;
    /**
     * When true, the loaded metadata is posted as a `DocumentMetadataResult`. The metadata is
     * stored on the viewer either way.
     */
    public final boolean documentLoadingDone;
    /**
     * When true, the loaded permissions are posted as a `PermissionsResult`. Otherwise they are
     * fetched and not kept.
     */
    public final boolean permissionLoadingDone;

    public ViewerLoadTask(final KeyEvent.Callback callback, final boolean documentLoadingDone,
            final boolean permissionLoadingDone, final int mode) {
        this.mode = mode;
        this.callback = callback;
        this.documentLoadingDone = documentLoadingDone;
        this.permissionLoadingDone = permissionLoadingDone;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final boolean postPermissions = permissionLoadingDone;
        final boolean postMetadata = documentLoadingDone;
        final KeyEvent.Callback callback = this.callback;
        switch (mode) {
            case 0: {
                final PDFViewer viewer = (PDFViewer) callback;
                final MainThreadBus eventBus = viewer.bus;
                final String tag = viewer.logTag;
                final boolean destroyed = viewer.isDestroyed();
                boolean success = true;
                // A destroyed viewer gets no work: no future is read and no view is touched.
                if (!destroyed) {
                    try {
                        // `get()` blocks until the future completes. A failed load throws, is
                        // logged and marks the whole load failed, but permissions are still
                        // fetched next.
                        final DocumentMetadataModel metadata = viewer.underlayDocument.getDocumentFuture().get();
                        viewer.documentMetadataModel = metadata;
                        if (postMetadata) {
                            eventBus.post(new DocumentMetadataResult(viewer.parentFolderId, viewer.documentId,
                                                                     metadata, null));
                        }
                    } catch (Exception e) {
                        Logger.error(tag, "Fetch DocumentMetadata failed", e);
                        success = false;
                    }
                    try {
                        final ResourcePermissionsModel permissions = viewer.underlayDocument.getPermissionsFuture().get();
                        if (postPermissions) {
                            eventBus.post(new PermissionsResult(viewer.parentFolderId, "DOCUMENT", viewer.documentId,
                                                                permissions, null));
                        }
                    } catch (Exception e) {
                        Logger.error(tag, "Fetch ResourcePermissions failed", e);
                        success = false;
                    }
                    // An index failure is only logged and does not fail the load. The assignment
                    // is skipped, so the field keeps its previous value, and TTS stays hidden if
                    // that value was null.
                    if (viewer.isNativeTtsEnabled()) {
                        try {
                            viewer.annotationIndexDocument = viewer.underlayDocument.getIndexFuture().get();
                        } catch (Exception e) {
                            Logger.error(tag, "Fetch AnnotationIndexDocument failed", e);
                        }
                    }
                    // The TTS panel is only shown when TTS is enabled and the annotation index loaded
                    boolean ttsReady = false;
                    if (viewer.isNativeTtsEnabled()) {
                        ttsReady = true;
                        // The enable flag and the index are checked again under `viewer.lock`, so
                        // both are read together.
                        synchronized (viewer.lock) {
                            if (!viewer.isNativeTtsEnabled() || viewer.annotationIndexDocument == null) {
                                ttsReady = false;
                            }
                        }
                    }
                    if (ttsReady) {
                        // A fragment already registered under the tag is reused and only pointed
                        // at this viewer, so it is not added a second time.
                        final NativeTTSFragment fragment = (NativeTTSFragment) viewer.getSupportFragmentManager()
                                .findFragmentByTag("NativeTTSFragment");
                        viewer.nativeTtsFragment = fragment;
                        if (fragment == null) {
                            final View container = (FrameLayout) viewer.findViewById(R.id.native_tts_contatiner);
                            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                            // The container sizes to the TTS fragment. The 0 below collapses it.
                            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            container.setLayoutParams(layoutParams);
                            viewer.nativeTtsFragment = new NativeTTSFragment();
                            viewer.nativeTtsFragment.pdfViewer = viewer;
                            final FragmentTransaction beginTransaction = viewer.getSupportFragmentManager().beginTransaction();
                            beginTransaction.add(R.id.native_tts_contatiner, viewer.nativeTtsFragment, "NativeTTSFragment");
                            beginTransaction.commit();
                        } else {
                            fragment.pdfViewer = viewer;
                        }
                    } else {
                        final View container = viewer.findViewById(R.id.native_tts_contatiner);
                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                        // Zero height hides the container when TTS is off or the index is missing.
                        layoutParams.height = 0;
                        container.setLayoutParams(layoutParams);
                    }
                    // A metadata or permissions failure ends the activity after the toast. On
                    // success, `documentMetadataModel` was set by the metadata step above.
                    if (!success) {
                        ToastMessage.showShort(viewer.getString(R.string.progress_dialog_get_document_failed));
                        viewer.finish();
                    } else {
                        viewer.mediaPlayerView.setDocumentMetadata(viewer.documentMetadataModel.getMetadata());
                        viewer.invalidateOptionsMenu();
                    }
                }
                return;
            }
        }
    }
}
