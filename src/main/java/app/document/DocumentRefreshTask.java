package app.document;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.DocumentMetadataModel;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import payloads.DocumentMetadataResult;

import java.util.concurrent.Future;

import lombok.RequiredArgsConstructor;

import app.util.ToastMessage;

/**
 * Refreshes the document metadata, either through a DocumentLoader or by
 * fetching it directly and posting the result.
 */
@RequiredArgsConstructor
public final class DocumentRefreshTask implements BackgroundTask {
    /** The loader to refresh the document info with. */
    public final DocumentLoader loader;

    /** The tag to send to the refresh result. */
    public final String tag;

    /** The document ID to refresh if the loader isn't supplied. */
    public final String documentId;

    /**
     * Constructor that refreshes the specified loader.
     *
     * @param loader The DocumentLoader to refresh.
     */
    public DocumentRefreshTask (final DocumentLoader loader) {
        // With a loader, nothing is posted here, because the loader's own load posts its result.
        this(loader, null, null);
    }

    /**
     * Constructor that refreshes the document info.
     *
     * @param tag The tag to send to the subscribers of the document refresh result.
     * @param documentId The document ID to refresh.
     */
    public DocumentRefreshTask(final String tag, final String documentId) {
        this(null, tag, documentId);
    }

    @Override
    public Object call() throws Exception {
        // Only the direct fetch posts a result. The loader path is covered by the loader's own
        // load, which posts for itself.
        boolean post = false;

        DocumentMetadataModel canonical = null;
        Exception error = null;

        if (loader != null) {
            try {
                Future<DocumentMetadataModel> future = loader.refreshDocumentFuture();
                // A failure in the load surfaces here wrapped in an ExecutionException, and that
                // wrapper is what gets rethrown.
                canonical = future.get();
            } catch (Exception e) {
                // Exceptions will be broadcasted within the loader.
                error = e;
            }
        } else {
            post = true;
            try {
                canonical = new DocumentMetadataModelTask(documentId).call();
            } catch (Exception e) {
                error = e;
            }
        }

        if (post) {
            // Posted even on failure, with a null model and the error, so subscribers always get
            // an answer.
            final DocumentMetadataResult result = new DocumentMetadataResult(tag, documentId, canonical, error);
            WorkDocsApplication.bus.post(result);
        }

        // The toast is shown on both paths. The error is then rethrown so the caller also sees the
        // failure.
        if (error != null) {
            ToastMessage.showShortResource(R.string.refresh_failed);
            throw error;
        }
        return canonical;
    }

}
