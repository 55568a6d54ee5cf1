package app.document;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.WorkDocsApplication;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import payloads.PermissionsResult;

import java.util.concurrent.Future;

import lombok.RequiredArgsConstructor;

import app.util.ToastMessage;

/**
 * Refreshes the resource permissions, either through a DocumentLoader or by
 * fetching them directly and posting the result.
 */
@RequiredArgsConstructor
public final class ResourcePermissionsRefreshTask implements BackgroundTask {
    /** The loader to refresh the permissions with. */
    public final DocumentLoader loader;

    /** The tag to send to the refresh result. */
    public final String tag;

    /** The resource type to get permissions for if the loader isn't supplied. */
    public final String resourceType;

    /** The resource ID to get permissions for if the loader isn't supplied. */
    public final String resourceId;

    /**
     * Constructor that refreshes the specified loader.
     *
     * @param loader The DocumentLoader to refresh.
     */
    public ResourcePermissionsRefreshTask(final DocumentLoader loader) {
        // With a loader, nothing is posted here, because the loader's own load posts its result.
        this(loader, null, null, null);
    }

    /**
     * Constructor that refreshes the permissions.
     *
     * @param tag          The tag to send to the subscribers of the permissions refresh result.
     * @param resourceType The type of the resource to get permissions for.
     * @param resourceId   The ID of the resource to fetch permissions for.
     */
    public ResourcePermissionsRefreshTask(final String tag, final String resourceType, final String resourceId) {
        // The resource type decides whether the fetched model may be saved locally.
        this(null, tag, resourceType, resourceId);
    }

    @Override
    public Object call() throws Exception {
        // Only the direct fetch posts a result. The loader path is covered by the loader's own
        // load, which posts for itself.
        boolean post = false;

        ResourcePermissionsModel canonical = null;
        Exception error = null;

        if (loader != null) {
            try {
                Future<ResourcePermissionsModel> future = loader.refreshPermissionsFuture();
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
                canonical = new ResourcePermissionsTask(resourceType, resourceId).call();
            } catch (Exception e) {
                error = e;
            }
        }

        if (post) {
            // Posted even on failure, with a null model and the error, so subscribers waiting on
            // this resource always get an answer.
            final PermissionsResult result =
                    new PermissionsResult(tag, resourceType, resourceId, canonical, error);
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
