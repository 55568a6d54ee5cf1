package com.amazon.zocalo.androidclient;

import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.GetResourcePermissions;
import com.amazon.zocalo.androidclient.ui.popupmenu.FileActionsPopUp;
import com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import app.util.Logger;

/**
 * Permissions Task
 *
 * Background task that either prepares text-to-speech playback or fetches resource permissions,
 * depending on the task type.
 */
public final class PermissionsTask implements BackgroundTask {
    /**
     * Picks the branch in call: 0 is speech setup, 1 is file permissions, and any other value is
     * folder permissions.
     */
    public final int taskType;
    /**
     * Its type must match taskType: NativeTTSFragment, FileActionsPopUp or FolderActionsPopUp. A
     * mismatch throws ClassCastException.
     */
    public final Object payload;

    /**
     * Constructor
     *
     * @param payload Payload information for task execution
     * @param taskType Identifier for different task types
     *                 Each task type has a different payload structure
     */
    public PermissionsTask(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    /**
     * Executes a different task depending on taskType
     *
     * @return Task-dependent; the permissions model for permission tasks, otherwise null.
     */
    @Override
    public final Object
    call()
        throws HttpsStatusCodeException, IOException, InterruptedException, ExecutionException {
        ResourcePermissionsModel permissions = null;
        switch (taskType) {
            // Opens the text-to-speech file of the document if it isn't open yet
            case 0: {
                final NativeTTSFragment fragment = (NativeTTSFragment) payload;
                // The lock makes setup happen once. A non-null stream means setup already ran, and
                // nothing is done.
                synchronized (fragment.speechLock) {

                    if (fragment.speechFileStream == null) {

                        fragment.document = fragment.pdfViewer.underlayDocument.getIndexFuture().get();
                        File ttsFile = new File(fragment.pdfViewer.underlayDocument.annotationIndexModel.getTTSFileName());
                        fragment.speechFileSize = ttsFile.length();
                        fragment.speechFileStream = new FileInputStream(ttsFile);
                        // Resumes from the saved offset rather than the start of the file.
                        fragment.speechFileStream.getChannel().position(fragment.currentOffset);
                        // Posted to the main thread, so it may run after this call returns.
                        AppUtils.postToMainThread(new TtsRunnable(fragment, 2));

                    }
                    return null;
                }
            }

            // Gets permissions of a file and save it
            case 1: {
                final FileActionsPopUp popUp = (FileActionsPopUp) payload;
                String documentId = popUp.documentId;
                if (AppUtils.isNetworkAvailable()) {
                    try {
                        permissions = new ResourcePermissionsModel(documentId, new GetResourcePermissions(documentId).call());
                        // Only a successful fetch is saved, and it becomes the offline fallback
                        // below.
                        LocalFileSystemManager.getInstance().saveDocumentPermissionsModel(documentId, permissions);
                        return permissions;
                    } catch (IOException e) {
                        Logger.error("com.amazon.zocalo.androidclient.ui.popupmenu.FileActionsPopUp",
                            "Network request failed", e);
                    }
                }
                // Load from local store instead
                permissions = LocalFileSystemManager.getInstance().loadDocumentPermissionsModel(documentId);
                return permissions;
            }

            // Gets permissions of a folder
            default: {
                final FolderActionsPopUp popUp = (FolderActionsPopUp) payload;
                String folderId = popUp.documentId;

                // Folders have no local fallback, so being offline or a failed request returns
                // null.
                if (AppUtils.isNetworkAvailable()) {
                    try {
                        permissions = new ResourcePermissionsModel(folderId,
                            new GetResourcePermissions(folderId).call());
                    } catch (IOException e) {
                        Logger.error("com.amazon.zocalo.androidclient.ui.popupmenu.FolderActionsPopUp",
                            "Network request failed", e);
                    }
                }
                return permissions;
            }
        }
    }
}
