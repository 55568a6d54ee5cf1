/*
 * Fetches one folder's metadata from the service and posts a FolderMetadataResult with the tag,
 * folder ID, metadata and any error on the application bus. On failure it then shows a short
 * refresh-failed toast and rethrows the error.
 */
package app.document;

import com.amazon.aws.gorillaboy.FolderMetadata;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.service.GetFolderRequest;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import payloads.FolderMetadataResult;

import lombok.RequiredArgsConstructor;

import app.util.ToastMessage;

/**
 * Just retrieves a folder metadata.
 */
@RequiredArgsConstructor
public final class FolderMetadataTask implements BackgroundTask {

    /** The tag to post with the FolderMetadataResult event. **/
    public final String tag;

    /** The folder ID to get metadata for. **/
    public final String folderId;


    @Override
    public Object call() throws Exception {
        FolderMetadata metadata = null;
        Exception error = null;

        try {
            final GetFolderRequest request = new GetFolderRequest(folderId);
            metadata = request.call().getMetadata();
        } catch (Exception e) {
            error = e;
        }

        // The post comes before the rethrow, so subscribers get a result even when the request
        // failed; in that case the metadata is null.
        final FolderMetadataResult result = new FolderMetadataResult(tag, folderId, metadata, error);
        WorkDocsApplication.bus.post(result);

        if (error != null) {
            ToastMessage.showShortResource(R.string.refresh_failed);
            throw error;
        }
        return metadata;
    }

}
