package app.document;

import com.amazon.aws.gorillaboy.DescribeResourcePermissionsResponse;
import com.amazon.zocalo.androidclient.model.LocalFileSystemManager;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.rest.HttpsStatusCodeException;
import com.amazon.zocalo.androidclient.service.GetResourcePermissions;
import com.amazon.zocalo.androidclient.util.BackgroundTask;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import app.util.Logger;

/**
 * A background task that downloads the current permissions for a given
 * resource.
 */
@RequiredArgsConstructor
public final class ResourcePermissionsTask implements BackgroundTask<ResourcePermissionsModel> {
    /** The type of resource referred to by resourceId. */
    public final String resourceType;

    /** The ID of the resource. */
    public final String resourceId;

    /** Force the save flag. */
    public final boolean forceSave;

    /**
     * Retrieves the permissions for the given resource.
     *
     * @param resourceType - the type of resource referred to by resourceId
     * @param resourceId - the ID of the resource.
     */
    public ResourcePermissionsTask(final String resourceType, final String resourceId) {
        // Saves only for a document that already has a saved permissions model.
        this(resourceType, resourceId, false);
    }

    @Override
    public ResourcePermissionsModel call() throws IOException, HttpsStatusCodeException {
        // Only the resource ID goes into the request; the type matters only for the save decision
        // below.
        final GetResourcePermissions permissionsRequest = new GetResourcePermissions(resourceId);
        final DescribeResourcePermissionsResponse permissions = permissionsRequest.call();
        final ResourcePermissionsModel permissionsModel = new ResourcePermissionsModel(resourceId, permissions);

        // Because && binds tighter than ||, forceSave saves for any resource type. Without it,
        // only a DOCUMENT with an existing saved model is saved.
        if (forceSave || resourceType.equals("DOCUMENT")
                && LocalFileSystemManager.getInstance().existsDocumentPermissionsModel(resourceId)) {
            final boolean saved = LocalFileSystemManager.getInstance().saveDocumentPermissionsModel(resourceId,
                    permissionsModel);
            if (!saved) {
                // A failed save is only logged; the model is still returned.
                Logger.warn("h.e", "Failed to save the resourcePermissionsModel to the local file system.");
            }
        }
        return permissionsModel;
    }
}
