package app.document;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.ActivityModel;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import payloads.ActivityListResult;

import java.util.List;
import java.util.concurrent.Future;

import lombok.RequiredArgsConstructor;

import app.util.ToastMessage;

/**
 * Refreshes the activity list, either through a DocumentLoader or by fetching
 * it directly and posting the result.
 */
@RequiredArgsConstructor
public final class ActivityListRefreshTask implements BackgroundTask {
    /** The loader to refresh the activity list with. */
    public final DocumentLoader loader;

    /** The tag to send to the refresh result. */
    public final String tag;

    /** The document ID to fetch activity for if the loader isn't supplied. */
    public final String documentId;

    /**
     * Constructor that refreshes the specified loader.
     *
     * @param loader  The DocumentLoader to refresh.
     */
    public ActivityListRefreshTask(final DocumentLoader loader) {
        // With a loader, nothing is posted here, because the loader's own load posts its result.
        this(loader, null, null);
    }

    /**
     * Constructor that refreshes the activity list.
     *
     * @param tag  The tag to send to the subscribers of the activity refresh result.
     * @param documentId The document ID to fetch activity for.
     */
    public ActivityListRefreshTask(final String tag, final String documentId) {
        this(null, tag, documentId);
    }

    @Override
    public Object call() throws Exception {
        // Only the direct fetch posts a result. The loader path is covered by the loader's own
        // load, which posts for itself.
        boolean post = false;

        List<ActivityModel> canonical = null;
        Exception error = null;

        if (loader != null) {
            try {
                Future<List<ActivityModel>> future = loader.refreshActivityFuture();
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
                canonical = new ActivityListTask(documentId).call();
            } catch (Exception e) {
                error = e;
            }
        }

        if (post) {
            // Posted even on failure, with a null list and the error, so subscribers always get an
            // answer.
            final ActivityListResult result = new ActivityListResult(tag, documentId, canonical, error);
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
